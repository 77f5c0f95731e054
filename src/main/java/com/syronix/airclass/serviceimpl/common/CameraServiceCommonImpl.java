/*
 * Drives photo taking, cropping and uploading for callers through PhotoUtils.
 * getPhotoSubmitQuestion_MvpTake starts capture and records in fromLive whether the caller is
 * live; getPhotoId reads that flag, so getPhotoFile_MvpTake and both onCameraUploadSubmit
 * overloads use the slot picked by the latest take. onActivityResult sends a captured photo to the
 * crop screen and writes the cropped bytes into the HEADER photo file. Each upload shows a
 * cancelable waiting dialog, keeps its request where the dialog can cancel it, and returns the
 * uploaded Picture as JSON. Every method first lets a Robust hot patch replace it.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.media.NetRequest2;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.baidu.homework.common.photo.simplecrop.SimpleImageCropActivity;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.router.service.common.ICameraServiceCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/com/syronix/airclass/serviceimpl/common/cameraservicecommonimpl")
public class CameraServiceCommonImpl implements ICameraServiceCommon {
    /**
     * Robust hook field; each method's first step asks PatchProxy whether a loaded patch takes
     * over the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Time in milliseconds of the last accepted take request; it starts at 0, so the first call
     * always passes the 1200 ms check.
     */
    private long lastTakePicTime;

	private DialogUtil dialogUtil = new DialogUtil();
	/**
	 * Written by each accepted take request and read by getPhotoId, so it carries state from the
	 * take step to later file lookups and uploads.
	 */
	private boolean fromLive;
	private PhotoUtils m_photoUtils = new PhotoUtils();
	/**
	 * Upload in flight, replaced by each onCameraUploadSubmit call and cancelled from the waiting
	 * dialog's cancel listener; null until the first upload.
	 */
	private NetRequest2 request = null;
	private TaggedLogger log = new TaggedLogger("LiveCameraUploadAction", true);

	/**
	 * Subject 1 maps to HOMEWORK and any other value to CHAT, but a camera-only request or a live
	 * caller overrides both with ONLY_CAMERA_CONFIRM. Example: byCamera false, fromLive false,
	 * subject 2 gives CHAT; the same call with fromLive true gives ONLY_CAMERA_CONFIRM.
	 */
	private PhotoUtils.PhotoId getPhotoId(boolean byCamera, int subject) {
		PhotoUtils.PhotoId photoId = subject == 1 ? PhotoUtils.PhotoId.HOMEWORK : PhotoUtils.PhotoId.CHAT;
		if (byCamera || this.fromLive) {
			return PhotoUtils.PhotoId.ONLY_CAMERA_CONFIRM;
		}
		return photoId;
	}

	@Override
	public void getAvatarPhoto(Activity activity, String userTitle, String dialogTitle, ResultCallback16<Integer> callback) {
		if (PatchProxy.proxy(new Object[]{activity, userTitle, dialogTitle, callback}, this, changeQuickRedirect, false, 22133, new Class[]{Activity.class, String.class, String.class, ResultCallback16.class}, Void.TYPE).isSupported) {
			return;
		}
		m_photoUtils.getAvatarPhoto(activity, PhotoUtils.PhotoId.HEADER, userTitle, dialogTitle, callback);
	}

	@Override
	public void choosePortrait(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 22132, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		m_photoUtils.getPhoto(activity, PhotoUtils.PhotoId.HEADER);
	}

	@Override
	public byte[] getImgData(Intent data) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22138, new Class[]{Intent.class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		// Returns null when the intent carries no bytes under this key; data itself must not be
		// null.
		return data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
	}

	@Override
	public File getPhotoFile_HEADER() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22137, new Class[0], File.class);
		if (result.isSupported) {
			return (File) result.result;
		}
		return PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.HEADER);
	}

	@Override
	public File getPhotoFile_MvpTake(boolean byCamera, int subject) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(byCamera ? (byte) 1 : (byte) 0), new Integer(subject)}, this, changeQuickRedirect, false, 22136, new Class[]{Boolean.TYPE, Integer.TYPE}, File.class);
		if (result.isSupported) {
			return (File) result.result;
		}
		// The slot depends on fromLive as left by the last take request, not only on these
		// arguments.
		return PhotoFileUtils.getPhotoFile(getPhotoId(byCamera, subject));
	}

	@Override
	public void getPhotoSubmitQuestion_MvpTake(Activity activity, String content, boolean byCamera, int maxNum, int subject, boolean normal, int rows, boolean multi, boolean adapt, String key, boolean back, int forward, ICameraServiceCommon.ReturnCallback callback) {
		if (PatchProxy.proxy(new Object[]{activity, content, new Byte(byCamera ? (byte) 1 : (byte) 0), new Integer(maxNum), new Integer(subject), new Byte(normal ? (byte) 1 : (byte) 0), new Integer(rows), new Byte(multi ? (byte) 1 : (byte) 0), new Byte(adapt ? (byte) 1 : (byte) 0), key, new Byte(back ? (byte) 1 : (byte) 0), new Integer(forward), callback}, this, changeQuickRedirect, false, 22134, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE, Integer.TYPE, ICameraServiceCommon.ReturnCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// ignore repeated taps within 1.2 seconds
		if (Math.abs(System.currentTimeMillis() - this.lastTakePicTime) >= 1200) {
			this.lastTakePicTime = System.currentTimeMillis();
			// Callers inside a live room or the pre-class hybrid page count as live: subject is
			// forced to 1 and fromLive makes getPhotoId return ONLY_CAMERA_CONFIRM.
			if (activity instanceof RoomBaseActivity || (activity instanceof PreLiveCacheHybridActivity)) {
				this.fromLive = true;
				subject = 1;
			} else {
				this.fromLive = false;
			}
			// The anonymous IAction is the path where no photo comes back; it logs and passes null
			// to the caller's callback.
			this.m_photoUtils.getPhotoSubmitQuestion(activity, getPhotoId(byCamera, subject), subject, byCamera, rows, key, back, forward, new PhotoUtils.IAction() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onAction() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22141, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					CameraServiceCommonImpl.this.log.w("getPhoto", "user cacel");
					callback.call(null);
				}
			}, adapt);
			return;
		}
		this.log.w("getPhotoSubmitQuestion_MvpTake", "click too fast return");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ICameraServiceCommon.Callback callback) {
		if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data, callback}, this, changeQuickRedirect, false, 22135, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class, ICameraServiceCommon.Callback.class}, Void.TYPE).isSupported) {
			return;
		}
		// Two request codes are handled: 1000 for the captured or picked photo and 1002 for the
		// crop screen this method starts itself; any other code is ignored.
		if (requestCode != 1000) {
			if (requestCode == 1002) {
				// -1 is Activity.RESULT_OK; data must be non-null on this path.
				if (resultCode == -1) {
					byte[] imageData = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
					if (imageData != null) {
						// The cropped bytes overwrite the HEADER photo file and the callback gets
						// a File for that same path; with no bytes in the intent nothing is
						// written and no callback runs.
						String m_strPhotoFileName = PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.HEADER).getAbsolutePath();
						FileUtils.writeFile(m_strPhotoFileName, imageData);
						File m_tempPhotoFile = new File(m_strPhotoFileName);
						if (callback != null) {
							callback.callback(m_tempPhotoFile);
							return;
						}
						return;
					}
					return;
				} else if (resultCode == 0) {
					this.m_photoUtils.getPhoto(activity, PhotoUtils.PhotoId.HEADER);
					return;
				} else {
					return;
				}
			}
			return;
		} else if (resultCode == -1) {
			// A missing or empty path shows a failure toast and stops before cropping.
			String photoPath = data.getStringExtra("RESULT_DATA_FILE_PATH");
			if (TextUtils.isEmpty(photoPath)) {
				DialogUtil.showToast("读取图片失败了");
				return;
			}
			// The show-guide flag is turned off once a photo result arrives.
			if (PreferenceUtils.getBoolean(PhotoPreference.KEY_PHOTO_FINISH_SHOW_GUIDE)) {
				PreferenceUtils.setBoolean(PhotoPreference.KEY_PHOTO_FINISH_SHOW_GUIDE, false);
			}
			// Starts cropping with request code 1002 so the result returns to the 1002 branch
			// above; the crop size comes from the stored PHOTO_WIDTH preference, and
			// overridePendingTransition(0, 0) suppresses the switch animation.
			activity.startActivityForResult(SimpleImageCropActivity.createCropIntent(activity, photoPath, PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH)), 1002);
			activity.overridePendingTransition(0, 0);
			return;
		} else if (resultCode == 100) {
			DialogUtil.showToast("读取图片失败，请更换其他图片");
			return;
		} else {
			return;
		}
	}

	@Override
	public void onCameraUploadSubmit(Activity activity, boolean byCamera, int subject, String width, boolean height, int maxNum, ICameraServiceCommon.ReturnCallback callback) {
		if (PatchProxy.proxy(new Object[]{activity, new Byte(byCamera ? (byte) 1 : (byte) 0), new Integer(subject), width, new Byte(height ? (byte) 1 : (byte) 0), new Integer(maxNum), callback}, this, changeQuickRedirect, false, 22139, new Class[]{Activity.class, Boolean.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Integer.TYPE, ICameraServiceCommon.ReturnCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// width is passed to PhotoFileUtils to choose the file; a missing file reports null to the
		// caller before any dialog is shown.
		File imgFile = PhotoFileUtils.getPhotoFile(getPhotoId(byCamera, subject), width);
		if (!imgFile.exists()) {
			callback.call(null);
			return;
		}
		this.log.w("submit", " imgFile=[" + imgFile.getAbsolutePath() + "]");
		// The dialog is cancelable; cancelling it cancels the stored request if there is one.
		this.dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 22142, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
					CameraServiceCommonImpl.this.log.w("submit", " upload cancel");
					if (CameraServiceCommonImpl.this.request != null) {
						CameraServiceCommonImpl.this.request.cancel();
					}
				}
			}
		});
		// The returned request is stored so the dialog's cancel listener can reach it.
		this.request = this.m_photoUtils.upload(activity, getPhotoId(byCamera, subject), width, new ResultCallback16() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void callback(Picture obj) {
				if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22143, new Class[]{Picture.class}, Void.TYPE).isSupported) {
					return;
				}
				// A non-null Picture reaches the caller as a JSON object with keys pid, width and
				// height and is counted as a success event; a null result is counted as a failure
				// and passed on as null.
				if (obj != null) {
					CameraServiceCommonImpl.this.log.w("upload", "callback upload pid=[" + obj.pid + "] width=[" + obj.width + "] height=[" + obj.height + "]");
					try {
						JSONObject j = new JSONObject();
						j.put("pid", obj.pid);
						j.put("width", obj.width);
						j.put("height", obj.height);
						callback.call(j);
						StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CAMERA_SUCCESS", new String[]{"from", "from_homework"});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					CameraServiceCommonImpl.this.log.w("upload", "callback upload  submit upload data==null");
					StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CAMERA_FAIL", new String[]{"from", "from_homework"});
					callback.call(null);
				}
				// The dialog is dismissed on both the success and the failure path.
				CameraServiceCommonImpl.this.dialogUtil.dismissWaitingDialog();
			}

			@Override
			public void callback(Object obj) {
				if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22144, new Class[]{Object.class}, Void.TYPE).isSupported) {
					return;
				}
				callback((Picture) obj);
			}
		});
	}

	@Override
	public void onCameraUploadSubmit(Activity activity, boolean byCamera, int subject, boolean normal, int rows, ICameraServiceCommon.ReturnCallback callback) {
		if (PatchProxy.proxy(new Object[]{activity, new Byte(byCamera ? (byte) 1 : (byte) 0), new Integer(subject), new Byte(normal ? (byte) 1 : (byte) 0), new Integer(rows), callback}, this, changeQuickRedirect, false, 22140, new Class[]{Activity.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, ICameraServiceCommon.ReturnCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		// Here the file comes through getPhotoFile_MvpTake, so a patch of that method also
		// applies, and a null file is treated like a missing one.
		File imgFile = getPhotoFile_MvpTake(byCamera, subject);
		if (imgFile == null || !imgFile.exists()) {
			callback.call(null);
			return;
		}
		this.log.w("submit", " imgFile=[" + imgFile.getAbsolutePath() + "]");
		this.dialogUtil.showWaitingDialog(activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 22145, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
					CameraServiceCommonImpl.this.log.w("submit", " upload cancel");
					if (CameraServiceCommonImpl.this.request != null) {
						CameraServiceCommonImpl.this.request.cancel();
					}
				}
			}
		});
		// This overload uploads without a width; the response handling matches the other overload.
		this.request = this.m_photoUtils.upload(activity, getPhotoId(byCamera, subject), new ResultCallback16() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void callback(Picture obj) {
				if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22146, new Class[]{Picture.class}, Void.TYPE).isSupported) {
					return;
				}
				if (obj != null) {
					CameraServiceCommonImpl.this.log.w("upload", "callback upload pid=[" + obj.pid + "] width=[" + obj.width + "] height=[" + obj.height + "]");
					try {
						JSONObject j = new JSONObject();
						j.put("pid", obj.pid);
						j.put("width", obj.width);
						j.put("height", obj.height);
						callback.call(j);
						StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CAMERA_SUCCESS", new String[]{"from", "from_homework"});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					CameraServiceCommonImpl.this.log.w("upload", "callback upload  submit upload data==null");
					StatisticsBase.onNlogStatEvent("LIVE_UPLOAD_CAMERA_FAIL", new String[]{"from", "from_homework"});
					callback.call(null);
				}
				CameraServiceCommonImpl.this.dialogUtil.dismissWaitingDialog();
			}

			@Override
			public void callback(Object obj) {
				if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22147, new Class[]{Object.class}, Void.TYPE).isSupported) {
					return;
				}
				callback((Picture) obj);
			}
		});
	}

	@Override
	public void init(Context context) {

	}
}
