package com.baidu.media;

/**
 * Holds the UBA start-up settings once the UBA init service has been called; the behaviour recorder and uploader
 * read them from here. A second call keeps the first settings.
 */
public final class UbaInitializer {
    private static volatile UbaInitConfig config;

    private UbaInitializer() {
    }

    public static synchronized void initialize(UbaInitConfig initConfig) {
        if (initConfig == null || config != null) {
            return;
        }
        config = initConfig;
    }


    public static UbaInitConfig getConfig() {
        return config;
    }
}
