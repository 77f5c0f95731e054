/*
 * Shows a pre-test or post-test dialog for a playback lesson when it is handed an exercise item,
 * and lets subclasses bind that item and commit results. onFailed stores the item, passes it to
 * bindTestItem, then picks the committed dialog or the uncommitted one by checking the host's test
 * item and hasCommitted. Both dialogs reuse one PlayBackLiveTestView and one dialog field, and
 * they replace the view's texts and listeners each time. The dialog's button calls commitResult
 * and then onEnter. The close icon and a cancel only call onEnter, which dismisses the dialog.
 * onResume releases the view and the item.
 */
package com.syronix.airclass.live.plugin.livetest.playback;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.media.ChatLog2;
import com.baidu.media.EventBus;
import com.baidu.media.H5PluginAdapter;
import com.baidu.media.IndexedListener;
import com.baidu.media.LessonResources;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.LessonType;
import com.baidu.media.LiveLessonParams;
import com.baidu.media.LiveTestPresenter;
import com.baidu.media.SpannableTextBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.MDialog;

public abstract class PlayBackLiveTestPresenter extends H5PluginAdapter<LiveTestPresenter, IndexedListener> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one dialog kept at a time; each show method dismisses and replaces it, and onEnter and
     * onResume dismiss and null it.
     */
    private MDialog dialog;
    /**
     * Set by onFailed and cleared in onResume; reportTestDuration reads it, so onFailed must have
     * stored an item first.
     */
    private Videomap.ExerciseNewListItem exerciseItem;
    /**
     * When true, onFailed takes the committed path even if the host item's isSubmit is not 1.
     */
    protected boolean hasCommitted = false;
    /**
     * Built once in the constructor and shared by both dialogs, which overwrite its texts and
     * listeners; nulled in onResume.
     */
    private PlayBackLiveTestView testView;

    public interface ShowHideListener {
        void onHide();

        void onShow();
    }

    /**
     * Called by onFailed with the incoming item, before host.hasNoTestItem() is checked.
     */
    public abstract void bindTestItem(Videomap.ExerciseNewListItem exerciseNewListItem);

    /**
     * Runs from the button of either dialog, right before onEnter closes the dialog.
     */
    public abstract void commitResult();

    public PlayBackLiveTestPresenter(@NonNull LiveTestPresenter host, @NonNull IndexedListener top) {
        super(host, top);
        // The view keeps the host to read its activity and lesson type for inflation and colors.
        this.testView = new PlayBackLiveTestView(host);
    }

    /**
     * Sends the event id only when the host exists and its type is MATH_PLAY_BACK; other lesson
     * types report nothing. As in every method here, PatchProxy.proxy runs first, and when it
     * reports isSupported the body below is skipped.
     */
    private void trackEvent(String behaviTemp) {
        if (PatchProxy.proxy(new Object[]{behaviTemp}, this, changeQuickRedirect, false, 20617, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLessonParams liveLessonParams = this.host;
        if (liveLessonParams != null && ((LiveTestPresenter) liveLessonParams).mType == LessonType.MATH_PLAY_BACK) {
            LessonStatReporter.reportWithIds(behaviTemp);
        }
    }

    /**
     * Fills the shared view for a test not yet submitted and shows it in a new cancelable dialog;
     * the button commits then closes, while the close icon and a cancel only close through
     * onEnter.
     */
    private void showUncommittedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.testView.setVisibility(View.VISIBLE);
        this.testView.setTestTitleVisibility(true);
        this.testView.setTestTimeSize(24);
        this.testView.setTestQuestionNum(this.host.getTestItem().totalNumber);
        this.testView.setBtnVisibility(true);
        this.testView.setTestMsgTvVisibility(false);
        // Three spans go into the content text view returned by getTestDialogTitle: a label, the
        // proposed minutes in the lesson's banner color, and a unit. A proposalTime of -5 prints 0
        // and 15 prints 15.
        SpannableTextBuilder builder = new SpannableTextBuilder();
        builder.append("测试建议时间").setColor(this.host.mActivity.getResources().getColor(R.color.common_color_424A55));
        builder.append(String.valueOf(this.host.getTestItem().proposalTime > 0 ? this.host.getTestItem().proposalTime : 0)).setColor(LessonResources.getBannerColor(this.host.mActivity, this.host.mType));
        builder.append("分钟").setColor(this.host.mActivity.getResources().getColor(R.color.common_color_424A55));
        builder.applyWithTextSize(this.host.mActivity, this.testView.getTestDialogTitle());
        this.testView.setBtnText("立即答题");
        trackEvent("YK_N110_51_1");
        // Listeners are replaced on every show, so the last dialog shown decides what the shared
        // view's button and close icon do.
        this.testView.setiDialogBtnClickListener(new PlayBackLiveTestView.DialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20621, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PlayBackLiveTestPresenter.this.trackEvent("YK_N110_48_2");
                ChatLog2.log("LiveTestView noCommitShow showDialog click");
                PlayBackLiveTestPresenter.this.commitResult();
                PlayBackLiveTestPresenter.this.onEnter();
            }
        });
        this.testView.setiDialogCloseListener(new PlayBackLiveTestView.DialogCloseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20622, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PlayBackLiveTestPresenter.this.trackEvent("YK_N110_49_2");
                PlayBackLiveTestPresenter.this.onEnter();
            }
        });
        // Dismiss any earlier dialog before building the next, so the field never loses a dialog
        // still on screen.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        MDialog.Builder dialogBuilder = new MDialog.Builder(this.host.mActivity);
        dialogBuilder.customView(this.testView, false).cancelable(true).cancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 20623, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                PlayBackLiveTestPresenter.this.onEnter();
            }
        });
        this.dialog = dialogBuilder.build();
        // A sub-window attached to the
        // activity window. It is set before show.
        this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        this.dialog.show();
    }

    /**
     * Same card for a test already submitted; unlike the uncommitted dialog it does not set the
     * view to VISIBLE, and it turns the message line on.
     */
    private void showCommittedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.testView.setTestTitleVisibility(true);
        this.testView.setTestTimeSize(24);
        this.testView.setTestQuestionNum(this.host.getTestItem().totalNumber);
        this.testView.setBtnVisibility(true);
        this.testView.setTestMsgTvVisibility(true);
        // Math live and math playback lessons get an empty message, which setTestMsgTv turns into
        // a hidden message line; other types show a message and a different button label.
        if (this.host.mType == LessonType.MATH_LIVE || this.host.mType == LessonType.MATH_PLAY_BACK) {
            this.testView.setTestMsgTv("");
            this.testView.setContentTv("堂堂练已完成");
            this.testView.setBtnText("查看解析");
        } else {
            this.testView.setTestMsgTv("练习不记录答题结果");
            this.testView.setContentTv("堂堂练已完成");
            this.testView.setBtnText("再练一次");
        }
        trackEvent("YK_N110_52_1");
        this.testView.setiDialogBtnClickListener(new PlayBackLiveTestView.DialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20624, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PlayBackLiveTestPresenter.this.trackEvent("YK_N110_50_2");
                ChatLog2.log("LiveTestView hasCommitShow showDialog click");
                PlayBackLiveTestPresenter.this.commitResult();
                PlayBackLiveTestPresenter.this.onEnter();
            }
        });
        this.testView.setiDialogCloseListener(new PlayBackLiveTestView.DialogCloseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20625, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PlayBackLiveTestPresenter.this.trackEvent("YK_N110_53_2");
                PlayBackLiveTestPresenter.this.onEnter();
            }
        });
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        MDialog.Builder dialogBuilder = new MDialog.Builder(this.host.mActivity);
        dialogBuilder.customView(this.testView, false).cancelable(true).cancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 20626, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                PlayBackLiveTestPresenter.this.onEnter();
            }
        });
        this.dialog = dialogBuilder.build();
        this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        this.dialog.show();
    }

    /**
     * Every dialog path ends here; after the parent's onEnter, a showing dialog is dismissed and
     * dropped, while one not showing stays in the field.
     */
    @Override
    public void onEnter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onEnter();
        ChatLog2.log("PlayBackLiveTestPresenter  closeDialog...  ");
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Tears down this presenter: stops EventBus delivery, dismisses the dialog, releases and drops
     * the view, and forgets the item. The show methods rely on testView, so they must not be
     * reached after this.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChatLog2.log("PlayBackLiveTestPresenter  release...  ");
        EventBus.unregister(this);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (this.testView != null) {
            this.testView.release();
            this.testView = null;
        }
        this.exerciseItem = null;
    }

    /**
     * Ignores null data and anything that is not a Videomap.ExerciseNewListItem; otherwise the
     * item is stored and bound first, and then the host's test item chooses the dialog.
     */
    @Override
    public void onFailed(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20613, new Class[]{Object.class}, Void.TYPE).isSupported || data == null || !(data instanceof Videomap.ExerciseNewListItem)) {
            return;
        }
        this.exerciseItem = (Videomap.ExerciseNewListItem) data;
        bindTestItem(this.exerciseItem);
        if (this.host.hasNoTestItem()) {
            ChatLog2.log("PlayBackLiveTestPresenter  showTestDialog testItem is null return ...  ");
            return;
        }
        // needDialog becomes the stat's type value: 1 on the committed path (isSubmit == 1 or
        // hasCommitted), else 0; isSubmit 0 with hasCommitted false logs type 0.
        int needDialog = 0;
        if (this.host.getTestItem().isSubmit == 1 || this.hasCommitted) {
            needDialog = 1;
            ChatLog2.log("PlayBackLiveTestPresenter  showTestDialog has commit show ...  ");
            showCommittedDialog();
        } else {
            ChatLog2.log("PlayBackLiveTestPresenter  showTestDialog no commit show ...  ");
            showUncommittedDialog();
        }
        // Logged only when a dialog was shown; a host without a test item returned above and logs
        // nothing.
        StatisticsBase.onNlogStatEvent("PLAYERBACK_CLASSROOM_TEST_ENTRY_START", "lessonId", this.host.mLessonId + "", "type", needDialog + "");
    }

    /**
     * Reports the stored item's endTime plus one, narrowed to int: endTime 299 reports 300.
     */
    public void reportTestDuration() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TraceLogger.reportDuration((int) (this.exerciseItem.endTime + 1));
    }
}
