/*
 * Shows two grids of share targets from one inflated layout: common ShareItem entries and custom
 * entries of type T. Each grid has its own ShareAdapter and its own click listener. addCommonItems
 * and addCustomItems copy the given items into internal lists and pass those lists to the
 * adapters. A click passes the tapped view and its position to whichever listener was set for that
 * grid. The custom grid is hidden when it receives no items.
 */
package com.baidu.homework.share.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.homework.share.R;
import com.baidu.media.ShareAdapter;
import com.baidu.media.ShareItem;
import com.baidu.media.ShareItemClickListener;
import com.baidu.media.Labeled;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareListView<T extends Labeled> extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ShareItem> mCommonList;
    private ShareAdapter mCommonAdapter;
    /**
     * Holds only custom items; T must be Labeled.
     */
    private List<T> mCustomList;
    private ShareAdapter mCustomAdapter;
    /**
     * Grid for common items; recyclerView2 below is the grid for custom items. Both are looked up
     * from the inflated layout in iniview.
     */
    FixedGridView recyclerView1;
    FixedGridView recyclerView2;
    /**
     * Listener for the custom grid; shareCommonCallBack serves the common grid. While either is
     * null, clicks on its grid are ignored.
     */
    private ShareItemClickListener shareCallBack;
    private ShareItemClickListener shareCommonCallBack;

    public ShareListView(Context context) {
        this(context, null);
    }

    private void iniview() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16637, new Class[0], Void.TYPE).isSupported) {
            // Passing this as root attaches the inflated layout to this view, so findViewById
            // below can find both grids.
            View.inflate(getContext(), R.layout.homework_layout_share_grid, this);
            this.recyclerView1 = (FixedGridView) findViewById(R.id.share_grid_view_sdk_common);
            this.recyclerView2 = (FixedGridView) findViewById(R.id.share_grid_view_custom);
            // A transparent selector hides the default pressed highlight on the grid cells.
            this.recyclerView1.setSelector(new ColorDrawable(0));
            this.recyclerView2.setSelector(new ColorDrawable(0));
            this.mCommonAdapter = new ShareAdapter(getContext());
            this.recyclerView1.setAdapter(this.mCommonAdapter);
            this.mCustomAdapter = new ShareAdapter(getContext());
            this.recyclerView2.setAdapter(this.mCustomAdapter);
            this.recyclerView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener field is read at click time, so setCommonCallBack works whether
                    // it is called before or after construction. Only the view and position are
                    // passed on; the row id is dropped.
                    if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 16638, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported && ShareListView.this.shareCommonCallBack != null) {
                        ShareListView.this.shareCommonCallBack.onItemClick(view, i);
                    }
                }
            });
            this.recyclerView2.setAdapter(this.mCustomAdapter);
            this.recyclerView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 16639, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported && ShareListView.this.shareCallBack != null) {
                        ShareListView.this.shareCallBack.onItemClick(view, i);
                    }
                }
            });
        }
    }

    public ShareListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The lists are created before iniview, so the adapters never receive null data.
        this.mCommonList = new ArrayList();
        this.mCustomList = new ArrayList();
        iniview();
    }

    /**
     * A non-null list replaces the old items, and an empty one empties the grid. With null, the
     * previous items stay and are passed to the adapter again.
     */
    public void addCommonItems(List<ShareItem> sdkItemList) {
        if (!PatchProxy.proxy(new Object[]{sdkItemList}, this, changeQuickRedirect, false, 16635, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (sdkItemList != null) {
                this.mCommonList.clear();
                Iterator<ShareItem> it = sdkItemList.iterator();
                while (it.hasNext()) {
                    this.mCommonList.add(it.next());
                }
            }
            if (this.mCommonAdapter != null) {
                this.mCommonAdapter.setData(this.mCommonList);
            }
        }
    }

    /**
     * Unlike addCommonItems, null or empty input hides the custom grid and leaves the adapter's
     * old data in place. A non-empty list shows the grid and replaces the items.
     */
    public void addCustomItems(List<T> customItemList) {
        if (!PatchProxy.proxy(new Object[]{customItemList}, this, changeQuickRedirect, false, 16636, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (customItemList != null && !customItemList.isEmpty()) {
                this.mCustomList.clear();
                this.recyclerView2.setVisibility(VISIBLE);
                Iterator<T> it = customItemList.iterator();
                while (it.hasNext()) {
                    this.mCustomList.add(it.next());
                }
                if (this.mCustomAdapter != null) {
                    this.mCustomAdapter.setData(this.mCustomList);
                }
            } else {
                this.recyclerView2.setVisibility(GONE);
            }
        }
    }

    /**
     * Exposes the grid so callers can adjust it directly.
     */
    public FixedGridView getShareCommonGridView() {
        return this.recyclerView1;
    }

    public FixedGridView getShareCustomGridView() {
        return this.recyclerView2;
    }

    public void setCallBack(ShareItemClickListener callBack) {
        this.shareCallBack = callBack;
    }

    public void setCommonCallBack(ShareItemClickListener callBack) {
        this.shareCommonCallBack = callBack;
    }
}
