package com.ralsalia.util;

import com.ralsalia.core.LuceneDataSource;
import com.ralsalia.core.RalsaLiaConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.MultiReader;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.NIOFSDirectory;

/**
 * <p> 将外部Lucene数据源的配置进行抽取
 * <p> 本类封装了外部的Lucene数据源的配置信息
 *
 */
@Getter
@Setter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class OpenLuceneSource {

    private String indexPath;
    private PerFieldAnalyzerWrapper analyzer;

    /**
     * 获取索引写入器 ，封装外部Lucene数据源的配置信息
     *
     * @return IndexWriter 索引写入器
     * @throws IOException
     * @throws java.io.IOException
     */
    public IndexWriter indexWriter() throws IOException {
        FSDirectory dir;
        Path path = Paths.get(this.indexPath);
        // A missing or unreadable index directory fails here with IOException before any writer is
        // built.
        if (Files.isReadable(path)) {
            // The default lock lets only one writer at a time open the path.
            dir = NIOFSDirectory.open(path);
        } else {
            throw new IOException("文件目录不可读或不存在:" + this.indexPath);
        }

        IndexWriterConfig indexWriterConfig = new IndexWriterConfig(this.analyzer);
        return new IndexWriter(dir, indexWriterConfig);
    }

    /**
     * 获取索引查询器 ，封装外部Lucene数据源的配置信息
     *
     * @return IndexSearcher 索引查询器
     * @throws IOException
     * @throws java.io.IOException
     */
    public IndexSearcher indexSearcher() throws IOException {
        // Reads the last commit from the folder; no writer is opened.
        DirectoryReader reader = DirectoryReader.open(NIOFSDirectory.open(Paths.get(this.indexPath)));
        return new IndexSearcher(reader);
    }

    /**
     * 获取索引查询器 ，封装外部Lucene数据源的配置信息
     *
     * @return IndexSearcher 索引查询器
     * @throws IOException
     * @throws java.io.IOException
     */
    public IndexSearcher dynamicIndexSearcher(IndexWriter indexWriter) throws IOException {
        // Near-real-time reader over the given writer, so uncommitted changes it holds are visible
        // to the searcher.
        DirectoryReader reader = DirectoryReader.open(indexWriter);
        return new IndexSearcher(reader);
    }

    /**
     * 多索引库联合查询实现 ，封装外部Lucene数据源的配置信息
     *
     * @return RalsaLiaConfig 多索引库联合源
     * @throws java.io.IOException
     */
    public RalsaLiaConfig mergeSource(String[] keys) throws IOException {
        // Only two or more keys build a merged searcher; one key, or an empty array, returns null.
        int length = keys.length;
        if (length > 1) {
            IndexReader[] indexReaders = new IndexReader[length];
            IndexWriter writer;
            for (int i = 0; i < length; i++) {
                // Each key must already be registered in LuceneDataSource; its writer supplies the
                // reader for that index.
                writer = LuceneDataSource.build().getDataSource(keys[i]).getWriter();
                indexReaders[i] = DirectoryReader.open(writer);
            }
            // MultiReader treats the readers as one index, so document ids run on across indexes
            // in key order.
            MultiReader reader = new MultiReader(indexReaders);
            return RalsaLiaConfig.builder()
                    .searcher(new IndexSearcher(reader))
                    .build();
        }
        return null;
    }
}
