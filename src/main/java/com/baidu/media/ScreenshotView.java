/*
 * Declares hideLoadingViewAndTeacherDefaultIcon and screenShot, which takes a Bitmap and a long.
 */
package com.baidu.media;

import android.graphics.Bitmap;

public interface ScreenshotView extends SerializableContract {

	public void hideLoadingViewAndTeacherDefaultIcon();

	void screenShot(Bitmap bmp, long led);
}
