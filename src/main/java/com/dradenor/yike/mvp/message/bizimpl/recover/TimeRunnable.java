/*
 * Performs one tick of the owner's timestamp loop. It asks the player for the current stream
 * timestamp asynchronously and passes it to the native layer with `lcsSetSignalTimeWrapper`. It
 * then reposts itself 1000 ms later while the owner is running or forced consumption is on. The
 * loop ends once `release` nulls the controller or the handler.
 */
package com.dradenor.yike.mvp.message.bizimpl.recover;

import com.syronix.airclass.api.LcsNativeAPI;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryPlugin;
import com.dradenor.yike.mvp.video.StreamPlayerController;

class TimeRunnable implements Runnable {
    final BizSignalRecoverInRoomRust owner;

    TimeRunnable(BizSignalRecoverInRoomRust owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null controller means the owner was released, so no further tick is scheduled.
        final StreamPlayerController usingController = owner.controller;
        if(usingController == null){
            RecoverLog.e("cs-signal-rust", "已经release，直接返回");
            return;
        }

        usingController.getCurrentTimeStampAsync(time -> {
            RecoverLog.e("cs-signal-rust", "rust长连接，获取直播时间戳: time = " + time);
            LcsNativeAPI.lcsSetSignalTimeWrapper(time);

            // 每秒同步一次时间戳
            if((LiveTestEntryPlugin.canForceConsume() || owner.isRunning) && owner.handler != null){
                // Clearing the queue first leaves this post as the only pending tick when the
                // callback runs.
                owner.handler.removeCallbacksAndMessages(null);
                owner.handler.postDelayed(owner.timeRunnable, 1000);
            }
        });
    }
}
