/*
 * Drives the "more" popup, a ClarityView built once in the constructor with two click listeners.
 * showMoreBtn attaches it to the activity and fills it with product-specific styling, the footer
 * flag, eye-protect state and clarity options taken from ControllerInfo and LiveRoomCommonData.
 * Item clicks open the civilization convention dialog, toggle an eye-protect overlay, ask the host
 * for the recommend course or close the popup. Clarity clicks ask the host to change clarity. The
 * dialog and overlay controller are created lazily, and releaseMoreBtn tears everything down and
 * nulls the view.
 */
package com.dradenor.yike.screen.plugin.bar.module.more;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.MathLiveStyleConfig;
import com.baidu.media.OverlayController;
import com.baidu.media.ToastUtils;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.SettingsStore;
import com.baidu.media.DefaultIconIds;
import com.baidu.media.ClarityView;
import com.baidu.media.LiveLogger;
import com.baidu.media.CivilizationDialog;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.yike.screen.data.LiveRoomCommonData;
import com.dradenor.yike.screen.plugin.bar.module.ControllerInfo;

public class ScreenMoreBtnPlugin {
    private FragmentActivity mActivity;
    private ControllerInfo mainData;
    private ClarityView moreBtnView;
    private OverlayController eyePresenter;
    private CivilizationDialog civilizationDialog;
    private MorePopupCallback moreRequester;

    /**
     * 弹出窗接口
     */
    public interface MorePopupCallback{
        /**
         * 切换码率
         */
        void changeClarity(int pos);

        /**
         * 显示控制器
         */
        void showController();

        /**
         * 显示推荐课
         */
        void showRecommendCourse();
    }

    public ScreenMoreBtnPlugin(FragmentActivity mActivity, ControllerInfo mainData, MorePopupCallback moreRequester){
        this.moreRequester = moreRequester;
        this.mActivity = mActivity;
        this.mainData = mainData;
        // The popup view is created once per plugin and then attached and detached on each show,
        // not rebuilt.
        moreBtnView = new ClarityView(new MoreBtnListener(), new ClarityClickListener());
    }

    /**
     * 初始化更多弹窗样式
     */
    public void initMoreViewConfig(){
        // LIVE_LESSON and PLAY_BACK get the default icon set and the math variants get the math
        // style. Any other product type sets no resolver.
        switch (mainData.productType) {
            case LIVE_LESSON:
            case PLAY_BACK:
                moreBtnView.setColorResolver(new DefaultIconIds());
                break;
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                moreBtnView.setColorResolver(new MathLiveStyleConfig());
                break;
            default:
                break;
        }

    }

    /**
     * 显示更多弹窗
     */
    public void showMoreBtn() {
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        LiveLogger.logDebug("nmediamanager morebtn  moreBtnView"+moreBtnView);
        moreBtnView.attach(mActivity);
        // Attach happens first, so styling, footer, eye-protect state and clarity options are
        // reapplied to the attached view on every show.
        initMoreViewConfig();
        // The footer is visible only when hasRecommend is exactly 1. Zero or any other value hides
        // it.
        moreBtnView.setFooterVisible(LiveRoomCommonData.hasRecommend==1 ? true : false);
        initEyeProtect();
        moreBtnView.showClarityOptions(mainData.clarityCdnList, mActivity, LiveRoomCommonData.clarityCheckedIndex);
        StatisticsBase.onNlogStatEvent("LIVE_MORE_SHOW",new String[]{
                "lesson_id",""+mainData.lessonId
        });
    }

    /**
     * 更新推荐课
     */
    public void updateMoreBtn(){
        // When the view has no root view it is left alone, and the next showMoreBtn sets the
        // footer anyway.
        if(moreBtnView.rootView != null){
            moreBtnView.setFooterVisible(LiveRoomCommonData.hasRecommend==1 ? true : false);
        }
    }

    /**
     * 关闭更多弹窗
     */
    public void closeMoreBtn() {
        if (moreBtnView != null) {
            moreBtnView.detach();

        }
    }

    /**
     * 释放资源
     */
    public void releaseMoreBtn(){
        closeMoreBtn();
        dismissCivilizationDialog();
        // The overlay is stopped only while active, so a controller that was never started or is
        // already stopped is untouched.
        if (null != eyePresenter && eyePresenter.isActive()) {
            eyePresenter.stop();
        }
        // After this, closeMoreBtn is a no-op, while updateMoreBtn and clarityChanged dereference
        // the view directly.
        moreBtnView = null;
    }

    //初始化文明公约配置
    public void initCivilizationConfig(){
        // Same product-type mapping as initMoreViewConfig, applied to the dialog buttons. It
        // relies on civilizationDialog being non-null, which showCivilizationConventionDialog
        // ensures before calling it.
        switch (mainData.productType) {
            case LIVE_LESSON:
            case PLAY_BACK:
                civilizationDialog.applyButtonStyle(new DefaultIconIds());
                break;
            case MATH_LIVE:
            case MATH_PLAY_BACK:
                civilizationDialog.applyButtonStyle(new MathLiveStyleConfig());
                break;
            default:
                break;
        }

    }

