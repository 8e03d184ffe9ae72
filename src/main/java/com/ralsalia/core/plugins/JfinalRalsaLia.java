/*
 * Adapts RalsaLia to the JFinal plugin lifecycle. start boots RalsaLia from the stored config
 * class, and stop shuts it down. Each method logs any failure and returns false instead of
 * throwing.
 */
package com.ralsalia.core.plugins;

import com.jfinal.plugin.IPlugin;
import com.ralsalia.core.RalsaLia;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Plugin wrapper that boots RalsaLia from a config class; start reports false when no config class
 * was given or startup threw.
 */
public class JfinalRalsaLia implements IPlugin {

    private Logger log = Logger.getLogger(JfinalRalsaLia.class);

    Class<?> coreConfig;

    /**
     * The private no-argument constructor makes callers supply a config class.
     */
    private JfinalRalsaLia() {}

    public JfinalRalsaLia(Class<?> coreConfig) {
        this.coreConfig = coreConfig;
    }

    @Override
    public boolean start() {
        if (coreConfig != null) {
            try {
                RalsaLia.start(coreConfig);
                return true;
            } catch (InstantiationException | IllegalAccessException | IOException e) {
                log.error("启动LuceneX ERROR", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean stop() {
        // stop does not look at coreConfig, so it calls RalsaLia.stop even when start returned
        // false.
        try {
            RalsaLia.stop();
            return true;
        } catch (IOException e) {
            log.error("关闭RalsaLia ERROR", e);
            return false;
        }
    }

}
