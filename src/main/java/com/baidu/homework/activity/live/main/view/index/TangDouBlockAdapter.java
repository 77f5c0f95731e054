/*
 * Backs one GridView page with a window of the shared block list that starts at pageIndex *
 * pageSize and holds up to pageSize blocks. getCount, getItem, getItemId and getView all map a
 * grid position to that absolute index, and click callbacks report it too. The constructor picks
 * one of two size sets from the total list length and builds layout params objects that every row
 * view then reuses. Rows are recycled through a ViewHolder2 kept in the view tag.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.view.index.gif.GifImageView;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TangDouBlockAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Indexoperatedata.TangDouBlockItem> blocks;
    private GridItemClickListener itemClickListener;
    private LinearLayout.LayoutParams itemParams;
    private LayoutInflater mInflater;
    private int pageIndex;
    private int pageSize;
    private RelativeLayout.LayoutParams tagBackgroundParams;
    private RelativeLayout.LayoutParams tagNameParams;

    public interface GridItemClickListener {
        void onItemClick(int i);
    }

    /**
     * Sizes depend on the whole list, not the page: 4 blocks give 66dp items with 40dp icons, a
     * 4dp icon top margin and 26x12dp tags, while 5 or more give 60dp items, 36dp icons, an 8dp
     * margin and 24x16dp tags.
     */
    public TangDouBlockAdapter(Context context, List<Indexoperatedata.TangDouBlockItem> list, int i, int i2) {
        this.blocks = list;
        this.pageIndex = i;
        this.pageSize = i2;
        this.mInflater = LayoutInflater.from(context);
        if (list.size() < 5) {
            this.itemParams = new LinearLayout.LayoutParams(ScreenDensityUtil.dpToPx(66.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
            this.iconParams = new RelativeLayout.LayoutParams(ScreenDensityUtil.dpToPx(40.0f), ScreenDensityUtil.dpToPx(40.0f));
            this.tagBackgroundParams = new RelativeLayout.LayoutParams(ScreenDensityUtil.dpToPx(26.0f), ScreenDensityUtil.dpToPx(12.0f));
            this.tagNameParams = new RelativeLayout.LayoutParams(ScreenDensityUtil.dpToPx(26.0f), ScreenDensityUtil.dpToPx(12.0f));
            this.iconParams.topMargin = ScreenDensityUtil.dpToPx(4.0f);
        } else {
            this.itemParams = new LinearLayout.LayoutParams(ScreenDensityUtil.dpToPx(60.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
            this.iconParams = new RelativeLayout.LayoutParams(ScreenDensityUtil.dpToPx(36.0f), ScreenDensityUtil.dpToPx(36.0f));
            this.tagBackgroundParams = new RelativeLayout.LayoutParams(ScreenDensityUtil.dpToPx(24.0f), ScreenDensityUtil.dpToPx(16.0f));
            this.tagNameParams = new RelativeLayout.LayoutParams(ScreenDensityUtil.dpToPx(24.0f), ScreenDensityUtil.dpToPx(16.0f));
            this.iconParams.topMargin = ScreenDensityUtil.dpToPx(8.0f);
        }
        // The icon is centred horizontally; both tag views are aligned to the parent's right edge.
        this.iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.tagBackgroundParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.tagNameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2595, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // With 12 blocks and pageSize 5, page 1 passes 12 > 10 and shows 5, while page 2 fails 12
        // > 15 and shows 12 - 10 = 2.
        if (this.blocks.size() > (this.pageIndex + 1) * this.pageSize) {
            return this.pageSize;
        }
        return this.blocks.size() - (this.pageIndex * this.pageSize);
    }

    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2596, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return this.blocks.get((this.pageIndex * this.pageSize) + i);
    }

    public long getItemId(int i) {
        // The id is the absolute index, so ids stay distinct across pages.
        return (long) ((this.pageIndex * this.pageSize) + i);
    }

    /**
     * Set on every icon view in getView; the same instance is shared by all rows.
     */
    private RelativeLayout.LayoutParams iconParams;

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder2;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 2597, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A null convertView is inflated and its child lookups stored in a ViewHolder2 tag; a
        // recycled one reads them back and skips findViewById.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.stu_live_main_index_sugar_click_item, viewGroup, false);
            viewHolder2 = new ViewHolder2();
            viewHolder2.titleView = (TextView) view.findViewById(R.id.sugar_block_title);
            viewHolder2.iconView = (GifImageView) view.findViewById(R.id.sugar_block_icon);
            viewHolder2.tagBackgroundView = (RecyclingImageView) view.findViewById(R.id.tag_background_view);
            viewHolder2.tagContainer = (RelativeLayout) view.findViewById(R.id.tag_container);
            viewHolder2.tagNameView = (TextView) view.findViewById(R.id.tag_name_view);
            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) view.getTag();
        }
        // Absolute index, final so the click listener below can capture it; position 2 on page 1
        // with pageSize 5 gives 7.
        final int i2 = (this.pageIndex * this.pageSize) + i;
        Indexoperatedata.TangDouBlockItem tangDouBlockItem = this.blocks.get(i2);
        viewHolder2.titleView.setText(tangDouBlockItem.title);
        viewHolder2.iconView.setLayoutParams(this.iconParams);
        viewHolder2.iconView.setImagePath(tangDouBlockItem.iconUrl, R.drawable.stu_live_main_default_small_pic_bg, R.drawable.stu_live_main_default_small_pic_bg);
        viewHolder2.tagNameView.setGravity(Gravity.CENTER);
        viewHolder2.tagBackgroundView.setLayoutParams(this.tagBackgroundParams);
        // The icon passes a default drawable in both extra slots, while the tag background passes
        // 0 in both.
        viewHolder2.tagBackgroundView.bind(tangDouBlockItem.tagBackgroundUrl, 0, 0);
        viewHolder2.tagNameView.setText(tangDouBlockItem.tagName);
        viewHolder2.tagNameView.setLayoutParams(this.tagNameParams);
        viewHolder2.tagContainer.setLayoutParams(this.itemParams);
        // A fresh listener is set on each bind, replacing the one from the view's previous item,
        // so a recycled row reports its current index.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2598, new Class[]{View.class}, Void.TYPE).isSupported && TangDouBlockAdapter.this.itemClickListener != null) {
                    TangDouBlockAdapter.this.itemClickListener.onItemClick(i2);
                }
            }
        });
        return view;
    }

    /**
     * Holds the five child views of one row so rebinding avoids repeated lookups.
     */
    public class ViewHolder2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout tagContainer;
        private TextView titleView;
        private GifImageView iconView;
        private TextView tagNameView;
        private RecyclingImageView tagBackgroundView;

        ViewHolder2() {
        }
    }

    /**
     * Until this is called, clicks are dropped because the listener is null.
     */
    public void setOnItemClickListener(GridItemClickListener gridItemClickListener) {
        this.itemClickListener = gridItemClickListener;
    }
}
