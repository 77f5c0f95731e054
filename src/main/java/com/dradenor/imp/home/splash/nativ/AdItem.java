/*
 * Holds the shared fields of one ad item and logs its click and removal through NLogUtils.
 * Subclasses fill the fields through the setters. onClick records the first click and emits
 * FEED_AD_CLICKED, and onRemove emits FEED_AD_REMOVED. Both build a flat key, value string array
 * from posId, from and a non-empty extra. Several hooks have empty bodies here. Guarded methods
 * first call PatchProxy, and when its result reports isSupported they return that result instead
 * of running their own body.
 */
package com.dradenor.imp.home.splash.nativ;

import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.home.util.NLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告信息的基类
 */
public abstract class AdItem implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Integer.MIN_VALUE marks that no close reason is set. onRemove adds closeReason to its log
     * only when the value differs from it, so explicitly setting MIN_VALUE is the same as never
     * setting one.
     */
    private int closeReason = Integer.MIN_VALUE;
    private boolean clicked;
    private String desc;
    private String extra;
    private int from;
    private String iconUrl;
    private String id;
    private String imgUrl;
    private boolean isApp;
    private int isAd = 1;
    private boolean showed;
    private String title;
    private int metaType = -1;
    private String posId;
    private int sdkPriority;
    private boolean preclicked;
    private String page_view_string;
    private long responsedTime;
    private Object viewData;

    /**
     * 重复 预点击事件了
     */
    protected boolean preClickRepeat = false;

    public int getCloseReason() {
        return this.closeReason;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getFrom() {
        return this.from;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getIsAd() {
        return this.isAd;
    }

    public int getMetaType() {
        return this.metaType;
    }

    public String getPage_view_string() {
        return this.page_view_string;
    }

    public String getPosId() {
        return this.posId;
    }

    public long getResponsedTime() {
        return this.responsedTime;
    }

    public int getSdkPriority() {
        return this.sdkPriority;
    }

    public String getTitle() {
        return this.title;
    }

    public Object getViewData() {
        return this.viewData;
    }

    public boolean isApp() {
        return this.isApp;
    }

    public boolean isClicked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52000, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A set clicked flag counts as a click only while preClickRepeat is false.
        // setPreClickRepeat(true) therefore hides a recorded click from this method without
        // clearing the flag.
        return this.clicked && !isPreClickRepeat();
    }

    public boolean isPreClickRepeat() {
        return this.preClickRepeat;
    }

    public boolean isPreclicked() {
        return this.preclicked;
    }

    public boolean isShowed() {
        return this.showed;
    }

    public void logClickEvent(View view) {
    }

    public void onClick(View view) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // The click is logged once per item. The first call sets clicked, and later calls skip the
        // body until setClicked(false) clears it. Nothing is logged when PatchProxy reports the
        // call as handled.
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 51998, new Class[]{View.class}, Void.TYPE).isSupported && !this.clicked) {
            this.clicked = true;
            // Entries alternate key then value. For example, posId "p1", from 3 and no extra give
            // [posId, p1, from, 3, isvideo, 0]. isvideo is always sent as "0" here.
            ArrayList arrayList = new ArrayList();
            arrayList.add("posId");
            arrayList.add(this.posId);
            arrayList.add("from");
            arrayList.add(String.valueOf(this.from));
            // A null or empty extra is left out entirely, not sent as an empty value.
            if (!TextUtils.isEmpty(this.extra)) {
                arrayList.add("extra1");
                arrayList.add(this.extra);
            }
            arrayList.add("isvideo");
            arrayList.add("0");
            NLogUtils.onNlogStatEvent("FEED_AD_CLICKED", (String[]) arrayList.toArray(new String[0]));
        }
    }

    public void onDestroy() {
    }

    public void onExposured(View view) {
        // This only flips showed to true and sends no log. A later setShowed(false) lets it flip
        // again.
        if (!this.showed) {
            this.showed = true;
        }
    }

    @Deprecated
    public void onPreClick(View view) {
    }

    public void onRemove() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 51999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike onClick, removal has no once-only guard, so each call emits another
        // FEED_AD_REMOVED event.
        ArrayList arrayList = new ArrayList();
        arrayList.add("posId");
        arrayList.add(this.posId);
        arrayList.add("from");
        arrayList.add(String.valueOf(this.from));
        if (!TextUtils.isEmpty(this.extra)) {
            arrayList.add("extra1");
            arrayList.add(this.extra);
        }
        // With closeReason 2 the list ends with closeReason, 2. With the default MIN_VALUE the key
        // is omitted.
        int reason = this.closeReason;
        if (reason != Integer.MIN_VALUE) {
            arrayList.add("closeReason");
            arrayList.add(reason + "");
        }
        NLogUtils.onNlogStatEvent("FEED_AD_REMOVED", (String[]) arrayList.toArray(new String[0]));
    }

    public void onResume() {
    }

    public void onViewRecycled() {
    }

    public void setApp(boolean isApp) {
        this.isApp = isApp;
    }

    /**
     * Setting false re-arms onClick, so the next click is logged again.
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setCloseReason(int closeReason) {
        this.closeReason = closeReason;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public void setMetaType(int metaType) {
        this.metaType = metaType;
    }

    public void setPage_view_string(String page_view_string) {
        this.page_view_string = page_view_string;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPreClickRepeat(boolean preClickRepeat) {
        this.preClickRepeat = preClickRepeat;
    }

    public void setPreclicked(boolean preclicked) {
        this.preclicked = preclicked;
    }

    /**
     * This writes the same field as setCloseReason, so whichever is called last decides the reason
     * onRemove logs.
     */
    public void setRemoveReason(int closeReason) {
        this.closeReason = closeReason;
    }

    public void setResponsedTime(long responsedTime) {
        this.responsedTime = responsedTime;
    }

    public void setSdkPriority(int sdkPriority) {
        this.sdkPriority = sdkPriority;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewData(Object viewData) {
        this.viewData = viewData;
    }
}
