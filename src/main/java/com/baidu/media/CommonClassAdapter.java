/*
 * List adapter for CommonClassData items. Each method first offers the call to PatchProxy with its
 * own id. When the result isSupported, the method returns the patch's value or returns early;
 * otherwise it runs its normal body. Holder creation and binding are handed to a
 * CommonClassController built in the full constructor. This class keeps the item list and notifies
 * the base adapter whenever the list changes.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;

import com.baidu.homework.activity.live.main.card.commonClass.CommonClassController;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassData;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CommonClassAdapter extends BaseListAdapter<Object, BaseListAdapter.ItemHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the full constructor and used for both holder creation and binding.
     */
    private CommonClassController controller;

    /**
     * Created non-null at construction; setData and addItems change its contents but keep the same
     * list instance.
     */
    private List<CommonClassData> items = new ArrayList();

    public CommonClassAdapter(Context context, String videoDocPageInfo, String appToolBarV3) {
        // Passes fixed defaults: interactType 0, teachingType 0, nextCardId "", flag false and
        // thinkingType 4. The two string arguments fill the stuAnswerType and defaultStatus slots,
        // in that order.
        this(context, 0, 0, videoDocPageInfo, appToolBarV3, "", false, 4);
    }


    @Override
    public void bindView(int position, ItemHolder itemHolder, Object redirect) {
        // A patch that claims this call replaces the whole binding.
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemHolder, redirect}, this, changeQuickRedirect, false, 1832, new Class[]{Integer.TYPE, ItemHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both casts assume the holder came from createHolder and the item from getItemData; any
        // other type throws ClassCastException.
        bindItem(position, (CommonClassHolder) itemHolder, (CommonClassData) redirect);
    }

    public void addItems(List<CommonClassData> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1825, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends to the end of the existing items, then redraws the whole list.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult iCount = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1828, new Class[0], Integer.TYPE);
        // Without a patch, returns the list size, or 0 if the list is null.
        return iCount.isSupported ? (Integer) iCount.result : this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult item = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1830, new Class[]{Integer.TYPE}, Object.class);
        return item.isSupported ? item.result : getItemData(position);
    }

    public CommonClassData getItemData(int position) {
        PatchProxyResult itemData = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1829, new Class[]{Integer.TYPE}, CommonClassData.class);
        if (itemData.isSupported) {
            return (CommonClassData) itemData.result;
        }
        if (this.items == null) {
            return null;
        }
        // A position outside 0 to size minus 1 throws from List.get.
        return this.items.get(position);
    }

    public void bindItem(int position, CommonClassHolder commonClassHolder, CommonClassData commonClassData) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), commonClassHolder, commonClassData}, this, changeQuickRedirect, false, 1826, new Class[]{Integer.TYPE, CommonClassHolder.class, CommonClassData.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonClassController controller2 = this.controller;
        // Passes the current total count along with the position, so the controller sees each
        // item's place within the whole list.
        controller2.bindView(position, getCount(), commonClassHolder, commonClassData);
    }

    @Override
    public ItemHolder onCreateViewHolder(View view, int position) {
        PatchProxyResult item = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 1831, new Class[]{View.class, Integer.TYPE}, ItemHolder.class);
        // Delegates to createHolder, which carries its own patch check, so a call can pass through
        // two patch points.
        return item.isSupported ? (ItemHolder) item.result : createHolder(view, position);
    }

    public CommonClassHolder createHolder(View root, int position) {
        PatchProxyResult createHolder = PatchProxy.proxy(new Object[]{root, new Integer(position)}, this, changeQuickRedirect, false, 1827, new Class[]{View.class, Integer.TYPE}, CommonClassHolder.class);
        return createHolder.isSupported ? (CommonClassHolder) createHolder.result : controller.createViewHolder(root);
    }

    public void setData(List<CommonClassData> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1823, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the contents in place, and one notify covers the whole change. Passing null
        // throws from addAll after the list is already cleared.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public CommonClassAdapter(Context context, int interactType, int teachingType, String stuAnswerType, String defaultStatus, String nextCardId, boolean f, int thinkingType) {
        // The base adapter gets the controller's layout id, so rows inflate the layout the
        // controller's holders expect.
        super(context, CommonClassController.LAYOUT_ID);
        this.controller = new CommonClassController(context, stuAnswerType, defaultStatus, nextCardId, interactType, teachingType, f, thinkingType);
    }
}
