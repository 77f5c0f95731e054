/*
 * Builds a Dialog themed with R.style.LiveAlertDialog from a title and optional confirm and cancel
 * buttons. The Builder setters only record values. create() inflates live_dialog_evaluate, sets
 * the title, and for each button either hides it when its text is null or shows its text. If a
 * listener was given, a shown button forwards clicks to it with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. Button clicks do not dismiss the dialog here, so a listener that wants it
 * closed has to call dismiss itself.
 */
package com.baidu.homework.activity.live.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EvaluateDialog extends Dialog {

    /**
     * create() always passes R.style.LiveAlertDialog as the theme.
     */
    public EvaluateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return the builder for chaining; nothing is read until
     * create().
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Null text hides the confirm button whatever the listener is. Text with a null listener
         * shows the button but attaches no click handler.
         */
        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and layout from the current field values, so one builder
         * can produce several dialogs.
         */
        public EvaluateDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2050, new Class[0], EvaluateDialog.class);
            if (result.isSupported) {
                return (EvaluateDialog) result.result;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final EvaluateDialog dialog = new EvaluateDialog(context, R.style.LiveAlertDialog);
            View layout = inflater.inflate(R.layout.live_dialog_evaluate, null);
            // FILL_PARENT is the older name for MATCH_PARENT, so the layout spans the full width.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the title
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the confirm button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.submit)).setText(positiveText);
                // The handler reads positiveListener from the builder at click time, so replacing
                // it after create() changes what an already built dialog calls.
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.submit)).setOnClickListener(new View
                            .OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2051, new Class[]{View.class}, void.class).isSupported) {
                                return;
                            }
                            // Passes the dialog from this create() call, with BUTTON_POSITIVE as
                            // the which value.
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.submit).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.cancel)).setText(negativeText);
                // As with the confirm button, the listener is read from the builder when the click
                // happens.
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.cancel)).setOnClickListener(
                            new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2052, new Class[]{View.class}, void.class).isSupported) {
                                        return;
                                    }
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.cancel).setVisibility(
                        View.GONE);
            }
            // Returned without being shown; the caller must call show().
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
