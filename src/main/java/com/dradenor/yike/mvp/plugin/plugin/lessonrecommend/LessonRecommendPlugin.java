/*
 * Shows a lesson-recommendation dialog together with a left-aligned button overlay in the
 * ViewGroup supplied by LessonRecommendRequster. Callers must call setData first and then
 * initView. initView inflates the button layout, attaches it, builds the dialog once and shows it.
 * When the dialog is dismissed, onDismiss fades in srollRelativelayout. Tapping the button shows
 * the dialog again and fades that layout out. closeAll detaches the dismiss listener, drops the
 * dialog and removes the button.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.media.StatLogger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.model.LessonRecommendModel;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.view.LessonRecommendDialog;

import java.util.List;

public class LessonRecommendPlugin extends PluginPresenterV2 implements View.OnClickListener, DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    /**
     * Created lazily in initView from whatever model is set at that time. It is reused by later
     * initView calls until closeAll sets it back to null.
     */
    private LessonRecommendDialog lessonRecommendDialog;

    RelativeLayout srollRelativelayout ;
    private LessonRecommendModel lessonRecommendModel;
    private LessonRecommendRequster lessonRecommendRequster ;
    /**
     * This is the overlay currently attached to the parent. initView removes it before inflating a
     * new one, so repeated calls don't stack buttons.
     */
    private View btnRootView ;
    private ImageView imageView ;
    private TextView title ;
    private LessonData lessonData ;

    public LessonRecommendPlugin(Activity activity, LessonData lessonData, LessonRecommendRequster lessonRecommendRequster ) {
        super(activity);
        this.lessonRecommendRequster=lessonRecommendRequster ;
        this.activity = activity;
        this.lessonData = lessonData ;
    }

    public void setData(LessonRecommendModel lessonRecommendModel) {
        this.lessonRecommendModel = lessonRecommendModel;
    }


    /**
     * Requires setData first, because lessonRecommendModel.webBudelData is dereferenced. A single
     * entry whose gradId is "*" wins for every user. A "*" entry is only treated as a wildcard
     * when it is the sole entry. Otherwise the first entry whose gradId equals the user's gradeId
     * as text wins; for example gradeId 3 becomes "3" and matches {"gradId":"3"}. If nothing
     * matches, or the list is null, a fixed default title is returned.
     */
    private String getBtnTitle(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 74152, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        List<LessonRecommendModel.BtnTitle> btnTitle = lessonRecommendModel.webBudelData.btnTitle ;
        if(btnTitle!=null){
            if (btnTitle.size()==1  && "*".equals(btnTitle.get(0).gradId)){
                return btnTitle.get(0).btnTitle;
            }else {
                for (int i = 0; i < btnTitle.size(); i++) {
                    LessonRecommendModel.BtnTitle btnTitles = btnTitle.get(i);
                    // Concatenating with "" turns gradeId into a string so it can be compared with
                    // the gradId strings from the JSON.
                    if ((""+LiveCommonHelper.getInstance().getUserInfo().gradeId).equals(btnTitles.gradId)) {
                        return btnTitles.btnTitle ;
                    }
                }
            }
        }
        return "课程推荐" ;
    }

    private AlphaAnimation getTAnim(boolean show ){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 74149, new Class[] {boolean.class },
                AlphaAnimation.class);
        if (result.isSupported) {
            return (AlphaAnimation) result.result;
        }

        // When show is true the alpha goes from 0 to 1, and when it is false it goes from 1 to 0,
        // over 500 ms with an accelerating curve. setFillAfter keeps the final alpha once the
        // animation ends, so the faded-out layout doesn't snap back to opaque.
        float startValue = show ? 0.f : 1.f;
        float endValue = show ? 1.f : 0.f;
        AlphaAnimation valueAnimation = new AlphaAnimation(startValue, endValue);
        valueAnimation.setDuration(500);
        valueAnimation.setInterpolator(new AccelerateInterpolator());
        valueAnimation.setFillAfter(true);
        return valueAnimation ;
    }

    public void initView(){
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 74147, new Class[0],
                Void.TYPE ).isSupported) {
            return;
        }
        if (btnRootView != null) {
            // Detaches the previous overlay so that only one button is ever in the parent.
            lessonRecommendRequster.getParetView().removeView(btnRootView);
        }
        // The layout is inflated with a null root, so its layout params are set explicitly when it
        // is added below.
        btnRootView = LayoutInflater.from(activity).inflate(R.layout.mvp_lesson_recommend_btn_layout, null);
        imageView  = btnRootView.findViewById(R.id.lesson_recommend_btn);
        title = btnRootView.findViewById(R.id.lesson_recommend_text_title);
        srollRelativelayout = btnRootView.findViewById(R.id.lesson_recommend_relativelayout_bg);
        imageView.setOnClickListener(this);
        // The overlay is as wide as its content, fills the parent's height and is pinned to the
        // left edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        lessonRecommendRequster.getParetView().addView(btnRootView, params);
        // A dialog is only built when none exists. After closeAll a fresh one is built from the
        // current model, and otherwise the earlier model's dialog is kept.
        if (lessonRecommendDialog == null) {
            lessonRecommendDialog = new LessonRecommendDialog(activity, lessonRecommendModel);
        }
        showDialog();
        // The listener is attached on every initView, because closeAll clears it.
        lessonRecommendDialog.setOnDismissListener(this);
        title.setText(getBtnTitle());
        // Stays hidden until the dialog is first dismissed and onDismiss reveals it.
        srollRelativelayout.setVisibility(View.GONE);
    }


    private void showDialog(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stat event is logged on every call, even when there is no dialog to show.
        StatLogger.onEvent(MvpStat.YK_N294_80_1);
        if (lessonRecommendDialog != null) {
            lessonRecommendDialog.show();
        }
    }



    /**
     * Requires initView to have run, since srollRelativelayout is only assigned there. After a
     * fade-out the layout is still marked VISIBLE, but the filled-after alpha of 0 leaves it
     * transparent.
     */
    private synchronized void webViewState(boolean seen ){
        if (PatchProxy.proxy(new Object[]{new Byte(seen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 74148, new Class[]{boolean.class},
                Void.TYPE ).isSupported) {
            return;
        }
        if (seen) {
            // The stat event is logged only when the layout is being revealed.
            StatLogger.onEvent(MvpStat.YK_N294_82_1);
            srollRelativelayout.startAnimation(getTAnim(seen)) ;
        }else {
            srollRelativelayout.startAnimation(getTAnim(seen)) ;
        }
        srollRelativelayout.setVisibility(View.VISIBLE);
    }

    public void closeAll(){
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 74151, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        if (lessonRecommendDialog != null) {
            // Clearing the listener before dismiss stops onDismiss from fading the layout back in
            // during teardown.
            lessonRecommendDialog.setOnDismissListener(null);
            lessonRecommendDialog.dismiss();
            // Setting this to null makes the next initView build a new dialog from the model set
            // at that time.
            lessonRecommendDialog = null ;
        }
        // btnRootView is only created in initView, so it may not exist yet.
        if (btnRootView != null) {
            btnRootView.setVisibility(View.GONE);
            lessonRecommendRequster.getParetView().removeView(btnRootView);
        }
    }

    /**
     * Unlike closeAll, this keeps the dismiss listener, so closing here still triggers onDismiss
     * and fades the layout in.
     */
    public void closeDialog(){
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 74150, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (lessonRecommendDialog != null) {
            lessonRecommendDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                false, 74153, new Class[] {android.view.View.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (v.getId()==R.id.lesson_recommend_btn){
            StatLogger.onEvent(MvpStat.YK_N294_82_2);
            // This only happens after initView has created the dialog. The dialog is shown again
            // and the layout behind the button fades out.
            if (lessonRecommendDialog != null) {
                showDialog();
                webViewState(false);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this,
                changeQuickRedirect, false, 74155, new Class[] {android.content.DialogInterface.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Runs on every dismissal while the listener is attached, whatever caused the dismissal.
        webViewState(true);
    }

    /**
     * Holds a group ID and a lesson ID that are passed in through the constructor.
     */
    public static class LessonData {
        public long groupId;
        public long lessonID ;
        public LessonData(long groupId, long lessonID){
            this.groupId = groupId ;
            this.lessonID = lessonID ;
        }

    }
}
