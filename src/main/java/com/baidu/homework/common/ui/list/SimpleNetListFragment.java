/*
 * Adds paged network loading to the list fragment. loadData builds the request from
 * getRequestInput(pn), cancels any earlier request and posts the new one. A cached or a network
 * response clears itemData on a fresh load, appends the page via processResponse, and advances pn
 * by getRn(). An error refreshes the pull view into its error state. Subclasses supply the
 * request, the item extraction and the has-more test.
 */
package com.baidu.homework.common.ui.list;

import com.baidu.media.BaseListAdapter;
import com.baidu.media.NetRequest2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class SimpleNetListFragment<ResponseType, ItemType, HolderType extends BaseListAdapter.ItemHolder>
        extends SimpleListFragment<ItemType, HolderType> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetRequest2 request;

    // 是否是第一次从网络加载数据
    private boolean isFirstLoad = true;

    /**
     * Offset of the next page to request: reset to 0 on a fresh load and raised by getRn() after
     * each load that returns data.
     */
    int pn = 0;

    /**
     * 开始加载数据
     *
     * @param loadMore 是否是加载更多
     */
    @Override
    public void loadData(final boolean loadMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(loadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8841, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!loadMore) {
            pn = 0;
        }
        InputBase requestInput = getRequestInput(pn);
        // Only the first load of this fragment asks for the cache; the flag is cleared right away,
        // so every later load, refreshes included, gets no cached copy.
        requestInput.__needCache = isFirstLoad;

        isFirstLoad = false;

        if (request != null) {
            // Cancelling the previous request keeps its late callbacks from mixing another page
            // into itemData.
            request.cancel();
        }
        // One-element array so both listeners can share a flag that the anonymous classes can
        // change. With getRn() = 20, a cache response moves pn from 0 to 20 and sets the flag, so
        // the network response that follows leaves pn at 20 instead of 40.
        final boolean[] pnAddFlag = new boolean[]{false};
        request = Net.post(getActivity(), requestInput,
                new Net.SuccessListener<ResponseType>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCacheResponse(ResponseType response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8844, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onCacheResponse(response);
                        // A fresh load replaces the cached page or old items; a load-more appends
                        // after them.
                        if (!loadMore) {
                            itemData.clear();
                        }
                        processResponse(response, isHasMore(response));
                        SimpleNetListFragment.this.onCache(response);
                        pnAddFlag[0] = true;
                        pn += getRn();
                    }

                    @Override
                    public void onResponse(ResponseType response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8843, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!loadMore) {
                            itemData.clear();
                        }
                        processResponse(response, isHasMore(response));
                        SimpleNetListFragment.this.onSuccess(response);
                        if (!pnAddFlag[0]) {
                            pn += getRn();
                        }
                    }
                }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8845, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marks the error state, and the empty state only when no items remain from
                // earlier loads.
                listPullView.refresh(itemData.isEmpty(), true, false);
                SimpleNetListFragment.this.onFailure(error);
            }
        });
    }

    @Override
    public void onFailure(NetError error) {
    }

    public void onSuccess(ResponseType response) {

    }

    /**
     * 缓存返回时调用
     *
     * @param response
     */
    public void onCache(ResponseType response) {

    }

    public abstract InputBase getRequestInput(int pn);

    public abstract boolean isHasMore(ResponseType responseResult);

    abstract public List<ItemType> getItemTypeList(ResponseType responseResult);

    /**
     * 数据加载后处理
     */
    void processResponse(ResponseType response, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{response, new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8842, new Class[]{Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getItemTypeList must not return null, because ArrayList.addAll throws on a null
        // collection.
        itemData.addAll(getItemTypeList(response));
        adapter.notifyDataSetChanged();
        listPullView.refresh(itemData.isEmpty(), false, hasMore);
    }

}
