/*
 * Builds a dialog whose inflated layout holds a text entry and up to two buttons, positive and
 * negative. Callers set each button's text and listener on the Builder, then call create().
 * create() inflates the layout, then sets or hides each button and wires its clicks: the positive
 * callback gets the trimmed entered text with code -1, and the negative listener gets -2. The
 * Builder's fields are read only inside create(), so the setters must be called before it.
 */
package com.baidu.homework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.media.OnDialogClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RealNameDialog extends Dialog {
    public RealNameDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Keeps the values from the setters until create(); none of them is required.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private String positiveText;
        private OnDialogClickListener positiveCallback;

        public Builder(Context ctx) {
            context = ctx;
        }

        /**
         * A null text hides the button in create(), even when a callback is given.
         */
        public Builder setPositive(String postiveText, OnDialogClickListener onClickListener) {
            this.positiveText = postiveText;
            this.positiveCallback = onClickListener;
            return this;
        }

        public Builder setNegative(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            negativeListener = listener;
            return this;
        }

        public RealNameDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10292, new Class[0], RealNameDialog.class);
            if (result.isSupported) {
                return (RealNameDialog) result.result;
            }
            // Gets the inflater through its system service name string.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            final RealNameDialog dialog = new RealNameDialog(context, 2131886436);
            final View layout = inflater.inflate(2131559299, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With text but a null callback, the button shows its text but gets no click listener
            // here.
            if (positiveText != null) {
                ((TextView) layout.findViewById(2131365802)).setText(positiveText);
                if (positiveCallback != null) {
                    ((TextView) layout.findViewById(2131365802)).setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            // PatchProxy may take over the click; when it does, the default
                            // handling below is skipped.
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10293,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The entry is read at click time, not in create(), so it holds what
                            // the user typed; whitespace at both ends is trimmed, so " abc " is
                            // passed as "abc".
                            String content = ((EditText) layout.findViewById(2131363227)).getText().toString()
                                    .trim();
                            // -1 matches DialogInterface.BUTTON_POSITIVE; this handler does not
                            // dismiss the dialog, so closing it is left to the callback.
                            positiveCallback.onClick(dialog, -1, content);
                        }
                    });
                }
            } else {
                // GONE, so the hidden button also takes no layout space.
                layout.findViewById(2131365802).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((TextView) layout.findViewById(2131365561)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(2131365561)).setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10294,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // -2 matches DialogInterface.BUTTON_NEGATIVE; as with the positive
                            // button, nothing here dismisses the dialog.
                            negativeListener.onClick(dialog, -2);
                        }
                    });
                }
            } else {
                // Hidden with GONE, like the positive button, when no negative text was set.
                layout.findViewById(2131365561).setVisibility(View.GONE);
            }
            // Makes the inflated layout the content view and returns the dialog without showing
            // it; the caller must call show().
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
