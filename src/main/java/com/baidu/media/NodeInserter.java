package com.baidu.media;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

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
	void insertNode(ElementPath target, int overallIndex, List<ElementPath> currentShapeIndex, ElementPath nodes);
}
