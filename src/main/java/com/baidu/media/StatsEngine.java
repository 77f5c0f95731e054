/*
 * Singleton whose samples are only written to a log; the size and time helpers scale the value
 * before logging it.
 */
package com.baidu.media;

public class StatsEngine {
    private static final LogSink logger = LoggerFactory2.getLogger();
    private static final StatsEngine instance = new StatsEngine();

    public static StatsEngine getInstance() {
        return instance;
    }

    private StatsEngine() {
    }

    public void recordSizeKb(String metricName, long sizeBytes) {
        // Divides by 1024: 2048 bytes is logged as 2.0.
        recordSample(metricName, ((float) sizeBytes) / 1024.0f);
    }

    public void recordSample(String filename, float value) {
        logger.info("StatsEngine sample:" + filename + " value:" + value);
    }

    public void incrementSample(String filenames) {
        logger.info("StatsEngine inc sample:" + filenames);
    }

    public void recordSampleSeconds(String metricName, long delta) {
        // Divides by 1000: a delta of 1500 is logged as 1.5.
        recordSample(metricName, ((float) delta) / 1000.0f);
    }
}
