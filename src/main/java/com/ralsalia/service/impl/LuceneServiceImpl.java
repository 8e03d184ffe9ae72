/*
 * Indexes, updates, deletes and searches one source through its IndexWriter, committing after
 * every write. Plain objects and maps become Documents by reflecting over a class's non-static
 * fields: String fields are stored as analyzed text, and int or long fields as point, stored and
 * doc-values fields. Searches map stored fields back onto new instances, optionally highlight
 * String fields, and return a Page.
 */
package com.ralsalia.service.impl;

import com.ralsalia.core.RalsaLiaConfig;
import com.ralsalia.service.LuceneService;
import com.ralsalia.util.*;

import static java.util.Collections.singletonList;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;

import org.apache.lucene.document.*;
import org.apache.lucene.document.Field.Store;
import org.apache.lucene.index.*;
import org.apache.lucene.search.*;
import org.apache.lucene.search.highlight.*;

public class LuceneServiceImpl implements LuceneService {

    private final RalsaLiaConfig config;
    /**
     * Taken once at construction; when null, findList searches through the config's prepared
     * searcher instead.
     */
    private final IndexWriter writer;

    public LuceneServiceImpl(RalsaLiaConfig config) {
        this.config = config;
        this.writer = config.getWriter();
    }

    public <T> void saveObj(List<T> list) throws IOException, IllegalAccessException {
        saveDocument(toDocuments(list, null));
    }

    public <T> void saveObj(T obj) throws IOException, IllegalAccessException {
        saveObj(singletonList(obj));
    }

    /**
     * Each element must be a Map keyed by field name; clazz only decides which fields are read and
     * their types.
     */
    public <T> void saveMap(List<T> list, Class<?> clazz) throws IOException, IllegalAccessException {
        saveDocument(toDocuments(list, clazz));
    }

    public <T> void saveMap(T obj, Class<?> clazz) throws IOException, IllegalAccessException {
        saveMap(singletonList(obj), clazz);
    }

    public <T> void saveDocument(List<Document> documents) throws IOException {
        writer.addDocuments(documents);
        // The per-call commit makes changes durable and visible to readers opened afterwards.
        writer.commit();
    }

    public <T> void saveDocument(Document document) throws IOException {
        saveDocument(singletonList(document));
    }

    public void delAll() throws IOException {
        writer.deleteAll();
        writer.commit();
    }

    public void delKey(Term t) throws IOException {
        writer.deleteDocuments(t);
        writer.commit();
    }

    public void delKey(Query query) throws IOException {
        writer.deleteDocuments(query);
        writer.commit();
    }

    public <T> void updateObj(List<T> list, Term term) throws IOException, IllegalAccessException {
        updateDocument(toDocuments(list, null), term);
    }

    public <T> void updateObj(T obj, Term term) throws IOException, IllegalAccessException {
        updateObj(singletonList(obj), term);
    }

    public <T> void updateObj(List<T> list, Query query) throws Exception {
        updateDocument(toDocuments(list, null), query);
    }

    public <T> void updateObj(T obj, Query query) throws Exception {
        updateObj(singletonList(obj), query);
    }

    public <T> void updateMap(List<T> list, Term term, Class<?> clazz) throws IOException, IllegalAccessException {
        updateDocument(toDocuments(list, clazz), term);
    }

    public <T> void updateMap(T obj, Term term, Class<?> clazz) throws IOException, IllegalAccessException {
        updateMap(singletonList(obj), term, clazz);
    }

    public <T> void updateMap(List<T> list, Query query, Class<?> clazz) throws Exception {
        updateDocument(toDocuments(list, clazz), query);
    }

    public <T> void updateMap(T obj, Query query, Class<?> clazz) throws Exception {
        updateMap(singletonList(obj), query, clazz);
    }

    public void updateDocument(List<Document> documents, Term term) throws IOException {
        // Lucene deletes the documents matching term and adds the new ones as one atomic step; the
        // commit follows.
        writer.updateDocuments(term, documents);
        writer.commit();
    }

    public void updateDocument(Document document, Term term) throws IOException {
        updateDocument(singletonList(document), term);
    }

    public void updateDocument(List<Document> documents, Query query) throws Exception {
        // A query-based update is a delete followed by an add, and both take effect in the single
        // commit saveDocument makes.
        writer.deleteDocuments(query);
        saveDocument(documents);
    }

    public void updateDocument(Document document, Query query) throws Exception {
        updateDocument(singletonList(document), query);
    }

    public <T> List<T> findList(Query query, Class<T> mappingType, int size, Sort sort)
            throws IOException, InvalidTokenOffsetsException, InstantiationException, IllegalAccessException {
        return findList(query, 1, size, mappingType, sort).getList();
    }

