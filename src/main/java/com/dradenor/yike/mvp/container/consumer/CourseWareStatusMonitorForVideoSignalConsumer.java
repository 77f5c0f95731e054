/*
 * Pauses the shared VideoPlayerV2 when a 31009 signal reports curLessonStatus 4. Any other status,
 * a missing field (read as -1) or a null message leaves playback alone.
 */
package com.dradenor.yike.mvp.container.consumer;

import com.baidu.media.AbstractSignalConsumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.video.VideoPlayerV2;

import org.json.JSONObject;

/**
 * 课件状态信号消费者
 */
@Deprecated
public class CourseWareStatusMonitorForVideoSignalConsumer extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int[] getRegisterCode() {
        return new int[]{31009};
    }

    @Override
    public void consumeMessage(int signo, JSONObject msg) {
        // signo is not checked, because 31009 is the only code this consumer registers.
        if (PatchProxy.proxy(new Object[]{new Integer(signo), msg}, this, changeQuickRedirect, false, 64428, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg != null && 4 == msg.optInt("curLessonStatus", -1)) {
            VideoPlayerV2.getInstance().pause();
        }
    }
}
