package com.baidu.media;

/**
 * Start-up task of the main process that registers the request routes NetRequestSender handles
 * specially (RouteRegistry's list of paths).
 */
public class MiscInitTask extends BaseTask2 {

    public MiscInitTask() {
        super("MiscInitTask");
    }

    @Override
    public void run() {
        new RouteRegistry().registerRoutes();
    }
}
