/*
 * Adapter that keeps fan entries in its own list, fills row views from them and reports count and
 * items to the list widget. setData replaces the whole list and appendData adds to its end, and
 * each then calls notifyDataSetChanged so rows are rebuilt. For each row, createViewHolder looks
 * up the four child views once, and bindView casts the holder and item before bindItemToView
 * writes nickname, level, grade and avatar. Every method except the constructor first asks
 * PatchProxy whether a patch handles the call; if so, the patch's result is returned and the body
 * below is skipped.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Fanslist;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FansListAdapter extends BaseListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One circular transformation shared by every avatar bind call.
     */
    private BaseTransformation imageOptions = new CircleBitmapTransformer();
    /**
     * Backing list owned by the adapter; entries are added with addAll, so later changes to a
     * caller's list do not reach it.
     */
    private List<Fanslist.FansListItem> items = new ArrayList<>();

    public static class FansViewHolder implements BaseListAdapter.ItemHolder {
        TextView nicknameView;
        public TextView levelView = null;
        public TextView gradeView = null;
        RecyclingImageView avatarView = null;
    }

    public FansListAdapter(Context context, int i) {
        super(context, i);
    }

    @Override
    public void bindView(int i, BaseListAdapter.ViewHolder2 itemHolder, Object obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), itemHolder, obj}, this, changeQuickRedirect, false, 2987, new Class[]{Integer.TYPE, BaseListAdapter.ViewHolder2.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The holder must be the FansViewHolder built by createViewHolder and the item a
        // FansListItem, or the cast throws ClassCastException.
        bindItemToView(i, (FansViewHolder) itemHolder, (Fanslist.FansListItem) obj);
    }

    public void appendData(List<Fanslist.FansListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2980, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list throws NullPointerException here; an empty one still triggers a refresh.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2983, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2985, new Class[]{Integer.TYPE}, Object.class);
        // Delegates to getFansItem, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return proxy.isSupported ? proxy.result : getFansItem(i);
    }

    public Fanslist.FansListItem getFansItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2984, new Class[]{Integer.TYPE}, Fanslist.FansListItem.class);
        if (proxy.isSupported) {
            return (Fanslist.FansListItem) proxy.result;
        }
        return this.items.get(i);
    }

    public void bindItemToView(int i, FansViewHolder fansViewHolder, Fanslist.FansListItem fansListItem) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), fansViewHolder, fansListItem}, this, changeQuickRedirect, false, 2981, new Class[]{Integer.TYPE, FansViewHolder.class, Fanslist.FansListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        fansViewHolder.nicknameView.setText(fansListItem.nickName);
        // Level is prefixed with "lv.", so level 5 shows as lv.5.
        fansViewHolder.levelView.setText("lv." + fansListItem.level);
        fansViewHolder.gradeView.setText(fansListItem.grade);
        // Relative avatar paths are resolved to their small-picture URL.
        fansViewHolder.avatarView.bind((TextUtils.isEmpty(fansListItem.avatar) || !fansListItem.avatar.startsWith("http")) ? TextUtil.getSmallPic(fansListItem.avatar) : fansListItem.avatar, 2131231601, 2131235745, this.imageOptions);
    }

    @Override
    public BaseListAdapter.ItemHolder onCreateViewHolder(View view, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 2986, new Class[]{View.class, Integer.TYPE}, BaseListAdapter.ItemHolder.class);
        if (proxy.isSupported) {
            return (BaseListAdapter.ItemHolder) proxy.result;
        }
        // Returns the typed holder so that bindView can later cast it back.
        return createViewHolder(view, i);
    }

    public FansViewHolder createViewHolder(View view, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 2982, new Class[]{View.class, Integer.TYPE}, FansViewHolder.class);
        if (proxy.isSupported) {
            return (FansViewHolder) proxy.result;
        }
        FansViewHolder fansViewHolder = new FansViewHolder();
        // Any id missing from the row layout leaves that field null, and the later setText or bind
        // on it throws.
        fansViewHolder.nicknameView = (TextView) view.findViewById(R.id.crm_nickname);
        fansViewHolder.avatarView = (RecyclingImageView) view.findViewById(R.id.im_group_info_user_list_item_head);
        fansViewHolder.levelView = (TextView) view.findViewById(R.id.level);
        fansViewHolder.gradeView = (TextView) view.findViewById(R.id.grade);
        return fansViewHolder;
    }

    public void setData(List<Fanslist.FansListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2979, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing before adding makes the list equal to the argument; an empty argument leaves
        // the adapter empty.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
