/*
 * Adapts a list of cached-course lessons to rows of the yike_item_cache_video layout, each showing
 * a title, a subtitle and a status icon. The untyped BaseListAdapter hooks (getItem,
 * onCreateViewHolder and bindView with Object) forward to typed versions working on LessonItem and
 * ItemHolder. Row text comes from the list given to setData. The download status is asked of the
 * owning DownloadCacheListActivity by lessonId on every bind, so a status change appears only once
 * rows are rebound, for example after notifyDataSetChanged.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.cache;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Getcoursecachevideolist;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.BaseListAdapter;
import com.baidu.media.TimeUtils4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DownloadCacheListAdapter extends BaseListAdapter {
    /**
     * Status codes returned by the activity's getVideoStatus; bindView switches on these values to
     * pick the row icon.
     */
    public static final int STATUS_UN_DOWNLOAD = 0x01;//未下载
    public static final int STATUS_DOWNLOADING = 0x02;//下载中
    public static final int STATUS_COMPLETE = 0x03;//已下载
    public static final int STATUS_PAUSE = 0x04;//暂停
    public static final int STATUE_PENDIND = 0x05;//等待中

    public static final int STATUE_EXPIRE = 0x06;//已过期

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Typed as the activity rather than a plain Context because bindView asks it for each lesson's
     * status.
     */
    private DownloadCacheListActivity mContext;
    /**
     * Starts empty so getCount is 0 before setData; setData then replaces this reference with the
     * caller's own list rather than copying it.
     */
    private List<Getcoursecachevideolist.LessonItem> mItemList = new ArrayList<>();

    public DownloadCacheListAdapter(DownloadCacheListActivity context) {
        super(context, R.layout.yike_item_cache_video);
        this.mContext = context;
    }

    private String fromatTime(long timeMill) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timeMill)}, this, changeQuickRedirect, false, 80455, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return TimeUtils4.formatDate(timeMill);
    }

    @Override
    public void bindView(int position, ViewHolder2 holder2, Object o) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder2, o}, this, changeQuickRedirect, false, 80461, new Class[]{Integer.TYPE, ViewHolder2.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Casts to the typed overload, so the holder must come from createItemHolder and the item
        // must be a LessonItem or the cast throws.
        bindView(position, (ItemHolder) holder2, (Getcoursecachevideolist.LessonItem) o);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80457, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 80459, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return getLessonItem(position);
    }

    @Override
    public ViewHolder2 onCreateViewHolder(View view, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 80460, new Class[]{View.class, Integer.TYPE}, ViewHolder2.class);
        if (proxyResult.isSupported) {
            return (ViewHolder2) proxyResult.result;
        }
        return createItemHolder(view, position);
    }

    /**
     * Items must not be null, since getCount calls size() on the stored list; notifyDataSetChanged
     * makes the list view rebind every row.
     */
    public void setData(List<Getcoursecachevideolist.LessonItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 80453, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mItemList = items;
        notifyDataSetChanged();
    }

    public void bindView(int position, ItemHolder itemHolder, Getcoursecachevideolist.LessonItem item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemHolder, item}, this, changeQuickRedirect, false, 80454, new Class[]{Integer.TYPE, ItemHolder.class, Getcoursecachevideolist.LessonItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns early, leaving the reused row showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        String order = "";
        // Only positive indexes add a prefix: lessonIndex 3 with lessonName "A" gives "第3节 A",
        // while 0 leaves just "A".
        if (item.lessonIndex > 0) {
            order += "第" + item.lessonIndex + "节";
        }
        // The cast requires item_root to sit inside a LinearLayout. Both branches set margins
        // because rows are reused: the first row gets a 10dp top margin and every other row must
        // clear one it may have carried over.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemHolder.mContainer.getLayoutParams();
        if (position == 0) {
            layoutParams.setMargins(0, ScreenDensityUtil.dpToPx(10.0F), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }

        itemHolder.mTitle.setText(TextUtils.isEmpty(order) ? item.lessonName : order + " " + item.lessonName);

        // unknown statuses keep the status icon visible
        boolean showAnim = true;
        // Looked up live from the activity by lessonId rather than stored in the item.
        int status = mContext.getVideoStatus(item.lessonId);
        switch (status) {
            case STATUS_UN_DOWNLOAD:
                showAnim = false;
                break;
            case STATUS_DOWNLOADING:
                // The drawable must be an AnimationDrawable for this cast; starting it makes the
                // icon animate while downloading.
                itemHolder.mAnima.setImageResource(R.drawable.yike_senioritem_cachelist_download);
                ((AnimationDrawable) itemHolder.mAnima.getDrawable()).start();
                showAnim = true;
                break;
            case STATUS_COMPLETE:
                itemHolder.mAnima.setImageResource(R.drawable.yike_senioritem_cachelist_play);
                showAnim = true;
                break;
            // Paused and pending lessons share the same pause icon.
            case STATUS_PAUSE:
                itemHolder.mAnima.setImageResource(R.drawable.yike_senioritem_cachelist_pause);
                showAnim = true;
                break;
            case STATUE_PENDIND:
                itemHolder.mAnima.setImageResource(R.drawable.yike_senioritem_cachelist_pause);
                showAnim = true;
                break;
            // Expired lessons, like undownloaded ones, hide the icon.
            case STATUE_EXPIRE:
                showAnim = false;
                break;
        }

        itemHolder.mAnima.setVisibility(showAnim ? View.VISIBLE : View.GONE);

        itemHolder.mDescribe.setText(item.subTitle);
    }

    /**
     * Holds one row's child views so binding does not search the view tree again; the fields are
     * filled by createItemHolder.
     */
    public static class ItemHolder implements ViewHolder2 {
        TextView mTitle;
        ImageView mAnima;
        TextView mDescribe;
        ViewGroup mContainer;

        ItemHolder() {
        }
    }

    /**
     * Positions outside 0 to getCount() - 1 throw from List.get.
     */
    public Getcoursecachevideolist.LessonItem getLessonItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 80458, new Class[]{Integer.TYPE}, Getcoursecachevideolist.LessonItem.class);
        if (proxyResult.isSupported) {
            return (Getcoursecachevideolist.LessonItem) proxyResult.result;
        }
        return mItemList.get(position);
    }

    /**
     * Looks up the four child views once per inflated row; the ids must exist in
     * yike_item_cache_video, and mContainer is the view whose margins bindView adjusts.
     */
    public ItemHolder createItemHolder(final View view, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 80456, new Class[]{View.class, Integer.TYPE}, ItemHolder.class);
        if (proxyResult.isSupported) {
            return (ItemHolder) proxyResult.result;
        }
        final ItemHolder itemHolder = new ItemHolder();
        itemHolder.mTitle = (TextView) view.findViewById(R.id.item_title);
        itemHolder.mAnima = (ImageView) view.findViewById(R.id.status_view);
        itemHolder.mDescribe = (TextView) view.findViewById(R.id.item_des);
        itemHolder.mContainer = view.findViewById(R.id.item_root);

        return itemHolder;
    }
}
