/*
 * Holds one process-wide registry of named index sources. add prepares a config's index directory,
 * analyzer and IndexWriter before storing it under its key, and getDataSource looks it up again by
 * that key.
 */
package com.ralsalia.core;

import com.ralsalia.dic.lucene.LDAnalyzer;
import com.ralsalia.util.OpenLuceneSource;

import java.io.*;
import java.util.*;

import org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;

public class LuceneDataSource {

    private static final LuceneDataSource me = new LuceneDataSource();

    /**
     * Package-visible so that RalsaLia.stop can close every writer. It is a HashMap, so adding
     * under an existing key replaces the earlier config.
     */
    final Map<String, RalsaLiaConfig> sources = new HashMap<>();

    public static LuceneDataSource build() {
        return me;
    }

    public RalsaLiaConfig getDataSource(String key) {
        return sources.get(key);
    }

    public void add(String key, RalsaLiaConfig config) throws IOException {
        // Creates the index directory and any parents; the boolean result is ignored, so a failure
        // only shows up when the writer opens.
        new File(config.getIndexPath()).mkdirs();
        // A caller-supplied analyzer is kept; otherwise one is built from LDAnalyzer with the
        // source key.
        if (config.getAnalyzer() == null) {
            config.setAnalyzer(new PerFieldAnalyzerWrapper(new LDAnalyzer(key)));
        }
        config.setWriter(OpenLuceneSource.builder().indexPath(config.getIndexPath())
                .analyzer(config.getAnalyzer()).build().indexWriter());
        sources.put(key, config);
    }

}
