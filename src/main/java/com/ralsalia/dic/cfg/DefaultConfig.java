/*
 * Supplies the built-in main and quantifier dictionary resource paths. Extension and stop-word
 * sets are taken from the registered source whose key is DicDataSource's current database type;
 * when there is no such source, empty sets are used.
 */
package com.ralsalia.dic.cfg;

import com.ralsalia.core.*;

import java.util.*;

import lombok.*;

@Getter
public class DefaultConfig implements Configuration {

    @Setter
    private boolean useSmart;
    private final String mainDictionary = "com/ralsalia/dic/main.dic";
    private final String quantifierDicionary = "com/ralsalia/dic/quantifier.dic";
    private Set<String> extDictionarys = Collections.emptySet();
    private Set<String> extStopWordDictionarys = Collections.emptySet();

    public DefaultConfig() {
        // Read at construction, so the extensions only apply if the source is registered before
        // the Dictionary for that key is first built.
        RalsaLiaConfig source = LuceneDataSource.build().getDataSource(DicDataSource.getDatabaseType());
        if (source != null) {
            // Shares the config's sets by reference rather than copying them.
            extDictionarys = source.getExtDictionarys();
            extStopWordDictionarys = source.getExtStopWordDictionarys();
        }
    }

    public boolean useSmart() {
        return useSmart;
    }

}
