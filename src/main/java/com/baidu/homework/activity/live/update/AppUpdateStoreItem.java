/*
 * Describes the upgrade prompt stored for one update position, where needUpdate 1 means forced, 2
 * optional and 0 none, as AppRequestUpdateInfo sets them. It also checks whether the running
 * device appears on the comma-separated guideStoreList.
 */
package com.baidu.homework.activity.live.update;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class AppUpdateStoreItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String updatePosition = "";
    public int needUpdate = 0;
    public String updateTitle = "";
    public String updateDesc = "";
    public String updateUrl = "";
    public int taskId = 0;
    public String packMd5 = "";
    // 逗号分隔的机型列表, 每项为 "品牌" 或 "品牌 型号"
    public String guideStoreList;

    public boolean isForceUpdate() {
        return needUpdate == 1;
    }

    public boolean inGuideStoreList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3021, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return matchList(guideStoreList);
    }

    private boolean matchList(String guideStoreList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{guideStoreList}, this, changeQuickRedirect, false, 3022, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String brand = Build.BRAND;
        String model = Build.MODEL;
        // An empty list, or a missing brand or model, never matches.
        if (TextUtils.isEmpty(guideStoreList) || brand == null || model == null) {
            return false;
        }
        // Each entry is trimmed and upper-cased, then compared with "BRAND MODEL". If it is a
        // single word, it is also compared with the brand alone. For example, with brand "BrandA"
        // and model "M1", the entries "branda m1" and "BRANDA" both match, but "branda m2" does
        // not.
        String[] itemList = guideStoreList.split(",");
        for (String item : itemList) {
            item = item.trim().toUpperCase();
            if (item.equals((brand + " " + model).toUpperCase())) {
                return true;
            }
            String[] list = item.trim().split(" ");
            if (list.length != 1) {
                continue; // 只有单个词的条目才按品牌匹配
            }
            if (list[0].equals(brand.toUpperCase())) {
                return true;
            }
        }
        return false;
    }
}