    /**
     * 封装更多弹窗的事件处理
     */
    public class MoreBtnListener implements View.OnClickListener {
        MoreBtnListener() {
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked child's id. Clicks on any other id are ignored.
            if (v.getId() == R.id.clarity_view_13ff) {
                //文明公约
                LessonStatReporter.reportWithIds("KZ_N51_14_2");
                StatisticsBase.onNlogStatEvent("LIVE_CONVENTION_ON_CIVILIZATION_CLICKED",new String[]{
                        "lesson_id",""+mainData.lessonId
                });
                showCivilizationConventionDialog();
            }else if(v.getId() == R.id.clarity_view_144c){
                //平台护眼
                eyeClick();
            }else if(v.getId() == R.id.clarity_view_153b){
                //显示推荐课
                moreRequester.showRecommendCourse();
            }else if(v.getId() == R.id.clarity_view_0b90){
                //关闭更多弹窗
                closeMoreBtn();
            }
        }
    }

    /**
     * 封装更多弹窗中码率的事件处理
     */
    public class ClarityClickListener implements View.OnClickListener {

        ClarityClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Each clarity item carries its list index under the clarity_view_0b8b tag. An untagged
            // view fails on unboxing.
            int clarityIndex = (Integer) view.getTag(R.id.clarity_view_0b8b);
            // Tapping the already-checked item sends no report, host call or statistic. Example:
            // with index 1 checked, tapping index 2 calls changeClarity(2), and the event carries
            // clarityCdnList.get(2).clarity.
            if(LiveRoomCommonData.clarityCheckedIndex!=clarityIndex){
                LessonStatReporter.reportWithIds("KZ_N51_19_2");
                moreRequester.changeClarity(clarityIndex);
                StatisticsBase.onNlogStatEvent("LIVE_CONVENTION_ON_CHARITY_CLICK",new String[]{
                        "lesson_id",""+mainData.lessonId,
                        "clarity",""+mainData.clarityCdnList.get(clarityIndex).clarity
                });
            }
        }

    }

    /**
     * 展示文明公约
     */
    public void showCivilizationConventionDialog(){
        // Built and initialised with the activity once, then reused until
        // dismissCivilizationDialog nulls it.
        if(civilizationDialog == null){
            civilizationDialog = new CivilizationDialog();
            civilizationDialog.init(mActivity);
        }
        // Content and button style are set after show3 on every display, and SettingsStore.save
        // runs each time.
        civilizationDialog.show3();
        civilizationDialog.setContent(mainData.conventionTxt);
        initCivilizationConfig();
        SettingsStore.save();
    }
    /**
     * 关闭文明公约
     */
    public void dismissCivilizationDialog(){
        if(civilizationDialog != null){
            civilizationDialog.dismiss();
            // Nulled so the next display creates and initialises a fresh dialog.
            civilizationDialog = null;
        }
    }

    /**
     * 初始化平台护眼
     */
    private void initEyeProtect(){
        if (eyePresenter == null) {
            eyePresenter = new OverlayController(mActivity);
        }
        // The confirm style tracks the overlay's paused state each time the popup opens.
        moreBtnView.updateConfirmStyle(eyePresenter.isPaused(), mActivity);
    }

    /**
     * 平台护眼点击
     */
    private void eyeClick(){
        // When the user-level eye-protect setting is already on, the in-lesson overlay is not
        // toggled and a toast explains why.
        if (ServiceProvider.get(UserService.class).isEyeProtectOpened()) {
            ToastUtils.showShortToast(mActivity.getResources().getString(R.string.eye_protect_is_already_exists));
            LiveLogger.log("平台护眼模式已开启, 不处理....");
            return;
        }
        if (eyePresenter == null) {
            eyePresenter = new OverlayController(mActivity);
        }
        // Clicks while the overlay is showing do nothing. A paused overlay is stopped with the
        // item styled true. Otherwise the overlay starts with the item styled false and a show
        // event is logged.
        if (!eyePresenter.isShowing()) {
            if (eyePresenter.isPaused()) {
                LessonStatReporter.reportWithIds("KZ_N51_18_2");
                moreBtnView.updateSelectionStyle(true, mActivity);
                eyePresenter.stop();
            } else {
                LessonStatReporter.reportWithIds("KZ_N51_17_2");
                moreBtnView.updateSelectionStyle(false, mActivity);
                eyePresenter.start();
                StatisticsBase.onNlogStatEvent("LIVE_CONVENTION_ON_EYEPROTECT_SHOW",new String[]{
                        "lesson_id",""+mainData.lessonId
                });
            }
        }
    }

    /**
     * 平台护眼是否显示
     */
    public boolean isShowEyeProtect() {
        // Returns false until the overlay controller is first created.
        return eyePresenter != null && eyePresenter.isActive();
    }

    /**
     * 通知平台护眼全屏/竖屏
     */
    public void setEyeProtectFullScreen(boolean isFullScreen){
        if (eyePresenter != null && eyePresenter.isActive()) {
            // Full screen maps to setMuted(true). The call is skipped when no overlay is active.
            eyePresenter.setMuted(isFullScreen);
        }
    }

    /**
     * 通知码率修改
     */
    public void clarityChanged(int clarityPos){
        // Moves the selection after the host changes clarity, and expects the view not to have
        // been released.
        moreBtnView.selectItem(clarityPos);
    }


}
