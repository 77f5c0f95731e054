/*
 * Keeps audio muting and the teacher avatar in step with the branch state reported by
 * BranchStatusManage. The constructor registers an anonymous video listener on the player
 * presenter under a fixed key, and onDestroy removes it by the same key. onOpenBranch,
 * onCloseBranch and three of the listener callbacks all lead to muteAllAudioByCondition. That
 * method rereads the branch state each time, so the outcome depends on the state at call time, not
 * on which entry point ran. Errors in setup, teardown and muting are logged and swallowed.
 */
package com.dradenor.yike.mvp.mix.service.branch;

import android.app.Activity;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ControllerProvider;
import com.baidu.media.MuteController;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchStatusManage;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

public class BranchStatusSyncHelperPlugin extends PluginPresenterV2 {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // listener key derived from the class name
    private final int key = (-getClass().getName().hashCode());
    /**
     * Serves both for listener registration and as the StreamPlayerController that
     * muteAllAudioByCondition casts back to this type.
     */
    private MvpVideoPlayerPresenter mVideoPlayerPresenter;
    private VideoListenerImpl listener;

    /**
     * An exception here is logged and swallowed and the plugin is still constructed, but the
     * listener may not be registered. In that case only onOpenBranch and onCloseBranch drive
     * muting.
     */
    public BranchStatusSyncHelperPlugin(Activity activity, MvpVideoPlayerPresenter mvpVideoPlayerPresenter) {
        super(activity);
        try {
            this.mVideoPlayerPresenter = mvpVideoPlayerPresenter;
            VideoListenerImpl videoListener = new VideoListenerImpl() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Only logs; no muting is applied at init.
                @Override
                public void onInitSuccess() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67081, new Class[0], Void.TYPE).isSupported) {
                        super.onInitSuccess();
                        BranchLog.log.e("BranchStatusSync", "onInitSuccess!");
                    }
                }

                // A newly subscribed, reloaded or first-rendered stream is muted again while the
                // branch is open. The closed state is not handled in these callbacks, so unmuting
                // comes only from onOpenBranch or onCloseBranch.
                @Override
                public void onSubscribe() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67082, new Class[0], Void.TYPE).isSupported) {
                        super.onSubscribe();
                        BranchLog.log.e("BranchStatusSync", "onSubscribe!");
                        if (BranchStatusSyncHelperPlugin.this.isBranchOpen()) {
                            BranchStatusSyncHelperPlugin.this.muteAllAudioByCondition();
                        }
                    }
                }

                @Override
                public void onReload() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67083, new Class[0], Void.TYPE).isSupported) {
                        super.onReload();
                        BranchLog.log.e("BranchStatusSync", " onReload!");
                        if (BranchStatusSyncHelperPlugin.this.isBranchOpen()) {
                            BranchStatusSyncHelperPlugin.this.muteAllAudioByCondition();
                        }
                    }
                }

                @Override
                public void onFirstFrame(String streamId) {
                    if (!PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 67084, new Class[]{String.class}, Void.TYPE).isSupported) {
                        super.onFirstFrame(streamId);
                        BranchLog.log.e("BranchStatusSync", " onFirstFrame!");
                        if (BranchStatusSyncHelperPlugin.this.isBranchOpen()) {
                            BranchStatusSyncHelperPlugin.this.muteAllAudioByCondition();
                        }
                    }
                }
            };
            this.listener = videoListener;
            // The key is the negated hash of the class name, so it is identical for every instance
            // of the same class.
            mvpVideoPlayerPresenter.addListeners(this.key, videoListener);
        } catch (Exception e) {
            BranchLog.log.e("BranchStatusSync", "BranchStatusSync init exception!");
        }
    }

    /**
     * Both onOpenBranch and onCloseBranch run the same logic. Because it rereads the optype,
     * calling onCloseBranch while the optype is still 1 mutes rather than unmutes.
     */
    public void onOpenBranch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67076, new Class[0], Void.TYPE).isSupported) {
            muteAllAudioByCondition();
        }
    }

    public void onCloseBranch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67077, new Class[0], Void.TYPE).isSupported) {
            muteAllAudioByCondition();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 67078, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(lifecycleOwner);
            try {
                // Removing by key mirrors the registration in the constructor; afterwards the
                // field reference to the listener is dropped.
                StreamPlayerController streamPlayerController = this.mVideoPlayerPresenter;
                if (streamPlayerController != null) {
                    streamPlayerController.removeListernr(this.key);
                }
                if (this.listener != null) {
                    this.listener = null;
                }
            } catch (Exception e) {
                BranchLog.log.e("BranchStatusSync", "onDestroy exception!");
            }
        }
    }

    /**
     * The branch counts as open when the optype is 1, and isBranchClose checks for 5. Any other
     * optype is neither, and muteAllAudioByCondition then does nothing.
     */
    private boolean isBranchOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67073, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (com.dradenor.yike.mvp.plugin.plugin.branch.BranchStatusManage.getInstance().provideOptype() == 1) {
            return true;
        }
        return false;
    }

    private boolean isBranchClose() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67075, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (com.dradenor.yike.mvp.plugin.plugin.branch.BranchStatusManage.getInstance().provideOptype() == 5) {
            return true;
        }
        return false;
    }

    /**
     * A video branch means the branch source type is 2; this only gates the avatar toggle, not the
     * muting itself.
     */
    private boolean isVideoBranch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67074, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (com.dradenor.yike.mvp.plugin.plugin.branch.BranchStatusManage.getInstance().provideSourceType() == 2) {
            return true;
        }
        return false;
    }

    /**
     * When open, it mutes through muteAllAudio(true, true), first hiding the teacher avatar for a
     * video branch on API level 25 (N_MR1) or lower. When closed, under the same condition it
     * shows the avatar again, then unmutes and also clears the global MuteController flag. The
     * avatar step is skipped when no ICourseAreaStreamService is registered.
     */
    private void muteAllAudioByCondition() {
        ICourseAreaStreamService streamService;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67072, new Class[0], Void.TYPE).isSupported) {
            try {
                StreamPlayerController streamPlayerController = this.mVideoPlayerPresenter;
                if (streamPlayerController != null) {
                    MvpVideoPlayerPresenter mvpVideoPlayerPresenter = (MvpVideoPlayerPresenter) streamPlayerController;
                    if (isBranchOpen()) {
                        // The service is fetched inside the condition, only after the video-branch
                        // and API-level checks have passed.
                        if (isVideoBranch() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && (streamService = ControllerProvider.getInstance().getManager(ICourseAreaStreamService.class)) != null) {
                            streamService.visibilityTeacherAvatarComponent(false);
                        }
                        BranchLog.log.e("BranchStatusSync", "muteAllAudioByCondition 静音!");
                        mvpVideoPlayerPresenter.muteAllAudio(true, true);
                    } else if (isBranchClose()) {
                        if (isVideoBranch() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                            ICourseAreaStreamService service = ControllerProvider.getInstance().getManager(ICourseAreaStreamService.class);
                            if (service != null) {
                                service.visibilityTeacherAvatarComponent(true);
                            }
                        }
                        BranchLog.log.e("BranchStatusSync", "muteAllAudioByCondition 解除静音!");
                        mvpVideoPlayerPresenter.muteAllAudio(false, true);
                        // Only the close path resets MuteController; the open path never sets it.
                        MuteController.Companion.getInstance().setMuted(false);
                    }
                }
            } catch (Exception e) {
                BranchLog.log.e("BranchStatusSync", " processAudio exception!");
            }
        }
    }
}