    /**
     * pageNumber is 1-based. Lucene returns only the top start + pageSize hits, and the loop skips
     * the first start. For example, page 2 with size 2 fetches 4 hits and maps hits 2 and 3; a
     * page past the end yields an empty list.
     */
    public <T> Page<T> findList(Query query, int pageNumber, int pageSize, Class<T> mappingType, Sort sort)
            throws IOException, InvalidTokenOffsetsException, InstantiationException, IllegalAccessException {
        // a near-real-time reader, or a merged source's searcher
        IndexSearcher searcher = writer == null ? config.getSearcher()
                : OpenLuceneSource.builder().build().dynamicIndexSearcher(writer);
        try {
            int start = (pageNumber - 1) * pageSize;
            ScoreDoc[] hits = searcher.search(query, start + pageSize, sort == null ? Sort.RELEVANCE : sort).scoreDocs;
            List<T> list = new ArrayList<>();
            for (int i = start; i < hits.length; i++) {
                list.add(toObj(searcher.doc(hits[i].doc), query, mappingType));
            }
            // count runs the query again to get the total, independent of the page window.
            int totalRow = searcher.count(query);
            // Ceiling division: 5 rows at size 2 gives (5 + 1) / 2 = 3 pages.
            return new Page<>(list, pageNumber, pageSize, (totalRow + pageSize - 1) / pageSize, totalRow);
        } finally {
            // Only the reader opened above is closed; a config's own searcher stays open for
            // reuse.
            if (writer != null) {
                searcher.getIndexReader().close();
            }
        }
    }

    /**
     * getDeclaredFields lists only the class's own fields, not inherited ones. setAccessible lets
     * private and package-private fields be read and written.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private <T> List<Document> toDocuments(List<T> list, Class<?> clazz) throws IllegalAccessException {
        List<Document> documents = new ArrayList<>();
        for (T obj : list) {
            Document document = new Document();
            for (Field field : fields(clazz == null ? obj.getClass() : clazz)) {
                String name = field.getName();
                // Without clazz the value is read from the object's field; with clazz, obj is cast
                // to Map and looked up by field name.
                Object value = clazz == null ? field.get(obj) : ((Map<?, ?>) obj).get(name);
                Class<?> type = field.getType();
                // Null values and types other than String, int, Integer, long and Long add nothing
                // to the document.
                boolean isInt = type == int.class || type == Integer.class;
                if (value != null && type == String.class) {
                    // TextField is analyzed by the writer's analyzer and also stored, so it is
                    // searchable by term and can be read back.
                    document.add(new TextField(name, (String) value, Store.YES));
                } else if (value != null && (isInt || type == long.class || type == Long.class)) {
                    // Map values may be any Number; for int fields they are narrowed to int.
                    long number = ((Number) value).longValue();
                    // The point field allows exact and range queries, the stored field lets toObj
                    // read the value back, and the doc-values field lets results sort on it.
                    document.add(isInt ? new IntPoint(name, (int) number) : new LongPoint(name, number));
                    document.add(isInt ? new StoredField(name, (int) number) : new StoredField(name, number));
                    document.add(new NumericDocValuesField(name, number));
                }
            }
            documents.add(document);
        }
        return documents;
    }

    private <T> T toObj(Document document, Query query, Class<T> mappingType)
            throws IOException, InvalidTokenOffsetsException, InstantiationException, IllegalAccessException {
        // mappingType needs an accessible no-argument constructor. Fields missing from the stored
        // document keep their default values.
        T obj = mappingType.newInstance();
        for (Field field : fields(mappingType)) {
            String name = field.getName();
            IndexableField stored = document.getField(name);
            if (stored == null) {
                continue;
            } else if (field.getType() == String.class) {
                String value = stored.stringValue();
                if (config.isHighlight()) {
                    // The scorer is limited to this field name, so only query terms on this field
                    // are marked.
                    Highlighter highlighter = new Highlighter(new SimpleHTMLFormatter(), new QueryScorer(query, name));
                    // NullFragmenter keeps the whole value as one fragment instead of cutting it
                    // into pieces.
                    highlighter.setTextFragmenter(new NullFragmenter());
                    String fragment = highlighter.getBestFragment(config.getAnalyzer(), name, value);
                    // A null fragment means nothing matched in this field, so the plain stored
                    // value is kept.
                    value = fragment == null ? value : fragment;
                }
                field.set(obj, value);
            } else if (stored.numericValue() != null) {
                // Field.set unboxes the stored Integer or Long into an int or long field.
                field.set(obj, stored.numericValue());
            }
        }
        return obj;
    }

}
