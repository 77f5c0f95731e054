/*
 * Lets the user pick a grade from category data cached in preferences, saves it, then leaves the
 * screen. onCreate picks a tablet or phone layout, and initView wires the buttons and calls
 * initData, which fills the list or closes the page when nothing is cached. A list tap goes
 * through updateSelectedGrade, which sets selectedGrade and enables confirm. confirmGrade sends
 * the grade to the user-center service when the user is logged in, or only stores it locally
 * otherwise. skipGradeSelection and finishPage both read the "from" extra to choose between
 * returning a result, opening the index screen or just finishing.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.media.GradePreferences;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.gradeDialog.adapter.LiveSelectXuebuAdapter;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserCenterService;
import com.syronix.spi.service.user.UserService;

/**
 * 选择年级页面
 */
public class GradeSelectPageActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TaggedLogger logger = new TaggedLogger("gradeSelectPage", true);

    private TextView titleText;
    private TextView confirmButton;
    private TextView skipButton;
    private CustomRecyclerView gradeRecyclerView;

    private LiveSelectXuebuAdapter adapter;

    /**
     * Saved grade, read from GradePreferences in initData and overwritten with selectedGrade once
     * a change is confirmed.
     */
    private int gradeId;
    /**
     * Grade picked in the list, where -1 means none. It starts at -1 rather than at gradeId, so
     * the page opens with confirm disabled, and confirmGrade only shows a toast while it is still
     * -1.
     */
    private int selectedGrade = -1;

    /**
     * Owns the waiting dialog shown while a logged-in grade change is sent; both service callbacks
     * dismiss it.
     */
    private DialogUtil dialogUtil = new DialogUtil();

    /**
     * Value of the "from" extra. Only the string "login" changes how skipGradeSelection and
     * finishPage leave, and null acts like any other source because the checks call equals on the
     * literal.
     */
    private String fromSource = null;

    /**
     * Builds the launch intent, carrying from under the "from" extra that initView reads back.
     */
    public static Intent createIntent(Activity activity, String from) {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body. Most methods here open with the same guard, each with its own index.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, from}, null, changeQuickRedirect, true, 2079,
                new Class[]{Activity.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(activity, GradeSelectPageActivity.class);
        intent.putExtra("from", from);
        return intent;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2080,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Tablets and phones get separate layouts, and each must contain all four view ids looked
        // up in initView.
        int layoutId = ScreenDensityUtil.isTablet(this)?
                R.layout.activity_grade_select_page_tablet:
                R.layout.activity_grade_select_page_phone;
        setContentView(layoutId);
        // initView runs after setContentView so its findViewById lookups resolve against the
        // chosen layout.
        hideTitleBar();
        setSwapBackEnabled(false);
        initView();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public boolean translucentFull() {
        return true;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], void.class).isSupported) {
            return;
        }
        fromSource = getIntent().getStringExtra("from");

        titleText = (TextView) findViewById(R.id.bdtw_grade_select_top_title);
        gradeRecyclerView = (CustomRecyclerView) findViewById(R.id.bdtw_grade_select_recycleview);
        confirmButton = (TextView) findViewById(R.id.bdtw_grade_select_confirm_btn);
        skipButton = (TextView) findViewById(R.id.bdtw_grade_select_skip_btn);

        // 全面屏适配
        int statusHeight = ScreenDensityUtil.getStatusBarHeight(this);
        // On screens that report a status bar height, the skip button is pushed down by that many
        // pixels so the translucent status bar does not cover it. Its layout params must be
        // MarginLayoutParams for the cast to work.
        if (statusHeight > 0) {
            // 更改顶部跳过按钮的间距
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) skipButton.getLayoutParams();
            lp.topMargin = statusHeight;
            skipButton.requestLayout();
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2090,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                confirmGrade();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2091,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                skipGradeSelection();
            }
        });

        // initData may already have called finishPage when no data is cached, yet setup continues.
        // selectedGrade is still -1 here, so the next line leaves confirm disabled.
        initData();
        //初始化构建view是否可点击
        confirmButton.setEnabled(selectedGrade != -1);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2082, new Class[0], void.class).isSupported) {
            return;
        }
        gradeId = GradePreferences.getGradeId();

        // Category data stored earlier under KEY_GET_SKU_CATE; a null result means nothing is
        // cached and the page has no choices to show.
        GoodsGetskucate ggsc = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GET_SKU_CATE, GoodsGetskucate.class);

        if (!(ggsc == null)) {
            adapter = new LiveSelectXuebuAdapter(this);
            adapter.setClickListener(new LiveSelectXuebuAdapter.OnXuebuClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClickItem(int position, String name) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position), name}, this, changeQuickRedirect, false, 2092,
                            new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    // The adapter's first callback value is passed on as the grade id, with -1 in
                    // the position slot, so a tap reporting 3 sets selectedGrade to 3.
                    updateSelectedGrade(-1, position, name);
                }
            });
            adapter.setData(ggsc);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LiveCommonHelper.getTopActivity2(), LinearLayoutManager.VERTICAL, false);
            gradeRecyclerView.setLayoutManager(linearLayoutManager);
            gradeRecyclerView.setAdapter(adapter);

            // 更新默认选中年级
            adapter.updateSelection(selectedGrade, true);
            // The cached cateTitle replaces the title only when it is non-empty; otherwise the
            // layout's own text stays.
            if (!TextUtil.isEmpty(ggsc.cateTitle)) {
                titleText.setText(ggsc.cateTitle);
            }
        } else {
            logger.e("initData", "年级数据为空, 退出页面");
            // Leaving through finishPage means a page opened from login still records the grade
            // prompt as shown and returns a result or opens the index screen.
            finishPage();
        }
    }

    private void confirmGrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2084, new Class[0], void.class).isSupported) {
            return;
        }

        if(selectedGrade != -1){
            // Logged-in users get a server update first, and the page stays open until a callback
            // arrives. Logged-out users only get the local grade service updated.
            if (LiveCommonHelper.getInstance().isLogin2()) {

                dialogUtil.showWaitingDialog(this, "年级修改中...");
                logger.e("confirmClick", "登录过，调用接口上报");

                // gradeUpdate reports through one of the two callbacks below. Local state changes
                // only in onSuccess, so a failed request leaves the stored grade as it was.
                ServiceProvider.get(UserCenterService.class).gradeUpdate(this, selectedGrade, new UserCenterService.UserGradeUpdateCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2093, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        StatisticsBase.onNlogStatEvent("USER_GRADE_UPDATE");
                        dialogUtil.dismissWaitingDialog();
                        DialogUtil.showToast("年级修改成功！");
                        // 更改成功 修改gradeId变量
                        gradeId = selectedGrade;

                        // The cached user object is edited and written back through setUser so its
                        // gradeId matches the grade service. The grade name is reset to empty
                        // rather than set to the chosen item's name.
                        LiveUserInfo liveUserInfo = ServiceProvider.get(UserService.class).getUser();
                        //修改用户对象内年级数据
                        liveUserInfo.gradeId = gradeId;
                        ServiceProvider.get(GradeService.class).setGradeId(gradeId);
                        ServiceProvider.get(GradeService.class).setGradeName("");
                        ServiceProvider.get(UserService.class).setUser(liveUserInfo);

                        dialogUtil.dismissViewDialog();
                        finishPage();
                    }

                    @Override
                    public void onError() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2094, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        // On failure the page stays open with selectedGrade kept, so the user can
                        // tap confirm again.
                        logger.e("confirmClick", "onError");
                        dialogUtil.dismissViewDialog();
                        dialogUtil.dismissWaitingDialog();
                        DialogUtil.showToast("系统异常，请稍后再试哦");
                    }
                });
            } else{
                // No request is sent and the user object is left as is; only the grade service
                // receives the new id before the page closes.
                logger.e("confirmClick", "未登录，只保存本地");
                // 只更新前端展示
                gradeId = selectedGrade;
                // 更新本地SP中的gradeId
                ServiceProvider.get(GradeService.class).setGradeId(gradeId);
                // 退出页面
                finishPage();
            }
        }else{
            ToastUtils.showShortToast("请先选择年级");
        }
    }



    /**
     * Mirrors a tap in the list: the adapter highlights the new id, selectedGrade takes it and
     * confirm becomes enabled.
     */
    private void updateSelectedGrade(int position, int gradeId, String tag) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(gradeId), tag}, this, changeQuickRedirect, false, 2083,
                new Class[]{int.class, int.class, String.class}, void.class).isSupported) {
            return;
        }

        adapter.updateSelection(gradeId, false);
        // 更新选择完年级后的View
        selectedGrade = gradeId; // 更改选择之后的gradeId
        confirmButton.setEnabled(selectedGrade != -1);
    }

    private void skipGradeSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2085, new Class[0], void.class).isSupported) {
            return;
        }

        // Logged once per tap; disabling the button right after stops further taps from repeating
        // the event and the navigation.
        StatisticsBase.onNlogStatEvent("LOGIN_GRADE_SKIP");
        // 防止重复点击
        skipButton.setEnabled(false);
        // 如果是从登录页进来的，直接finish
        if ("login".equals(fromSource) && getCallingActivity() != null) {
            // Opened for result from login: finishPage marks the grade prompt as handled and hands
            // RESULT_OK back to the caller instead of opening the index screen.
            finishPage();
        }else {
            // 更新 SP 中 KEY_SHOW_LOGIN_PAGE_SELECT_GRADE 为true 代表已经选择过年级
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE, true);
            // Every other case, including login without a calling activity, builds a fresh index
            // intent. The task flags below replace the whole stack, so the user cannot return to
            // this page.
            Intent intent = ServiceProvider.get(IndexService.class).createLiveIntent(this);
            // 这里每次点击，都重新创建index的intent
            // 都需要加上清空栈（而不是仅仅只打开index activity） 不然进入index后拿着选择页进去
            // 如果点了跳过 就不存在改变年级一说了 需要重新获取index的intent
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Back presses are swallowed, so the page closes only through confirm, skip, or finishPage
     * when no data is cached.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Leaves the page according to fromSource. From login it sets
     * KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE to true, then either returns RESULT_OK to a calling
     * activity or, with no caller, starts the index screen without clearing the task. Any other
     * source just finishes.
     */
    public void finishPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2086, new Class[0], void.class).isSupported) {
            return;
        }
        if("login".equals(fromSource)){
            // 更新 SP 中 KEY_SHOW_LOGIN_PAGE_SELECT_GRADE 为true 代表已经选择过年级
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE, true);
            if (getCallingActivity() != null) {
                setResult(Activity.RESULT_OK);
            }else{
                Intent intent = ServiceProvider.get(IndexService.class).createLiveIntent(this);
                startActivity(intent);
            }
            finish();
        }else{
            finish();
        }
    }
}
