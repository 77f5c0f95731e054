/*
 * Shows a "not started" notice for a class until a countdown runs out, then closes it and starts
 * playback if the app is in the foreground. The countdown is read from the preloading cache at
 * construction. Elapsed time is always measured from the construction timestamp, so
 * isClassStartTime, the delay in tryShowDialog and the player listener all share leftSeconds and
 * inTime. A player listener records the first frame, reaching start time, and completion, and
 * shows an end notice when the room style enables it. The constructor and a window-attach listener
 * both call tryShowDialog, while the lifecycle callbacks track background state and release the
 * dialog.
 */
package com.dradenor.yike.mvp.mix.banxue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.widget.NoOpAttachListener;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.util.L;

public class BanxueClassUnStartComponentService extends AbsComponentServiceV2 implements IBanxueClassUnStartComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "cs-banxue";
    private long courseId;
    private long lessonId;
    /**
     * Seconds until class start, as of construction; zero or less means the class has already
     * started.
     */
    private int leftSeconds;
    /**
     * Wall-clock time in ms when this service was built; every elapsed-time check subtracts it
     * from the current time.
     */
    private long inTime;
    private ClassUnStartDialog dialog;
    /**
     * Set only when playback completes and the room's completion prompt is switched on;
     * isPlayEnded reports it.
     */
    private boolean hasPlayCompleted = false;
    private boolean hasReceiveFirstFrame = false;
    /**
     * True between onStop and onResume; the start-time runnable skips startPlay while it is set.
     */
    private boolean isInStop = false;
    /**
     * Set once playback progress reaches the class start time.
     */
    private boolean firstPlayIsHandled = false;

    public BanxueClassUnStartComponentService(ComponentHost host, long courseId, long lessonId) {
        super(host);
        this.courseId = courseId;
        this.lessonId = lessonId;

        // Read once here, so the countdown is never refreshed later; the preloading result and its
        // mixRoomVideoInfo are used without a null check.
        TeachingPreloading preloading = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        this.leftSeconds = preloading.mixRoomVideoInfo.banxueCountDown;
        inTime = System.currentTimeMillis();

        IPlayControllerComponentService service = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        // The player listener is registered only if the play controller exists at construction
        // time.
        if (service != null) {
            service.addVideoListener(new PlayerListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                ClassEndDialog endDialog;

                @Override
                public void onCompleted() {
                    // As in the other methods here, PatchProxy can hand the call to a registered
                    // patch; when it reports supported, the method returns without running the
                    // code below.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66898, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCompleted();
                    // Any exception while walking the room config chain, such as a missing
                    // template, is treated the same as the prompt being off, so hasPlayCompleted
                    // stays false.
                    try {
                        //UI模板没配置不处理
                        StyleConfigDTO.PlaybackCompletePrompt playbackCompletePrompt = InitRoomCache.getInstance().getValue_2(courseId, lessonId).studentTplConf.styleConfigDTO.playbackCompletePrompt;
                        if (playbackCompletePrompt == null) {
                            return;
                        }
                        if (!StyleConfigDTO.isSwitchOn(playbackCompletePrompt.type)) {
                            return;
                        }
                    } catch (Exception ex) {
                        return;
                    }

                    hasPlayCompleted = true;
                    // A dialog still on screen is kept; otherwise a fresh one is built.
                    if (endDialog == null || !endDialog.isShowing()) {
                        endDialog = new ClassEndDialog();
                    }
                    endDialog.show((Activity) host.getContext(), courseId, lessonId);
                }

                @Override
                public void onFirstVideoOrAudio() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66896, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstVideoOrAudio();
                    hasReceiveFirstFrame = true;
                }

                @Override
                public void onTimeUpdate(long millis, boolean b) {
                    if (PatchProxy.proxy(new Object[]{new Long(millis), new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66897, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onTimeUpdate(millis, b);

                    // Once start time is reached the flag stays true, and only onDestroy clears
                    // it.
                    if (isClassStartTime()) {
                        firstPlayIsHandled = true;
                    }
                }
            });
        }

        // Re-check the countdown whenever the window is attached again
        ((Activity) host.getContext()).getWindow().getDecorView().addOnAttachStateChangeListener(new NoOpAttachListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66899, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onViewAttachedToWindow(v);
                tryShowDialog();
            }
        });
        // Initial check; the attach listener repeats it on later re-attachments.
        tryShowDialog();
    }

    /**
     * Does nothing once start time has passed; otherwise it makes sure the not-started dialog is
     * on screen and schedules dismissal for the remaining time.
     */
    private void tryShowDialog() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66892, new Class[0], Void.TYPE).isSupported) {
    		return;
    	}
        L.d("cs-banxue", "距离开始上课时间=" + leftSeconds +"秒");
        if (isClassStartTime()) {
            return;
        }

        if (dialog == null || !dialog.isShowing()) {
            dialog = new ClassUnStartDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show((Activity) controllerProvider.getContext(), courseId, lessonId);
        }

        prepareHandler();
        // Clears any earlier pending runnable, so repeated calls, for example after each window
        // re-attach, leave only one scheduled.
        handler.removeCallbacksAndMessages(null);
        // The delay is the countdown minus elapsed time: with leftSeconds 60 and 15000 ms since
        // construction it fires after 45000 ms.
        handler.postDelayed(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				//上课时间到了，结速弹窗
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66900, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// The dialog is dismissed at start time even in the background; only playback
				// waits on the foreground check.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}

				//开始播放
				if (isInStop) {
					L.d(TAG, "开始上课时间到了，但是处于后台中，不处理...");
				} else {
					L.d(TAG, "开始上课时间到了，在前台，开始播放...");
					IPlayControllerComponentService service = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
					if (service != null) {
						service.startPlay();
					}
				}
			}
		}, leftSeconds * 1000L - (System.currentTimeMillis() - inTime));
    }

    @Override
    public boolean hasFirstFrame() {
        return hasReceiveFirstFrame;
    }

    @Override
    public boolean isClassStartTime() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66893, new Class[0], Boolean.TYPE);
    	if (result.isSupported) {
    		return (Boolean) result.result;
    	}
        L.d("cs-banxue", leftSeconds+" , "+ (System.currentTimeMillis() - inTime) / 1000);
        // Elapsed time is truncated to whole seconds: with leftSeconds 60, 59999 ms elapsed gives
        // 59 and returns false, while 60000 ms gives 60 and returns true.
        return leftSeconds <= 0 || (System.currentTimeMillis() - inTime) / 1000 - leftSeconds >= 0;
    }

    @Override
    public boolean isFirstPlayIsHandled() {
        return firstPlayIsHandled;
    }

    @Override
    public boolean isPlayEnded() {
        return hasPlayCompleted;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    	if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66890, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
    		return;
    	}
        super.onResume(owner);
        isInStop = false;
        L.d("cs-banxue", "onResume");
        // Closes a dialog still showing when the app returns to the foreground after start time.
        if (isClassStartTime()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    	if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66891, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
    		return;
    	}
        super.onStop(owner);
        isInStop = true;
        L.d("cs-banxue", "onStop");
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    	if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66894, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
    		return;
    	}
        super.onDestroy(owner);
        // Resets the start flag and releases the dialog reference.
        firstPlayIsHandled = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static class FirstFrameContainer extends FrameLayout {

        public FirstFrameContainer(@NonNull Context context) {
            super(context);
        }
    }
}
