/*
 * Builds a test-menu entry that lists registered component services in a RecyclerView and lets
 * each one be uninstalled. actionExt creates the list and adapter once, binds a header with a
 * refresh button, and fills the rows from serviceWrappers. The refresh button rebinds the rows
 * from ControllerProvider's current service entries. Each row wraps one service entry in a Dh.
 * Uninstalling removes the service from ControllerProvider, nulls the Dh's reference and flips its
 * flag, so the row shows the other button label; a removed service cannot be reinstalled from the
 * list.
 */
package com.dradenor.yike.mvp.playback.test;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ComponentLabel;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ws.dyt.adapter.adapter.SuperAdapter;
import ws.dyt.adapter.viewholder.BaseViewHolder;

public class ServiceActionExt {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source for the first bind in actionExt; transferAndBind copies this list rather than keeping
     * it.
     */
    private static List<ComponentHost.ServiceEntry> serviceWrappers = new ArrayList();

    static void actionExt(final TestView testView) {
        if (!PatchProxy.proxy(new Object[]{testView}, null, changeQuickRedirect, true, 69121, new Class[]{TestView.class}, Void.TYPE).isSupported) {
            Context context = testView.mRootView.getContext();
            final RecyclerView recyclerView = new RecyclerView(context);
            // Orientation 1 is vertical, and the false argument turns off reverse layout.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            // Starts with no data; the rows come from transferAndBind.
            final SuperAdapter<Dh> adapter = new SuperAdapter<Dh>(context, null, 2131559747) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void convert(BaseViewHolder baseViewHolder, int i) {
                    if (!PatchProxy.proxy(new Object[]{baseViewHolder, new Integer(i)}, this, changeQuickRedirect, false, 69125, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        final Dh dh = getItem(i);
                        baseViewHolder.setText(R.id.title, dh.serviceName);
                        baseViewHolder.setText(R.id.subTitle, dh.implName);
                        // The label follows the uninstalled flag, so an uninstalled row reads
                        // "安装".
                        baseViewHolder.setText(R.id.btn_uninstall, dh.uninstalled ? "安装" : "卸载");
                        baseViewHolder.setOnClickListener(R.id.btn_uninstall, new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onClick(View view) {
                                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69126, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    Dh current = dh;
                                    // Uninstall is one-way: a second click on an uninstalled row
                                    // only shows a toast, which also keeps uninstall from running
                                    // with a null service.
                                    if (current.uninstalled) {
                                        ToastUtils.showShortToast("不支持重新安装");
                                        return;
                                    }
                                    // uninstall runs before the flag flips, so the flag turns true
                                    // only after the service has been removed.
                                    current.uninstall();
                                    Dh toggled = dh;
                                    toggled.uninstalled = !toggled.uninstalled;
                                    // Re-insert the item at its position so the row is rebound
                                    SuperAdapter superAdapter = (SuperAdapter) recyclerView.getAdapter();
                                    // The index is taken before removal, so the add puts the item
                                    // back in the same slot.
                                    int indexOf = superAdapter.getRealAdapterData().indexOf(dh);
                                    superAdapter.remove(dh);
                                    superAdapter.add(indexOf, dh);
                                }
                            }
                        });
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            // The RecyclerView is built eagerly, but it is placed in the TestView only when this
            // entry's callback runs.
            testView.addNewClickFunction("课中服务", new ResultCallback16<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void callback(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 69127, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        testView.addClickFunction(recyclerView);
                    }
                }
            });
            // The header is added before the rows are bound.
            bindHeader(adapter, context);
            transferAndBind(adapter, serviceWrappers);
        }
    }

    private static void bindHeader(final SuperAdapter<Dh> adapter, Context context) {
        if (!PatchProxy.proxy(new Object[]{adapter, context}, null, changeQuickRedirect, true, 69122, new Class[]{SuperAdapter.class, Context.class}, Void.TYPE).isSupported) {
            View inflate = LayoutInflater.from(context).inflate(2131559748, null, false);
            inflate.findViewById(R.id.btn_flush).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 69128, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Rebuilds every row with new Dh objects, so the uninstalled flags of the
                        // old rows are not carried over.
                        ServiceActionExt.transferAndBind(adapter, ControllerProvider.getInstance().getServiceEntries());
                    }
                }
            });
            adapter.addHeaderView(inflate);
        }
    }

    private static void transferAndBind(SuperAdapter<Dh> superAdapter, List<ComponentHost.ServiceEntry> list) {
        if (!PatchProxy.proxy(new Object[]{superAdapter, list}, null, changeQuickRedirect, true, 69123, new Class[]{SuperAdapter.class, List.class}, Void.TYPE).isSupported) {
            // Copies the input first and builds all new rows before clearing the adapter, so the
            // adapter is cleared only once the replacement list is complete; an empty input leaves
            // no service rows.
            ArrayList arrayList = new ArrayList(list);
            ArrayList arrayList2 = new ArrayList(arrayList.size());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(new Dh((ComponentHost.ServiceEntry) it.next()));
            }
            superAdapter.clear();
            superAdapter.addAll(arrayList2);
        }
    }

    /**
     * Row model for one service entry: the service, its full class name, its display name and
     * whether it has been uninstalled.
     */
    public static class Dh {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean uninstalled;
        public AbsComponentService service;
        public String implName;
        public String serviceName;

        public Dh(ComponentHost.ServiceEntry serviceEntry) {
            this.service = serviceEntry.service;
            this.implName = this.service.getClass().getName();
            ComponentLabel annotation = serviceEntry.service.getClass().getAnnotation(ComponentLabel.class);
            // Falls back to the simple class name when the class has no @ComponentLabel or its name
            // is empty. For example, an unannotated a.b.FooService shows as FooService, with
            // implName a.b.FooService.
            this.serviceName = (annotation == null || TextUtils.isEmpty(annotation.name())) ? this.service.getClass().getSimpleName() : annotation.name();
            // Logs the display name and the implementation name for each wrapped entry.
            RecoverLog.d("ServiceActionExt", this.serviceName + " . " + this.implName);
            try {
                Constructor constructor = this.service.getClass().getConstructors()[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * removeService is given the service reference before that reference is set to null, which
         * is why the two steps run in this order.
         */
        public void uninstall() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69129, new Class[0], Void.TYPE).isSupported) {
                ControllerProvider.getInstance().removeService(this.service);
                this.service = null;
            }
        }
    }
}
