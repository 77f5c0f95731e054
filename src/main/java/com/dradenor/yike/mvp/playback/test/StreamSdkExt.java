/*
 * Adds one streaming-related entry to a TestView debug panel. Opening that entry adds buttons that
 * drive live-room media features: the control-bar seek bar, muting local audio, the audio
 * listener, two speaking panels, speak forbid and unforbid tests, and a device flag. The entry's
 * callback reads the room's video presenter once from the hosting activity and then adds each
 * button. Mute and listener buttons call that presenter at once. Most other buttons post a
 * one-second delayed task to the main thread, which fetches a service from ControllerProvider and
 * does nothing if that service is null. Every method first offers its call to PatchProxy and
 * returns without running its own body when the proxy reports the call as supported.
 */
package com.dradenor.yike.mvp.playback.test;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.allspeak.IBookSpeakServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.schoolspeak.IPrimarySchoolSpeakService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Keeps no instance state; its only method is package-private, so it can be called only from
 * inside the test package.
 */
public class StreamSdkExt {
    /**
     * Static redirect field passed to PatchProxy; each anonymous class below declares its own
     * field of the same name, which hides this one inside that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needs the TestView to sit inside an AbsLiveRoomActivity by the time the entry is opened, not
     * when it is registered, because the activity is only looked up inside the callback.
     */
    static void actionExt(final TestView testView) {
        // Passes a null receiver and true because this method is static; the instance handlers
        // below pass this and false instead, with their own parameter and return types.
        if (PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 69130, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registers the entry only; none of the buttons below exist until this callback fires, and
        // its argument o is never read.
        testView.addNewClickFunction("流媒体相关", new ResultCallback16<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(final Object o) {
                // Same early-return guard as the outer method, but with this as receiver and the
                // instance flag false.
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 69131, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Throws ClassCastException if the root view's context is not an
                // AbsLiveRoomActivity. The presenter is read once here and captured by the mute
                // and listener buttons, so they act on the instance that was current when the
                // entry was opened, not one looked up at click time.
                final MvpVideoPlayerPresenter videoPresenter = ((AbsLiveRoomActivity) testView.getRootView().getContext()).mPresenter.getVideoPresenter();
                // Runs at once on click, unlike the speak buttons below, which wait one second
                // before acting.
                testView.addClickFunction("数字人开启seekBar", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        // Inverted form of the guard: the body runs only when the proxy does not
                        // report the call as supported, which has the same effect as returning
                        // early.
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69132, new Class[]{View.class}, Void.TYPE).isSupported) {
                            IControlBarComponentService iControlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                            // The control-bar call on the next line does not use this service, yet
                            // it is still skipped when the service is not registered, so both
                            // calls happen together or not at all.
                            if (iControlBarComponentService != null) {
                                ((AbsLiveRoomActivity) testView.getRootView().getContext()).getPresenter().getControlBar().showSeekWhenPeopleDebug();
                                // Runs after the presenter's control bar has been told to show its
                                // seek control, so both sides are switched in that order.
                                iControlBarComponentService.debugForceVisibleSeekBarForLbp();
                            }
                        }
                    }
                });
                testView.addClickFunction("打开自己音频", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69143, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // The open and close buttons differ only in the first argument, false
                            // here and true in the close button; the second argument stays false
                            // in both.
                            videoPresenter.muteLocalAudio(false, false);
                        }
                    }
                });
                testView.addClickFunction("关闭自己音频", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69144, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // Passes true as the first argument to mute; clicking it twice just
                            // repeats the same call.
                            videoPresenter.muteLocalAudio(true, false);
                        }
                    }
                });
                testView.addClickFunction("startAudioListener", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69145, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // Starts with the flag false and a null second argument; the stop
                            // button passes the same false flag, so the two form a matched pair.
                            videoPresenter.startAudioListener(false, null);
                        }
                    }
                });
                testView.addClickFunction("stopAudioListener", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69146, new Class[]{View.class}, Void.TYPE).isSupported) {
                            videoPresenter.stopAudioListener(false);
                        }
                    }
                });
                testView.addClickFunction("开启直播视频发言", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69147, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // Posts to the main looper with a 1000 ms delay, so the click returns
                            // at once and the action runs a second later. Each click posts its own
                            // task, so rapid clicks queue several calls.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    // Guard inside the posted task; run takes no arguments, so it
                                    // passes an empty array and no parameter types.
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69148, new Class[0], Void.TYPE).isSupported) {
                                        // The service is looked up when the task fires, not when
                                        // the button is clicked, so a service registered or
                                        // removed during the delay is taken into account.
                                        IPrimarySchoolSpeakService iPrimarySchoolSpeakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
                                        // If no service is registered, the delayed task ends
                                        // silently and the click shows no error.
                                        if (iPrimarySchoolSpeakService != null) {
                                            // Opens the speaking panel with argument 0; the
                                            // matching close button calls
                                            // hidePrimarySchoolSpeak(false).
                                            iPrimarySchoolSpeakService.showPrimarySchoolSpeak(0);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
                testView.addClickFunction("关闭直播视频发言", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69149, new Class[]{View.class}, Void.TYPE).isSupported) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69150, new Class[0], Void.TYPE).isSupported) {
                                        IPrimarySchoolSpeakService iPrimarySchoolSpeakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
                                        if (iPrimarySchoolSpeakService != null) {
                                            // Uses the same delay and null check as the open
                                            // button, so clicking open and then close within a
                                            // second still runs them in click order.
                                            iPrimarySchoolSpeakService.hidePrimarySchoolSpeak(false);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
                testView.addClickFunction("视频发言自己被屏蔽", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69151, new Class[]{View.class}, Void.TYPE).isSupported) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69152, new Class[0], Void.TYPE).isSupported) {
                                        IPrimarySchoolSpeakService iPrimarySchoolSpeakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
                                        if (iPrimarySchoolSpeakService != null) {
                                            // Calls testForbid with the current user's uid, read
                                            // when the task runs, and state 1; the unforbid button
                                            // below sends the same uid with 0.
                                            iPrimarySchoolSpeakService.testForbid(LiveCommonHelper.getInstance().getUid3(), 1);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
                testView.addClickFunction("视频发言自己被解除屏蔽", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69153, new Class[]{View.class}, Void.TYPE).isSupported) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69154, new Class[0], Void.TYPE).isSupported) {
                                        IPrimarySchoolSpeakService iPrimarySchoolSpeakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
                                        if (iPrimarySchoolSpeakService != null) {
                                            // Same call as the forbid button but with state 0, so
                                            // the two buttons toggle the same uid.
                                            iPrimarySchoolSpeakService.testForbid(LiveCommonHelper.getInstance().getUid3(), 0);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
                testView.addClickFunction("视频发言同组学生被屏蔽", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69133, new Class[]{View.class}, Void.TYPE).isSupported) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69134, new Class[0], Void.TYPE).isSupported) {
                                        IPrimarySchoolSpeakService iPrimarySchoolSpeakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
                                        if (iPrimarySchoolSpeakService != null) {
                                            // Uses a fixed id literal in place of the current uid;
                                            // the unforbid button below passes the same literal,
                                            // so the pair always targets that one id.
                                            iPrimarySchoolSpeakService.testForbid(2135409520L, 1);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
                testView.addClickFunction("视频发言同组学生被解除屏蔽", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69135, new Class[]{View.class}, Void.TYPE).isSupported) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69136, new Class[0], Void.TYPE).isSupported) {
                                        IPrimarySchoolSpeakService iPrimarySchoolSpeakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
                                        if (iPrimarySchoolSpeakService != null) {
                                            // Sends 0 for the same fixed id literal used by the
                                            // forbid button above.
                                            iPrimarySchoolSpeakService.testForbid(2135409520L, 0);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
                testView.addClickFunction("标记为非推荐设备", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69137, new Class[]{View.class}, Void.TYPE).isSupported) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69138, new Class[0], Void.TYPE).isSupported) {
                                        IPrimarySchoolSpeakService iPrimarySchoolSpeakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
                                        if (iPrimarySchoolSpeakService != null) {
                                            // Any value this call returns is discarded; the button
                                            // only triggers the call after the usual delay.
                                            iPrimarySchoolSpeakService.isNoRecom();
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
                testView.addClickFunction("开启大阅读视频发言", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69139, new Class[]{View.class}, Void.TYPE).isSupported) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69140, new Class[0], Void.TYPE).isSupported) {
                                        // Same delayed lookup and null check as the primary-school
                                        // buttons, but keyed by IBookSpeakServiceImpl, so each
                                        // speaking panel has its own service.
                                        IBookSpeakServiceImpl iBookSpeakServiceImpl = ControllerProvider.getInstance().getManager(IBookSpeakServiceImpl.class);
                                        if (iBookSpeakServiceImpl != null) {
                                            // Opens the reading speak panel with argument 0, like
                                            // the primary-school open button.
                                            iBookSpeakServiceImpl.showAllSpeakView(0);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
                testView.addClickFunction("关闭大阅读视频发言", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69141, new Class[]{View.class}, Void.TYPE).isSupported) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69142, new Class[0], Void.TYPE).isSupported) {
                                        IBookSpeakServiceImpl iBookSpeakServiceImpl = ControllerProvider.getInstance().getManager(IBookSpeakServiceImpl.class);
                                        if (iBookSpeakServiceImpl != null) {
                                            // Unlike the primary-school close call, this one takes
                                            // no arguments.
                                            iBookSpeakServiceImpl.hideAllSpeakView();
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
            }
        });
    }
}
