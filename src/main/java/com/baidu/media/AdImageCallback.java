/*
 * Receives an ad item's image outcome: the loaded bitmap, a failure, or the resolved image URL.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import com.baidu.homework.common.net.model.v1.AdxAdExchange;

public interface AdImageCallback {

    void onImageLoaded(Bitmap bitmap, AdxAdExchange.ListItem adItem);

    void onImageFailed(AdxAdExchange.ListItem adItem);

    void onImageUrlResolved(String imageUrl);
}
