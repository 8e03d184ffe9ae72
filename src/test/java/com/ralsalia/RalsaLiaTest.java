/*
 * Tests the library end to end. The class acts as its own CoreConfig, registering a 'books' and a
 * 'notes' source with different extension and stop-word dictionaries. The plugin starts them
 * before all tests and stops them after. The tests check fine-grained and smart segmentation,
 * per-source dictionaries, saving, updating and deleting by term and query, sorted paging,
 * highlighting and search over merged sources; each test begins with an emptied 'books' index.
 */
package com.ralsalia;

import com.ralsalia.core.*;
import com.ralsalia.core.plugins.JfinalRalsaLia;
import com.ralsalia.dic.lucene.LDAnalyzer;
import com.ralsalia.service.impl.LuceneServiceImpl;
import com.ralsalia.util.*;

import java.io.IOException;
import java.util.*;
import java.util.stream.Collectors;

import lombok.*;

import org.apache.lucene.analysis.*;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.document.IntPoint;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.*;
import org.junit.*;

import static java.util.Collections.singleton;
import static org.junit.Assert.*;

public class RalsaLiaTest implements CoreConfig {

    /**
     * The plugin is given this class, which serves as the CoreConfig.
     */
    private static final JfinalRalsaLia plugin = new JfinalRalsaLia(RalsaLiaTest.class);
    private static LuceneServiceImpl books;

    /**
     * 'books' adds a-ext.dic words and drops stop words from a-stop.dic; 'notes' adds b-ext.dic
     * words and highlights matches.
     */
    public void configLucene(LuceneDataSource me) throws IOException {
        me.add("books", RalsaLiaConfig.builder().indexPath("target/books")
                .extDictionarys(singleton("a-ext.dic")).extStopWordDictionarys(singleton("a-stop.dic")).build());
        me.add("notes", RalsaLiaConfig.builder().indexPath("target/notes")
                .extDictionarys(singleton("b-ext.dic")).highlight(true).build());
    }

    @NoArgsConstructor
    @AllArgsConstructor
    public static class Book {
        String title;
        int pages;
    }

    @BeforeClass
    public static void start() {
        // A plugin given no config class reports failure by returning false.
        assertFalse(new JfinalRalsaLia(null).start());
        // Opening a writer on a path that was never created is expected to throw IOException.
        assertThrows(IOException.class, () -> OpenLuceneSource.builder().indexPath("none").build().indexWriter());
        assertTrue(plugin.start());
        books = new LuceneServiceImpl(LuceneDataSource.build().getDataSource("books"));
    }

    @AfterClass
    public static void stop() {
        assertTrue(plugin.stop());
        // Stopping closes each source's writer.
        assertFalse(LuceneDataSource.build().getDataSource("books").getWriter().isOpen());
    }

    @Before
    public void clear() throws IOException {
        // Only 'books' is cleared here; the notes test clears its own index.
        books.delAll();
    }

    /**
     * Follows the TokenStream contract: reset before incrementToken, and close through
     * try-with-resources. The attribute's toString gives the token text.
     */
    private static String tokens(Analyzer analyzer, String text) throws IOException {
        String tokens = "";
        try (TokenStream stream = analyzer.tokenStream("f", text)) {
            stream.reset();
            while (stream.incrementToken()) {
                tokens += stream.getAttribute(CharTermAttribute.class) + " ";
            }
        }
        return tokens.trim();
    }

    @Test
    public void segmentsFineGrainedSmartAndQuantifiers() throws IOException {
        String text = "中华人民共和国成立了";
        // Fine-grained output keeps nested words, while smart output keeps only the longest
        // non-overlapping ones.
        assertEquals("中华人民共和国 中华 人民 共和国 成立 了", tokens(new LDAnalyzer("plain"), text));
        assertEquals("中华人民共和国 成立 了", tokens(new LDAnalyzer(true, "plain"), text));
        // The text is lower-cased, letters and digits stay one run, and '3个' joins a numeral with
        // its quantifier.
        assertEquals("用 lucene8 买 了 3个 苹果", tokens(new LDAnalyzer(true, "plain"), "用Lucene8买了3个苹果"));
    }

