package com.baidu.media;

/**
 * One creative direct-purchase order of an ad: the sku to order (one piece), its price and
 * ordered flag as the ad gives them, the ad url (whose flowPond is forwarded) and the sale
 * channel / lastfrom tracking values. Submitted by AdOrderManager.purchaseByCube.
 */
public class PurchaseRequest {
    public final String ordered;
    public final String skuPrice;
    public final String adUrl;
    public final String skuId;
    public final String saleChannel;
    public final String lastFrom;

    public PurchaseRequest(String ordered, String skuPrice, String adUrl, String skuId, String saleChannel, String lastFrom) {
        this.ordered = ordered;
        this.skuPrice = skuPrice;
        this.adUrl = adUrl;
        this.skuId = skuId;
        this.saleChannel = saleChannel;
        this.lastFrom = lastFrom;
    }
}
