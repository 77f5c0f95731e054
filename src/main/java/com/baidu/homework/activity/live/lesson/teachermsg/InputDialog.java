/*
 * A full-screen, see-through dialog for typing a text message, with a switchable emoticon panel in
 * place of the soft keyboard. createDialog builds it, and onCreate inflates the layout, sets up
 * the window and wires the buttons and text watcher. show() fills the field and registers the
 * dialog as a global-layout listener. onGlobalLayout watches how far the content's top moves when
 * the keyboard opens and closes, and uses that distance as the emoticon panel height. panelState
 * tracks whether the keyboard (2) or the emoticon panel (1) is active, and dismiss() resets it and
 * the measurements and reports the final text through InputCallback.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.baidu.media.IconResourceMap;
import com.syronix.iot.tools.KeyboardUtils;
import com.baidu.media.ToastUtils;
import com.baidu.media.EmoticonHelper;
import com.baidu.media.KeyboardHelper;
import com.baidu.homework.livecommon.emotion.EmotionPanelPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Every method first asks PatchProxy whether a redirect handles the call, and if isSupported it
 * returns at once, or returns the proxy's result. panelState is 0 after dismiss, 1 while the
 * emoticon panel is active and 2 while the keyboard is active. initialTop, minTop, wasRaised,
 * keyboardHeight and panelHeight are filled in step by step by onGlobalLayout.
 */
