/*
 * Adapts text tabs for a TabPageIndicatorV2: bindData stores the tab list and the entry at a
 * position, createTabView inflates and sizes one tab view, and updateTabState restyles it as
 * selected or not. Each instance keeps the views of the last tab it created, so bindData must run
 * before createTabView and createTabView before updateTabState, or the fields they read are still
 * null. Fewer than five tabs split the screen width evenly, five or more get title padding, and
 * exactly five are resized on every state change.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;

import java.util.ArrayList;
import java.util.List;

public class TabItemView extends TabPageIndicatorV2.TabViewAdapter<TextDataInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; applyTabWidth divides it by five, e.g. 1080 - 40 = 1040 gives 208 px
     * per tab.
     */
    private int availableWidth;
    private ImageView iconView;
    private int indicatorResId;
    private ImageView indicatorView;
    private int selectedIndex;
    private View rootView;
    private List<TextDataInfo> tabs;
    /**
     * Entry for the position last passed to bindData; left unchanged when that position is past
     * the end of the list.
     */
    private TextDataInfo tabData;
    private TextView titleView;
    private Context context;
    /**
     * Left margin in pixels given to the selected tab when there are exactly five tabs.
     */
    private int firstTabMargin;

    public TabItemView(Context context, @DrawableRes int indicatorResId, int firstTabMargin) {
        this.context = context;
        this.indicatorResId = indicatorResId;
        this.firstTabMargin = firstTabMargin;
        this.availableWidth = ScreenUtil.getScreenWidth() - this.firstTabMargin;
    }

    // With exactly five tabs the width is split evenly; the selected tab also gets the leading margin
    private void applyTabWidth(boolean selected) {
        // The patch check runs first, so an installed patch skips the layout change for any tab
        // count.
        if (!PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24468, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.tabs.size() == 5) {
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT; the width is overwritten in both
            // branches below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
            if (selected) {
                layoutParams.width = this.availableWidth / 5;
                layoutParams.setMargins(this.firstTabMargin, 0, 0, 0);
            } else {
                // Clearing the margin lets a tab that loses selection shift back into place.
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.width = this.availableWidth / 5;
            }
            this.rootView.setLayoutParams(layoutParams);
        }
    }

    @Override // com.syronix.design.tabbar.indicators.TabPageIndicatorV2.TabViewAdapter
    public View createTabView(LayoutInflater layoutInflater, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, new Integer(position)}, this, changeQuickRedirect, false, 24466, new Class[]{LayoutInflater.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflating with a null parent drops the layout params from the XML root, so the params
        // set below take effect.
        this.rootView = layoutInflater.inflate(R.layout._deprecated_home_tab_item, (ViewGroup) null);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.icon);
        this.indicatorView = (ImageView) this.rootView.findViewById(R.id.indicator);
        // Width starts as WRAP_CONTENT and stays so with five or more tabs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        this.titleView.setText(TabTitleFormatter.format(this.tabData.getText()));
        // Zero tabs is excluded to avoid division by zero; e.g. three tabs on a 1080 px screen
        // give 360 px each, using the full width without subtracting the margin.
        if (this.tabs.size() < 5 && this.tabs.size() > 0) {
            layoutParams.width = ScreenUtil.getScreenWidth() / this.tabs.size();
        }
        if (this.tabs.size() < 5) {
            if (this.tabs.size() > 0) {
                layoutParams.width = ScreenUtil.getScreenWidth() / this.tabs.size();
            }
        } else {
            // Five or more tabs keep their wrapped width and get 16 dp of horizontal title padding
            // instead.
            this.titleView.setPadding(ScreenUtil.dp2px(16.0f), 0, ScreenUtil.dp2px(16.0f), 0);
        }
        this.rootView.setLayoutParams(layoutParams);
        return this.rootView;
    }

    @Override // com.syronix.design.tabbar.indicators.TabPageIndicatorV2.TabViewAdapter
    public void updateTabState(int position, boolean selected) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24467, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.selectedIndex = position;
            // The title is always shown and the icon always gone, in either state.
            this.titleView.setVisibility(0);
            this.iconView.setVisibility(8);
            Paint paint = this.titleView.getPaint();
            if (selected) {
                // The selected state shows the indicator with the configured drawable and uses 16
                // sp fake-bold text in wallet_color_222.
                this.indicatorView.setVisibility(0);
                this.indicatorView.setImageResource(this.indicatorResId);
                // applyTabWidth runs in both branches, so with five tabs each state change
                // reapplies width and margin.
                applyTabWidth(selected);
                this.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.wallet_color_222));
                this.titleView.setTextSize(2, 16.0f);
                paint.setFakeBoldText(true);
                return;
            }
            // The unselected state hides the indicator and uses 14 sp normal text in
            // wallet_color_666.
            applyTabWidth(selected);
            this.indicatorView.setVisibility(8);
            this.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.wallet_color_666));
            this.titleView.setTextSize(2, 14.0f);
            paint.setFakeBoldText(false);
        }
    }

    @Override // com.syronix.design.tabbar.indicators.TabPageIndicatorV2.TabViewAdapter
    public void bindData(int position, List<TextDataInfo> list) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), list}, this, changeQuickRedirect, false, 24465, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            // A null list becomes an empty one, so tabs is never null after this call.
            if (list == null) {
                list = new ArrayList<>();
            }
            this.tabs = list;
            // An index past the end keeps the earlier tabData, e.g. position 3 with a three-item
            // list.
            if (position < this.tabs.size()) {
                this.tabData = this.tabs.get(position);
            }
        }
    }
}
