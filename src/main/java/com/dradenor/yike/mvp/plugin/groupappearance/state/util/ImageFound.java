/*
 * Maps a gesture type string to drawable ids: one method gives the cover background and the other
 * gives the icon. Each first turns the string into an index with a switch and then turns the index
 * into a resource with a second switch. Null or empty input and unknown strings fall back to
 * different images.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageFound {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These keys are the type strings matched in both switches, and RandomTitle uses the same
     * strings as map keys.
     */
    public static final String ok = "ok";
    public static final String one = "one";
    public static final String six = "six";
    public static final String thumb = "thumb";
    public static final String tiny_heart = "tiny_heart";
    public static final String two = "two";

    public static int foundTypeBgImage(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 72362, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Null or empty input returns the "one" background, while any other unknown value reaches
        // the default branch and returns the heart background.
        if (str == null || "".equals(str)) {
            return R.drawable.ic_group_one_bg;
        }
        // The index starts at a value that no case matches, so a string with no case falls through
        // to default.
        char c = 65535;
        // A switch on a String compares with equals, so the match is case sensitive: "OK" gets no
        // index and ends at the heart default.
        switch (str) {
            case tiny_heart:
                c = 0;
                break;
            case ok:
                c = 1;
                break;
            case one:
                c = 2;
                break;
            case six:
                c = 3;
                break;
            case two:
                c = 4;
                break;
            case thumb:
                c = 5;
                break;
        }
        // Example: "six" gives index 3, which returns ic_group_six_bg; "ok" gives index 1, which
        // returns ok_status_bg.
        switch (c) {
            case 0:
                return R.drawable.ic_group_heart_bg;
            case 1:
                return R.drawable.ok_status_bg;
            case 2:
                return R.drawable.ic_group_one_bg;
            case 3:
                return R.drawable.ic_group_six_bg;
            case 4:
                return R.drawable.ic_group_two_bg;
            case 5:
                return R.drawable.ic_group_thumb_bg;
            default:
                return R.drawable.ic_group_heart_bg;
        }
    }

    public static int foundTypeImage(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 72361, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Same fallbacks as foundTypeBgImage: null or empty returns the "one" icon, and any other
        // unknown value returns the heart icon.
        if (str == null || "".equals(str)) {
            return R.drawable.ic_group_one;
        }
        char c = 65535;
        switch (str) {
            case tiny_heart:
                c = 0;
                break;
            case ok:
                c = 1;
                break;
            case one:
                c = 2;
                break;
            case six:
                c = 3;
                break;
            case two:
                c = 4;
                break;
            case thumb:
                c = 5;
                break;
        }
        switch (c) {
            case 0:
                return R.drawable.ic_group_heart;
            case 1:
                return R.drawable.ic_group_ok;
            case 2:
                return R.drawable.ic_group_one;
            case 3:
                return R.drawable.ic_group_six;
            case 4:
                return R.drawable.ic_group_two;
            case 5:
                return R.drawable.ic_group_thumb;
            default:
                return R.drawable.ic_group_heart;
        }
    }
}
