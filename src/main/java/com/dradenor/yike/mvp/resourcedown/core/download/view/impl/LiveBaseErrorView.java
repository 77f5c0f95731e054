/*
 * Builds the shared failure screen for download and request errors. The constructor records
 * whether the host activity is a playback screen, inflates the layout, and lets the subclass
 * supply the error type and message. The single button has two roles. For a request error it
 * closes the page and stops the live process. For any other type it counts a retry, reports the
 * count for the lesson and delegates to the subclass's retryLoad. An optional skin can replace the
 * failure icon and the background colour.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.StatKey;
import com.baidu.media.HybridLogger;
import com.baidu.media.LessonReporter;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.StatEvent;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownType;
import com.dradenor.yike.mvp.resourcedown.core.download.view.IDownView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

/**
 * 可显示下载失败和跟着失败
 */

public abstract class LiveBaseErrorView implements IDownView {
    private static final String TAG = "LiveDown ";
    public ViewGroup rootView;
    private TextView mTv;
    private LinearLayout errorLinearLayout;
    protected Button mBt;
    private ImageView mIv;
    public String errorText;

    protected boolean isPlayBack;

    /**
     * Counts retry clicks for the life of this view. Each click reports the new total, so the
     * third click reports "3".
     */
    private int retryTimes = 0;//重试次数


    protected LiveDownManger liveDownManger;

    private Activity activity;

    public LiveBaseErrorView(Activity activity, LiveDownManger avLiveDownManger) {
        this.liveDownManger = avLiveDownManger;
        this.activity = activity;
        // Set before initView so that subclass hooks called during construction can already read
        // it.
        isPlayBack = activity instanceof IPlaybackActivity;
        initView();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setProgress(int progress) {
        //下载解压失败不用实现
    }

    public void initView(){
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.framework_av_core_download_error_view, null);
        errorLinearLayout = rootView.findViewById(R.id.error_downlayout);
        mTv = rootView.findViewById(R.id.tv_error_content);
        mBt = rootView.findViewById(R.id.bt_retry);
        mIv = rootView.findViewById(R.id.iv_error_icon);
        // getDownType is a subclass override called during construction, so it must return a fixed
        // value. A request error offers only an exit; every other type offers a retry.
        if (getDownType() == DownType.REQUEST_ERROR){
            mBt.setText("好的");
        }else {
            mBt.setText("重试");
        }
        //重试按钮
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HybridLogger.logError(TAG+"错误重试");
                if (getDownType() == DownType.REQUEST_ERROR){
                    //退出页面
                    activity.finish();
                    ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);

                }else {
                    retryTimes++;
                    LessonReporter.reportValue(liveDownManger.getLessonId(), StatKey.DOWN_RETRY, retryTimes + "");
                    retryLoad();
                }
            }
        });

        //描述
        mTv.setText(getErrorContent()+"");

        changeSkin();
    }

    /**
     * Applies the skin only when the skin download type is 1 and a skin path exists. The icon file
     * is built as path, slash, failImg and ".png", so path "/s" with failImg "fail" gives
     * "/s/fail.png". Nothing is loaded while the activity is finishing, and the background colour
     * is changed only together with the icon.
     */
    private void changeSkin(){
        int type = ChangeSkinUtil.getSkinsDownloadType();
        String path = ChangeSkinUtil.getPreSkinPath();
        if (type != 1 || TextUtils.isEmpty(path)){
            return;
        }
        PreSkin.DownloadPage loadingObject = ChangeSkinUtil.getPreByJsonObject().downloadPage;
        //失败图片
        String failImg = loadingObject.failImg;
        if (!TextUtils.isEmpty(failImg)){
            if(activity != null && !activity.isFinishing()){
                String imagePath = path + "/" +failImg+".png";
                Bitmap bitmap = ChangeSkinUtil.loadPic(imagePath);
                // Exceptions from the Glide load are printed rather than thrown out of
                // construction.
                try {
                    GlideApp.with(activity)
                            .load(bitmap)
                            .into(mIv);
                }catch (Exception e){
                    e.printStackTrace();
                }

                ChangeSkinUtil.setBgColor(errorLinearLayout,loadingObject.loadingBgColor,"","","","", -1.0f);
            }
        }

    }

    /**
     * 下载失败后，重试的过程（实习不同，重试不同）
     */
    public abstract void retryLoad();

    /**
     * 得到错误的描述
     */
    public abstract String getErrorContent();

    @Override
    public void release() {
        HybridLogger.logError(TAG+"下载解压失败view，资源释放...");
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        liveDownManger = null;
        activity = null;
    }

}
