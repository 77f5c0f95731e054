/*
 * Collects dialog settings through setters, and installContent then builds the whole view tree in
 * code, giving views ids looked up by name in the app's resources. AlertParams.apply fills the
 * controller before installContent runs; setTitle, setMessage, setButton and setTitleRightIconRes
 * also patch views that are already built. Each button click goes through one shared listener that
 * posts the button's message and, when allowed, a dismiss message to a main-looper handler, so a
 * listener built by setButton runs before the dismiss. The content area shows one of three things:
 * the custom view, the list, or the message.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;

import java.lang.ref.WeakReference;

/**
 * Builds and drives the content of the app's AlertDialog: a title bar (title text, optional
 * icon on the left and a close icon on the right), a scrolling message, an item list or a custom
 * view, and up to three buttons. The left button is BUTTON_POSITIVE, the right one
 * BUTTON_NEGATIVE. The views carry the ids of the dialog layout (titleBar, titleTv, alertTitle,
 * dialog_message_area, message, list, button1, ntb_builder_btn_right, ...) so that modifiers can find
 * and restyle them after the dialog is shown.
 */
public class AlertController {
    /**
     * DialogInterface's button constants are negative (BUTTON_POSITIVE is -1), so the positive
     * value 1 cannot collide with them in ButtonHandler's switch.
     */
    private static final int MSG_DISMISS_DIALOG = 1;

    private final Context mContext;
    private final DialogInterface mDialogInterface;
    private final Window mWindow;
    private final Handler mHandler;

    private CharSequence mTitle;
    private CharSequence mMessage;
    private View mCustomTitleView;
    private View mView;
    private boolean mViewSpacingSpecified;
    private int mViewSpacingLeft;
    private int mViewSpacingTop;
    private int mViewSpacingRight;
    private int mViewSpacingBottom;
    private int mIconId;
    private Drawable mIcon;
    private boolean mForceInverseBackground;

    private CharSequence mButtonPositiveText;
    private Message mButtonPositiveMessage;
    private CharSequence mButtonNegativeText;
    private Message mButtonNegativeMessage;
    private CharSequence mButtonNeutralText;
    private Message mButtonNeutralMessage;
    /**
     * Read only by the positive and negative buttons; the neutral button has no flag and always
     * dismisses.
     */
    private boolean mPositiveDismiss = true;
    private boolean mNegativeDismiss = true;

    /**
     * Null until installContent creates them, so getButton returns null before that.
     */
    private TextView mButtonPositive;
    private TextView mButtonNegative;
    private TextView mButtonNeutral;
    private ScrollView mScrollView;
    private ListView mListView;
    private ListAdapter mAdapter;
    /**
     * -1 means no preselected item; setupContent checks and scrolls to any value above -1.
     */
    private int mCheckedItem = -1;
    /**
     * Stays null until installContent, so setTitle and setMessage only store their values before
     * then.
     */
    private View mRootContentView;

    /** A waiting dialog shows a spinner before its message and has no buttons. */
    boolean mIsWaitingDialog;

    /**
     * One listener serves all three buttons; it tells them apart by comparing the clicked view
     * with the stored button views.
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            boolean dismiss = true;
            if (v == mButtonPositive) {
                m = mButtonPositiveMessage;
                dismiss = mPositiveDismiss;
            } else if (v == mButtonNegative) {
                m = mButtonNegativeMessage;
                dismiss = mNegativeDismiss;
            } else if (v == mButtonNeutral) {
                // dismiss stays at its initial true here, so the neutral button always dismisses
                // after its message.
                m = mButtonNeutralMessage;
            }
            if (m != null) {
                // The stored message is copied on each click, because a Message that has been sent
                // cannot be sent again; the stored one stays reusable for later clicks.
                Message.obtain(m).sendToTarget();
            }
            if (dismiss) {
                // This goes to the same handler after the click message, so for listener messages
                // built by setButton the listener runs first and the dialog is dismissed after it.
                mHandler.obtainMessage(MSG_DISMISS_DIALOG, mDialogInterface).sendToTarget();
            }
        }
    };

    /** Runs the click listeners of the buttons and the dismiss after a click on the main thread. */
    private static final class ButtonHandler extends Handler {
        /**
         * The dialog is held weakly; if it has been collected, the listener is called with a null
         * dialog.
         */
        private final WeakReference<DialogInterface> mDialog;

        ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    public AlertController(Context context, DialogInterface di, Window window) {
        mContext = context;
        mDialogInterface = di;
        mWindow = window;
        // Bound to the main looper, so clicks and dismisses are handled on the main thread
        // whichever thread set the buttons up.
        mHandler = new ButtonHandler(di);
    }

