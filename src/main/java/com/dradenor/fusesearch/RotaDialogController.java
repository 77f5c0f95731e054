/*
 * Fills in a dialog layout identified by rota_* view ids. It shows or hides the title, body text,
 * buttons and title icons depending on whether each value is empty or zero. A single close
 * listener, held by the controller, runs before every button's own callback. It is also the
 * default action of the right title icon. RotaDialogModifier uses this class to apply its
 * appearance settings.
 */
package com.dradenor.fusesearch;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.utils.SafeScreenUtil;

/**
 * Fills a dialog view built with the rota_* ids: title, body text, up to three buttons and two
 * title icons.
 */
public class RotaDialogController {
    /**
     * When a replacement is registered here, PatchProxy.proxy can take over any guarded method. A
     * result with isSupported set skips the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runs first on every button click. It also handles the right title icon when no listener is
     * given for that icon. May be null.
     */
    private View.OnClickListener mCloseListener;

    public RotaDialogController(View.OnClickListener listener) {
        this.mCloseListener = listener;
    }

    /**
     * Does nothing when no close listener is set.
     */
    private void callbackCloseListener(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48052, new Class[]{View.class}, Void.TYPE).isSupported && this.mCloseListener != null) {
            this.mCloseListener.onClick(view);
        }
    }

    public View.OnClickListener getCloseListener() {
        return this.mCloseListener;
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.mCloseListener = listener;
    }

    /**
     * Expects the view to contain both rota_title_layout and rota_title_divider. Hiding the
     * divider raises the title's top padding to 30dp, and showing it sets 20dp. The other three
     * paddings are left as they were.
     */
    public void setTitleDividerVisible(View view, boolean visible) {
        if (!PatchProxy.proxy(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48056, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            View titleLayout = view.findViewById(R.id.rota_title_layout);
            if (!visible) {
                titleLayout.setPadding(titleLayout.getPaddingLeft(), SafeScreenUtil.dp2px(30.0f), titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
                view.findViewById(R.id.rota_title_divider).setVisibility(View.GONE);
                return;
            }
            titleLayout.setPadding(titleLayout.getPaddingLeft(), SafeScreenUtil.dp2px(20.0f), titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
            view.findViewById(R.id.rota_title_divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A resId of 0 hides the icon. Otherwise the listener is attached exactly as given, so a null
     * listener leaves a left icon that does nothing on click.
     */
    public void setTitleLeftIconRes(View view, int resId, View.OnClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(resId), listener}, this, changeQuickRedirect, false, 48057, new Class[]{View.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            ImageView imageView = (ImageView) view.findViewById(R.id.rota_title_left_img);
            if (resId != 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(resId);
                imageView.setOnClickListener(listener);
                return;
            }
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * A resId of 0 hides the icon. If listener is null, mCloseListener is used instead, so the
     * icon closes the dialog.
     */
    public void setTitleRightIconRes(View view, int resId, View.OnClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(resId), listener}, this, changeQuickRedirect, false, 48058, new Class[]{View.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            ImageView imageView = (ImageView) view.findViewById(R.id.rota_title_right_img);
            if (resId != 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(resId);
                if (listener != null) {
                    imageView.setOnClickListener(listener);
                    return;
                } else {
                    imageView.setOnClickListener(this.mCloseListener);
                    return;
                }
            }
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Each button is shown only when its text is non-empty. The method returns true if at least
     * one button is visible, so all-empty texts hide all three buttons and return false.
     */
    public boolean setupButtons(View view, String leftText, String centerText, String rightText, final DialogUtil.ButtonClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, leftText, centerText, rightText, listener}, this, changeQuickRedirect, false, 48055, new Class[]{View.class, String.class, String.class, String.class, DialogUtil.ButtonClickListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        TextView leftButton = (TextView) view.findViewById(R.id.rota_button_left);
        TextView centerButton = (TextView) view.findViewById(R.id.rota_button_center);
        TextView rightButton = (TextView) view.findViewById(R.id.rota_button_right);
        // Set by each non-empty text. The right button's branch returns directly.
        boolean hasButton = false;
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            hasButton = true;
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 48060, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The close listener runs before the caller's callback, so the dialog
                        // reacts to closing before the button action runs.
                        RotaDialogController.this.callbackCloseListener(v);
                        if (listener != null) {
                            listener.OnLeftButtonClick();
                        }
                    }
                }
            });
        }
        if (TextUtils.isEmpty(centerText)) {
            centerButton.setVisibility(View.GONE);
        } else {
            hasButton = true;
            centerButton.setVisibility(View.VISIBLE);
            centerButton.setText(centerText);
            centerButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 48061, new Class[]{View.class}, Void.TYPE).isSupported) {
                        RotaDialogController.this.callbackCloseListener(v);
                        if (listener != null) {
                            listener.OnRightButtonClick();
                        }
                    }
                }
            });
        }
        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
            // The right button is hidden here, so the result depends only on the left and center
            // buttons.
            return hasButton;
        }
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(rightText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 48062, new Class[]{View.class}, Void.TYPE).isSupported) {
                    RotaDialogController.this.callbackCloseListener(v);
                    if (listener != null) {
                        listener.OnRightButtonClick();
                    }
                }
            }
        });
        // The right button is visible, so at least one button exists.
        return true;
    }

    /**
     * Returns whether the text is non-empty. Empty text removes the text view from its scroll view
     * and hides the whole body area. After that, the text view is no longer in the hierarchy. A
     * later call on the same view then takes the null branch and only reports whether the text is
     * non-empty.
     */
    public boolean setupContent(View view, CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, charSequence}, this, changeQuickRedirect, false, 48054, new Class[]{View.class, CharSequence.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.rota_body_layout);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.rota_body_scrollview);
        scrollView.setFocusable(false);
        TextView textView = (TextView) view.findViewById(R.id.rota_body_text);
        boolean hasContent = !TextUtils.isEmpty(charSequence);
        if (textView == null) {
            // Without a body text view, nothing is changed and the caller still learns whether
            // content was given.
            return hasContent;
        }
        if (hasContent) {
            textView.setText(charSequence);
            return true;
        }
        textView.setVisibility(View.GONE);
        scrollView.removeView(textView);
        viewGroup.setVisibility(View.GONE);
        return hasContent;
    }

    /**
     * Returns true only when the title layout exists and the title is non-empty. An empty title
     * hides the layout.
     */
    public boolean setupTitle(View view, String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 48053, new Class[]{View.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        View titleLayout = view.findViewById(R.id.rota_title_layout);
        if (titleLayout != null) {
            if (TextUtils.isEmpty(title)) {
                titleLayout.setVisibility(View.GONE);
                return false;
            }
            ((TextView) titleLayout.findViewById(R.id.rota_title_text)).setText(title);
            titleLayout.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