public class InputDialog extends AlertDialog implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int baseHeight;
    private InputCallback callback;
    private TextView cancelButton;
    private TextView confirmButton;
    private RelativeLayout contentLayout;
    private ImageButton emojiButton;
    private EmotionPanelPager emotionPanel;
    private Activity activity;
    private Handler handler;
    private String hint;
    private int initialTop;
    private boolean hasTyped;
    private EditText inputField;
    private int keyboardHeight;
    private int minTop;
    private int panelHeight;
    private byte panelState;
    private int shiftedTop;
    private View rootView;
    private String text;
    private boolean wasRaised;
    /**
     * Receives taps from the emoticon pager: picking an emoticon inserts its text, and the delete
     * cell removes one character.
     */
    private EmotionPanelPager.OnPagerItemClickListener pagerItemClickListener = new EmotionPanelPager.OnPagerItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.baidu.homework.livecommon.emotion.EmotionPanelPager.OnPagerItemClickListener
        public void onEmotionSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1530, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Maps the pager position to a resource id, then the id to the emoticon's text. The
            // insert below fires onTextChanged, which hands the new range to EmoticonHelper and
            // updates text.
            Integer resId = IconResourceMap.emotionIds.get(position);
            String emotionText = IconResourceMap.emotionTexts.get(resId);
            // EmoticonHelper.adjustCursor may move the caret, so the insert lands at that adjusted
            // offset rather than at the raw selection start.
            int cursor = EmoticonHelper.adjustCursor(InputDialog.this.inputField.getText(), InputDialog.this.inputField.getSelectionStart());
            try {
                InputDialog.this.inputField.getText().insert(cursor, emotionText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override // com.baidu.homework.livecommon.emotion.EmotionPanelPager.OnPagerItemClickListener
        public void onDeleteClicked() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1531, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                // Goes through deleteLastChar, so deletion acts like a real backspace key at the
                // caret.
                InputDialog.this.deleteLastChar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * onInput gets the confirmed text, and onDismiss gets whatever text is held when the dialog
     * closes. After a confirm that is an empty string.
     */
    public interface InputCallback {
        void onDismiss(String str);

        void onInput(String str);
    }

    public InputDialog(Context context) {
        super(context);
    }

    /**
     * setActivity runs before setHint because setHint reads a string resource through activity
     * when the hint is empty. The activity is also the Context given to the constructor.
     */
    public static InputDialog createDialog(InputCallback callback, Activity activity, String text, String hint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback, activity, text, hint}, null, changeQuickRedirect, true, 1507, new Class[]{InputCallback.class, Activity.class, String.class, String.class}, InputDialog.class);
        if (proxy.isSupported) {
            return (InputDialog) proxy.result;
        }
        InputDialog dialog = new InputDialog(activity);
        dialog.setCallback(callback);
        dialog.setActivity(activity);
        dialog.setText(text);
        dialog.setHint(hint);
        return dialog;
    }

    /**
     * Views come from rootView, so this must run after onCreate inflates it. All later methods
     * assume these fields are non-null.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.contentLayout = (RelativeLayout) this.rootView.findViewById(2131364878);
        this.cancelButton = (TextView) this.rootView.findViewById(2131362668);
        this.inputField = (EditText) this.rootView.findViewById(2131363222);
        this.confirmButton = (TextView) this.rootView.findViewById(2131362435);
        this.emojiButton = (ImageButton) this.rootView.findViewById(2131362409);
        this.emojiButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1524, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggles between the two modes: any state other than 1, including the 0 after a
                // dismiss, opens the emoticon panel.
                if (InputDialog.this.panelState != 1) {
                    InputDialog.this.switchToEmotion();
                } else {
                    InputDialog.this.switchToKeyboard();
                }
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // An empty field makes confirm do nothing, so onInput never receives an empty
                // string.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1525, new Class[]{View.class}, Void.TYPE).isSupported || TextUtils.isEmpty(InputDialog.this.inputField.getText().toString())) {
                    return;
                }
                if (InputDialog.this.callback != null) {
                    InputDialog.this.callback.onInput(InputDialog.this.inputField.getText().toString());
                }
                // Clearing text before dismiss() makes the following onDismiss report an empty
                // string instead of the sent message.
                InputDialog.this.text = "";
                InputDialog.this.dismiss();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1526, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel keeps text, so onDismiss receives the unsent draft and a later show() can
                // restore it.
                InputDialog.this.dismiss();
            }
        });
        this.inputField.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1527, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // count is 0 for pure deletions, so EmoticonHelper only runs over newly inserted
                // characters. It receives the field's text size plus one.
                if (count > 0) {
                    EmoticonHelper.insertEmoticons(InputDialog.this.activity, (Spannable) s, start, count, ((int) InputDialog.this.inputField.getTextSize()) + 1);
                }
                InputDialog inputDialog = InputDialog.this;
                // text mirrors the field on every change, which is why dismiss() can report the
                // current draft.
                inputDialog.text = inputDialog.inputField.getText().toString();
                // Cut the text to 400 characters once the user has typed
                if (!TextUtils.isEmpty(InputDialog.this.inputField.getText().toString()) && InputDialog.this.text.length() > 400 && InputDialog.this.hasTyped) {
                    InputDialog inputDialog2 = InputDialog.this;
                    inputDialog2.text = inputDialog2.text.substring(0, 400);
                    // setText re-enters this watcher, but the new text is exactly 400 characters,
                    // so the cut does not repeat.
                    InputDialog.this.inputField.setText(InputDialog.this.text);
                    InputDialog.this.inputField.setSelection(InputDialog.this.text.length());
                    ToastUtils.showLongResToast(2131821263);
                }
                // hasTyped is false only for the first change after a dismiss, which is normally
                // show()'s setText. So preset text over 400 characters is not cut or toasted.
                InputDialog.this.hasTyped = true;
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
        this.inputField.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1528, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the field while the emoticon panel is up brings the keyboard back and
                // hides the panel.
                InputDialog.this.switchToKeyboard();
            }
        });
    }

    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Color 0 is fully transparent, so together with the zero padding and zero dimAmount
        // nothing of the dialog frame shows behind the layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window shrinks for the keyboard. onGlobalLayout
        // relies on that to see the content move. Both sizes are MATCH_PARENT.
        params.softInputMode = 16;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    /**
     * Hides the keyboard first and only makes the panel visible 50 ms later on the handler. Repeat
     * calls while already in state 1 only re-request focus.
     */
    void switchToEmotion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.inputField.isFocused()) {
            this.inputField.requestFocus();
        }
        if (this.panelState != 1) {
            this.panelState = (byte) 1;
            KeyboardHelper.hideKeyboard(this.activity, this.inputField);
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1529, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    InputDialog.this.showEmotionPanel();
                }
            }, 50L);
            // The emoji button's image swaps here and in switchToKeyboard, so it always shows the
            // mode the next tap will switch to.
            this.emojiButton.setBackgroundResource(2131231286);
        }
    }

    public void switchToKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returning early when already in keyboard mode keeps repeated taps on the field from
        // re-requesting the soft input.
        if (this.panelState == 2) {
            return;
        }
        this.panelState = (byte) 2;
        this.emojiButton.setBackgroundResource(2131231284);
        if (!this.inputField.isFocused()) {
            this.inputField.requestFocus();
        }
        EmotionPanelPager emotionPanelPager = this.emotionPanel;
        if (emotionPanelPager != null) {
            // The panel is only hidden, never removed, so the inflated view and its data survive
            // for the next switchToEmotion.
            emotionPanelPager.setVisibility(View.GONE);
        }
        KeyboardUtils.showSoftInput(this.inputField);
    }

    /**
     * Inflates the emoticon panel lazily on first use. The ViewStub is replaced after inflation
     * and findViewById would then return null, which is why the branch is keyed on emotionPanel
     * being null.
     */
    private void showEmotionPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1518, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.emotionPanel == null) {
            ViewStub vs = (ViewStub) findViewById(2131363240);
            if (vs != null) {
                vs.setLayoutResource(2131559046);
                View root = vs.inflate();
                root.setVisibility(View.VISIBLE);
                this.emotionPanel = (EmotionPanelPager) root.findViewById(2131363239);
                // Data and the click listener are set only when the pager reports no data yet, so
                // a second inflation path would not reload them.
                if (!this.emotionPanel.isDataInited()) {
                    this.emotionPanel.initData(IconResourceMap.emotionIds);
                    this.emotionPanel.setOnPagerItemClickListener(this.pagerItemClickListener);
                }
                // If onGlobalLayout has already measured the keyboard, the new panel takes that
                // height. Otherwise panelHeight is 0 and adjustPanelHeight leaves the layout's
                // height.
                adjustPanelHeight();
            }
        }
        EmotionPanelPager emotionPanelPager = this.emotionPanel;
        if (emotionPanelPager != null) {
            emotionPanelPager.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 1506, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both null and "" fall back to the default hint resource. activity must already be set.
        if (TextUtils.isEmpty(hint)) {
            hint = this.activity.getString(2131821262);
        }
        this.hint = hint;
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.show() runs onCreate on the first show, so inputField and rootView exist after
        // this call.
        super.show();
        EditText editText = this.inputField;
        if (editText != null) {
            editText.setText(this.text);
            this.inputField.setHint(this.hint);
            if (!TextUtils.isEmpty(this.text)) {
                // Puts the caret after any restored text. With empty text the selection is left as
                // setText put it.
                this.inputField.setSelection(this.text.length());
            }
        }
        // Paired with the removal in dismiss(), so each show registers the listener once.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Only closes the soft keyboard. super.hide() is not called, so the dialog window stays on
     * screen.
     */
    @Override // android.app.Dialog
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KeyboardHelper.hideKeyboard(this.activity, this.inputField);
    }

    @Override // android.content.DialogInterface
    @RequiresApi(api = 16)
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1515, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // rootView is created in onCreate, so dismiss() is only valid after the dialog has been
        // shown at least once.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.dismiss();
        // Zeroing baseHeight makes the next show's first layout re-run the setup branch of
        // onGlobalLayout. Zeroing keyboardHeight lets the keyboard height be measured again.
        this.shiftedTop = 0;
        this.keyboardHeight = 0;
        this.baseHeight = 0;
        this.hasTyped = false;
        this.wasRaised = false;
        this.panelState = (byte) 0;
        InputCallback inputCallback = this.callback;
        if (inputCallback != null) {
            inputCallback.onDismiss(this.text);
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1508, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
        // which is why the content view is set only after the window and views are prepared.
        requestWindowFeature(1);
        this.rootView = View.inflate(this.activity, 2131559045, null);
        // Created on the thread running onCreate. Both delayed runnables, opening the panel and
        // opening the keyboard, are posted to it.
        this.handler = new Handler();
        setupWindow();
        initViews();
        setContentView(this.rootView);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 1523, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                // The back key goes through dismiss() so onDismiss still fires, and
                // returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    InputDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.baseHeight == 0) {
            // First layout: remember the initial size and position, then open the keyboard
            this.baseHeight = this.contentLayout.getHeight();
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1532, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    InputDialog.this.switchToKeyboard();
                }
            }, 20L);
            this.initialTop = this.minTop = this.contentLayout.getTop();
            return;
        }
        // With adjust-resize, opening the keyboard shrinks the window and moves the content's top
        // up. Each new smallest top is stored in minTop, and wasRaised records that the keyboard
        // has been seen open.
        if (this.contentLayout.getTop() < this.minTop) {
            this.minTop = this.contentLayout.getTop();
            this.wasRaised = true;
            return;
        }
        // Example: initialTop 1200 and the keyboard lifts the top to minTop 500. Switching to
        // emoticons hides the keyboard and the top drops back to 1200, which is greater than 500,
        // so keyboardHeight and panelHeight become 1200 − 500 = 700.
        int top = this.contentLayout.getTop();
        int currentMinTop = this.minTop;
        if (top > currentMinTop && this.wasRaised) {
            // keyboardHeight is measured only once per showing, so later keyboard moves do not
            // resize the panel until dismiss() resets it.
            if (this.keyboardHeight == 0) {
                this.shiftedTop = currentMinTop;
                this.keyboardHeight = this.initialTop - currentMinTop;
                this.panelHeight = this.keyboardHeight;
                // Does nothing if the panel has not been inflated yet. showEmotionPanel applies
                // panelHeight itself when it inflates later.
                adjustPanelHeight();
            }
            this.contentLayout.getTop();
        }
    }

    void deleteLastChar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Action 0 with key code 67 is ACTION_DOWN with KEYCODE_DEL. The EditText handles it like
        // a backspace press, removing the character before the caret or the selected text.
        this.inputField.dispatchKeyEvent(new KeyEvent(0, 67));
    }

    /**
     * Sets both the pager container and its inner ViewPager to panelHeight, so the emoticon panel
     * fills the space the keyboard used. It resizes only when panelHeight is positive and the
     * panel is unmeasured or differs from that height.
     */
    private void adjustPanelHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EmotionPanelPager emotionPanelPager = this.emotionPanel;
        if (emotionPanelPager != null && this.panelHeight > 0
                && (emotionPanelPager.getHeight() == 0 || this.emotionPanel.getHeight() != 0 && this.emotionPanel.getHeight() != this.panelHeight)
                && this.panelHeight > 0) {
            this.emotionPanel.getLayoutParams().height = this.panelHeight;
            this.emotionPanel.mViewPager.getLayoutParams().height = this.panelHeight;
            this.emotionPanel.mViewPager.requestLayout();
            this.emotionPanel.requestLayout();
        }
    }
}
