package com.syronix.arc.strategy.listener;

/**
 * Told by an arc strategy when local logs are to be sent to the cloud.
 */
public interface IArcStrategyToCloudListener {

    /** Upload whatever local logs are pending. */
    void localToCloud();

    /** Upload one zipped log file. */
    void localToCloud(String logName, String zipPath);
}
