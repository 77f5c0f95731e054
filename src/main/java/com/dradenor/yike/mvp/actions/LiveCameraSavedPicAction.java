/*
 * Handles the page's "liveCameraSavedPic" request: it either submits a locally cached camera photo
 * or clears cached photos, as chosen by the clearCache parameter. For a submit, the photo path is
 * looked up in LiveCameraCache by interactId and passed to the camera service, whose JSON result
 * goes back to the page with interactId added. Failures and the clear case reply through
 * callBackResult as {"status": n}. The request values are stored in instance fields that the async
 * callback and callBackResult read later, so each call overwrites the previous request's state.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.LiveCameraCache;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.common.ICameraServiceCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.dradenor.annotation.FeAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveCameraSavedPic")
public class LiveCameraSavedPicAction extends WebAction {
    static final String TAG = "liveCameraSavedPic";
    public static final String FROM_HOMEWORK = "from_homework";
    private final TaggedLogger log = new TaggedLogger("LiveCameraSavedPicAction", true);
    /**
     * Kept so that callBackResult can reply without taking the callback as a parameter.
     */
    private HybridWebView.ReturnCallback returnCallback;
    private boolean noNeedCut = false;
    private int optPhotoId = 0;
    private int clearCache = 0;
    /**
     * Read by the upload callback when it tags the result, so it must be set before the submit
     * starts.
     */
    private String interactId = "";
    private List<String> interactIdList;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(final Activity activity, JSONObject params, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 60346, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the params check, so even a request without params replaces the callback
        // of any earlier request.
        this.returnCallback = returnCallback;
        if (params == null) {
            this.log.e(TAG, "FE没传参！");
            return;
        }
        // Missing keys default to 0, so an empty params object means "submit", photoId 0 and
        // noNeedCut false; noNeedCut is true only for the value 1.
        this.clearCache = params.optInt("clearCache");
        this.optPhotoId = params.optInt("photoId");
        this.noNeedCut = params.optInt("noNeedCut") == 1;
        this.log.e(TAG, "clearCache = " + this.clearCache);
        // 0: submit the locally cached photo, 1: clear the cached photos
        int clearCache = this.clearCache;
        if (clearCache == 0) {
            String id = params.optString("interactId");
            this.interactId = id;
            // An unknown interactId or an empty cached path replies with status -1, and the camera
            // service is never called.
            String cachedPath = LiveCameraCache.getCachedPath(id);
            if (TextUtils.isEmpty(cachedPath)) {
                this.log.e(TAG, "本地缓存没有");
                callBackResult(-1);
                return;
            }
            // Hands the cached file to the camera service with the flags read above; the reply to
            // the page arrives asynchronously in call().
            ServiceProvider.get(ICameraServiceCommon.class).onCameraUploadSubmit(activity, this.noNeedCut, this.optPhotoId, cachedPath, false, 800, new ICameraServiceCommon.ReturnCallback() { // from class: com.dradenor.yike.mvp.actions.LiveCameraSavedPicAction.1
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.router.service.common.ICameraServiceCommon.ReturnCallback
                public void call(JSONObject result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 60349, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A non-null result is passed on with interactId added; a null result is
                    // treated as a missing file, replying -1 and logging a statistics event.
                    if (result != null) {
                        try {
                            result.put("interactId", LiveCameraSavedPicAction.this.interactId);
                            returnCallback.call(result);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    LiveCameraSavedPicAction.this.log.w(LiveCameraSavedPicAction.TAG, "file not exist");
                    LiveCameraSavedPicAction.this.callBackResult(-1);
                    StatisticsBase.onNlogStatEvent("LIVE_CAMERA_FAIL_NOT_EXIST", new String[]{"from", "from_homework"});
                }
            });
            return;
        } else if (clearCache != 1) {
            return;
        } else {
            // The page's JSON array is copied into a list, using optString so that non-string
            // entries become strings rather than throwing.
            JSONArray idArray = params.optJSONArray("interactIdList");
            if (idArray != null && idArray.length() > 0) {
                this.interactIdList = new ArrayList<>(idArray.length());
                for (int i = 0; i < idArray.length(); i++) {
                    this.interactIdList.add(idArray.optString(i));
                }
            }
            List<String> ids = this.interactIdList;
            if (ids != null && ids.size() > 0) {
                // Each listed id has its cache entry removed, and the clear request then always
                // replies with status 0.
                for (String id : this.interactIdList) {
                    LiveCameraCache.removeCache(id);
                }
            }
            callBackResult(0);
        }
    }

    /**
     * Wraps the code as {"status": i}: -1 means no cached file or no upload result, and 0 means
     * the clear is done. Nothing is sent if no callback was stored.
     */
    private void callBackResult(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 60347, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("status", i);
            HybridWebView.ReturnCallback returnCallback = this.returnCallback;
            if (returnCallback != null) {
                returnCallback.call(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
