/*
 * Shows a ranking panel of per-student scores inside a root view supplied by RedBagRequester,
 * closed by a 10-second countdown or a close button. The constructor calls init(), which inflates
 * the panel and wires a horizontal RecyclerView to CreditResultAdapter. show() merges the server's
 * JSON results into the requester's user list with processData(), then attaches and reveals the
 * panel and restarts the countdown. mUserList is the shared state: processData fills and orders
 * it, and the adapter and its holders read it by position. Most methods first defer to PatchProxy
 * and return early, or return its result, when PatchProxy reports the call as supported.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.HallLog;
import com.baidu.media.RoundedBadgeTransform;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢积分结果
 */
public class SpeedRedBagResultViewAssistant implements ViewAttachDelegateAssistant.IOnViewAttachStateDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilt on each processData() call from the requester's users and ordered by score
     * descending, with the current user moved to index 0.
     */
    private List<UserInfo> mUserList = new ArrayList<>();

    private Activity mActivity;

    private View mResultView;

    private RedBagInfo mRedBagInfo;

    private RecyclerView mResultGv;
    private CreditResultAdapter mAdapter = null;

    private ViewGroup mRootView;

    private RedBagRequester mRequester;

    private TextView mCountTimes;

    private LottieAnimationView lottieAnimationView;

    /**
     * 倒计时计时器
     */
    private CountDownTimer startCountDownTimer = new CountDownTimer(10000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long l) {
            if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 74563, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Rounds the remaining milliseconds up to whole seconds for display: 9,990 ms gives 9
            // + 1 = 10, shown as "10s", and 450 ms gives "1s".
            int time = ((int) (l / 1000)) + 1;
            if (time < 0) {
                time = 0;
            }
            mCountTimes.setText(time + "s");
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74564, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            hide();
        }
    };

    /**
     * Both arguments are dereferenced, so neither may be null; the activity comes from rgInfo and
     * the host container from the requester.
     */
    public SpeedRedBagResultViewAssistant(RedBagRequester requester, RedBagInfo rgInfo) {
        this.mActivity = rgInfo.activity;
        this.mRedBagInfo = rgInfo;
        mRequester = requester;
        mRootView = requester.getPositionView();
        init();
    }

    /**
     * Returns true, meaning not on screen, when the activity or root is missing, when the panel is
     * GONE, or when it has no parent; isShowing() and hide() both rely on it.
     */
    private boolean checkViewDetach() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74554, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (mActivity == null || mRootView == null) {
            return true;
        } else {
            if (mResultView.getVisibility() == View.GONE) {
                return true;
            }
            return mResultView.getParent() == null;
        }
    }

    private void clearTimer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74558, new Class[0], Void.TYPE).isSupported) {
            startCountDownTimer.cancel();
        }
    }

    /**
     * Acts only on an attached panel: it sets GONE and then detaches it, so show() must add it
     * again. The countdown is not touched here.
     */
    private void hide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74557, new Class[0], Void.TYPE).isSupported && !checkViewDetach()) {
            mResultView.setVisibility(View.GONE);
            mRootView.removeView(mResultView);
        }
    }

    private void init() {
        // Does nothing when the activity or root is missing, leaving mResultView null.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74552, new Class[0], Void.TYPE).isSupported && mActivity != null && mRootView != null) {
            mResultView = LayoutInflater.from(mActivity).inflate(2131559326, null);
            mResultView.findViewById(2131362674).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74562, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    hide();
                    // The close button also cancels the countdown, so a later onFinish does not
                    // call hide() again.
                    clearTimer();
                }
            });
            mCountTimes = (TextView) mResultView.findViewById(2131362825);
            lottieAnimationView = (LottieAnimationView) mResultView.findViewById(2131365042);
            // Hardware rendering and merge paths are set once; the animation stays GONE until
            // show() schedules it.
            lottieAnimationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
            lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
            lottieAnimationView.setVisibility(View.GONE);
            mResultGv = (RecyclerView) mResultView.findViewById(2131366010);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            // Rows run horizontally, one per user.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mAdapter = new CreditResultAdapter();
            mResultGv.setLayoutManager(linearLayoutManager);
            mResultGv.setAdapter(mAdapter);
        }
    }

    private void processData(JSONArray jsonArray) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 74556, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            mUserList.clear();
            // addAll copies references, so the scores written below land on the UserInfo objects
            // the requester returned.
            mUserList.addAll(mRequester.getUserList());
            // A null or empty result array zeroes every score but leaves clickCount as it was.
            if (jsonArray == null || jsonArray.length() <= 0) {
                for (UserInfo i : mUserList) {
                    i.score = 0;
                }
            } else {
                // Each user is reset to 0 and then takes redScore and redHitCount from the first
                // entry whose studentUid equals its uid; users with no entry keep score 0 and
                // their earlier clickCount.
                for (UserInfo info : mUserList) {
                    info.score = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = null;
                        Object obj = jsonArray.opt(i);
                        // Entries may be JSON text or JSONObjects; other types are skipped, and
                        // malformed text throws a JSONException that show() catches.
                        if (obj instanceof String) {
                            item = new JSONObject(obj.toString());
                        } else if (obj instanceof JSONObject) {
                            item = (JSONObject) obj;
                        }
                        if (item != null && item.optLong("studentUid") == info.uid) {
                            info.score = item.optInt("redScore");
                            info.clickCount = item.optInt("redHitCount");
                            break;
                        }
                    }
                }
            }
            // Sorts by score descending; Collections.sort is stable, so equal scores keep the
            // requester's order.
            Collections.sort(mUserList, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo left, UserInfo right) {
                    return right.score - left.score;
                }
            });

            // 将自己移到列表首位
            int selfIndex = 0;
            // If several users are flagged isSelf, the last one wins; with none, selfIndex stays 0
            // and nothing moves.
            for (int i = 0; i < mUserList.size(); i++) {
                if (mUserList.get(i).isSelf) {
                    selfIndex = i;
                }
            }
            // Moves self to the front by adjacent swaps, keeping the others in rank order: [A, B,
            // Self, C] becomes [A, Self, B, C] and then [Self, A, B, C].
            while (selfIndex > 0) {
                UserInfo self = mUserList.get(selfIndex);
                mUserList.set(selfIndex, mUserList.get(selfIndex - 1));
                mUserList.set(selfIndex - 1, self);
                selfIndex--;
            }
        }
    }

    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74559, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !checkViewDetach();
    }

    @Override
    public void setOnViewAttachStateCallback(ViewTreeUtils.NoOpAttachListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 74553, new Class[]{ViewTreeUtils.NoOpAttachListener.class}, Void.TYPE).isSupported) {
            // Passes the panel view and the listener to ViewAttachDelegateAssistant.monitor;
            // mResultView must already be inflated.
            ViewAttachDelegateAssistant.monitor(mResultView, listener);
        }
    }

    public void show(JSONArray jsonArray, String originJson) {
        if (!PatchProxy.proxy(new Object[]{jsonArray, originJson}, this, changeQuickRedirect, false, 74555, new Class[]{JSONArray.class, String.class}, Void.TYPE).isSupported && mActivity != null && mRootView != null) {
            // Runs init() again if the panel was never inflated.
            if (mResultView == null) {
                init();
            }
            // Any parse failure refreshes the list, leaves the view's visibility as it was and skips the timer.
            try {
                processData(jsonArray);
            } catch (Throwable e) {
                e.printStackTrace();
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Adds the panel to the root only when it is detached, since addView rejects a view
            // that already has a parent.
            if (mResultView.getParent() == null) {
                mRootView.addView(mResultView);
            }
            mResultView.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            lottieAnimationView.setVisibility(View.GONE);
            // The animation appears after every row's entrance: rows start 200 ms apart, so with 4
            // users the last row starts at 600 ms and the animation shows at 4 × 200 + 500 = 1,300
            // ms.
            mResultView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74565, new Class[0], Void.TYPE).isSupported) {
                        lottieAnimationView.setVisibility(View.VISIBLE);
                    }
                }
            }, mUserList.size() * 200 + 500);
            // Cancel then start gives a full 10 seconds again when show() is called while a
            // countdown is still running.
            startCountDownTimer.cancel();
            startCountDownTimer.start();
        }
    }

    /**
     * Holds one ranking row; position is recorded in bindData() and later read for the entrance
     * animation delay.
     */
    public class CreditResultHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RecyclingImageView avatarIv;
        public TextView nameTv;
        public TextView scoreTv;
        private ImageView scoreIv;
        public TextView clickCountTv;
        public int position;
        public LinearLayout itemLayout;

        public CreditResultHolder(View itemView, int type) {
            super(itemView);
            avatarIv = (RecyclingImageView) itemView.findViewById(2131367414);
            nameTv = (TextView) itemView.findViewById(2131367453);
            scoreTv = (TextView) itemView.findViewById(2131366170);
            scoreIv = (ImageView) itemView.findViewById(2131366167);
            clickCountTv = (TextView) itemView.findViewById(2131362664);
            itemLayout = (LinearLayout) itemView.findViewById(2131366012);
            // The skinned currency icon is applied once, when the holder is created, not on each
            // bind.
            ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, scoreIv, ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg);
        }

        public void bindData(final UserInfo user, final int pos) {
            if (!PatchProxy.proxy(new Object[]{user, new Integer(pos)}, this, changeQuickRedirect, false, 74572, new Class[]{UserInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                try {
                    position = pos;
                    nameTv.setText(user.nickName);
                    String currencyName = "";
                    // The currency name comes from the preloaded data for this course and lesson;
                    // when that is missing or the name is empty, the score is labelled "学分".
                    if (PreloadingCache.getInstance().getValueForce(mRedBagInfo.courseId, mRedBagInfo.lessonId) != null) {
                        currencyName = PreloadingCache.getInstance().getValueForce(mRedBagInfo.courseId, mRedBagInfo.lessonId).currency.currencyName;
                    }
                    if (currencyName.isEmpty()) {
                        scoreTv.setText(user.score + "学分");
                    } else {
                        scoreTv.setText(user.score + currencyName);
                    }
                    clickCountTv.setText("共点击：" + user.clickCount + "次");
                    avatarIv.bind(user.avatar, 2131234372, 2131234372, new RoundedBadgeTransform(ScreenUtil.dp2px(mActivity, 50f)));
                } catch (Exception e) {
                    HallLog.error("SpeedRedBag", "数据异常");
                }
            }
        }
    }

    public class CreditResultAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 74567, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            View view;
            // View type 1, the current user, gets its own layout; every other row uses the second.
            if (viewType == 1) {
                view = LayoutInflater.from(mActivity).inflate(2131559330, parent, false);
            } else {
                view = LayoutInflater.from(mActivity).inflate(2131559331, parent, false);
            }
            return new CreditResultHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 74568, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                ((CreditResultHolder) holder).bindData(mUserList.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74569, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : mUserList.size();
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 74570, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Returns 1 for a user flagged isSelf and 2 otherwise, which onCreateViewHolder maps
            // to a layout.
            if (mUserList.get(position).isSelf) {
                return 1;
            }
            return 2;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (!PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 74571, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
                super.onViewAttachedToWindow(holder);
                Animation animation = AnimationUtils.loadAnimation(mActivity, 2130772186);
                // Delays each row's entrance by 200 ms per position, so row 0 starts at once and
                // row 3 after 600 ms; position is the one stored by the holder's last bindData().
                animation.setStartOffset(((CreditResultHolder) holder).position * 200);
                ((CreditResultHolder) holder).itemLayout.startAnimation(animation);
            }
        }
    }

}
