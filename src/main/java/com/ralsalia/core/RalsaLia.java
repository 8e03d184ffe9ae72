/*
 * Starts the library by creating a CoreConfig class reflectively and letting it register sources,
 * and stops it by closing every registered writer.
 */
package com.ralsalia.core;

import java.io.IOException;

public class RalsaLia {

    /**
     * The class needs an accessible no-argument constructor, and one that does not implement
     * CoreConfig fails with ClassCastException.
     */
    public static void start(Class<?> coreConfig) throws InstantiationException, IllegalAccessException, IOException {
        ((CoreConfig) coreConfig.newInstance()).configLucene(LuceneDataSource.build());
    }

    // close() commits
    public static void stop() throws IOException {
        for (RalsaLiaConfig config : LuceneDataSource.build().sources.values()) {
            config.getWriter().close();
        }
    }

}
