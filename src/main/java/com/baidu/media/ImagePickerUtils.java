/*
 * Builds intents that let the user pick images, and extracts the chosen URIs from the result
 * intent. On API 33 (TIRAMISU) and above, the system PICK_IMAGES action is used with a maximum
 * count. Below that, a GET_CONTENT request for openable images is used with an allow-multiple
 * flag. getUriStrings builds on getUris. Every method first calls PatchProxy.proxy with its own
 * numeric id and, when the result isSupported, returns that result instead of running its body.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public final class ImagePickerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startPickForResult(Fragment fragment, int maxCount, int requestCode) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(maxCount), new Integer(requestCode)}, null, changeQuickRedirect, true, 15814, new Class[]{Fragment.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Single selection is derived from maxCount: 1 or less, including 0, means one image. For
        // example, maxCount 3 gives singleSelect false.
        fragment.startActivityForResult(createPickIntent(maxCount, maxCount <= 1), requestCode);
    }

    // singleSelect disables multiple selection on the GET_CONTENT fallback
    private static Intent createPickIntent(int maxCount, boolean singleSelect) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(maxCount), new Byte(singleSelect ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15817, new Class[]{Integer.TYPE, Boolean.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent("android.provider.action.PICK_IMAGES");
            intent.setType("image/*");
            // Math.max keeps the limit at least 1, so maxCount 0 or -2 becomes 1. singleSelect
            // plays no part on this branch.
            intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", Math.max(maxCount, 1));
            return intent;
        }
        Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
        intent2.addCategory("android.intent.category.OPENABLE");
        intent2.setType("image/*");
        // True only when singleSelect is false and maxCount exceeds 1. For example, maxCount 4
        // with singleSelect false allows multiple picks, while maxCount 1 does not. No count limit
        // is put on this intent.
        intent2.putExtra("android.intent.extra.ALLOW_MULTIPLE", !singleSelect && maxCount > 1);
        return intent2;
    }

    public static List<Uri> getUris(Intent data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 15815, new Class[]{Intent.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data == null) {
            // A null intent yields an empty list, never null.
            return uris;
        }
        // The primary data URI, if any, goes first, and ClipData URIs follow in order, skipping
        // nulls and any already present. For example, getData A with clip items A and B gives [A,
        // B].
        if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                Uri uri = data.getClipData().getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        return uris;
    }

    public static List<String> getUriStrings(Intent data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 15816, new Class[]{Intent.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList<String> strings = new ArrayList<>();
        List<Uri> uris = getUris(data);
        // Conversion keeps the order and deduplication from getUris.
        for (Uri uri : uris) {
            strings.add(uri.toString());
        }
        return strings;
    }

    public static void startPicker(Activity activity, int maxCount, int requestCode, boolean flag, boolean singleSelect, int pathId) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(maxCount), new Integer(requestCode), new Byte(flag ? (byte) 1 : (byte) 0), new Byte(singleSelect ? (byte) 1 : (byte) 0), new Integer(pathId)}, null, changeQuickRedirect, true, 15813, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike startPickForResult, singleSelect comes from the caller rather than being derived
        // from maxCount.
        activity.startActivityForResult(createPickIntent(maxCount, singleSelect), requestCode);
    }
}
