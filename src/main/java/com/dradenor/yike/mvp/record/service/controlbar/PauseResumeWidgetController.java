/*
 * Keeps a play/pause icon in step with the player controller service and lets the icon toggle
 * playback. init stores the icon, wires its click handler, sets the starting image from the
 * service's current state and then registers a player listener through initVideoObserver. Clicks
 * only pause or resume the player. The image itself changes through the listener, which reacts to
 * resume and pause operations before they run, to the first media frame and to completion. init
 * must be called first, since every other path writes to the icon it stores.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.view.View;
import android.widget.ImageView;

import com.baidu.media.ControllerProvider;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.PlayerOperation;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;

public class PauseResumeWidgetController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init runs; updateIcon and every listener callback write to it.
     */
    private ImageView mPlayIcon;

    private void initVideoObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looked up only once here; if the service is missing at this point no listener is added,
        // so the image never follows later playback changes.
        final IPlayControllerComponentService manager = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        if (manager != null) {
            manager.addVideoListener(new PlayerListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompleted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76393, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCompleted();
                    PauseResumeWidgetController.this.mPlayIcon.setImageResource(R.drawable.livelib_record_play);
                }

                @Override
                public void onFirstVideoOrAudio() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76392, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstVideoOrAudio();
                    // Re-reads the real state once media starts, since the image set in init may
                    // have been chosen before playback began.
                    PauseResumeWidgetController.this.updateIcon(manager.isPlaying());
                }

                @Override
                public void onPreOperate(PlayerOperation playerOperation) {
                    if (PatchProxy.proxy(new Object[]{playerOperation}, this, changeQuickRedirect, false, 76394, new Class[]{PlayerOperation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onPreOperate(playerOperation);
                    // Operations other than resume and pause leave the icon unchanged.
                    if (playerOperation == PlayerOperation.RESUME) {
                        PauseResumeWidgetController.this.updateIcon(true);
                    } else if (playerOperation == PlayerOperation.PAUSE) {
                        PauseResumeWidgetController.this.updateIcon(false);
                    }
                }
            });
        }
    }

    /**
     * A playing player shows the stop image, and a player that is not playing shows the play
     * image.
     */
    private void updateIcon(boolean isPlaying) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76388, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isPlaying) {
            this.mPlayIcon.setImageResource(R.drawable.livelib_record_stop);
        } else {
            this.mPlayIcon.setImageResource(R.drawable.livelib_record_play);
        }
    }

    public void init(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 76387, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPlayIcon = imageView;
        this.mPlayIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 76391, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Fetched again on each click, so a click does nothing while the service is
                // absent.
                IPlayControllerComponentService manager = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                if (manager != null) {
                    if (manager.isPlaying()) {
                        manager.pause(false);
                    } else {
                        manager.resume();
                    }
                    // The position is divided by 1000 and truncated, so for example 65400 becomes
                    // 65.
                    int currentPosition = manager.getCurrentPosition() / 1000;
                    // isPlaying is read after the toggle, so the logged status is whatever the
                    // service reports immediately after pause or resume was requested.
                    StatLogger.log(RecordEvent.INSTANCE.getE8A_008(), "broadstatus", manager.isPlaying() ? "1" : "0", "progress_point", currentPosition + "");
                }
            }
        });
        IPlayControllerComponentService manager = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        if (manager != null) {
            updateIcon(manager.isPlaying());
        }
        // Called last, so the observer is added only after mPlayIcon is set and the starting image
        // is chosen.
        initVideoObserver();
    }

    public void release() {
    }
}
