package com.baidu.media;

import com.baidu.homework.common.work.TaskUtils;

/**
 * Gets a playback ready before it is launched: the request ticket that the player's requests carry
 * (Dp-Ticket, see DpSdkHelper) is made available off the main thread, then the callback receives
 * it on the main thread ("" when the SDK could not start).
 */
public class PlaybackResourcePreparer {

    public static void fetchVideoTicket(final ResultCallback16<String> callback) {
        TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<String>() {
            @Override
            public String work() {
                return DpSdkHelper.initSdk() ? DpSdkHelper.getTicket() : "";
            }

            @Override
            public void post(String ticket) {
                if (callback != null) {
                    callback.callback(ticket);
                }
            }
        });
    }
}
