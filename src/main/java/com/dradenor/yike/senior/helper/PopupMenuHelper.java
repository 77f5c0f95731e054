/*
 * Builds and shows a dropdown menu of EnterModel entries below an anchor view, right-aligned to
 * the screen, and dims the activity window while the menu is open. showMorePopupMenu inflates one
 * row per entry, with thin dividers between rows, only on its first call; later calls reuse the
 * same PopupWindow and do not read the new list. Clicking a row runs its EnterModel click
 * listener, whose afterDo posts delayRunable to dismiss the menu, and any dismissal restores the
 * window alpha to 1. release dismisses the menu and drops the activity, view and window, after
 * which showMorePopupMenu returns early because activity is null.
 */
package com.dradenor.yike.senior.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.senior.model.EnterModel;

import java.util.List;

public class PopupMenuHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout contentView;
    /**
     * Dismisses the menu when run; it is queued through the activity's post from a row's afterDo
     * instead of running inline.
     */
    private Runnable delayRunable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80056, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (PopupMenuHelper.this.mPopupWindow != null) {
                PopupMenuHelper.this.mPopupWindow.dismiss();
            }
        }
    };
    private LiveBaseActivity activity;
    private PopupWindow mPopupWindow;

    public PopupMenuHelper(LiveBaseActivity liveBaseActivity) {
        this.activity = liveBaseActivity;
    }

    /**
     * Sets the alpha of the whole activity window, 0.8 while the menu shows and 1.0 on dismiss; it
     * needs activity to be non-null.
     */
    private void darkenBackground(float f) {
        if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 80051, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = f;
        this.activity.getWindow().setAttributes(attributes);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failing dismiss is printed and ignored, so the three references below are cleared
        // every time.
        if (this.mPopupWindow != null) {
            try {
                this.mPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dismiss runs before activity is cleared, so the dismiss listener can still restore the
        // window alpha through it.
        this.contentView = null;
        this.activity = null;
        this.mPopupWindow = null;
    }

    public void showMorePopupMenu(View view, List<EnterModel> list) {
        // Returns early when there is no activity (for example after release), when the activity
        // is finishing, or when the list is null or empty.
        if (PatchProxy.proxy(new Object[]{view, list}, this, changeQuickRedirect, false, 80050, new Class[]{View.class, List.class}, Void.TYPE).isSupported || this.activity == null || this.activity.isFinishing() || list == null || list.isEmpty()) {
            return;
        }
        // The menu is built only once; rows reflect the list from the first successful call.
        if (this.mPopupWindow == null) {
            this.contentView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.senior_title_popup_window_layout, null);
            // i holds the widest row measured so far and becomes the menu width.
            int i = 0;
            for (int i2 = 0; i2 < list.size(); i2++) {
                EnterModel enterModel = list.get(i2);
                View inflate2 = LayoutInflater.from(this.activity).inflate(R.layout.senior_title_popup_window_item, null);
                RecyclingImageView recyclingImageView = (RecyclingImageView) inflate2.findViewById(R.id.senior_title_popup_window_item_icon);
                EnterModel.setText(enterModel, (TextView) inflate2.findViewById(R.id.senior_title_popup_window_item_text), null);
                EnterModel.setIcon(enterModel, recyclingImageView, 0, 0, null, null);
                inflate2.setOnClickListener(EnterModel.getClickListener(this.activity, enterModel, new EnterModel.ClickCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.dradenor.yike.senior.model.EnterModel.ClickCallBack
                    public void beforeDo() {
                    }

                    @Override // com.dradenor.yike.senior.model.EnterModel.ClickCallBack
                    public void afterDo() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80054, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PopupMenuHelper.this.activity.post(PopupMenuHelper.this.delayRunable);
                    }
                }));
                // Measuring with 0 specs (unspecified mode) gives each row's natural width; rows
                // of 120, 160 and 140 px leave i at 160.
                inflate2.measure(0, 0);
                int measuredWidth = inflate2.getMeasuredWidth();
                if (i < measuredWidth) {
                    i = measuredWidth;
                }
                this.contentView.addView(inflate2);
                // Dividers go only between rows, so n entries give n-1 one-pixel lines inset 14dp
                // on each side.
                if (i2 < list.size() - 1) {
                    View view2 = new View(view.getContext());
                    view2.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    layoutParams.leftMargin = ScreenDensityUtil.dpToPx(14.0f);
                    layoutParams.rightMargin = ScreenDensityUtil.dpToPx(14.0f);
                    this.contentView.addView(view2, layoutParams);
                }
            }
            // The width is the widest row, and the height wraps the rows and dividers.
            this.mPopupWindow = new PopupWindow(this.contentView, i, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mPopupWindow.setOutsideTouchable(true);
            this.mPopupWindow.setFocusable(true);
            this.mPopupWindow.setAnimationStyle(R.style.senior_title_popup_animation);
            // A background drawable, set together with outside touch and focus, lets a touch
            // outside the menu dismiss it.
            this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Every dismissal, whether from a touch outside, delayRunable or release, undoes the
            // dimming.
            this.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.widget.PopupWindow.OnDismissListener
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80055, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PopupMenuHelper.this.darkenBackground(1.0f);
                }
            });
        }
        int[] iArr = new int[2];
        int[] iArr2 = new int[2];
        view.getLocationOnScreen(iArr2);
        // The content is measured again on every show, because the x position depends on its
        // width.
        this.contentView.measure(0, 0);
        int height = view.getHeight();
        // Align the menu to the right screen edge, just below the anchor view
        iArr[0] = ScreenDensityUtil.getScreenWidth() - this.contentView.getMeasuredWidth();
        // The extra 8dp keeps a gap from the right edge, and the 10dp taken off y below makes the
        // menu overlap the anchor's bottom slightly.
        iArr[0] = iArr[0] - ScreenDensityUtil.dpToPx(8.0f);
        iArr[1] = iArr2[1] + height;
        iArr[1] = iArr[1] - ScreenDensityUtil.dpToPx(10.0f);
        // Gravity 0 uses the values as absolute screen coordinates; on a 1080 px screen at 3 px
        // per dp, a 300 px menu gives x 1080-300-24=756, and an anchor at y 200 with height 150
        // gives y 200+150-30=320.
        this.mPopupWindow.showAtLocation(view, 0, iArr[0], iArr[1]);
        // The window is dimmed after the menu is shown, and the dismiss listener sets it back to
        // full alpha.
        darkenBackground(0.8f);
    }
}
