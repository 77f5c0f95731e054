/*
 * Contract for uploading a recording, located by local record ID or given directly as a file, with
 * the result delivered through a callback.
 */
package com.dradenor.yike.mvp.util.record.upload;

import android.app.Activity;

import com.baidu.media.NetRequest2;
import com.baidu.media.ResultCallback16;

import java.io.File;

public interface IUpload<T> {

	/**
	 * 获取指定录音ID的文件并进行上传
	 */

	NetRequest2 uploadRecord(Activity context, int localRecordId, ResultCallback16<T> callback);

	/**
	 * 获取指定文件并进行上传
	 */
	NetRequest2 uploadRecord(Activity context, File file, ResultCallback16<T> callback);

}
