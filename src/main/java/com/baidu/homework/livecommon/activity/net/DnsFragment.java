/*
 * Shows the addresses a host resolves to: a header row is added at once, then a HandlerThread
 * resolves the host on its own thread and posts each address back to be appended to the list. The
 * thread is quit when the view is destroyed.
 */
package com.baidu.homework.livecommon.activity.net;

import android.os.HandlerThread;

import com.baidu.homework.livecommon.activity.net.SimpleRecyclerViewBinder.Item2;
import com.baidu.media.DnsResolver;

import java.net.InetAddress;
import java.util.List;

/**
 * DNS信息
 */
public class DnsFragment extends AbsDetailFragment {
    private HandlerThread dnsThread;

    @Override
    public void applyTitleFromArguments() {
        super.applyTitleFromArguments();
        adapter.add(new Item2("DNS to " + host, null));
        dnsThread = new HandlerThread("Dns") {
            @Override
            public void onLooperPrepared() {
                super.onLooperPrepared();
                // onLooperPrepared runs once on the new thread before its loop starts, so the
                // blocking lookup stays off the main thread.
                String[] addresses = resolve(host);
                if (addresses != null) {
                    for (final String address : addresses) {
                        // Adapter changes are posted to the RecyclerView so they happen on the
                        // main thread, in the resolved order.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.add(new Item2(address, null));
                            }
                        });
                    }
                }
            }
        };
        dnsThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dnsThread != null) {
            try {
                dnsThread.quit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The addresses the system resolver gives for host, or null when it cannot be resolved. */
    private static String[] resolve(String host) {
        try {
            // Any exception from the lookup yields null, so no rows are added; an empty result
            // gives an empty array with the same effect.
            List<InetAddress> list = DnsResolver.SYSTEM.lookup(host);
            String[] addresses = new String[list.size()];
            for (int i = 0; i < addresses.length; i++) {
                addresses[i] = list.get(i).getHostAddress();
            }
            return addresses;
        } catch (Exception e) {
            return null;
        }
    }
}
