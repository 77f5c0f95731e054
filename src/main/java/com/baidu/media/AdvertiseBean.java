/*
 * Holds six advertisement and product strings, all set together by the constructor and kept in
 * public mutable fields. toString renders them as one line unless a hot patch supplies its own
 * text.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AdvertiseBean {
    /**
     * Patch hook checked by PatchProxy; while it holds no patch, the methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String adUrl;
    public String lastFrom;
    public String ordered;
    public String saleChannel;
    public String skuId;
    public String skuPrice;

    public AdvertiseBean(String ordered, String skuPrice, String adUrl, String skuId, String saleChannel, String lastFrom) {
        this.ordered = ordered;
        this.skuPrice = skuPrice;
        this.adUrl = adUrl;
        this.skuId = skuId;
        this.saleChannel = saleChannel;
        this.lastFrom = lastFrom;
    }

    @Override
    public String toString() {
        // When a patch registered through changeQuickRedirect supports this method, its string is
        // returned and the concatenation below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17651, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // skuId is printed without quotes while the other five values are quoted, and the keys are
        // written in lower case.
        return "AdvertiseBean{ordered='" + this.ordered + "', skuprice='" + this.skuPrice + "', adUrl='" + this.adUrl + "', skuid=" + this.skuId + ", salechannel='" + this.saleChannel + "', lastfrom='" + this.lastFrom + "'}";
    }
}
