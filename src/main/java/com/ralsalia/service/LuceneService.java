package com.ralsalia.service;

import com.ralsalia.util.Page;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.highlight.InvalidTokenOffsetsException;

/**
 * Index operations on entity objects, Maps paired with a mapping entity class, or raw Lucene
 * Documents.
 */
public interface LuceneService {
    // ---------- 保存数据(基于Obj实体类对象) ---------- //

    /**
     * 保存实体对象
     *
     * @param list
     *          ObjectEntity类List实体集合
     * @throws java.io.IOException
     *
     */
    <T> void saveObj(List<T> list) throws IOException, IllegalAccessException;

    /**
     * 保存实体对象
     *
     * @param obj
     *          ObjectEntity类实体
     * @throws java.io.IOException
     */
    <T> void saveObj(T obj) throws IOException, IllegalAccessException;
    // ---------- 保存数据(基于Map实体类对象) ---------- //

    /*
     *
     * @param list
     * 				Map类型集合
     * @param clazz
     * 				Map保存需要配合映射Entity类，不可为空
     * @throws java.io.IOException
     *
     */

    <T> void saveMap(List<T> list, Class<?> clazz) throws IOException, IllegalAccessException;

    <T> void saveMap(T obj, Class<?> clazz) throws IOException, IllegalAccessException;

    //--------------Document模式的save操作-----------------//

    //储存多个Document
    <T> void saveDocument(List<Document> documents) throws IOException;

    //Document模式 ： IndexWriter#addDocument
    <T> void saveDocument(Document document) throws IOException;

    // 删除全部记录
    void delAll() throws IOException;

    //删除关键词(Term词)匹配的所有数据
    void delKey(final Term t) throws IOException;

    //删除Query匹配的所有数据
    void delKey(final Query query) throws IOException;

    //--------------update操作-----------------//

    //update操作
    <T> void updateObj(List<T> list, Term term) throws IOException, IllegalAccessException;

    //update操作
    <T> void updateObj(T obj, Term term) throws IOException, IllegalAccessException;

    //update操作
    <T> void updateObj(List<T> list, Query query) throws Exception;

    //update操作
    <T> void updateObj(T obj, Query query) throws Exception;

    //update操作
    <T> void updateMap(List<T> list, Term term, Class<?> clazz) throws IOException, IllegalAccessException;

    //update操作
    <T> void updateMap(T obj, Term term, Class<?> clazz) throws IOException, IllegalAccessException;

    //update操作
    <T> void updateMap(List<T> list, Query query, Class<?> clazz) throws Exception;

    //update操作
    <T> void updateMap(T obj, Query query, Class<?> clazz) throws Exception;

    //update操作，Document模式
    void updateDocument(List<Document> documents, Term term) throws IOException;

    //update操作，Document模式
    void updateDocument(Document document, Term term) throws IOException;

    /**
     * Query-based variants of updateDocument declare Exception, unlike the Term variants, so
     * callers must handle a broader failure set.
     */
    void updateDocument(List<Document> documents, Query query) throws Exception;

    void updateDocument(Document document, Query query) throws Exception;

    // ---------- 查询数据(基于集合，不含分页) ---------- //

    /**
     * 查询方法
     * <p>查询方法，基于 Query 返回集合
     *
     * @param query       查询对象
     * @param size        返回集合大小
     * @param mappingType mappingType 需要配合映射Entity类，不可为空
     * @param sort        排序字段
     * @return <T> List<T> 集合
     * @throws java.io.IOException
     * @throws InvalidTokenOffsetsException
     */
    <T> List<T> findList(Query query, Class<T> mappingType, int size, Sort sort)
            throws IOException, InvalidTokenOffsetsException, InstantiationException, IllegalAccessException, NoSuchFieldException, SecurityException, IllegalArgumentException, InvocationTargetException;


    // ---------- 分页方法 ---------- //

    /**
     * 分页方法
     * <p>查询方法，基于 Query 返回分页结果
     *
     * @param query       查询对象
     * @param pageNumber  页码
     * @param pageSize    页大小
     * @param mappingType 需要配合映射Entity类，不可为空
     * @param sort        排序字段
     * @return Page<T>
     * @throws java.io.IOException
     * @throws InvalidTokenOffsetsException
     */
    <T> Page<T> findList(Query query, int pageNumber, int pageSize, Class<T> mappingType, Sort sort)
            throws IOException, InvalidTokenOffsetsException, InstantiationException, IllegalAccessException, NoSuchFieldException, SecurityException, IllegalArgumentException, InvocationTargetException;
}