    /** Builds the views and sets them as the content of the dialog window. */
    public void installContent() {
        // requestFeature must run before setContentView or the window throws, so the window is set
        // up first.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        // The inverse flag only switches the card fill to black; the title and message colours
        // stay fixed.
        bg.setColor(mForceInverseBackground ? Color.BLACK : Color.WHITE);
        bg.setCornerRadius(dp(12));
        root.setBackground(bg);
        root.setMinimumWidth(dp(280));

        // The call order sets the vertical order of the card: title, content, then buttons.
        setupTitle(root);
        setupContent(root);
        setupButtons(root);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With 38dp on each side, the card is the window width minus 76dp, but never less than the
        // 280dp minimum width.
        lp.leftMargin = dp(38);
        lp.rightMargin = dp(38);
        lp.gravity = Gravity.CENTER;
        mWindow.setContentView(root, lp);
        mRootContentView = root;
    }

    private void setupTitle(LinearLayout root) {
        // A custom title replaces the whole built bar, so the titleBar, alertTitle and close views
        // do not exist and the later lookups for them find nothing.
        if (mCustomTitleView != null) {
            root.addView(mCustomTitleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        RelativeLayout titleBar = new RelativeLayout(mContext);
        titleBar.setId(id("titleBar"));
        titleBar.setPadding(dp(20), dp(24), dp(20), 0);
        RelativeLayout titleTv = new RelativeLayout(mContext);
        titleTv.setId(id("titleTv"));
        titleBar.addView(titleTv, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(mContext);
        icon.setId(id("icon"));
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(dp(24), dp(24));
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // A drawable takes priority over a resource id; with neither, the icon is GONE and takes
        // no space.
        if (mIcon != null) {
            icon.setImageDrawable(mIcon);
        } else if (mIconId != 0) {
            icon.setImageResource(mIconId);
        } else {
            icon.setVisibility(View.GONE);
        }
        titleTv.addView(icon, iconLp);

        TextView title = new TextView(mContext);
        title.setId(id("alertTitle"));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.getPaint().setFakeBoldText(true);
        title.setText(mTitle);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTv.addView(title, titleLp);

        ImageView close = new ImageView(mContext);
        close.setId(id("close"));
        // The close icon starts hidden; only setTitleRightIconRes shows it.
        close.setVisibility(View.GONE);
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(dp(24), dp(24));
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleTv.addView(close, closeLp);

        // An empty or null title hides the whole bar, including the icon; setTitleRightIconRes can
        // make it visible again.
        titleBar.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void setupContent(LinearLayout root) {
        FrameLayout content = new FrameLayout(mContext);
        content.setId(id("dialog_content_holder"));
        content.setPadding(dp(20), dp(16), dp(20), dp(20));
        root.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Precedence is custom view, then list, then message: a custom view hides any list or
        // message that was also set.
        if (mView != null) {
            FrameLayout custom = new FrameLayout(mContext);
            custom.setId(id("custom"));
            if (mViewSpacingSpecified) {
                custom.setPadding(mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
            }
            // A view that still has a parent cannot be added elsewhere without an exception, so it
            // is detached first, for example when installContent runs a second time.
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            custom.addView(mView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.addView(custom);
            return;
        }
        if (mListView != null && mAdapter != null) {
            if (mListView.getAdapter() != mAdapter) {
                mListView.setAdapter(mAdapter);
            }
            // The checked item is applied only after the adapter is attached, so the position
            // refers to the current adapter's rows.
            if (mCheckedItem > -1) {
                mListView.setItemChecked(mCheckedItem, true);
                mListView.setSelection(mCheckedItem);
            }
            content.addView(mListView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        // mScrollView exists only on this message path, so the key handlers return false for list
        // and custom-view dialogs.
        mScrollView = new ScrollView(mContext);
        mScrollView.setId(id("scroll_view_content"));
        mScrollView.setFocusable(false);
        LinearLayout line = new LinearLayout(mContext);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        if (mIsWaitingDialog) {
            ProgressBar progress = new ProgressBar(mContext);
            progress.setIndeterminate(true);
            LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(dp(32), dp(32));
            plp.rightMargin = dp(12);
            line.addView(progress, plp);
        }
        TextView message = new TextView(mContext);
        message.setId(id("message"));
        message.setTextColor(0xFF555555);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A waiting dialog aligns the text beside the spinner; otherwise the message is centred.
        message.setGravity(mIsWaitingDialog ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        message.setText(mMessage);
        mScrollView.addView(message, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the scroll view all the width left after the spinner and its
        // 12dp gap.
        line.addView(mScrollView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        RelativeLayout area = new RelativeLayout(mContext);
        area.setId(id("dialog_message_area"));
        area.addView(line, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(area);
        // An empty message hides the whole holder, including the spinner of a waiting dialog.
        if (TextUtils.isEmpty(mMessage)) {
            content.setVisibility(View.GONE);
        }
    }

    private void setupButtons(LinearLayout root) {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setId(id("button"));
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(dp(20), 0, dp(20), dp(20));
        // The add order puts the positive button on the left, neutral in the middle and negative
        // on the right.
        mButtonPositive = makeButton(bar, "button1", mButtonPositiveText);
        mButtonNeutral = makeButton(bar, "button3", mButtonNeutralText);
        mButtonNegative = makeButton(bar, "ntb_builder_btn_right", mButtonNegativeText);
        // All three buttons are always created, so getButton returns non-null after install; the
        // bar itself is hidden for a waiting dialog or when every text is empty.
        boolean any = !mIsWaitingDialog && (!TextUtils.isEmpty(mButtonPositiveText)
                || !TextUtils.isEmpty(mButtonNegativeText) || !TextUtils.isEmpty(mButtonNeutralText));
        bar.setVisibility(any ? View.VISIBLE : View.GONE);
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView makeButton(LinearLayout bar, String idName, CharSequence text) {
        CustomDialogButton button = new CustomDialogButton(mContext);
        button.setId(id(idName));
        button.setAllCaps(false);
        button.setText(text);
        button.setOnClickListener(mButtonHandler);
        // Width 0 with weight 1 makes the visible buttons share the width equally; GONE buttons
        // take no share, so two visible buttons each get half.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(44), 1);
        lp.leftMargin = dp(6);
        lp.rightMargin = dp(6);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        bar.addView(button, lp);
        return button;
    }

    /**
     * Shows the right icon of the title bar with the given image; a null listener makes it close
     * the dialog. A resId of 0 hides it.
     */
    public void setTitleRightIconRes(View view, int resId, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        // The search is made inside the given view, so passing getRootContentView() works after
        // install; with a custom title there is no close view and the method returns.
        View icon = view.findViewById(id("close"));
        if (!(icon instanceof ImageView)) {
            return;
        }
        if (resId == 0) {
            icon.setVisibility(View.GONE);
            return;
        }
        // Reshows the title bar, which may have been hidden because the title was empty, so the
        // icon can appear even without a title.
        View titleBar = view.findViewById(id("titleBar"));
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
        icon.setVisibility(View.VISIBLE);
        ((ImageView) icon).setImageResource(resId);
        if (listener != null) {
            icon.setOnClickListener(listener);
        } else {
            // A null listener makes the icon dismiss the dialog directly, without going through
            // the button handler.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogInterface.dismiss();
                }
            });
        }
    }

    public View getRootContentView() {
        return mRootContentView;
    }

    public TextView getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mButtonPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mButtonNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return mButtonNeutral;
            default:
                return null;
        }
    }

    public ListView getListView() {
        return mListView;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are passed to the scroll view so the message can scroll by keys; without a
        // message scroll view the key is left unhandled.
        return mScrollView != null && mScrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mScrollView != null && mScrollView.executeKeyEvent(event);
    }

    /** A listener is wrapped in a message of the button handler; otherwise msg is sent as given. */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // An explicit message takes priority; otherwise the listener is wrapped as
        // what=whichButton, obj=listener for ButtonHandler. With both null, the click only
        // dismisses.
        if (msg == null && listener != null) {
            msg = mHandler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                mButtonPositiveMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                mButtonNegativeMessage = msg;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                mButtonNeutralText = text;
                mButtonNeutralMessage = msg;
                break;
            default:
                // An unknown constant throws after any wrapping message has already been obtained.
                throw new IllegalArgumentException("Button does not exist");
        }
        // After install the built button also gets the new text and visibility; before install
        // getButton returns null and only the fields change.
        TextView button = getButton(whichButton);
        if (button != null) {
            button.setText(text);
            button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        // Before install only the field is set and setupTitle reads it later; afterward the built
        // title and bar visibility are patched in place.
        if (mRootContentView != null) {
            View t = mRootContentView.findViewById(id("alertTitle"));
            if (t instanceof TextView) {
                ((TextView) t).setText(title);
            }
            View bar = mRootContentView.findViewById(id("titleBar"));
            if (bar != null) {
                bar.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mRootContentView != null) {
            View m = mRootContentView.findViewById(id("message"));
            if (m instanceof TextView) {
                ((TextView) m).setText(message);
            }
            View holder = mRootContentView.findViewById(id("dialog_content_holder"));
            // The holder is toggled only when a message view exists, so dialogs showing a list or
            // custom view keep their content area whatever the message.
            if (holder != null && m != null) {
                holder.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void setView(View view) {
        mView = view;
        // Clears any spacing from the five-argument overload, so the custom view gets no extra
        // padding.
        mViewSpacingSpecified = false;
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        mView = view;
        mViewSpacingSpecified = true;
        mViewSpacingLeft = viewSpacingLeft;
        mViewSpacingTop = viewSpacingTop;
        mViewSpacingRight = viewSpacingRight;
        mViewSpacingBottom = viewSpacingBottom;
    }

    /**
     * The resource id and the drawable cancel each other out, so only the last one set is used.
     */
    public void setIcon(int resId) {
        mIconId = resId;
        mIcon = null;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        mIconId = 0;
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        mForceInverseBackground = forceInverseBackground;
    }

    /** Whether a click on the left (positive) button also dismisses the dialog; true by default. */
    public void setIsPositiveButtonAbleDismissDialog(boolean able) {
        mPositiveDismiss = able;
    }

    /** Whether a click on the right (negative) button also dismisses the dialog; true by default. */
    public void setIsNegativeButtonAbleDismissDialog(boolean able) {
        mNegativeDismiss = able;
    }

    /**
     * Ids are resolved by name in the app's own package at runtime; getIdentifier returns 0 when
     * no such id exists.
     */
    private int id(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    /**
     * Converts dp to pixels rounded to nearest: at density 2.75, dp(38) is 104.5 + 0.5 = 105.0, so
     * 105px.
     */
    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * What AlertDialog.Builder collects; apply() hands it to the controller of the dialog it creates.
     */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public View mCustomTitleView;
        public int mIconId;
        public Drawable mIcon;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public boolean[] mCheckedItems;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public View mView;
        public boolean mViewSpacingSpecified;
        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean mForceInverseBackground;

        public AlertParams(Context context) {
            mContext = context;
        }

        /** Copies everything set on the builder into the dialog's controller. */
        public void apply(AlertController dialog, BaseDialogModifier modifier) {
            // A custom title skips the title and icon entirely, matching setupTitle, which ignores
            // them when a custom title is set.
            if (mCustomTitleView != null) {
                dialog.setCustomTitle(mCustomTitleView);
            } else {
                if (mTitle != null) {
                    dialog.setTitle(mTitle);
                }
                if (mIcon != null) {
                    dialog.setIcon(mIcon);
                }
                // This runs after the drawable branch, and setIcon(int) clears the drawable, so
                // when both are set the resource id wins.
                if (mIconId > 0) {
                    dialog.setIcon(mIconId);
                }
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            // A null text leaves the button unset; an empty text is still stored but the button is
            // hidden.
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
            }
            if (mForceInverseBackground) {
                dialog.setInverseBackgroundForced(true);
            }
            // The list is built whenever items, a cursor or an adapter is set, but setupContent
            // shows it only if no custom view is also set.
            if (mItems != null || mCursor != null || mAdapter != null) {
                createListView(dialog);
            }
            if (mView != null) {
                if (mViewSpacingSpecified) {
                    dialog.setView(mView, mViewSpacingLeft, mViewSpacingTop, mViewSpacingRight, mViewSpacingBottom);
                } else {
                    dialog.setView(mView);
                }
            }
        }

        private void createListView(final AlertController dialog) {
            final ListView listView = new ListView(mContext);
            listView.setId(dialog.id("list"));
            ListAdapter adapter;
            // Without either choice flag, the list keeps the ListView's default choice mode.
            if (mIsMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            } else if (mIsSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            // The row layout follows the choice mode; it is used only when the list builds its own
            // adapter.
            int itemLayout = mIsMultiChoice ? android.R.layout.simple_list_item_multiple_choice
                    : mIsSingleChoice ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1;
            // A supplied adapter takes priority over the cursor, and the cursor over the item
            // array.
            if (mAdapter != null) {
                adapter = mAdapter;
            } else if (mCursor != null) {
                // The cursor's label column is shown in the row's text1 view; flag 0 sets no
                // automatic requery.
                adapter = new SimpleCursorAdapter(mContext, itemLayout, mCursor,
                        new String[]{mLabelColumn}, new int[]{android.R.id.text1}, 0);
            } else {
                adapter = new ArrayAdapter<CharSequence>(mContext, itemLayout, android.R.id.text1, mItems);
            }
            listView.setAdapter(adapter);
            // Initial checks come from the boolean array by position; without one, a cursor row
            // counts as checked when its checked column equals 1.
            if (mIsMultiChoice) {
                if (mCheckedItems != null) {
                    for (int i = 0; i < mCheckedItems.length; i++) {
                        listView.setItemChecked(i, mCheckedItems[i]);
                    }
                } else if (mCursor != null && mIsCheckedColumn != null && mCursor.moveToFirst()) {
                    int column = mCursor.getColumnIndexOrThrow(mIsCheckedColumn);
                    int i = 0;
                    do {
                        listView.setItemChecked(i++, mCursor.getInt(column) == 1);
                    } while (mCursor.moveToNext());
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Writes each new check state back into the same array the caller passed
                        // in; positions beyond the array are not recorded.
                        if (mCheckedItems != null && position < mCheckedItems.length) {
                            mCheckedItems[position] = listView.isItemChecked(position);
                        }
                        if (mOnCheckboxClickListener != null) {
                            mOnCheckboxClickListener.onClick(dialog.mDialogInterface, position,
                                    listView.isItemChecked(position));
                        }
                    }
                });
            } else if (mOnClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        mOnClickListener.onClick(dialog.mDialogInterface, position);
                        // A plain list dismisses after the callback; a single-choice list stays
                        // open, so the choice can be confirmed with a button.
                        if (!mIsSingleChoice) {
                            dialog.mDialogInterface.dismiss();
                        }
                    }
                });
            }
            if (mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(mOnItemSelectedListener);
            }
            // The list goes straight into the controller's fields rather than through a setter;
            // setupContent attaches it and applies the checked item during install.
            dialog.mAdapter = adapter;
            dialog.mCheckedItem = mCheckedItem;
            dialog.mListView = listView;
        }
    }
}
