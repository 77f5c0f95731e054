/*
 * Builds one seat tile inside a group row: it inflates the tile layout, sizes it from the window
 * width and adds it to the given parent, then shows either an empty seat or a user's avatar and
 * name when setUserInfo is called. A tap on the tile calls choiceSite, which hands groupId and
 * position to GroupModel.commitSiteInfo. The listener's callbacks show a loading background after
 * 600 ms and return to the main view once a result arrives. The isChecked flag is shared by the
 * tap path and updateChoiceStatus, which also restyles the border and colors for the selected,
 * own-seat or other state. setGroupId should run before the first tap, since choiceSite sends
 * whatever groupId holds.
 */
package com.dradenor.yike.mvp.plugin.group.ui.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.AppContext2;
import com.baidu.media.BaseTransformation;
import com.baidu.media.HybridLogger;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.OptionalSitting;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.dradenor.yike.mvp.plugin.group.GroupFragment;
import com.dradenor.yike.mvp.plugin.group.model.GroupModel;
import com.dradenor.yike.mvp.plugin.group.model.GroupUserInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.INetRequestListener;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

public class GroupHeadView {

    private static final String TAG = "group";
    private final ViewGroup mRoot;
    private RecyclingImageView mImageBg;
    private TextView mNameTv;
    private FrameLayout mFrameLayout;
    protected TextView voidSiteTv;
    private Activity context;
    private RCRelativeLayout mRcRelativeLayout;
    /**
     * While true, choiceSite ignores taps; it is set when a request starts and cleared only on
     * failure or by updateChoiceStatus(false, ...).
     */
    private boolean isChecked = false;
    /**
     * Set true on both success and failure, so the delayed loading check in choiceSite knows a
     * result has come back.
     */
    private boolean requestSuccess; //当前是否请求成功
    /**
     * Seat index sent with commitSiteInfo; it comes from the constructor.
     */
    private int position = -1;
    private long groupId = 0;
    /**
     * Bound to the main looper, so the delayed loading check runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BaseTransformation transformer;
    private GroupUserInfo userInfo; //当前已选择的userInfo
    private MvpViewUtil mvpViewUtil;

    public GroupHeadView(Activity context, ViewGroup root, int position) {
        this.context = context;
        this.mRoot = root;
        this.position = position;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own layout attributes are dropped; mRoot
        // gives it default params on addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.yk_plugin_mvp_group_head_item, null);
        mFrameLayout = view.findViewById(R.id.group_head_layout);
        mImageBg = view.findViewById(R.id.item_group_head_img);
        mNameTv = view.findViewById(R.id.item_group_head_name);
        voidSiteTv = view.findViewById(R.id.item_group_void_site);
        mRcRelativeLayout = view.findViewById(R.id.item_group_info_head_rc);
        mRcRelativeLayout.setRadius(ScreenDensityUtil.dpToPx(10));
        mRcRelativeLayout.setStrokeWidth(2);
        mRcRelativeLayout.setStrokeColor(AppContext2.getApplication().getResources().getColor(R.color.syronix_plugin_ffffff_20));
        voidSiteTv.setTextColor(AppContext2.getApplication().getResources().getColor(R.color.syronix_plugin_ff_ee_70));
        mImageBg.setBackgroundColor(AppContext2.getApplication().getResources().getColor(R.color.syronix_plugin_ffffff_20));
        mvpViewUtil = new MvpViewUtil(context);
        // Sizes the inner frame before the tile is attached, using the width of whatever window is
        // on top at that moment.
        adjustView(mFrameLayout, view);
        mRoot.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupFragment.log.e(TAG, "GroupHeadView onClick  isChecked [ " + isChecked + " ]");
                choiceSite();
            }
        });
    }

    //显示已选座位的用户
    private void showCheckSite(final GroupUserInfo userInfo) {
        // Hides the empty-seat label and shows the name. The current user's seat reads "我" in
        // bold. Any other name is cut to its first three characters plus "...", so "Alicia"
        // becomes "Ali...", while a name of three or fewer characters is shown whole.
        voidSiteTv.setVisibility(View.GONE);
        mNameTv.setVisibility(View.VISIBLE);
        mImageBg.bind(getImgUrl(userInfo.avatar), 0, 0);
        if (userInfo.uid == AppContext2.getInstance().getUid()) {
            mNameTv.setText("我");
            mNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mNameTv.setTextColor(AppContext2.getApplication().getResources().getColor(R.color.syronix_plugin_ff_mainwhite));
        } else {
            String name = "" + userInfo.uname;
            String sub = "";
            if (!TextUtils.isEmpty(name) && name.length() > 3) {
                sub = name.substring(0, 3) + "...";
            } else {
                sub = name;
            }
            mNameTv.setText("" + sub);
            mNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mNameTv.setTextColor(AppContext2.getApplication().getResources().getColor(R.color.syronix_plugin_ff_ee));
        }
    }

    //显示空座位
    private void showVoidSite() {
        // The name is made INVISIBLE rather than GONE, so it still takes its layout space. Binding
        // an empty url clears the avatar, and the translucent background is put back.
        voidSiteTv.setVisibility(View.VISIBLE);
        mNameTv.setVisibility(View.INVISIBLE);
        mImageBg.bind("");
        mImageBg.setBackgroundColor(AppContext2.getApplication().getResources().getColor(R.color.syronix_plugin_ffffff_20));
    }

    /**
     * @Desc 根据屏幕宽度调整座位的宽高
     */
    public void adjustView(View layout, View group) {
        // Uses the top activity's content view width, falling back to the screen width when no
        // activity is on top; a content view that has not been laid out yet reports 0.
        int width = 0;
        Activity activity = AppContext2.getTopActivity();
        if (activity != null) {
            width = activity.findViewById(android.R.id.content).getWidth();
        } else {
            width = ScreenDensityUtil.getScreenWidth();
        }
        HybridLogger.logError("page adjustView width [ " + width + " ]");
        // Half the width minus 45dp, less 41dp of spacing, split into six. With 1080 px and dpToPx
        // giving 135 and 123, (1080 - 135) / 2 = 472 and (472 - 123) / 6 = 58, so the frame
        // becomes 58 x 58 px. The cast needs the frame's parent in the layout to be a
        // LinearLayout.
        int dpTopx = (width - ScreenDensityUtil.dpToPx(45)) / 2;
        int dpTopx1 = ScreenDensityUtil.dpToPx(41);// 留白总宽
        int chi = (dpTopx - dpTopx1) / 6; // 平分为6份
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.width = chi;
        params.height = chi;
        layout.requestLayout();
    }

