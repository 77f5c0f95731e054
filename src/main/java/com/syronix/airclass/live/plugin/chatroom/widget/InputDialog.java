/*
 * Runs a bottom-anchored chat input dialog: text typed into an EditText capped at the room's word
 * count is handed, trimmed, to the presenter's get method by either the send button or the
 * keyboard's send/Enter action. The presenter's shut-up mode gates sending, and a counter shows
 * typed/max as the text changes. When get returns true the field is cleared, the counter reset and
 * the chat room's edit popup dismissed. The keyboard is shown shortly after onStart and hidden in
 * onStop, and dismiss records a statistics event before closing. Most methods first ask PatchProxy
 * and skip their own body when it reports isSupported.
 */
package com.syronix.airclass.live.plugin.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.ChatRoomInfo;
import com.baidu.media.ClassInfo;
import com.baidu.media.ChatRoomPresenter;
import com.baidu.media.KeyboardUtils2;
import com.baidu.media.LessonResources;
import com.baidu.media.LessonType;
import com.baidu.media.MaxLengthInputFilter;
import com.baidu.media.Task;
import com.baidu.media.TaskScheduler2;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.chatroom.chat.ChatRoomView;
import com.syronix.common.logger.LogcatHelper;

import java.util.Locale;

public class InputDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;
    private EditText inputEdit;
    /**
     * Holds the last trimmed text read by getInputText; it stays null until that method runs with
     * inputEdit set.
     */
    private String inputText;
    private final ChatRoomView chatRoom;
    /**
     * Read once from ChatRoomInfo; both the length filter and the counter's denominator use it.
     */
    public final int maxWordCount;
    private final ChatRoomPresenter presenter;
    private LinearLayout sendButton;
    private ImageView sendIcon;
    private TextView sendText;
    private TextView wordCountText;

    public InputDialog(ChatRoomInfo chatRoomInfo, @NonNull ChatRoomPresenter chatRoomPresenter, @NonNull ChatRoomView chatRoomView) {
        super(chatRoomInfo.mActivity, 2131887415);
        this.activity = chatRoomInfo.mActivity;
        setOwnerActivity(this.activity);
        this.presenter = chatRoomPresenter;
        this.chatRoom = chatRoomView;
        this.maxWordCount = chatRoomInfo.getChatWordCount();
        // The layout must be set before initViews, because initViews finds its views in it.
        setContentView(2131559923);
        initViews();
        // inputEdit exists only after initViews, so the filter has to be added after that call.
        this.inputEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(this.maxWordCount)});
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // getWindow can be null; in that case the dialog keeps its default size and position.
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The width spans the full screen, the height is WRAP_CONTENT and the gravity is
            // BOTTOM.
            attributes.width = this.activity.getResources().getDisplayMetrics().widthPixels;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attributes);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.inputEdit = (EditText) findViewById(2131363287);
        this.sendButton = (LinearLayout) findViewById(2131364944);
        this.sendText = (TextView) findViewById(2131362427);
        this.sendIcon = (ImageView) findViewById(2131364028);
        this.wordCountText = (TextView) findViewById(2131367025);
        // Starts the counter at the field's current length, so an empty field shows 0 over the
        // maximum.
        updateWordCount(this.inputEdit.getText().length());
        // Gives the same look as disableSend but without setEnabled(false), so the button stays
        // clickable; onClick's empty-text check covers that case.
        this.sendButton.setBackgroundResource(2131235695);
        this.sendIcon.setImageResource(2131233306);
        this.sendText.setTextColor(this.activity.getResources().getColor(2131100703));
        // The send icon is GONE for live and playback lessons and VISIBLE otherwise.
        if (this.chatRoom.getInput().mType == LessonType.LIVE_LESSON || this.chatRoom.getInput().mType == LessonType.PLAY_BACK) {
            this.sendIcon.setVisibility(View.GONE);
        } else {
            this.sendIcon.setVisibility(View.VISIBLE);
        }
        this.sendButton.setOnClickListener(this);
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (PatchProxy.proxy(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, 19868, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || InputDialog.this.presenter == null) {
                    return;
                }
                // Emptying the field always disables the button and resets the counter; non-empty
                // text enables it only in mode 0, and in any other mode the button keeps whatever
                // state it already had.
                if ("".equals(charSequence.toString())) {
                    InputDialog.this.disableSend();
                    InputDialog.this.updateWordCount(0);
                } else if (InputDialog.this.presenter.getShutUpMode() == 0) {
                    InputDialog.this.enableSend();
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 19869, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs after every edit, so typing "hi" makes the counter show 2 over the maximum.
                InputDialog.this.updateWordCount(editable.length());
            }
        });
        // Never consumes key events, so they fall through to the EditText's default handling.
        this.inputEdit.setOnKeyListener((view, i, keyEvent) -> false);
        this.inputEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 19864, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            // IME send action or the Enter key
            if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (InputDialog.this.presenter == null) {
                    return false;
                }
                // Modes 1 and 2 show the same toast and consume the action; every other mode value
                // reaches get here, while onClick sends only in mode 0.
                if (InputDialog.this.presenter.getShutUpMode() == 1) {
                    InputDialog.this.chatRoom.showToast("禁言未解除，你还不能发言喔");
                } else {
                    if (InputDialog.this.presenter.getShutUpMode() != 2) {
                        // The text is not checked for emptiness here, so get receives it even when
                        // it is blank after trimming.
                        if (InputDialog.this.presenter.get(InputDialog.this.inputEdit.getText().toString().trim())) {
                            InputDialog.this.inputEdit.setText("");
                            InputDialog.this.updateWordCount(0);
                            InputDialog.this.chatRoom.dismissEditPopupWindow();
                        }
                        // Returning true marks the action as consumed whether or not get
                        // succeeded, so the keyboard's default action for it does not run.
                        return true;
                    }
                    InputDialog.this.chatRoom.showToast("禁言未解除，你还不能发言喔");
                }
                return true;
            }
            // Actions other than send or Enter are left to default handling.
            return false;
        });
        // Focuses the field so that the keyboard shown from onStart attaches to it.
        this.inputEdit.requestFocus();
    }

    private void enableSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.sendButton.setEnabled(true);
        // The send button's background depends on the lesson type, found by passing its name to
        // ClassInfo.valueOf and then LessonResources.getTitleResId.
        this.sendButton.setBackgroundResource(LessonResources.getTitleResId(ClassInfo.valueOf(this.chatRoom.getInput().mType.name())));
        this.sendIcon.setImageResource(2131233305);
        this.sendText.setTextColor(this.activity.getResources().getColor(17170443));
    }

    private void disableSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.sendButton.setEnabled(false);
        this.sendButton.setBackgroundResource(2131235695);
        this.sendIcon.setImageResource(2131233306);
        this.sendText.setTextColor(this.activity.getResources().getColor(2131100703));
    }

    private void updateWordCount(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 19855, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Locale locale = Locale.CHINA;
        // For example, 12 typed characters with a maximum of 50 give "12/50"; the fixed
        // Locale.CHINA keeps the digits independent of the device locale.
        this.wordCountText.setText(String.format(locale, "%1$d/%2$d", Integer.valueOf(i), Integer.valueOf(this.maxWordCount)));
    }

    public String getInputText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19854, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // If inputEdit is null, the cached value from an earlier call is returned, or null if
        // there was none.
        if (this.inputEdit != null) {
            this.inputText = this.inputEdit.getText().toString().trim();
        }
        return this.inputText;
    }

    @Override // android.app.Dialog
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] strArr = new String[2];
        strArr[0] = "lesson_id";
        // The presenter's host must be a ChatRoomInfo, or this cast throws ClassCastException.
        ChatRoomInfo chatRoomInfo = (ChatRoomInfo) this.presenter.getHost();
        strArr[1] = "" + chatRoomInfo.mLessonId;
        // Logged on each call, before the dialog closes, whatever started the dismissal.
        StatisticsBase.onNlogStatEvent("LIVE_COLLECT_THE_KEYBOARD_CLICKED", strArr);
        // Any exception from closing is printed and swallowed, so callers never see one.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19863, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the send button is registered with this listener; other views are ignored.
        if (view != sendButton) {
            return;
        }
        String trim = this.inputEdit.getText().toString().trim();
        // Text made only of spaces trims to empty and is ignored, so nothing is logged or sent.
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        LogcatHelper.e("onClick", "点击发送按钮： " + trim + " , isShowing: " + isShowing());
        // Nothing is sent unless the dialog is showing.
        if (isShowing()) {
            // The teamID value stays 0 unless nodeData exists and isNode is 1, in which case
            // nodeId is used.
            long j = 0;
            ChatRoomInfo chatRoomInfo = (ChatRoomInfo) this.presenter.getHost();
            if (chatRoomInfo.nodeData != null) {
                ChatRoomInfo chatRoomInfo2 = (ChatRoomInfo) this.presenter.getHost();
                if (chatRoomInfo2.nodeData.isNode == 1) {
                    ChatRoomInfo chatRoomInfo3 = (ChatRoomInfo) this.presenter.getHost();
                    j = chatRoomInfo3.nodeData.nodeId;
                }
            }
            // Alternating keys and values: four pairs for lesson, course, class and team ids.
            String[] strArr = new String[8];
            strArr[0] = "lessonID";
            ChatRoomInfo chatRoomInfo4 = (ChatRoomInfo) this.presenter.getHost();
            strArr[1] = "" + chatRoomInfo4.mLessonId;
            strArr[2] = "courseID";
            ChatRoomInfo chatRoomInfo5 = (ChatRoomInfo) this.presenter.getHost();
            strArr[3] = "" + chatRoomInfo5.mCourseId;
            strArr[4] = "classId";
            ChatRoomInfo chatRoomInfo6 = (ChatRoomInfo) this.presenter.getHost();
            strArr[5] = "" + chatRoomInfo6.mClassId;
            strArr[6] = "teamID";
            strArr[7] = "" + j;
            StatisticsBase.onNlogStatEvent("KZ_N51_27_2", strArr);
            LogcatHelper.e("onClick", "点击发送按钮 -》提交检测： getShuttingUpStatus(): " + this.presenter.getShutUpMode());
            // Like the keyboard path, this path clears the text and closes the popup only when
            // get() returns true.
            if (this.presenter.getShutUpMode() == 0) {
                if (this.presenter.get(trim)) {
                    this.inputEdit.setText("");
                    updateWordCount(0);
                    this.chatRoom.dismissEditPopupWindow();
                }
            } else if (this.presenter.getShutUpMode() == 1) {
                this.chatRoom.showToast("全班禁言中");
            } else if (this.presenter.getShutUpMode() == 2) {
                this.chatRoom.showToast("你被老师禁言了");
            }
        }
    }

    @Override // android.app.Dialog
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
    }

    @Override // android.app.Dialog
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // The keyboard is asked for 100 ms after onStart rather than right away.
        TaskScheduler2.postDelayed(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.media.Task
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19870, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                KeyboardUtils2.showKeyboard(InputDialog.this.activity, InputDialog.this.inputEdit);
            }
        }, 100);
    }

    @Override // android.app.Dialog
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Pairs with the keyboard request made in onStart, so the keyboard does not stay open
        // after the dialog stops.
        KeyboardUtils2.hideKeyboard(this.activity, this.inputEdit);
    }

    /**
     * Recomputes the button state from the current mode and text: for example, mode 0 with "hi"
     * enables it, and mode 1 with "hi" or any mode with an empty field disables it. onTextChanged
     * never disables for a mode change, so this is the shown path that does so for a non-empty
     * field.
     */
    public void refreshSendState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.presenter.getShutUpMode() != 0 || TextUtils.isEmpty(this.inputEdit.getText().toString())) {
            disableSend();
        } else {
            enableSend();
        }
    }
}
