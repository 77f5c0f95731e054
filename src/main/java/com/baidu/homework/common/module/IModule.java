/*
 * Contract for a module set up with a Context, driven by named operations answered through a
 * callback, then released.
 */
package com.baidu.homework.common.module;

import android.content.Context;

import com.baidu.media.ResultCallback16;

public interface IModule {

	public void initWithContext(Context context);

	public void call(String op, Object args, ResultCallback16<Object> callback);

	public void release();

}
