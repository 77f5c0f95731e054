/*
 * Builds a guidance dialog from an inflated layout with up to two buttons. The Builder collects
 * each button's text and listener, then create() inflates the layout, sets or hides each button,
 * and wires clicks to the listeners with the standard positive and negative codes -1 and -2. It
 * has the same structure as the real-name input dialog, but it reads no text entry and passes no
 * content to its listeners.
 */
package com.baidu.homework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RealNameGuideDialog extends Dialog {
    public RealNameGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Keeps the setters' values until create() reads them; callers can chain the setters because
     * each returns this.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context ctx) {
            context = ctx;
        }

        /**
         * Text and listener are stored as given; a null text later hides the button, whatever
         * listener was set.
         */
        public Builder setPositive(String postiveText, DialogInterface.OnClickListener onClickListener) {
            this.positiveText = postiveText;
            this.positiveListener = onClickListener;
            return this;
        }

        public Builder setNegative(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            negativeListener = listener;
            return this;
        }

        public RealNameGuideDialog create() {
            // A supported PatchProxy result returns its dialog and skips the default build below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10299, new Class[0], RealNameGuideDialog.class);
            if (result.isSupported) {
                return (RealNameGuideDialog) result.result;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            // Uses the same theme and button ids as RealNameDialog but a different layout, so this
            // layout must contain views with those ids or the lookups below fail.
            final RealNameGuideDialog dialog = new RealNameGuideDialog(context, 2131886436);
            final View layout = inflater.inflate(2131559300, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (positiveText != null) {
                ((TextView) layout.findViewById(2131365802)).setText(positiveText);
                // Without a listener the text is still shown, but this code sets no click handler
                // on the button.
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(2131365802)).setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            // If PatchProxy handles the click, the listener below is not called.
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10300,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Passes only the dialog and -1; dismissing the dialog is left to the
                            // listener.
                            positiveListener.onClick(dialog, -1);
                        }
                    });
                }
            } else {
                // GONE, so the missing button takes no space.
                layout.findViewById(2131365802).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((TextView) layout.findViewById(2131365561)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(2131365561)).setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10301,
                                    new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Passes -2 for the negative button; as above, this handler does not
                            // dismiss the dialog.
                            negativeListener.onClick(dialog, -2);
                        }
                    });
                }
            } else {
                // Hidden with GONE, like the positive button, when no negative text was set.
                layout.findViewById(2131365561).setVisibility(View.GONE);
            }
            // Returns the dialog without showing it; the caller must call show().
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
