/*
 * Chains image transformations: transform feeds each one the previous result in the given order
 * and returns the last, recycling intermediates along the way. Equality, hash code and the disk
 * cache key all come from the same ordered list. Two instances match only when they hold equal
 * transformations in the same order.
 */
package com.baidu.media;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation<T> implements ImageTransformation<T> {
    private final Collection<? extends ImageTransformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull ImageTransformation<T>... transformationArr) {
        // An empty chain is rejected at construction, so transform always runs at least one step.
        if (transformationArr.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformationArr);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }

    @Override // com.baidu.media.ImageTransformation
    @NonNull
    public Resource2<T> transform(@NonNull Context context, @NonNull Resource2<T> resource2, int i, int i2) {
        Resource2<T> resource22 = resource2;
        for (ImageTransformation<T> imageTransformation : this.transformations) {
            Resource2<T> transform = imageTransformation.transform(context, resource22, i, i2);
            // Recycles only intermediate results, never the caller's input and never a result that
            // the step returned unchanged. Example with A then B: after B runs, A's output is
            // recycled unless B returned it as is.
            if (resource22 != null && !resource22.equals(resource2) && !resource22.equals(transform)) {
                resource22.recycle();
            }
            resource22 = transform;
        }
        return resource22;
    }

    @Override // com.baidu.media.ImageTransformation
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        Iterator<? extends ImageTransformation<T>> it = this.transformations.iterator();
        while (it.hasNext()) {
            it.next().updateDiskCacheKey(messageDigest);
        }
    }
}