    /**
     * Urls starting with "http" are used as given; any other value is passed to
     * TextUtil.getSmallPic.
     */
    public String getImgUrl(String url) {
        return url.startsWith("http") || url.startsWith("https") ? url : TextUtil.getSmallPic(url);
    }

    private void choiceSite() {
        // A tap while isChecked is true is only logged, so a pending or accepted choice blocks
        // repeat requests.
        if (isChecked) {
            GroupFragment.log.e(TAG, "GroupHeadView choiceSite  has choice");
            return;
        }
        GroupFragment.log.e(TAG, "GroupHeadView choiceSite start choice");
        GroupModel.getInstance().commitSiteInfo(groupId, position, new INetRequestListener<OptionalSitting>() {
            @Override
            public void netStartRequest() {
                isChecked = true;
                requestSuccess = false;
                // The loading background appears only if no result has arrived 600 ms after the
                // start callback, so fast replies never flash it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!requestSuccess) {
                            mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
                        }
                    }
                }, 600);
            }

            @Override
            public void netRequestSuccess(OptionalSitting result) {
                GroupFragment.log.e(TAG, "GroupHeadView choiceSite choice success");
                requestSuccess = true;
                mvpViewUtil.showMainView();
            }

            @Override
            public void netRequestFail() {
                // On failure the tile becomes tappable again and the main view is restored.
                // Setting requestSuccess keeps a pending loading check from showing the loading
                // background.
                requestSuccess = true;
                isChecked = false;
                mvpViewUtil.showMainView();
            }
        });
    }
    //==========================================================================>public method

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * A null userInfo shows an empty seat; otherwise the tile shows that user's avatar and name.
     */
    public void setUserInfo(GroupUserInfo userInfo) {
        this.userInfo = userInfo;

        if (null == userInfo) {
            showVoidSite();
        } else {
            showCheckSite(userInfo);
        }
    }

    /**
     * @param isSelf    是否是自己
     */
    public void updateChoiceStatus(boolean isChecked, boolean isSelf) {

        // The checked state draws a 10dp corner with a 2dp light border and returns early.
        // Otherwise the border width is 0. The own seat (isSelf) gets the same label and
        // background colors as the checked state, and any other seat gets the defaults set in
        // initView.
        Context context = AppContext2.getApplication();
        // Also sets the tap guard used by choiceSite, so passing false makes the tile tappable
        // again.
        this.isChecked = isChecked;

        if (isChecked) { //选中
            mRcRelativeLayout.setRadius(ScreenDensityUtil.dpToPx(10));
            mRcRelativeLayout.setStrokeWidth(ScreenDensityUtil.dpToPx(2));
            mRcRelativeLayout.setStrokeColor(context.getResources().getColor(R.color.syronix_plugin_ffffff_80));
            voidSiteTv.setTextColor(context.getResources().getColor(R.color.syronix_plugin_ffffff_70));
            mImageBg.setBackgroundColor(context.getResources().getColor(R.color.syronix_plugin_ffffff_5));
            return;
        }

        if (isSelf) {
            voidSiteTv.setTextColor(context.getResources().getColor(R.color.syronix_plugin_ffffff_70));
            mImageBg.setBackgroundColor(context.getResources().getColor(R.color.syronix_plugin_ffffff_5));
        } else {
            voidSiteTv.setTextColor(context.getResources().getColor(R.color.syronix_plugin_ff_ee_70));
            mImageBg.setBackgroundColor(context.getResources().getColor(R.color.syronix_plugin_ffffff_20));
        }
        mRcRelativeLayout.setRadius(ScreenDensityUtil.dpToPx(10));
        mRcRelativeLayout.setStrokeWidth(0);
        mRcRelativeLayout.setStrokeColor(0xffffffff);
    }

}
