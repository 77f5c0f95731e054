/*
 * Displays each Bitmap passed to u7h by calling setImageBitmap on hs, inherited from v82.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageTarget extends v82<Bitmap> {
    public BitmapImageTarget(ImageView imageView) {
        super(imageView);
    }
    @Override
    protected void u7h(Bitmap resource) {
        hs.setImageBitmap(resource);
    }
}
