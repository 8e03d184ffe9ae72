/*
 * Per-source settings and handles: the index path, plus the analyzer and writer filled in by
 * LuceneDataSource.add. It also holds an optional searcher, extra dictionary resources and a flag
 * for highlighting results.
 */
package com.ralsalia.core;

import java.util.*;

import lombok.*;

import org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.search.IndexSearcher;

@Getter
@Setter
@Builder
public class RalsaLiaConfig {

    private String indexPath;
    private PerFieldAnalyzerWrapper analyzer;
    private IndexWriter writer;
    private IndexSearcher searcher;
    /**
     * Builder.Default makes built configs start with an empty mutable set rather than null.
     */
    @Builder.Default
    private Set<String> extDictionarys = new HashSet<>();
    @Builder.Default
    private Set<String> extStopWordDictionarys = new HashSet<>();
    private boolean highlight;

}
