/*
 * Runs a single photo pick as its own short-lived screen: it launches either the system camera or
 * a gallery picker, turns what comes back into a compressed local file, and returns that file's
 * path to its caller under "RESULT_DATA_FILE_PATH" before finishing. The static builders encode
 * the photo id and action as extras, onCreate decodes them and chooses a branch, and
 * onActivityResult handles whichever request code comes back. The photo id, compression choice and
 * side length are read once in onCreate and reused by every later step, including the extra crop
 * round trip for SUBMIT_QUESTION. Each method first offers the call to PatchProxy and skips its
 * own body when that call reports isSupported.
 */
package com.baidu.homework.common.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.media.ImageCompressor;
import com.baidu.media.PermissionChecker4;
import com.baidu.media.RomUtils;
import com.baidu.media.TaggedLogger;
import com.baidu.media.WindowManagerHook;
import com.baidu.homework.common.camera.enter.PhotoCropIntentBuilder;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.ExifUtils;
import com.baidu.homework.common.photo.core.PhotoFileUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.YKPocess;

import java.io.File;
import java.util.List;

public class SystemCameraActivity extends YKBaseActivity{

	/**
	 * Handed to every PatchProxy.proxy call in this class, including those in the anonymous
	 * permission callback.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "SystemCameraActivity";
	private static final TaggedLogger log = new TaggedLogger("cameraPlus", true);

	/**
	 * Extras shared by the builders and onCreate; INPUT_PHOTO_ID holds a PhotoUtils.PhotoId enum
	 * name so that valueOf can read it back.
	 */
	public static final String INPUT_ACTION = "INPUT_ACTION";
	public static final String INPUT_PHOTO_ID = "INPUT_PHOTO_ID";

	/**
	 * Request codes for startActivityForResult; a third code, 1002, is used inline for the crop
	 * screen.
	 */
	private static final int REQUEST_CODE_CAMERA = 100;
	private static final int REQUEST_CODE_GALLERY = 101;
	private static final String STATE_OPENED_SYS_CAMARA = "STATE_OPENED_SYS_CAMARA";

	/**
	 * Set before the camera is first launched and kept across recreation, so a rebuilt activity
	 * waits for the camera result instead of opening the camera a second time.
	 */
	private boolean isOpenedSysCamera;

	private static final String[] PERMISSION_CAMERA = {
			Manifest.permission.CAMERA
	};
	/**
	 * Used when the intent carries no photo id; the same id also picks the output file through
	 * PhotoFileUtils.getPhotoFile.
	 */
	private PhotoUtils.PhotoId photoId = PhotoUtils.PhotoId.ASK;
	private boolean useNewCompressPipeline;
	/**
	 * Initial value only; onCreate replaces it with PhotoUtils.getMaxSideLength whenever the
	 * launching intent is present.
	 */
	private int maxSideLength = 800;

