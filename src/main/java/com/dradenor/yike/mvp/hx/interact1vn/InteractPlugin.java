/*
 * Places students' avatar views on a stage container and takes them off again. studentStageOn
 * stores the incoming position list, gets the container and each uid's avatar from the requester,
 * and turns positions given in ten-thousandths of the container size into pixel layout params.
 * Each avatar it places is recorded in stageViewList. removeStudentOnStage gives that list to
 * requester.stageOff, resets local audio if the current user was among the stored positions, and
 * then clears both lists. So the stageInfos kept by one on-stage call decides what the next
 * off-stage call does.
 */
package com.dradenor.yike.mvp.hx.interact1vn;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.media.AppContext2;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;
import java.util.Iterator;

public class InteractPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private InteractInputer inputer;
    private InteractRequester requester;
    public TaggedLogger L = new TaggedLogger("1vn", true);
    private ViewGroup mParentView;

    /* 上台的布局位置信息 */
    private ArrayList<PkStageOnActionBean.PositionBean> stageInfos;

    ArrayList<HxLiveUserAvatarView> stageViewList = new ArrayList<>();

    public InteractPlugin(InteractInputer inputer, InteractRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
    }

    /**
     * 判断上台列表里面是否有自己
     */
    private boolean containsSelf() {
        // When a Robust patch is installed for this method, PatchProxy runs it and its Boolean is
        // returned instead of the code below; the same early-return guard opens every method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65865, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // stageInfos is null until the first studentStageOn call, so before any stage-on the
        // answer is false.
        if (stageInfos != null) {
            Iterator<PkStageOnActionBean.PositionBean> it = stageInfos.iterator();
            while (it.hasNext()) {
                if (it.next().uid == AppContext2.getInstance().getUid()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 下台
     */
    public void removeStudentOnStage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order matters: stageOff gets the list before it is cleared, and containsSelf must
        // run before stageInfos.clear(), or it would always find an empty list and skip the audio
        // reset.
        requester.stageOff(this.stageViewList);
        if (this.containsSelf()) {
            requester.resetSelfAudioState();
        }
        // stageInfos is the caller's own list (assigned as-is in studentStageOn), so clearing it
        // also empties the list that was passed in.
        if (this.stageInfos != null) {
            this.stageInfos.clear();
        }
        if (this.stageViewList != null) {
            this.stageViewList.clear();
        }
    }

    /**
     * 学生上台
     */
    public void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> dataBeans, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{dataBeans, returnCallback}, this, changeQuickRedirect, false, 65866, new Class[]{ArrayList.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is stored before the size check, so a rejected list still replaces the previous
        // one for the next removeStudentOnStage; a null list throws at size().
        this.stageInfos = dataBeans;

        // Only 1 or 2 positions are placed; 0 or 3+ only log, and returnCallback is not called.
        if (stageInfos.size() <= 2 && stageInfos.size() >= 1) {
            mParentView = requester.getStageOnContainer();
            // Without a container the method returns early, so the web side gets no callback.
            if (mParentView == null) {
                L.e("studentStageOn", "上台未得到父布局, parentView = " + null);
                return;
            }

            mParentView.setVisibility(View.VISIBLE);
            // parentView的实际宽高
            int parentWidth = mParentView.getWidth();
            int parentHeight = mParentView.getHeight();

            for (PkStageOnActionBean.PositionBean data : dataBeans) {
                HxLiveUserAvatarView iLayout = requester.getAvatar(data.uid);

                // A uid with no avatar view is skipped silently; the callback is still sent after
                // the loop.
                if (iLayout == null) {
                    continue;
                }

                FrameLayout.LayoutParams layoutParams = null;
                int leftMargin = 0;
                int topMargin = 0;

                // 按万分比计算真实宽高
                int realWidth = (int) (data.width * (float) parentWidth / 10000);
                int realHeight = (int) (data.height * (float) parentHeight / 10000);
                layoutParams = new FrameLayout.LayoutParams(realWidth, realHeight);

                leftMargin = (int) (data.x * (float) parentWidth / 10000);
                layoutParams.leftMargin = leftMargin;

                topMargin = (int) (data.y * (float) parentHeight / 10000);
                layoutParams.topMargin = topMargin;
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

                // A view can have only one parent, and addView throws if it already has one, so it
                // is detached from its current parent first.
                ViewGroup pView = (ViewGroup) iLayout.getParent();
                if (pView != null) {
                    pView.removeView(iLayout);
                }

                if (iLayout.surfaceView != null) {
                    iLayout.surfaceView.setTag(com.baidu.homework.livecommon.R.id.live_baseroom_hardware_decodable_id, true);
                    iLayout.surfaceView.setVisibility(View.VISIBLE);
                }

                Log.e("HDAvatarLocate", "left: " + layoutParams.leftMargin + ", right: " + layoutParams.topMargin + ", parentView: " + mParentView + ", w:" + mParentView.getWidth() + ", h: " + mParentView.getHeight());
                mParentView.addView(iLayout, layoutParams);

                if (data.uid == AppContext2.getInstance().getUid()) {
                    requester.unmuteLocalAudio();
                }

                // Only avatars actually added are recorded, so stageOff later receives exactly
                // these views.
                stageViewList.add(iLayout);
            }

            // The empty-string callback is sent only on the successful path, after all avatars are
            // handled.
            if (returnCallback != null) {
                returnCallback.call("");
            }
        } else {
            L.e("studentStageOn", "上台列表不对, size: " + stageInfos.size());
        }
    }
}
