/*
 * Shows a panel of playback-clarity choices over the activity's content view and colours its
 * option texts and confirm button by selection. attach inflates the panel and adds it to the
 * content frame, and showClarityOptions builds one TextView per item in rows of two. selectItem
 * and the two style methods recolour the options and the confirm button, and detach removes the
 * panel. The option list, the context saved by attach and the ButtonStyle from setColorResolver
 * are shared state, so setColorResolver and attach must run before any method that colours views.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ClarityView {
    /**
     * Attached alike to the header, confirm button, footer and cancel view.
     */
    private View.OnClickListener onMainClick;
    private View.OnClickListener onItemClick;
    private ButtonStyle colorResolver;
    public View rootView;
    private ViewGroup contentParent;
    private View headerView;
    private View confirmButton;
    private View footerView;
    private ViewGroup listContainer;
    private TextView titleText;
    private View cancelView;
    /**
     * Index i holds the view for items.get(i); each showClarityOptions call rebuilds the list.
     */
    private List<TextView> clarityTextViews = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by attach and read by selectItem, so selectItem needs attach to have run first.
     */
    private Context context;

    public ClarityView(View.OnClickListener onMainClick, View.OnClickListener onItemClick) {
        this.onMainClick = onMainClick;
        this.onItemClick = onItemClick;
    }

    private void initViews(FragmentActivity activity) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // body; most methods here open with the same guard.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19647, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported)
            return;
        contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Each call inflates a new root with no parent and replaces any earlier one held in
        // rootView.
        rootView = LayoutInflater.from(activity).inflate(2131559139, null);
        headerView = rootView.findViewById(2131366911);
        confirmButton = rootView.findViewById(2131366988);
        footerView = rootView.findViewById(2131367227);
        listContainer = (ViewGroup) rootView.findViewById(2131364476);
        titleText = (TextView) rootView.findViewById(2131366914);
        cancelView = rootView.findViewById(2131364752);
        headerView.setOnClickListener(this.onMainClick);
        confirmButton.setOnClickListener(this.onMainClick);
        footerView.setOnClickListener(this.onMainClick);
        cancelView.setOnClickListener(this.onMainClick);
    }

    public void updateSelectionStyle(boolean selected, FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), activity}, this, changeQuickRedirect, false, 19656, new Class[]{Boolean.TYPE, FragmentActivity.class}, Void.TYPE).isSupported)
            return;
        // Selected pairs the fixed drawable with the resolver's selected colour; unselected pairs
        // the resolver's icon with the default colour.
        if (selected) {
            Drawable drawable = activity.getResources().getDrawable(2131233989);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon has empty bounds and does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) this.confirmButton).setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
            ((TextView) this.confirmButton).setTextColor(activity.getResources().getColor(this.colorResolver.selectedTextColor()));
        } else {
            Drawable drawable = activity.getResources().getDrawable(this.colorResolver.selectedIcon());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) this.confirmButton).setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
            ((TextView) this.confirmButton).setTextColor(activity.getResources().getColor(2131100887));
        }

    }

    public void showClarityOptions(List<Courselessoncontent.ClarityCdnListItem> items, FragmentActivity activity, int selectedIndex) {
        if (!PatchProxy.proxy(new Object[]{items, activity, selectedIndex}, this, changeQuickRedirect, false, 19650, new Class[]{List.class, FragmentActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The title shows only when there is at least one option.
            if (items.size() > 0) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }

            // Placeholder only; the first pass replaces it because 0 % 2 == 0.
            LinearLayout row = new LinearLayout(activity);
            clarityTextViews.clear();

            for (int i = 0; i < items.size(); ++i) {
                TextView itemView = new TextView(activity);
                itemView.setTextSize(12.0F);
                itemView.setText(items.get(i).title);
                itemView.setTextColor(activity.getResources().getColor(2131100887));
                // The list index is stored under a tag key, so the index of a clicked option can
                // be read from its view in onItemClick.
                itemView.setTag(2131364747, i);
                itemView.setOnClickListener(this.onItemClick);
                itemView.setIncludeFontPadding(false);
                clarityTextViews.add(itemView);
                // Two options per row; every row after the first gets a top margin
                if (i % 2 == 0) {
                    // With five items, rows start at i = 0, 2 and 4, giving [0,1], [2,3], [4]; the
                    // second and third rows get the 15 dp top margin because i / 2 is 1 and 2.
                    row = new LinearLayout(activity);
                    android.widget.LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    if (i / 2 >= 1) {
                        rowParams.setMargins(0, ScreenDensityUtil.dpToPx(15.0F), 0, 0);
                        listContainer.addView(row, rowParams);
                    } else {
                        listContainer.addView(row, rowParams);
                    }
                }

                android.widget.LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Every option, including the first in a row, is offset 26 dp from the left.
                itemParams.setMargins(ScreenDensityUtil.dpToPx(26.0F), 0, 0, 0);
                row.addView(itemView, itemParams);
            }

            if (!clarityTextViews.isEmpty()) {
                // When the list is non-empty, selectedIndex must lie within it or get throws
                // IndexOutOfBoundsException.
                clarityTextViews.get(selectedIndex).setTextColor(activity.getResources().getColor(this.colorResolver.selectedTextColor()));
            }

        }
    }

    public void setFooterVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19654, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (visible) {
                // GONE rather than INVISIBLE, so a hidden footer takes no layout space.
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

        }
    }

    public void detach() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19649, new Class[0], Void.TYPE).isSupported) {
            // Both references are nulled even when removal is skipped, so a second detach only
            // repeats the nulling.
            if (contentParent != null && rootView != null) {
                contentParent.removeView(rootView);
            }

            contentParent = null;
            rootView = null;
        }
    }

    /**
     * Every option is reset to the default colour and then only index is highlighted; an index at
     * or past the list size leaves none highlighted, while a negative one throws.
     */
    public void selectItem(int index) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 19651, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {

            for (TextView textView : clarityTextViews) {
                textView.setTextColor(context.getResources().getColor(2131100887));
            }

            if (index < clarityTextViews.size()) {
                clarityTextViews.get(index).setTextColor(context.getResources().getColor(this.colorResolver.selectedTextColor()));
            }

        }
    }

    public void updateConfirmStyle(boolean selected, FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), activity}, this, changeQuickRedirect, false, 19655, new Class[]{Boolean.TYPE, FragmentActivity.class}, Void.TYPE).isSupported)
            return;
        // Selected pairs the resolver's icon with its selected colour; unselected uses the fixed
        // drawable with the default colour.
        if (selected) {
            Drawable drawable = activity.getResources().getDrawable(this.colorResolver.selectedIcon());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) this.confirmButton).setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
            ((TextView) this.confirmButton).setTextColor(activity.getResources().getColor(this.colorResolver.selectedTextColor()));
        } else {
            Drawable drawable = activity.getResources().getDrawable(2131233989);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) this.confirmButton).setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
            ((TextView) this.confirmButton).setTextColor(activity.getResources().getColor(2131100887));
        }

    }

    /**
     * Must be set before showClarityOptions, selectItem or either style method, because they
     * dereference it without a null check.
     */
    public void setColorResolver(ButtonStyle colorResolver) {
        this.colorResolver = colorResolver;
    }

    public void attach(FragmentActivity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19648, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            // initViews supplies both rootView and contentParent, which the steps below use.
            this.initViews(activity);
            this.context = activity;
            // addView throws IllegalStateException for a view that already has a parent, so any
            // existing parent gives it up first.
            if (this.rootView.getParent() != null) {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            }

            // Added as the last child of the content frame, so the panel draws above the existing
            // content.
            this.contentParent.addView(rootView);
        }
    }
}
