/*
 * Callback that RalsaLia.start calls to register index sources on the shared LuceneDataSource.
 */
package com.ralsalia.core;

import java.io.IOException;

public interface CoreConfig {

    void configLucene(LuceneDataSource me) throws IOException;

}
