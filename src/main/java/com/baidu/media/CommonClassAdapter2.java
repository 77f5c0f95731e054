/*
 * List adapter for class cards that keeps its rows in an in-memory list and hands all view
 * creation and binding to one CommonClassControllerV4 built in the constructor. The base adapter
 * calls onCreateViewHolder, which goes through createHolder to the controller. It also calls
 * bindView, which casts its arguments and forwards them through bindItem to the controller's
 * doBindView. setData appends rows, while setDataWithFilter replaces them and also sets the
 * controller's filter; both update the detail URL first and call notifyDataSetChanged last. Every
 * method except getItems and the constructor first asks PatchProxy, and a supported result takes
 * the place of the body.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;

import com.baidu.homework.activity.live.main.card.commonClass.CommonClassControllerV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassHolderv4;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CommonClassAdapter2 extends BaseListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonClassControllerV4 controller;
    /**
     * Never reassigned after this initializer, so getCount and getItemData always read the same
     * list.
     */
    private List<CommonClassDataV4> items = new ArrayList();

    public CommonClassAdapter2(Context context, int lesson, int wrongNum, String model, String courseId, String detailUrl, boolean isSpu, int bottomStatus) {
        // The row layout comes from CommonClassControllerV4.LAYOUT_ID, the same class that creates
        // and binds the holders.
        super(context, CommonClassControllerV4.LAYOUT_ID);
        this.controller = new CommonClassControllerV4(context, model, courseId, detailUrl, lesson, wrongNum, isSpu, bottomStatus);
    }

    /**
     * The position argument is unused here; onCreateViewHolder passes its view type in this slot.
     */
    public CommonClassHolderv4 createHolder(View view, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 1837, new Class[]{View.class, Integer.TYPE}, CommonClassHolderv4.class);
        if (result.isSupported) {
            return (CommonClassHolderv4) result.result;
        }
        return this.controller.createViewHolder(view);
    }

    @Override
    public void bindView(int position, BaseListAdapter.ViewHolder2 holder, Object data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), holder, data}, this, changeQuickRedirect, false, 1843, new Class[]{Integer.TYPE, BaseListAdapter.ViewHolder2.class, Object.class}, Void.TYPE).isSupported) {
            // The casts require a CommonClassHolderv4 and a CommonClassDataV4; any other types
            // throw ClassCastException.
            bindItem(position, (CommonClassHolderv4) holder, (CommonClassDataV4) data);
        }
    }

    /**
     * Appends rather than replaces: calling it twice with the same three rows leaves six. A null
     * list throws from addAll.
     */
    public void setData(List<CommonClassDataV4> list, String detailUrl) {
        if (!PatchProxy.proxy(new Object[]{list, detailUrl}, this, changeQuickRedirect, false, 1835, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            this.controller.setDetailUrl(detailUrl);
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1838, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        List<CommonClassDataV4> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1841, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return getItemData(position);
    }

    /**
     * Returns the backing list itself; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<CommonClassDataV4> getItems() {
        return this.items;
    }

    public void setSpuList(boolean spu) {
        // Only updates the controller, so rows that are already bound keep their old state until
        // the list is rebound.
        if (!PatchProxy.proxy(new Object[]{new Byte(spu ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1840, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.controller.setIsSpuList(spu);
        }
    }

    public void bindItem(int position, CommonClassHolderv4 holder, CommonClassDataV4 data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), holder, data}, this, changeQuickRedirect, false, 1836, new Class[]{Integer.TYPE, CommonClassHolderv4.class, CommonClassDataV4.class}, Void.TYPE).isSupported) {
            // The position is passed together with getCount(): with three rows, the last row is
            // bound with position 2 and count 3.
            this.controller.doBindView(position, getCount(), holder, data);
        }
    }

    public void setDataWithFilter(List<CommonClassDataV4> list, int filter, String detailUrl) {
        if (!PatchProxy.proxy(new Object[]{list, new Integer(filter), detailUrl}, this, changeQuickRedirect, false, 1834, new Class[]{List.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            this.controller.setDetailUrl(detailUrl);
            // Clear runs before add, so a null list throws after the old rows are gone, with the
            // filter unchanged and no notify.
            this.items.clear();
            this.items.addAll(list);
            // The filter is set before notifyDataSetChanged so that the rebinding that follows
            // sees it.
            this.controller.mFilter = filter;
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseListAdapter.ViewHolder2 onCreateViewHolder(View convertView, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(type)}, this, changeQuickRedirect, false, 1842, new Class[]{View.class, Integer.TYPE}, BaseListAdapter.ViewHolder2.class);
        if (result.isSupported) {
            return (BaseListAdapter.ViewHolder2) result.result;
        }
        return createHolder(convertView, type);
    }

    public CommonClassDataV4 getItemData(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1839, new Class[]{Integer.TYPE}, CommonClassDataV4.class);
        if (result.isSupported) {
            return (CommonClassDataV4) result.result;
        }
        List<CommonClassDataV4> list = this.items;
        if (list == null) {
            return null;
        }
        // A position outside the list throws IndexOutOfBoundsException from List.get.
        return list.get(position);
    }
}
