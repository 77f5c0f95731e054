/*
 * Starts render and stream fluency monitoring for a live activity from a stored config.
 * startMonitor reads the renderMonitorConfig value from ConfigStore2, parses it with
 * RenderConfig.parse and logs the result. It goes on only if both the UI and stream groups are
 * present and valid. It then enables the shared MediaFluencyMonitor instance, configures it from
 * the stream group and starts a new MediaMonitorCarton with the UI group.
 */
package com.dradenor.yike.mvp.util.deviceperformance;

import com.baidu.media.TaggedLogger;
import com.baidu.media.MediaFluencyMonitor;
import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RenderMonitorHelper {

    private static final String TAG = "RenderMonitorHelper";
    public static ChangeQuickRedirect changeQuickRedirect;
    private RenderConfig renderConfig;
    private MediaMonitorCarton mediaMonitorCarton;
    private LiveBaseActivity context;

    public static TaggedLogger L = new TaggedLogger("renderMonitor", true);

    public RenderMonitorHelper(LiveBaseActivity context) {
        this.context = context;

    }


    public void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        renderConfig = RenderConfig.parse(ConfigStore2.getString(ConfigKey2.renderMonitorConfig));
        L.e( TAG, "config = " + renderConfig);
        // A missing or invalid group in either section stops here, before anything is enabled, so
        // either both monitors start or neither does.
        if (renderConfig == null || renderConfig.getUiConfig() == null || !renderConfig.getUiConfig().isValid()
                || renderConfig.getStreamConfig() == null || !renderConfig.getStreamConfig().isValid()) {
            L.e(TAG, "配置异常，不启动");
            return;
        }

        // The monitor is enabled before it is configured.
        MediaFluencyMonitor.Companion.getInstance().setEnabled(true);
        RenderConfig.StreamConfig streamConfig = renderConfig.getStreamConfig();
        if (streamConfig != null) {
            // Arguments go in the order shown, with fluencyFrames before sampleInterval, which
            // differs from the field order in StreamConfig; keep this order when editing.
            MediaFluencyMonitor.Companion.getInstance().configure(streamConfig.fluencyFrames
                    , streamConfig.sampleInterval
                    , streamConfig.movieFrameTime
                    , streamConfig.oneFrameTime
                    , streamConfig.lowFullFramesScore
                    , streamConfig.bigJankyThreshold
                    , streamConfig.bigJankyThresholdScore
                    , streamConfig.jankyThreshold
                    , streamConfig.jankyThresholdScore
                    , streamConfig.latentJankyThreshold
                    , streamConfig.latentJankyThresholdScore
                    , streamConfig.structure_threshold
                    , streamConfig.decode_threshold
                    , streamConfig.sink_threshold
            );

        }
        // Each call builds a new MediaMonitorCarton and stores it in the field.
        mediaMonitorCarton = new MediaMonitorCarton(renderConfig.getUiConfig());
        mediaMonitorCarton.startMonitor();
    }



    /**
     * Only clears the activity reference held since construction.
     */
    public void stopMonitor() {
        context = null;

    }

}
