package com.baidu.media;

/**
 * The default Task2 of AnalyticsFacade until a real delegate is set: it has no configuration,
 * device information, id or name, and start/stop do nothing.
 */
public class NoOpDelegate implements Task2 {
    @Override
    public ApplicationInfo2 getConfig() {
        return null;
    }

    @Override
    public DeviceInformation getInfo() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
