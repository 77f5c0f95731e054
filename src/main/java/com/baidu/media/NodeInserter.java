package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * Element that accepts value callbacks and resolves paths into an accumulator list.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface NodeInserter {
	<T> void setValue(T value, @Nullable LottieValueCallback<T> callback);

	/**
	 * This returns nothing, so results go into the List argument, the accumulator described above.
	 */
	void insertNode(KeyPath target, int overallIndex, List<KeyPath> currentShapeIndex, KeyPath nodes);
}
