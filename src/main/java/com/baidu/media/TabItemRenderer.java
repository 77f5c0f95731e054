/*
 * Renders one tab of a TabPageIndicatorV2 from TextDataInfo items, either as a text label (type 0)
 * or as a network image (type 1). kxT must run first to store the list and the selected item. gtk
 * then inflates and sizes the view, and hs styles it as selected or not, reading the fields set
 * earlier. Each of these methods first asks PatchProxy whether a patch replaces it and, if so,
 * skips its own body.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.homework.R;
import com.baidu.homework.common.net.img.NetImg;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;

import java.util.ArrayList;
import java.util.List;

public class TabItemRenderer extends TabPageIndicatorV2.Wkb<TextDataInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private TextView titleView;
    private ImageView iconView;
    private TextDataInfo item;
    private List<TextDataInfo> items;
    private int position;


    public TabItemRenderer(Context context) {
        this.context = context;
    }

    @Override // com.syronix.design.tabbar.indicators.TabPageIndicatorV2.Wkb
    public void kxT(int selected, List<TextDataInfo> items) {
        if (PatchProxy.proxy(new Object[]{new Integer(selected), items}, this, changeQuickRedirect, false, 24471, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list becomes an empty one, so the size checks here and in gtk don't throw.
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        // An out-of-range index leaves item unchanged, and it stays null until a selection
        // succeeds. A negative index throws from get.
        if (selected < items.size()) {
            this.item = this.items.get(selected);
        }
    }

    @Override // com.syronix.design.tabbar.indicators.TabPageIndicatorV2.Wkb
    public View gtk(LayoutInflater inflater, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, new Integer(i)}, this, changeQuickRedirect, false, 24472, new Class[]{LayoutInflater.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View inflate = inflater.inflate(R.layout.tab_item_layout, null);
        this.titleView = (TextView) inflate.findViewById(R.id.text_title_view);
        this.iconView = (ImageView) inflate.findViewById(R.id.icon_title_view);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        // With one tab or five or more, tabs keep their natural width. Two to four tabs split the
        // screen evenly. An empty list matches neither branch and stays wrap-content. Sizing uses
        // this.item from kxT, not the entry at index i.
        if (this.items.size() == 1 || this.items.size() >= 5) {
            if (this.item.getType() == 0) {
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
                this.titleView.setTextSize(2, 14.0f);
                this.titleView.setText(Passthrough.identity(this.item.getText()));
                this.titleView.setPadding(ScreenUtil.dp2px(16.0f), 0, ScreenUtil.dp2px(16.0f), 0);
            } else if (this.item.getType() == 1 && this.item.getImageHeight() != 0) {
                // Width is the icon width at 14dp height plus 32dp, multiplied before dividing to
                // keep integer precision. For example, with dp2px(14)=42, dp2px(32)=96 and a
                // 200x100 image, 42*200/100+96 gives 180 px.
                layoutParams.width = (ScreenUtil.dp2px(14.0f) * this.item.getImageWidth()) / this.item.getImageHeight() + ScreenUtil.dp2px(32.0f);
            }
            if (i == this.items.size() - 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        } else if (this.items.size() > 0) {
            // For example, a 1080 px screen with three tabs gives each tab 360 px, and the
            // remainder of the integer division is dropped.
            layoutParams.width = ScreenUtil.getScreenWidth() / this.items.size();
        }
        inflate.setLayoutParams(layoutParams);
        return inflate;
    }

    @Override // com.syronix.design.tabbar.indicators.TabPageIndicatorV2.Wkb
    public void hs(int selected, boolean z) {
        if (PatchProxy.proxy(new Object[]{new Integer(selected), new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 24473, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.position = selected;
        int type = this.item.getType();
        // Types other than 0 and 1 change nothing except position.
        if (type == 0) {
            this.titleView.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.GONE);
            this.titleView.setText(Passthrough.identity(this.item.getText()));
            Paint paint = this.titleView.getPaint();
            // A selected label is 18sp fake-bold in text_index9, and the early return skips the
            // unselected styling below.
            if (z) {
                this.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.text_index9));
                this.titleView.setTextSize(2, 18.0f);
                paint.setFakeBoldText(true);
                return;
            }
            this.titleView.setTextColor(ContextCompat.getColor(this.context, R.color.text_index10));
            this.titleView.setTextSize(2, 14.0f);
            paint.setFakeBoldText(false);
        } else if (type == 1) {
            this.titleView.setVisibility(View.GONE);
            this.iconView.setVisibility(View.VISIBLE);
            // The cast assumes the icon's parent is a RelativeLayout, and any other params type
            // throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.iconView.getLayoutParams();
            // The icon is 18dp high when selected and 14dp otherwise, with width scaled to the
            // image's aspect ratio. For example, dp2px(18)=54 and a 300x100 image give a width of
            // 162 px. A zero image height keeps the previous width.
            if (z) {
                layoutParams.height = ScreenUtil.dp2px(18.0f);
                if (this.item.getImageHeight() != 0) {
                    layoutParams.width = (ScreenUtil.dp2px(18.0f) * this.item.getImageWidth()) / this.item.getImageHeight();
                }
            } else {
                layoutParams.height = ScreenUtil.dp2px(14.0f);
                if (this.item.getImageHeight() != 0) {
                    layoutParams.width = (ScreenUtil.dp2px(14.0f) * this.item.getImageWidth()) / this.item.getImageHeight();
                }
            }
            this.iconView.setLayoutParams(layoutParams);
            NetImg.create().load(this.item.getImageUrl()).into(this.iconView);
        }
    }
}