    @Test
    public void eachSourceKeepsItsExtensionAndStopWords() throws IOException {
        String text = "区块链的元宇宙";
        // 'books' knows 区块链 and drops 的 as a stop word; 'notes' knows 元宇宙 instead and keeps 的.
        // Other ideographs fall back to single characters.
        assertEquals("区块链 元 宇 宙", tokens(LuceneDataSource.build().getDataSource("books").getAnalyzer(), text));
        assertEquals("区 块 链 的 元宇宙", tokens(LuceneDataSource.build().getDataSource("notes").getAnalyzer(), text));
    }

    private static String titles(List<Book> found) {
        return found.stream().map(book -> book.title + book.pages).collect(Collectors.joining(" "));
    }

    private static String find(LuceneServiceImpl service, Query query) throws Exception {
        return titles(service.findList(query, Book.class, 10, null));
    }

    @Test
    public void savesUpdatesAndDeletes() throws Exception {
        books.saveObj(new Book("apple pie", 1));
        books.saveMap(Collections.singletonMap("title", "apple phone"), Book.class);
        // The map gives no pages value, so that field reads back as 0.
        assertEquals("apple pie1 apple phone0", find(books, new TermQuery(new Term("title", "apple"))));
        // Term 'pie' matches a token of the first title, so that document is replaced.
        books.updateObj(new Book("pear", 3), new Term("title", "pie"));
        books.updateObj(new Book("plum", 4), new TermQuery(new Term("title", "phone")));
        assertEquals("pear3 plum4", find(books, new MatchAllDocsQuery()));
        books.delKey(new Term("title", "pear"));
        // Deleting by point query works because pages is indexed as an IntPoint.
        books.delKey(IntPoint.newExactQuery("pages", 4));
        assertEquals("", find(books, new MatchAllDocsQuery()));
    }

    @Test
    public void pagesSortedOnAnIntField() throws Exception {
        // Saved in descending pages order, so the sort, not insertion order, decides the page
        // contents.
        for (int i = 5; i > 0; i--) {
            books.saveObj(new Book("book", i));
        }
        Page<Book> page = books.findList(new MatchAllDocsQuery(), 2, 2, Book.class, new Sort(new SortField("pages", SortField.Type.INT)));
        // Sorted ascending from 1 to 5, page 2 of size 2 holds pages 3 and 4, and 5 rows give 3
        // pages.
        assertEquals("5 3 book3 book4", page.getTotalRow() + " " + page.getTotalPage() + " " + titles(page.getList()));
    }

    @Test
    public void highlightsAndFindsOverMergedSources() throws Exception {
        books.saveObj(new Book("apple", 1));
        LuceneServiceImpl notes = new LuceneServiceImpl(LuceneDataSource.build().getDataSource("notes"));
        notes.delAll();
        notes.saveObj(new Book("red apple", 2));
        Query query = new TermQuery(new Term("title", "apple"));
        // Highlighting wraps the match in SimpleHTMLFormatter's default bold tags.
        assertEquals("red <B>apple</B>2", find(notes, query));
        RalsaLiaConfig merged = OpenLuceneSource.builder().build().mergeSource(new String[] {"books", "notes"});
        // The merged source searches both indexes.
        assertEquals("apple1 red apple2", find(new LuceneServiceImpl(merged), query));
        OpenLuceneSource outside = OpenLuceneSource.builder().indexPath("target/books").build();
        // The open 'books' writer holds Lucene's write lock, so a second writer fails while
        // reading still works.
        assertThrows(IOException.class, outside::indexWriter);
        assertEquals(1, outside.indexSearcher().count(query));
    }

}
