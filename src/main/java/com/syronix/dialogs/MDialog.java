/*
 * Turns the settings collected on a Builder into a vertical layout: either a custom view, or a
 * title and message, then a row of equal-width buttons. Each button carries its DialogButtonType
 * as a view tag. The dialog itself is the click listener for all of them. A click is routed back
 * to the Builder's dispatch, and then the dialog is dismissed if autoDismiss is on. The dialog
 * keeps its Builder, so texts are read once at construction, while callbacks and autoDismiss are
 * read on each click.
 */
package com.syronix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.DialogButtonType;
import com.syronix.dialogs.internal.MButton;

import java.util.EnumMap;

/**
 * A simple message dialog built through {@link Builder}: optional title, message or custom view and
 * up to three buttons (negative, neutral, positive). A button click tells its callback and, unless
 * autoDismiss(false) was set, dismisses the dialog.
 */
public class MDialog extends Dialog implements View.OnClickListener {

    /** Button click callback. */
    public interface ButtonCallback {
        /**
         * which is the type of the tapped button, taken from the tag set in addButton.
         */
        void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which);
    }

    /** Button click callback (same contract as ButtonCallback). */
    public interface SingleButtonCallback {
        void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which);
    }

    /** Button click callback (same contract as ButtonCallback). */
    public interface OnButtonClickListener {
        void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which);
    }

    /**
     * Read again on every click, so callbacks or autoDismiss changed on the builder after build()
     * still take effect.
     */
    private final Builder builder;
    /**
     * Holds only the buttons that were created, one per type with non-empty text.
     */
    private final EnumMap<DialogButtonType, MButton> buttons = new EnumMap<>(DialogButtonType.class);

    protected MDialog(Builder builder) {
        // A theme of 0, the builder default, lets Dialog use the context's default dialog theme.
        super(builder.context, builder.theme);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        // The views are made here so that getButton works right after build(), before show().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before content is set, because Android rejects feature
        // requests after that.
        setContentView(createContent());
    }

    /** The button of that type, or null when the builder gave it no text. */
    public MButton getButton(DialogButtonType type) {
        // For example, a builder with only positiveText returns null for NEGATIVE and NEUTRAL.
        return buttons.get(type);
    }

    /** This dialog (kept for callers that hold the dialog through its builder result). */
    public MDialog getDialog() {
        return this;
    }

    private int dp(int value) {
        // The cast truncates; for example, dp(20) at density 2.625 gives 52.5, which becomes 52.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View createContent() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // A custom view replaces the title and message completely; those texts are ignored and the
        // root gets no padding.
        if (builder.customView != null) {
            View custom = builder.customView;
            // A view can have only one parent. Building twice from the same builder moves the view
            // out of the first dialog.
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(custom);
                custom = scrollView;
            }
            root.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            int padding = dp(20);
            // 20dp on the left, top and right, but only 8dp at the bottom above the buttons.
            root.setPadding(padding, padding, padding, dp(8));
            // A null or empty title adds no view, so no gap is left for it.
            if (!TextUtils.isEmpty(builder.title)) {
                TextView titleView = new TextView(context);
                titleView.setText(builder.title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, dp(12));
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(builder.content)) {
                TextView contentView = new TextView(context);
                contentView.setText(builder.content);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                contentView.setGravity(Gravity.CENTER);
                root.addView(contentView);
            }
        }
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // The call order sets the order on screen: negative on the left, neutral in the middle,
        // positive on the right.
        addButton(buttonRow, builder.negativeText, DialogButtonType.NEGATIVE);
        addButton(buttonRow, builder.neutralText, DialogButtonType.NEUTRAL);
        addButton(buttonRow, builder.positiveText, DialogButtonType.POSITIVE);
        // Without any button text, no row is added, so no empty strip appears.
        if (buttonRow.getChildCount() > 0) {
            root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private void addButton(LinearLayout parent, CharSequence text, DialogButtonType type) {
        // Null or empty text means the button does not exist: nothing is added to the row or to
        // buttons.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MButton button = new MButton(getContext());
        button.setText(text);
        // onClick reads the type back from this tag, so the tag must stay a DialogButtonType.
        button.setTag(type);
        button.setOnClickListener(this);
        buttons.put(type, button);
        // Width 0 with weight 1 splits the row evenly; for example, two buttons each get half and
        // three get a third each.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public void onClick(View v) {
        DialogButtonType type = (DialogButtonType) v.getTag();
        // Callbacks run before the automatic dismiss, so the dialog is still showing while they
        // run.
        builder.dispatch(this, type);
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    /** Collects the dialog's texts, views, flags and callbacks. */
    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        protected View customView;
        protected boolean wrapInScrollView;
        protected int theme;
        /**
         * Back press and outside taps both cancel by default.
         */
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected boolean autoDismiss = true;
        protected DialogInterface.OnCancelListener cancelListener;
        /** Per-button callbacks, each one of ButtonCallback, SingleButtonCallback or OnButtonClickListener. */
        protected Object onPositive;
        protected Object onNegative;
        protected Object onNeutral;
        /** Told of every button click, after the per-button callback. */
        protected ButtonCallback callback;

        /**
         * This context is the one the dialog is created with.
         */
        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        /** The left button: the negative one. */
        public Builder leftText(CharSequence text) {
            // Same field as negativeText; whichever of the two is called last wins.
            return negativeText(text);
        }

        /** The right button: the positive one. */
        public Builder rightText(CharSequence text) {
            return positiveText(text);
        }

        /** Shows view in place of title and message; wrapInScrollView puts it into a ScrollView. */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder theme(int themeResId) {
            this.theme = themeResId;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            // Also resets the outside-touch flag, so call canceledOnTouchOutside after this one to
            // give that a different value.
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Whether a button click dismisses the dialog (default true). */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onPositive(OnButtonClickListener callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNegative(OnButtonClickListener callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(ButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public Builder onNeutral(OnButtonClickListener callback) {
            this.onNeutral = callback;
            return this;
        }

        /** Click of the left (negative) button. */
        public Builder onLeftClick(ButtonCallback callback) {
            return onNegative(callback);
        }

        /** Click of the right (positive) button. */
        public Builder onRightClick(ButtonCallback callback) {
            return onPositive(callback);
        }

        public MDialog build() {
            // Each call makes a new dialog from the current settings.
            return new MDialog(this);
        }

        /** Builds the dialog and shows it. */
        public MDialog show() {
            // The same as build() followed by show(); the shown dialog is returned so the caller
            // can dismiss it later.
            MDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * Calls the per-button callback first, then the general callback. For example, a POSITIVE
         * click with both onPositive and callback set calls onPositive, then callback. When a
         * button has no per-button callback, only callback runs.
         */
        void dispatch(MDialog dialog, DialogButtonType type) {
            Object target;
            switch (type) {
                case POSITIVE:
                    target = onPositive;
                    break;
                case NEGATIVE:
                    target = onNegative;
                    break;
                case NEUTRAL:
                    target = onNeutral;
                    break;
                default:
                    target = null;
                    break;
            }
            // A null target fails all three checks, so a missing per-button callback is skipped
            // without error.
            if (target instanceof ButtonCallback) {
                ((ButtonCallback) target).onClick(dialog, type);
            } else if (target instanceof SingleButtonCallback) {
                ((SingleButtonCallback) target).onClick(dialog, type);
            } else if (target instanceof OnButtonClickListener) {
                ((OnButtonClickListener) target).onClick(dialog, type);
            }
            if (callback != null) {
                callback.onClick(dialog, type);
            }
        }
    }
}
