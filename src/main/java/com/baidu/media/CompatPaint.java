/*
 * Paint subclass whose constructors can also install a PorterDuff transfer mode; it clamps alpha
 * to 0–255 and ignores any text locale list passed in.
 */
package com.baidu.media;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class CompatPaint extends Paint {
    public CompatPaint() {
    }

    public CompatPaint(int i) {
        super(i);
    }

    @Override
    public void setAlpha(int i) {
        // Before API 30, alpha goes into the top byte of the colour and the RGB is kept, so alpha
        // 300 on 0x80FF0000 clamps to 255 and gives 0xFFFF0000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            setColor((MathUtils.clamp(i, 0, 255) << 24) | (getColor() & 16777215));
        } else {
            super.setAlpha(MathUtils.clamp(i, 0, 255));
        }
    }

    @Override
    public void setTextLocales(@NonNull LocaleList localeList) {
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int i, PorterDuff.Mode mode) {
        super(i);
        setXfermode(new PorterDuffXfermode(mode));
    }
}
