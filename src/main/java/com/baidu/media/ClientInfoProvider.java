/*
 * Singleton uploader that describes the device, app and network as a URL query and flushes pending
 * report entries on a background thread. getParams collects key and value strings in one flat
 * list. It appends them to the configured base URL, URI-encoding each value and doubling every
 * percent sign. It ends with "t=%s", so the result is a format template into which the caller puts
 * one more value. uploadAsync posts uploadPending to BackgroundRunner, which passes the inherited
 * pendingEntries to a ReportBatcher; that batcher hands each batch map to uploadGroups.
 */
package com.baidu.media;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClientInfoProvider extends ReportUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ClientInfoProvider() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when the holder class is first initialized, which
     * happens on the first getInstance call, and class initialization makes that creation happen
     * once.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ClientInfoProvider INSTANCE = new ClientInfoProvider();
    }

    public static ClientInfoProvider getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17437, new Class[0], ClientInfoProvider.class);
        if (proxy.isSupported) {
            return (ClientInfoProvider) proxy.result;
        }
        return InstanceHolder.INSTANCE;
    }

    public void uploadAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting to BackgroundRunner keeps batching and uploading off the calling thread;
        // uploadAsync returns at once.
        BackgroundRunner.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17441, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ClientInfoProvider.this.uploadPending();
            }
        });
    }

    @Override // com.baidu.media.ReportUploader
    public String getParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17440, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ClientConfig config = AppInitializer2.getInstance().getConfig();
        // Keys sit at even indices and their values at the index right after, so the list length
        // is always even.
        ArrayList arrayList = new ArrayList();
        // Without a client config there is no base URL, so an empty string is returned instead of
        // a template.
        if (config == null) {
            return "";
        }
        arrayList.add("ssi");
        arrayList.add(DeviceScreenInfo.getScreenSizeString(config.getContext()));
        arrayList.add("psi");
        arrayList.add(DeviceScreenInfo.getScreenDiagonal(config.getContext()));
        arrayList.add("ssc");
        arrayList.add(DeviceScreenInfo.getScreenDensity(config.getContext()));
        arrayList.add("auth");
        arrayList.add(config.getAuth());
        arrayList.add("dev");
        arrayList.add(Build.MODEL);
        arrayList.add("pkg");
        arrayList.add(config.getContext().getPackageName());
        arrayList.add("plt");
        arrayList.add("Android");
        arrayList.add("mf");
        arrayList.add(Build.MANUFACTURER);
        arrayList.add("did");
        arrayList.add(DeviceIdentity.getDeviceId(config.getContext()));
        arrayList.add("os");
        arrayList.add(Build.VERSION.RELEASE);
        arrayList.add("av");
        arrayList.add(AppVersionInfo.getVersionName(config.getContext()));
        arrayList.add("net");
        arrayList.add(NetworkInfoUtils.getNetworkType2(config.getContext()));
        arrayList.add("sdk");
        arrayList.add("0.1.6-rc-4");
        arrayList.add("oid");
        arrayList.add(NetworkInfoUtils.getOperatorName(config.getContext()));
        String channel = AppInitializer2.getInstance().getConfig().getChannel();
        // Channel and cuid are optional: when they are empty, both the key and the value are left
        // out, not written as "ch=".
        if (!TextUtils.isEmpty(channel)) {
            arrayList.add("ch");
            arrayList.add(channel);
        }
        if (!TextUtils.isEmpty(config.getCuid())) {
            arrayList.add("cuid");
            arrayList.add(config.getCuid());
        }
        StringBuilder sb = new StringBuilder();
        sb.append(config.getBaseUrl());
        // The fixed pairs above are always added, so the list is never empty at this point and '?'
        // is always written.
        if (arrayList.size() != 0) {
            sb.append('?');
        }
        int size = arrayList.size();
        // Walks the list two entries at a time. For example, the pair "dev" and "Pixel 5" becomes
        // "dev=Pixel%%205": Uri.encode gives "Pixel%205", and the doubling then gives
        // "Pixel%%205". After String.format this turns back into "Pixel%205".
        for (int i = 0; i < size; i += 2) {
            String str = (String) arrayList.get(i);
            String str2 = (String) arrayList.get(i + 1);
            if (i > 0) {
                sb.append('&');
            }
            sb.append(str);
            // A null value writes the bare key with no '=' sign.
            if (str2 != null) {
                sb.append('=');
                // Percent signs are doubled so that a later format call keeps the encoded escapes,
                // instead of reading them as format specifiers.
                sb.append(Uri.encode(str2).replace("%", "%%"));
            }
        }
        // The trailing "%s" stays unfilled here; the caller must fill it, for example with
        // String.format, before the URL is usable.
        sb.append('&').append("t").append('=').append("%s");
        return sb.toString();
    }

    public void uploadPending() {
        // With no pending entries there is nothing to batch, and the method returns before
        // creating a ReportBatcher.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17439, new Class[0], Void.TYPE).isSupported || this.pendingEntries == null) {
            return;
        }
        new ReportBatcher(this.pendingEntries).run(new ReportBatcher.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.media.ReportBatcher.Callback
            public boolean onBatch(Map<String, List<ReportRecord>> map) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 17442, new Class[]{Map.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // The result of uploadGroups is passed back to the batcher as this batch's
                // outcome.
                return ClientInfoProvider.this.uploadGroups(map);
            }

            @Override // com.baidu.media.ReportBatcher.Callback
            public void onStart() {
            }

            @Override // com.baidu.media.ReportBatcher.Callback
            public void onEnd() {
            }
        });
    }
}
