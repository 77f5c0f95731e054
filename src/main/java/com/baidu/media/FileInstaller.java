/*
 * Declares two operations on a file within an Android Context: install it, and verify it with a
 * boolean result.
 */
package com.baidu.media;

import android.content.Context;

import java.io.File;

public interface FileInstaller {

    public void install(Context context, File file);

    public boolean verify(Context context, File file);

}
