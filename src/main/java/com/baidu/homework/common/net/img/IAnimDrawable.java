package com.baidu.homework.common.net.img;

import android.graphics.drawable.Animatable;

/**
 * An animated drawable loaded by the image layer; getStoreSize tells how much it takes in the memory cache.
 */
public interface IAnimDrawable extends Animatable {
    int getStoreSize();
}
