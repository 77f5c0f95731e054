package com.syronix.iot.pad.zphandwrite.base;

/** Type of the bitmap caches that the handwriting canvas can be given (memory and disk tiers). */
public interface IBitmapCache {
}
