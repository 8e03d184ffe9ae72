/*
 * Loads word sets from classpath resources and caches one Dictionary per key. The main and
 * quantifier files come from a Configuration, extension files are merged into the main words, and
 * extension stop-word files fill the stop words. maxLength tracks the longest word loaded and
 * bounds substring lookups in the segmenters.
 */
package com.ralsalia.dic;

import com.ralsalia.dic.cfg.*;

import java.util.*;

import lombok.Getter;

@Getter
public class Dictionary {

    /**
     * Guarded by the synchronized of method; entries are never removed, so each key is built once.
     */
    private static final Map<String, Dictionary> DICTIONARYS = new HashMap<>();

    private final Set<String> mainWords = new HashSet<>();
    private final Set<String> quantifiers = new HashSet<>();
    private final Set<String> stopWords = new HashSet<>();
    /**
     * Spans all three sets, stop words included.
     */
    private int maxLength;

    private Dictionary(Configuration cfg) {
        load(cfg.getMainDictionary(), mainWords);
        load(cfg.getQuantifierDicionary(), quantifiers);
        cfg.getExtDictionarys().forEach(path -> load(path, mainWords));
        cfg.getExtStopWordDictionarys().forEach(path -> load(path, stopWords));
    }

    /**
     * The key only selects the cache entry. The extensions come from a new DefaultConfig, which
     * reads the source named by DicDataSource's database type at the moment this entry is first
     * built.
     */
    public static synchronized Dictionary of(String dicKey) {
        return DICTIONARYS.computeIfAbsent(dicKey, key -> new Dictionary(new DefaultConfig()));
    }

    /**
     * Scanner splits on whitespace, so each token is one word. Words are lower-cased to match the
     * lower-cased segmenter text. A missing resource throws NullPointerException naming the path.
     */
    private void load(String path, Set<String> words) {
        try (Scanner scanner = new Scanner(Objects.requireNonNull(
                Dictionary.class.getClassLoader().getResourceAsStream(path), "dictionary not found: " + path), "UTF-8")) {
            while (scanner.hasNext()) {
                String word = scanner.next().toLowerCase();
                words.add(word);
                // Loading '中华人民共和国', for example, raises maxLength to at least 7.
                maxLength = Math.max(maxLength, word.length());
            }
        }
    }

}
