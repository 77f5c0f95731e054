/*
 * Camera and photo contract. It covers picking a portrait, fetching an avatar photo with an async
 * result, pulling image bytes out of a result Intent, handing out target photo files, and
 * submitting photographed questions. Asynchronous results come back through ReturnCallback as a
 * JSONObject, or through the generic Callback from onActivityResult.
 */
package com.baidu.homework.router.service.common;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.ResultCallback16;
import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.io.File;

import org.json.JSONObject;

public interface ICameraServiceCommon  extends AbsServiceProvider{

    public void choosePortrait(Activity instance);

    public void getAvatarPhoto(Activity activity, String from,String photoId,
                               final ResultCallback16<Integer> callback);

    /**
     * ApprouterServiceImpl treats a null return as "no image" and then stops without uploading.
     */
    byte[] getImgData(Intent data);

    /**
     * ApprouterServiceImpl writes the image bytes to this file's absolute path and then uploads
     * that same file.
     */
    public File getPhotoFile_HEADER();

    public File getPhotoFile_MvpTake(boolean isSpeRow, int jugeType);

    /**
     * isCut 是否裁剪
     * from 题目页面是0，包月拍是1
     * useThisPhoto 批量上传，use_this_photo =1.
     */
    public void getPhotoSubmitQuestion_MvpTake(Activity activity, String fileName, boolean isCheckLocation, int subjectId, int questionFrom, boolean isCut, int from, boolean isVip, boolean useThisPhoto,String quita, boolean isSkipCheck, int guideStyle, ReturnCallback returnCallback);


    void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data, Callback callback);

    /**
     * This overload takes a String from and an isVip flag. The next one takes an isShowGuide flag
     * instead. Both report through ReturnCallback.
     */
    void onCameraUploadSubmit(Activity activity, boolean isCheckLocation, int subjectId,String from, boolean isVip,int questionFrom,ReturnCallback returnCallback);

    void onCameraUploadSubmit(Activity activity, boolean isCheckLocation, int subjectId,boolean isShowGuide,int questionFrom ,ReturnCallback returnCallback);

    public interface Callback<ResultType> {
        void callback(ResultType resultType);
    }
    public interface ReturnCallback{
        void call(JSONObject result);
    }
}
