/*
 * Uploads recordings by posting the file to the server through Net. The record-ID overload
 * resolves a path from RecordConfig and delegates to the File overload. Each outcome reaches the
 * callback: the parsed LiveUploadfile on success, or null on a missing or empty file or a network
 * error. After each completed request, success or error, the config's upload type is set to 2, so
 * the next upload sends that value.
 */
package com.dradenor.yike.mvp.util.record.upload;

import android.app.Activity;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUploadfile;
import com.baidu.media.NetRequest2;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.record.RecordConfig;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;

import java.io.File;

public class UploadImpl implements IUpload<LiveUploadfile> {
	public static final String TAG = "oral_upload";
	public static ChangeQuickRedirect changeQuickRedirect;

	private RecordConfig recordConfig;

	public UploadImpl(RecordConfig config) {
		this.recordConfig = config;
	}

	/**
	 * 获取录音文件并进行上传
	 */
	@Override
	public NetRequest2 uploadRecord(Activity context, int localRecordId, ResultCallback16<LiveUploadfile> callback) {
		// When PatchProxy reports the call as supported, the patched result is returned and the
		// body below is skipped; every method here follows this pattern.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(localRecordId), callback}, this, changeQuickRedirect, false, 78496, new Class[]{Activity.class, Integer.TYPE, ResultCallback16.class}, NetRequest2.class);
		if (result.isSupported) {
			return (NetRequest2) result.result;
		} else {
			String filePath = recordConfig.getRecordBuildPath(localRecordId);
			File file = new File(filePath);
			RecordPlayHelper.L.e(TAG, " uploadRecord localRecordId [ " + localRecordId + " ]");
			// If the file is missing, this invokes the callback with null and returns null, the
			// same as the File overload below.
			if (file.exists()) {
				return uploadRecord(context, file, callback);
			} else {
				RecordPlayHelper.L.e(TAG, " uploadRecord error file is null ");
				callback.callback(null);
				return null;
			}
		}
	}

	/**
	 * 进行上传
	 */
	@Override
	public NetRequest2 uploadRecord(Activity context, final File file, final ResultCallback16<LiveUploadfile> callback) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file, callback}, this, changeQuickRedirect, false, 78495, new Class[]{Activity.class, File.class, ResultCallback16.class}, NetRequest2.class);
		if (result.isSupported) {
			return (NetRequest2) result.result;
		} else {
			// Null, missing and zero-length files are rejected before any request is built. The
			// callback then gets null synchronously and the method returns null, so callers must
			// handle a null handle.
			if (file != null && file.exists() && file.length() > 0) {
				RecordPlayHelper.L.e(TAG, " uploadRecord start upload");

				// The request carries the current upload type as a decimal string and the file
				// name, with the file itself attached under the form field named file. The
				// resulting NetRequest2 is returned to the caller.
				return Net.post(context, LiveUploadfile.Input.buildInput("YOUR_UPLOAD_APP_KEY", recordConfig.getUploadType() + "", file.getName()), "file", file, new Net.SuccessListener<LiveUploadfile>() {
					public static transient ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onResponse(LiveUploadfile uploadfile) {
						if (PatchProxy.proxy(new Object[]{uploadfile}, this, changeQuickRedirect, false, 78497, new Class[]{LiveUploadfile.class}, Void.TYPE).isSupported) {
							return;
						}
						callback.callback(uploadfile);
						// The type is set after the callback runs, so code inside the callback
						// still sees the upload type that was sent.
						recordConfig.setUploadType(2);
					}
				}, new Net.ErrorListener() {
					public static transient ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onErrorResponse(NetError error) {
						if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 78499, new Class[]{NetError.class}, Void.TYPE).isSupported) {
							return;
						}
						callback.callback(null);
						recordConfig.setUploadType(2);
					}
				});
			} else {
				callback.callback(null);
				RecordPlayHelper.L.e(TAG, " uploadRecord error file is null");
				return null;
			}
		}
	}
}
