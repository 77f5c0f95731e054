/*
 * Runs the hand-gesture recognition step of the group appearance flow. init binds the views, picks
 * images and a title from appearInfo's gesture type and registers the submit callback. showGroup
 * then shows a cover panel and plays a sound; when the sound completes, the cover hides and
 * startAi puts the camera surface into mScanRoot and opens AI detection. A recognised gesture that
 * matches the expected type is submitted through GroupAppearModel, and a non-null result marks
 * success, records stats and data, and moves on. init must run before showGroup, and destroy must
 * come last because it nulls the handler, model, player and plugin.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.impl;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.AiHandDataLcs;
import com.baidu.homework.common.net.model.v1.GroupAppearSubmit;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ControllerProvider;
import com.baidu.media.StatEventGroup;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.aidetect.AIHandResult;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.plugin.groupappearance.ai.GroupAiPlugin;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearModel;
import com.dradenor.yike.mvp.plugin.groupappearance.state.BaseGroupState;
import com.dradenor.yike.mvp.plugin.groupappearance.state.GroupStateManager;
import com.dradenor.yike.mvp.plugin.groupappearance.state.util.ImageFound;
import com.dradenor.yike.mvp.plugin.groupappearance.state.util.RandomTitle;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.micing.TextureVideoViewOutlineProvider;
import com.dradenor.yike.mvp.plugin.ppt.widget.PPTViewOutlineProvider;
import com.dradenor.yike.mvp.util.MediaPlayerHelper;

/**
 * 开始识别
 */
public class StartDistinguishState extends BaseGroupState {
    /**
     * Static redirect handed to PatchProxy.proxy at the top of every method; when the proxy
     * reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cover panel that is visible while the intro sound plays and set to GONE in the sound's
     * completion listener.
     */
    private ViewGroup mubGroup;
    private ImageView mubImage;
    /**
     * Container for the camera surface view and the AI scan overlay; also given 16dp rounded
     * clipping in init.
     */
    private FrameLayout mScanRoot;

    private TextView mName;
    private ImageView mImage;
    private RandomTitle randomTitle;
    /**
     * Bound to the main looper so the delayed step change runs on the UI thread; destroy removes
     * all pending posts and then nulls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private GroupAiPlugin aiPlugin;
    /**
     * Set only by the submit callback: true after a non-null submit result, false after a null
     * one. Once it is true, later recognitions return true without sending again.
     */
    private boolean isAiHandSuccess = false;
    private GroupAppearModel appearModel;
    private MediaPlayerHelper playerHelper;

    public StartDistinguishState(GroupStateManager manager) {
        super(manager);
    }

