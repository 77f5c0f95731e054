/*
 * Drives paged loading of a pull-to-refresh list. prepare2 routes the pull view's update events to
 * loadData2 and binds an adapter built over the shared items list. loadData2 then posts a request
 * that the subclass builds. On success, parseItems turns the raw response into items on an
 * AsyncTask worker; the items are then appended, the adapter notified, the view refreshed and
 * offset advanced by pageSize. Subclasses supply the request, parsing, adapter and more-pages
 * test, and prepare2 must run before loadData2.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads pages of a list through {@link Net}, parses each response off the main thread
 * and feeds the items into the adapter of a {@link ListPullView}.
 */
public abstract class PagedListController<RESPONSE, ITEM> {
    /**
     * Every PatchProxy call below consults this; when a call reports isSupported, the method's own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the most recent parse task, so a newer response can cancel it before its items are
     * published.
     */
    AsyncTask<Void, Void, List<ITEM>> parseTask;
    protected Activity activity;
    protected BaseAdapter adapter;
    /**
     * Paging position, reset to 0 on a fresh load and raised by pageSize after each published
     * page; with pageSize 20 a refresh followed by two load-more calls gives 0, then 20, then 40.
     */
    protected int offset;
    protected ListPullView pullView;
    protected int pageSize;

    protected NetRequest2 request;
    protected RESPONSE response;
    /**
     * createAdapter receives this same list instance, so it is only mutated in place and never
     * reassigned; the adapter sees changes after notifyDataSetChanged.
     */
    protected List<ITEM> items = new ArrayList<>();

    public PagedListController(Activity activity, ListPullView listPullView, int pageSize) {
        this.activity = activity;
        this.pullView = listPullView;
        this.pageSize = pageSize;
    }

    /**
     * Default hook, which does nothing beyond the proxy call; it runs after a page is appended and
     * before offset advances.
     */
    public void onResponseReceived(RESPONSE response) {
        PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2689, new Class[]{Object.class}, Void.TYPE);
    }

    public void prepare2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.pullView.prepareLoad(this.pageSize);
        this.pullView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2691, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The pull view's flag passes straight through as isMore, choosing between
                // appending a page and replacing the list.
                PagedListController.this.loadData2(z);
            }
        });
        // An adapter assigned earlier is kept, so calling this again rebinds the same adapter
        // instead of building a new one.
        if (this.adapter == null) {
            this.adapter = createAdapter(this.activity, this.items);
        }
        this.pullView.getListView().setAdapter(this.adapter);
    }

    public abstract BaseAdapter createAdapter(Activity activity, List<ITEM> list);

    public void loadData2(final boolean isMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2687, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In this class only prepare2 assigns adapter, so this enforces the required call order.
        if (this.adapter == null) {
            throw new AssertionError("must call prepare() before loadData(isMore)!");
        }
        // Only a fresh load rewinds offset; a load-more keeps the value advanced by the last
        // published page.
        if (!isMore) {
            this.offset = 0;
        }
        // The request is built after the reset, so a subclass reading offset sees 0 on a fresh
        // load.
        InputBase input = buildRequest();
        // The previous request is asked to cancel before the field is replaced by the new one.
        if (this.request != null) {
            this.request.cancel();
        }
        this.request = Net.post(this.activity, input, new Net.SuccessListener<RESPONSE>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCacheResponse(RESPONSE response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2693, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cached responses are only handed to the superclass here; items are filled from
                // onResponse alone.
                super.onCacheResponse(response);
            }

            @Override
            public void onResponse(final RESPONSE response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2692, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                PagedListController.this.response = response;
                // Old items stay visible until a fresh response arrives. They are then cleared and
                // the adapter told at once, before parsing finishes.
                if (!isMore) {
                    PagedListController.this.items.clear();
                    PagedListController.this.adapter.notifyDataSetChanged();
                }
                // cancel(false) does not interrupt the worker, but a cancelled AsyncTask skips
                // onPostExecute, so the stale page is never appended.
                if (PagedListController.this.parseTask != null) {
                    PagedListController.this.parseTask.cancel(false);
                }
                // Parse the response in the background, then publish the items on the main thread
                AsyncTask task = new AsyncTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    protected List<ITEM> runInBackground(Void... voidArr) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voidArr}, this, changeQuickRedirect, false, 2694, new Class[]{Void[].class}, List.class);
                        // Runs on the worker thread, so parseItems must not touch views or the
                        // adapter.
                        return proxy.isSupported ? (List) proxy.result : PagedListController.this.parseItems(response);
                    }

                    public void publishItems(List<ITEM> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2695, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Items are appended before refresh reads isEmpty. Offset advances only
                        // after the hook, so onResponseReceived still sees the value before this
                        // page's advance.
                        PagedListController.this.items.addAll(list);
                        PagedListController.this.adapter.notifyDataSetChanged();
                        PagedListController.this.pullView.refresh(PagedListController.this.items.isEmpty(), false, PagedListController.this.hasMore(response));
                        PagedListController.this.onResponseReceived(response);
                        PagedListController.this.offset += PagedListController.this.pageSize;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2696, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // onPostExecute runs on the main thread, where the adapter and view may be
                        // updated.
                        publishItems((List) result);
                    }

                    @Override
                    public Object doInBackground(Object[] objArr) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 2697, new Class[]{Object[].class}, Object.class);
                        // The raw AsyncTask passes its params through; they are the empty Void
                        // array given to execute.
                        return proxy.isSupported ? proxy.result : runInBackground((Void[]) objArr);
                    }
                };
                task.execute(new Void[0]);
                // Stored after execute so that the next response can cancel this task.
                PagedListController.this.parseTask = task;
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 2698, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure, items and offset are left untouched. The second argument is true
                // here where success passes false, and the more-pages flag is forced to false.
                PagedListController.this.pullView.refresh(PagedListController.this.items.isEmpty(), true, false);
                PagedListController.this.onLoadError(netError);
            }
        });
    }

    public abstract InputBase buildRequest();

    public abstract List<ITEM> parseItems(RESPONSE response);

    /**
     * Default hook that does nothing beyond the proxy call; it runs after the view has been
     * refreshed for the failure.
     */
    public void onLoadError(NetError netError) {
        PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 2688, new Class[]{NetError.class}, Void.TYPE);
    }

    public abstract boolean hasMore(RESPONSE response);
}