	/**
	 * Same as the two-argument camera builder, but it also logs the caller's from tag before
	 * building the intent.
	 */
	public static Intent startCameraIntent(Context context,
	        PhotoUtils.PhotoId photoId, String from) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, photoId, from}, null, changeQuickRedirect, true, 5798, new Class[]{Context.class, PhotoUtils.PhotoId.class, String.class}, Intent.class);
	    if (result.isSupported) {
	        return (Intent) result.result;
	    } else {
	        log.d(TAG, "--startSystemCameraActivity--from--" + from);
	        Intent intent = new Intent(context, SystemCameraActivity.class);
	        intent.putExtra(INPUT_PHOTO_ID, photoId.name());
	        intent.putExtra(INPUT_ACTION, "camera");
	        return intent;
	    }
	}

	public static Intent startCameraIntent(Context context,
			PhotoUtils.PhotoId photoId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, photoId}, null, changeQuickRedirect, true, 5797, new Class[]{Context.class, PhotoUtils.PhotoId.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		} else {
			Intent intent = new Intent(context, SystemCameraActivity.class);
			intent.putExtra(INPUT_PHOTO_ID, photoId.name());
			intent.putExtra(INPUT_ACTION, "camera");
			return intent;
		}
	}

	/**
	 * Marks the action as "video", which onCreate treats like any other non-camera action and so
	 * sends to the gallery path.
	 */
	public static Intent startCameraVideoIntent(Context context,
			PhotoUtils.PhotoId photoId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, photoId}, null, changeQuickRedirect, true, 5799, new Class[]{Context.class, PhotoUtils.PhotoId.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		} else {
			Intent intent = new Intent(context, SystemCameraActivity.class);
			intent.putExtra(INPUT_PHOTO_ID, photoId.name());
			intent.putExtra(INPUT_ACTION, "video");
			return intent;
		}
	}

	public static Intent startGalleryIntent(Context context,
			PhotoUtils.PhotoId photoId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, photoId}, null, changeQuickRedirect, true, 5800, new Class[]{Context.class, PhotoUtils.PhotoId.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		} else {
			Intent intent = new Intent(context, SystemCameraActivity.class);
			intent.putExtra(INPUT_PHOTO_ID, photoId.name());
			intent.putExtra(INPUT_ACTION, "gallery");
			return intent;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When PatchProxy reports the call as supported, even super.onCreate is skipped.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5802, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// This must be restored before the branch below, because otherwise the camera would be
		// opened again after process death.
		if (savedInstanceState != null) {
			isOpenedSysCamera = savedInstanceState.getBoolean(STATE_OPENED_SYS_CAMARA);
		}
		Intent intent = getIntent();
		if (intent != null) {
			boolean fromCamera;
			String action = intent.getStringExtra(INPUT_ACTION);
			// A missing action counts as camera, so only an explicit non-"camera" value such as
			// "gallery" or "video" leads to the picker.
			if (action == null || action.equals("camera")) {
				fromCamera = true;
			} else {
				fromCamera = false;
			}
			String photoIdInput = intent.getStringExtra(INPUT_PHOTO_ID);
			this.useNewCompressPipeline = PhotoUtils.getUseNewCompressPipeline(intent);
			this.maxSideLength = PhotoUtils.getMaxSideLength(intent);
			if (!TextUtils.isEmpty(photoIdInput)) {
				// Enum valueOf throws IllegalArgumentException for a name that is not a PhotoId
				// constant; an empty or missing extra keeps the ASK default.
				photoId = PhotoUtils.PhotoId.valueOf(photoIdInput);
			}
			if (fromCamera) {
				if (!isOpenedSysCamera) {
					isOpenedSysCamera = true;
					startCamera(photoId);
				}
			} else {
				preStartGallery();
			}
		} else {
			// With no launching intent the screen closes right away, yet the statistics event
			// below is still recorded.
			finish();
		}
		StatisticsBase.onNlogStatEvent("LIVE_CAMERA_GALLERY", new String[]{"from", "from_homework"});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 5801, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate so that the launch guard survives recreation.
		outState.putBoolean(STATE_OPENED_SYS_CAMARA, isOpenedSysCamera);
	}

	/**
	 * Shows the camera permission prompt and, once permission is granted, opens the capture app
	 * with the shared photo file as its output target; any failure before that point finishes the
	 * screen with no result.
	 */
	private void startCamera(PhotoUtils.PhotoId photoId) {
		if (PatchProxy.proxy(new Object[]{photoId}, this, changeQuickRedirect, false, 5803, new Class[]{PhotoUtils.PhotoId.class}, Void.TYPE).isSupported) {
			return;
		}
		if (CameraSetting.isLandscape()) {
		    StatisticsBase.onNlogStatEvent("CAMERA_SYS_CREATE");
        }
		if (FileUtils.isExternalStorageWritable()) { // 判断有没有SD卡写完权限
			try {
				final Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The capture app writes straight into this file, which is why onActivityResult
				// later reads the same getPhotoFile path instead of using returned data.
				File photoFile = PhotoFileUtils.getPhotoFile(photoId);
				Uri uri = Target26AdaptatUtil.fileProviderUri(this, photoFile, intent);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				if (photoId == PhotoUtils.PhotoId.HEADER) {
					// ask for the front camera
					intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
				}

				final Activity mActivity = this;

				// The capture intent is final because the callback launches it later; the tip text
				// comes from a string resource.
				PermissionChecker4.checkPermissionsWithTips(
						mActivity,
						PERMISSION_CAMERA,
						getString(2131821889),
						new PermissionChecker4.EmptyPermissionCallback() {
							// Refusal closes the screen without setting a result, so the caller
							// receives the default cancelled outcome.
							@Override
							public void cancel() {
								if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5813, new Class[0], Void.TYPE).isSupported) {
									return;
								}
								super.cancel();
								DialogUtil.showToast("应用没有相机权限，请授权！");
								SystemCameraActivity.this.finish();
							}

							@Override
							public void confirm() {
								if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5812, new Class[0], Void.TYPE).isSupported) {
									return;
								}
								super.confirm();
								SystemCameraActivity.this.startActivityForResult(intent,
										REQUEST_CODE_CAMERA);
							}

							@Override
							public void hasPermissions() {
								if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5811, new Class[0], Void.TYPE).isSupported) {
									return;
								}
								super.hasPermissions();
								confirm();
							}
						});

			} catch (Exception e) {
				// Any exception while building the capture intent or its file URI ends the screen
				// rather than leaving it blank.
				e.printStackTrace();
				finish();
                if (CameraSetting.isLandscape()) {
                    StatisticsBase.onNlogStatEvent("CAMERA_SYS_FAIL");
                }
			}
		} else {
			finish();
            if (CameraSetting.isLandscape()) {
                StatisticsBase.onNlogStatEvent("CAMERA_SYS_FAIL");
            }
		}
	}

	private void preStartGallery() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5804, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
		    startGallery();
		}
	}

	private void startGallery() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5805, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        try {
            Intent startIntent = new Intent(Intent.ACTION_PICK);
            // Only the GALLERY id lets videos be picked; every other id limits the picker to
            // images.
            if (photoId == PhotoUtils.PhotoId.GALLERY) {
                startIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*,video/*");
            } else {
                startIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            // On MIUI outside the live process, the pick goes to the built-in gallery package, but
            // only if that package is among the apps that answer the intent.
            if (RomUtils.RomType.MIUI.equals(RomUtils.getRomType())) {
                boolean isLiveProcess = YKPocess.isLiveProcess();
                if (!isLiveProcess) {
                    List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(startIntent, 0);
                    if (hasMiuiGallery(resolveInfos)) {
                        startIntent.setPackage("com.miui.gallery");
                    }
                }
            }
            // If no app handles ACTION_PICK, it falls back to ACTION_GET_CONTENT with the same
            // image or video split.
            if (startIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(startIntent, REQUEST_CODE_GALLERY);
            } else {
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                if (photoId == PhotoUtils.PhotoId.GALLERY) {
                    getContentIntent.setType("image/* video/*");
                } else {
                    getContentIntent.setType("image/*");
                }
                if (getContentIntent.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(getContentIntent, REQUEST_CODE_GALLERY);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
        }
	}

	private boolean hasMiuiGallery(List<ResolveInfo> infos) {
		// A thin wrapper that checks for the MIUI gallery package name.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 5807, new Class[]{List.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			return hasPackageInList(infos, "com.miui.gallery");
		}
	}

	private boolean hasPackageInList(List<ResolveInfo> infos, String targetPackage) {
		// Returns true on the first entry whose activityInfo package matches; a null list or a
		// list with no match returns false.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{infos, targetPackage}, this, changeQuickRedirect, false, 5806, new Class[]{List.class, String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else if (infos == null) {
			return false;
		} else {
			for (ResolveInfo resolveInfo : infos) {
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				if (activityInfo != null && targetPackage.equals(activityInfo.packageName)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Looks up the file-system path for a content URI by reading the DATA column of the first row.
	 * It returns null when there is no cursor, no row, or an Exception, and it closes the cursor
	 * on every path, including the rethrown Throwable.
	 */
	private String getImagePath(Uri mUri) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{mUri}, this, changeQuickRedirect, false, 5809, new Class[]{Uri.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		Cursor cursor = null;
		String imagePath = null;
		try {
			String[] projection = new String[]{MediaStore.Images.Media.DATA};
			cursor = getContentResolver().query(mUri, projection, null, null, null);
			if (cursor == null || !cursor.moveToFirst()) {
				if (cursor != null) {
					cursor.close();
				}
				return null;
			}
			imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			cursor.close();
			return imagePath;
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		} catch(Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Object[] objArr = new Object[3];
		objArr[0] = Integer.valueOf(requestCode);
		objArr[1] = Integer.valueOf(resultCode);
		objArr[2] = data;
		// The arguments are boxed into an array so that PatchProxy can receive the int request and
		// result codes.
		if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 5808, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CAMERA) {
			// Only RESULT_OK sets a result; otherwise the screen finishes and the caller gets the
			// default cancelled outcome.
			if (resultCode == Activity.RESULT_OK) {
				Intent dataIntent = new Intent();
				String filePath = PhotoFileUtils.getPhotoFile(photoId).getAbsolutePath();
				try {
					// Rotation failures are only logged, so the photo is still compressed and
					// returned unrotated.
					ExifUtils.rotateImage90DegreeAndReplace(this, filePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (useNewCompressPipeline) {
					// Both pipelines overwrite the capture file in place, so the returned path is
					// the same file the camera wrote.
					ImageCompressor.compressFile(filePath, filePath, maxSideLength);
				} else {
				PhotoFileUtils.compressPhotoFile(photoId, filePath);
				}
				dataIntent.putExtra("RESULT_DATA_FILE_PATH", filePath);
				setResult(resultCode, dataIntent);
			}
			finish();
		} else if (requestCode == REQUEST_CODE_GALLERY) {
			if (resultCode == Activity.RESULT_OK) {
				// A successful pick with no data intent finishes with no result set.
				if (data == null) {
					finish();
					return;
				}
				Intent dataIntent = new Intent();
				Uri gallerUri = data.getData();
				String filePath;
				if (useNewCompressPipeline) {
					filePath = PhotoFileUtils.savePhotoFile(this, photoId, gallerUri, true, maxSideLength);
				} else {
				filePath = PhotoFileUtils.savePhotoFile(this, photoId, gallerUri);
				}
				log.i(TAG, "gallery result uri=" + gallerUri + " scheme=" + (gallerUri == null ? "null" : gallerUri.getScheme()) + " savedPath=" + filePath);
				if (photoId == PhotoUtils.PhotoId.SUBMIT_QUESTION) {
					// SUBMIT_QUESTION sends the photo file through the crop screen under request
					// 1002 and returns without finishing; that result is handled in the last
					// branch below.
					String photoFileAbsolutePath = PhotoFileUtils.getPhotoFile(photoId).getAbsolutePath();
					Intent intent = new PhotoCropIntentBuilder(this, false).filePath(photoFileAbsolutePath)
							.showPhotoCropCancelBtn(false).photoId(photoId.name()).isRatio(false)
							.isCamera(false).useNewCompressPipeline(useNewCompressPipeline)
							.maxSideLength(maxSideLength).build();
					startActivityForResult(intent, 1002);
					return;
				} else if (photoId == PhotoUtils.PhotoId.GALLERY) {
					// Content URIs are resolved through the media store and file URIs use their
					// own path; any other scheme or a null URI leaves queriedPath null.
					String scheme = gallerUri == null ? null : gallerUri.getScheme();
					String queriedPath = null;
					if ("content".equalsIgnoreCase(scheme)) {
						queriedPath = getImagePath(gallerUri);
					} else if ("file".equalsIgnoreCase(scheme)) {
						queriedPath = gallerUri.getPath();
					}
					// prefer the saved copy, fall back to the path behind the uri, else keep the saved path
					String candidatePath;
					// For example, a saved copy at /x/a.jpg that exists wins. If the saved path is
					// empty and the content URI resolves to an existing /y/b.jpg, then /y/b.jpg is
					// returned. If neither file exists, the saved path is kept even though no file
					// is behind it.
					if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
						candidatePath = filePath;
					} else {
						candidatePath = queriedPath;
					}
					String finalPath = filePath;
					if (!TextUtils.isEmpty(candidatePath) && new File(candidatePath).exists()) {
						finalPath = candidatePath;
					}
					log.i(TAG, "gallery photoId.GALLERY queriedPath=" + queriedPath
							+ " finalPath=" + finalPath
							+ " finalExists=" + (!TextUtils.isEmpty(finalPath) && new File(finalPath).exists())
							+ " finalLength=" + (!TextUtils.isEmpty(finalPath) ? new File(finalPath).length() : -1));
					if (TextUtils.isEmpty(finalPath)) {
						// An empty path is reported with result code 100, the camera request
						// value, and no data intent.
						setResult(REQUEST_CODE_CAMERA, null);
					} else {
						dataIntent.putExtra("RESULT_DATA_FILE_PATH", finalPath);
						setResult(resultCode, dataIntent);
					}
					finish();
					return;
				}
				// Every other photo id returns the saved copy's path directly, with the same
				// empty-path reporting as the GALLERY branch.
				log.i(TAG, "gallery other photoId finalPath=" + filePath
						+ " finalExists=" + (!TextUtils.isEmpty(filePath) && new File(filePath).exists())
						+ " finalLength=" + (!TextUtils.isEmpty(filePath) ? new File(filePath).length() : -1));
				if (TextUtils.isEmpty(filePath)) {
					setResult(REQUEST_CODE_CAMERA, null);
				} else {
					dataIntent.putExtra("RESULT_DATA_FILE_PATH", filePath);
					setResult(resultCode, dataIntent);
				}
			}
			finish();
		} else if (requestCode == 1002
				&& (resultCode == RESULT_OK
						|| resultCode == 100
						|| resultCode == Activity.RESULT_CANCELED)) {
			// The crop result carries image bytes, which are written over the shared photo file
			// when data is present; result codes OK, 100 and CANCELED all return that file's path
			// under the crop screen's own result code.
			File file = PhotoFileUtils.getPhotoFile(photoId);
			if (data != null) {
				byte[] imageData = data.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
				FileUtils.writeFile(file.getAbsolutePath(), imageData);
			}
			Intent dataIntent = new Intent();
			dataIntent.putExtra("RESULT_DATA_FILE_PATH", file.getAbsolutePath());
			setResult(resultCode, dataIntent);
			finish();
		}
	}

	@Override
	public WindowManager getWindowManager() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5810, new Class[0], WindowManager.class);
		if (result.isSupported) {
			return (WindowManager) result.result;
		}
		// Returns the platform window manager passed through WindowManagerHook.wrap instead of the
		// raw one.
		return WindowManagerHook.wrap(super.getWindowManager());
	}
}