    /**
     * Waits 3 * 1000 = 3000 ms and then hands the manager a new PreparationStage. destroy cancels
     * this if it runs before the delay ends.
     */
    public void nextGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72357, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                manager.nextStep(new PreparationStage(manager));
            }
        }, 3 * 1000);
    }

    public void updateGroup() {

    }

    public int getLayoutId() {
        return R.layout.fragment_group_starting;
    }

    public void showGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72346, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mubGroup.setVisibility(ViewGroup.VISIBLE);
        // The control bar service may be absent, so the fast-mode button is disabled only when a
        // manager is found; the string is the reason passed with it.
        IControlBarComponentService controlBarManager = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (controlBarManager != null) {
            controlBarManager.setFastModeBtnClickable(false, "自己上麦时极速模式暂不可用");
        }

        // If a sound is already playing, this returns before replaying it or replacing the
        // completion listener.
        if (playerHelper.isPlaying()) {
            return;
        }
        playerHelper.play(R.raw.group_looking);
        // The listener is what starts detection, so the AI scan begins only after the intro sound
        // finishes and the cover is hidden.
        playerHelper.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCompletion(MediaPlayer mediaPlayer) {
                if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 72354, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                mubGroup.setVisibility(ViewGroup.GONE);
                startAi();
            }
        });
    }

    /**
     * Makes the given view fill mScanRoot. It first detaches the view from any current parent,
     * because Android throws if a child that already has a parent is added, then clears the old
     * contents of mScanRoot. Visibility and 10dp rounded clipping are posted so they apply after
     * the view is attached.
     */
    private void oweVideoSuccess(final View finalMStudentView) {
        if (PatchProxy.proxy(new Object[]{finalMStudentView}, this, changeQuickRedirect, false, 72348, new Class[]{View.class}, Void.TYPE).isSupported || finalMStudentView == null || mScanRoot == null) {
            return;
        }
        finalMStudentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup parent = (ViewGroup) finalMStudentView.getParent();
        if (parent != null) {
            parent.removeView(finalMStudentView);
        }
        mScanRoot.removeAllViews();
        mScanRoot.addView(finalMStudentView);
        mScanRoot.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72356, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                View view = finalMStudentView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    finalMStudentView.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(10.0f)));
                    finalMStudentView.setClipToOutline(true);
                }
            }
        });
    }

    /**
     * Needs init to have run, since it uses aiPlugin, mScanRoot and appearModel, and it does
     * nothing when aiPlugin is null. The order is: move the surface from request into mScanRoot,
     * give the plugin that same parent for its overlay, register the hand callback, and only then
     * send the open message so no result arrives before the callback is set.
     */
    private void startAi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72347, new Class[0], Void.TYPE).isSupported || aiPlugin == null) {
            return;
        }
        final View surfaceView = request.getSurfaceView();
        oweVideoSuccess(surfaceView);
        aiPlugin.setAiScanViewParent(mScanRoot);
        aiPlugin.setHandCallback(new GroupAiPlugin.IAIRecognisedHandCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Logs every result and returns isAiHandSuccess. For example, if the expected type is
            // "ok": a recognised "ok" sends result.path and the group name and returns false until
            // a submit succeeds, while a recognised "six" sends nothing.
            public boolean onRecognisedHand(AIHandResult result) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 72355, new Class[]{AIHandResult.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                TaggedLogger logger = GroupStateManager.L;
                logger.e("startDisting", " 识别结果 " + result.type.getName());
                if (isAiHandSuccess) {
                    return true;
                }
                // an empty expected gesture type accepts any recognised gesture
                if (result.type.getName().equals(appearInfo.getAiType()) || TextUtil.isEmpty(appearInfo.getAiType())) {
                    logger.e("startDisting", " 识别结果, 匹配成功");
                    appearModel.sendGroupAppearRequest(result.path, appearInfo.groupName);
                }
                return isAiHandSuccess;
            }
        });
        aiPlugin.receiveOpenMsg(new AiHandDataLcs());
    }

    /**
     * Requires rootView and appearInfo to be set. The cover background, the icon and the title all
     * come from the same getAiType() value; getAiTitle returns null for a type that is not in its
     * map.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72345, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mScanRoot = rootView.findViewById(R.id.fragment_group_starting_root);
        mName = rootView.findViewById(R.id.fragment_group_starting_name);
        mImage = rootView.findViewById(R.id.fragment_group_starting_image);
        mubGroup = rootView.findViewById(R.id.fragment_group_mubu);
        mubImage = rootView.findViewById(R.id.fragment_group_mubu_lottie);
        randomTitle = new RandomTitle();

        mubImage.setImageResource(ImageFound.foundTypeBgImage(appearInfo.getAiType()));
        mImage.setImageResource(ImageFound.foundTypeImage(appearInfo.getAiType()));
        mName.setText(randomTitle.getAiTitle(appearInfo.getAiType()));
        aiPlugin = manager.getAiPlugin();
        // The outline providers together with setClipToOutline round the scan area at 16dp and the
        // cover at 8dp.
        mScanRoot.setOutlineProvider(new PPTViewOutlineProvider(ScreenDensityUtil.dpToPx(16.0f)));
        mubGroup.setOutlineProvider(new PPTViewOutlineProvider(ScreenDensityUtil.dpToPx(8.0f)));
        mScanRoot.setClipToOutline(true);
        mubGroup.setClipToOutline(true);
        // The MediaPlayerHelper is built from the activity held by appearInfo, which is cast to
        // BaseInfo.
        playerHelper = new MediaPlayerHelper(((BaseInfo) appearInfo).mActivity);

        appearModel = new GroupAppearModel(appearInfo);
        appearModel.setSubmitCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The untyped overload casts the data to GroupAppearSubmit and forwards it to the
            // typed one.
            public void callback(Object data) {
                if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 72353, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    callback((GroupAppearSubmit) data);
                }
            }

            public void callback(GroupAppearSubmit o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 72352, new Class[]{GroupAppearSubmit.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any non-null result counts as success. The stat event and the addition to the
                // manager's success data both happen before nextStep.
                if (o != null) {
                    isAiHandSuccess = true;
                    StatEventGroup.post(MvpStat.YK_N294_185_1, "interact_id", "" + appearInfo.interactid, "liveRoomId", appearInfo.roomId + "", "groupID", (appearInfo.groupId + ""), "gesture_type", appearInfo.getAiType() + "");
                    manager.getLcsData().addSuccessMeData(appearInfo.getOweItem());
                    nextStep();
                    return;
                }
                // A null result clears the flag and shows a retry toast; detection stays open, so
                // the next matching gesture is submitted again.
                isAiHandSuccess = false;
                ToastUtil.showToast("提交失败,请重试");
            }
        });
    }

    /**
     * Stops AI hand detection on the request and cancels the pending 3 s transition by removing
     * all handler posts. It then releases the model, titles and player and sends the plugin a
     * close message. Each field is nulled, so other methods of this state must not run after this.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            request.stopAiHand();
            request = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
            handler = null;
        }
        if (appearModel != null) {
            appearModel.release();
            appearModel = null;
        }
        if (randomTitle != null) {
            randomTitle.release();
            randomTitle = null;
        }
        if (playerHelper != null) {
            playerHelper.release();
            playerHelper = null;
        }
        if (aiPlugin != null) {
            aiPlugin.receiveCloseMsg(new AiHandDataLcs());
            aiPlugin = null;
        }
    }
}
