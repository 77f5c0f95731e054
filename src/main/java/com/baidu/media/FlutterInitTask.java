package com.baidu.media;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Start-up task of the main process: on devices that can run the Flutter pages, binds the native
 * action plugin (FlutterActionPlugin) to the app's shared Flutter engine once that engine exists.
 */
public class FlutterInitTask extends BaseTask2 {

    public FlutterInitTask() {
        super("FlutterInitTask");
    }

    @Override
    public void run() {
        if (!FlutterProfileSwitch.INSTANCE.isEnabled()) {
            return;
        }
        FlutterEngine engine = FlutterContextHolder.getEngine();
        if (engine != null && FlutterActionPlugin.getInstance(engine) == null) {
            engine.getPlugins().add(new FlutterActionPlugin());
        }
    }
}
