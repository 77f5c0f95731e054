/*
 * Builds one view that joins a scrolling danmaku overlay with a voice-input button, inflating a
 * single layout into the parent the request supplies and attaching loading, notify and toast views
 * to it. The constructor runs initView, which may apply a skin background and text colour, then
 * initData, which registers an inner listener on the voice view and hides it until
 * setOpenVoiceInput shows it. Recording goes from the voice view's listener into the speech
 * recognizer, whose result or error returns to onResult or onError; these submit the text and
 * reset the voice view. release nulls every field, so later callbacks check each one for null
 * first.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.View;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baidu.media.VoiceRecognitionCallback;
import com.baidu.media.StatLogger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.VoiceRecognizer2;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.VoiceDanmuSubmit;
import com.baidu.homework.common.utils.TextUtil;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.danmu.widget.DanmakuView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseView;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuInfo;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.VoiceDanmuRequest;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model.VoiceDanmuData;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model.VoiceDanmuLiveModel;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.zybdanmu.BarrageView;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

/**
 * 弹幕语音聚合
 */
public class DanmuVoiceView extends BaseView {

    /**
     * Prefix for every log line written here; it already ends in a space.
     */
    private static final String TAG = "VoiceSdk ";

    private VoiceDanmuInfo danmuInfo;

    private VoiceDanmuRequest request;

    /**
     * All setup runs here at once, so info must already hold a usable activity and the request
     * must be able to give a parent, or the view stays detached.
     */
    public DanmuVoiceView(@NonNull final VoiceDanmuInfo info, @NonNull VoiceDanmuRequest callback) {
        this.danmuInfo = info;
        this.request = callback;
        initView();
    }

    private DanmuView danmuView;

    private VoiceView voiceView;
    private View mRootView;
    private VoiceLoadingView danmuLoadingView;
    private VoiceNotifyView voiceNotifyView;
    private VoiceToastView toastView;

    private String myDanmuTextColor;

    private VoiceListenerImpl voiceImpl;
    private long myUid = 0L;

    public void initView() {
        // Inflated with a null root, so the layout's root params are not applied until it is added
        // to the parent below; child lookups work even if no parent is returned.
        mRootView = LayoutInflater.from(danmuInfo.mActivity).inflate(R.layout.activity_mvp_voice_danmu, null);

        ViewGroup parentView = request.getParentView();
        if (null != parentView)  parentView.addView(mRootView);

        voiceView = (VoiceView) mRootView.findViewById(R.id.voiceView);
        DanmakuView danmaKuView = (DanmakuView) mRootView.findViewById(R.id.danmaKuView);
        BarrageView barrageView = (BarrageView) mRootView.findViewById(R.id.barrage_view);

        int bgColor = 0;

        // Skin colours are read only when the download type is 1; otherwise bgColor stays 0 and
        // myDanmuTextColor stays null.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {

            if (TextUtils.isEmpty(ChangeSkinUtil.getInclassSkinPath())) {
                return;
            }

            InClassSkin.DanmuVoiceView danmuVoiceView = ChangeSkinUtil.getInClassByJsonObject().groupAudio;
            String myBgColor = danmuVoiceView.myBgColor;
            if (!TextUtils.isEmpty(myBgColor)) {
                bgColor = ChangeSkinUtil.Color.parseColor(myBgColor);
            }

            if (!TextUtils.isEmpty(danmuVoiceView.myFontColor)) {
                myDanmuTextColor = danmuVoiceView.myFontColor;
            }
        }

        // 0 doubles as "no colour configured", so a parsed colour whose int value is 0 also takes
        // the default constructor.
        if (bgColor != 0) {
            danmuView = new DanmuView(danmaKuView, barrageView,danmuInfo,bgColor);
        } else {
            danmuView = new DanmuView(danmaKuView, barrageView,danmuInfo);
        }
        initData();
    }

    private void initData() {

        // Cached once so addDanmuData can tell the local user's messages apart by uid.
        this.myUid = LiveCommonHelper.getInstance().getUid3();;

        danmuLoadingView = new VoiceLoadingView((ViewGroup) mRootView, danmuInfo.mActivity);
        voiceNotifyView = new VoiceNotifyView((ViewGroup) mRootView, mRootView.getContext());
        toastView = new VoiceToastView((ViewGroup) mRootView, danmuInfo.mActivity);
        voiceImpl = new VoiceListenerImpl();

        voiceView.setListener(voiceImpl);
        voiceView.setVoiceNotifyView(voiceNotifyView);
        voiceView.setToastView(toastView);
        voiceView.setInteractId(danmuInfo.getInteractId());
        // Hidden at first; onResume and onPause forward to the voice view only while it is
        // visible.
        voiceView.setVisibility(View.GONE);
        StatLogger.log(MvpStat.YK_N294_157_1, "interact_id", danmuInfo.getInteractId()+"");
    }

    // 是否可以发送弹幕
    public boolean isCanSendDanmu() {
        // danmuView is null after release, which reports that nothing can be sent.
        if (null == danmuView) {
            return false;
        }
        return danmuView.isCanSend();
    }

    // 是否开通语音弹幕功能
    public void setOpenVoiceInput(boolean isOpen) {
        if (isOpen) {
            voiceView.setVisibility(View.VISIBLE);
        } else {
            voiceView.setVisibility(View.GONE);
        }
    }

    // 更新自己的说话声音
    public void updateSelfVolume(float volume) {
        voiceNotifyView.showAnimationProgess(volume);
    }

    // 外部调用发送数据进来
    public void addDanmuData(boolean isSelf, String content, String iconUrl, int textColor) {
        // Unlike the uid overload there is no null check, so this must only be called before
        // release.
        danmuView.addDanmaKuShowTextAndImage(isSelf,content,iconUrl, textColor);
    }

    // uid名称语音弹幕
    public void addDanmuData(long uid,String content,String name , String iconUrl){
        // isSelf is true only when the sender uid equals the uid cached in initData.
        boolean isSelf = (myUid == uid);

        // 名字超过3个字截取
        if (!TextUtils.isEmpty(name)){
            // A name longer than three characters keeps its first three plus an ellipsis, e.g.
            // "Alexander" becomes "Ale..."; shorter or empty names pass through unchanged.
            if (name.length() > 3){
                name = name.substring(0,3)+"...";
            }
        }

        // The local user's own messages are labelled "我", so the shown text is "我：" followed by
        // the content.
        String showName = isSelf ? "我" : name;
        String showContent = showName + "：" + content;
        if (null != danmuView){
            // 外部颜色有配置则用配置的 没配置才用初始化的
            if (TextUtils.isEmpty(myDanmuTextColor)) {
                // With no skin font colour, -1 is passed as the text colour.
                danmuView.addDanmaKuShowTextAndImage(!isSelf, showContent, iconUrl, -1);
            } else {
                // The configured colour string is parsed again on every message.
                danmuView.addDanmaKuShowTextAndImage(!isSelf, showContent, iconUrl, ChangeSkinUtil.Color.parseColor(myDanmuTextColor));
            }
        }
    }

    // 延迟释放
    public void delayReleaseDanmu(int seconds) {
        if (null == danmuView) {
            return;
        }

        // With no info there is no activity to post to, so resources are freed at once.
        if(null == danmuInfo) {
            release();
            return;
        }

        // seconds is turned into milliseconds, e.g. 3 gives a 3000 ms delay before release.
        danmuInfo.mActivity.postDelayed(new Runnable() {
            @Override
            public void run() {
                release();
            }
        },seconds * 1000);
    }

    @Override
    public void release() {
        // Each step nulls its field, so a second call skips what is already gone; an exception
        // stops the remaining steps in this block but request is still cleared below.
        try {
            if (null != danmuView) {
                danmuView.release();
                danmuView = null;
            }

            if (null != voiceView) {
                voiceView.release();
                voiceView = null;
            }

            if (null != danmuLoadingView) {
                danmuLoadingView.dismiss();
                danmuLoadingView = null;
            }

            if (null != voiceNotifyView) {
                voiceNotifyView.dismiss();
                voiceNotifyView = null;
            }

            if (null != toastView) {
                toastView.dismiss();
                toastView = null;
            }

            if (null != mRootView) {
                ((ViewGroup) mRootView).removeAllViews();
                mRootView = null;
            }

            // An empty desc shows no toast; this cancels recognition and, because request is still
            // set here, also sends onStopRecord.
            if (null != voiceImpl) {
                voiceImpl.cancelRecord("");
                voiceImpl = null;
            }

            LogcatHelper.e(TAG + " DanmuVoiceView release ");

        } catch (Exception e) {
            LogcatHelper.e(TAG + " 弹幕释放资源 error e = [ " + Log.getStackTraceString(e) + "]");
        }

        // Cleared last so that cancelRecord above can still notify the request.
        request = null;
    }

    @Override
    public void onResume() {
        if (null != danmuView) {
            danmuView.onResume();
        }

        // Only a visible voice view gets lifecycle calls, matching the GONE state set in initData.
        if (null != voiceView && isShowing(voiceView)) {
            voiceView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (null != danmuView) {
            danmuView.onPause();
        }

        if (null != voiceView && isShowing(voiceView)) {
            voiceView.onPause();
        }
    }

    private boolean isShowing(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public class VoiceListenerImpl implements VoiceView.IVoiceListener {

        /**
         * Private, so only the outer view creates the single listener stored in voiceImpl.
         */
        private VoiceListenerImpl() {}

        @Override
        public void startRecord() {
            // Start time is stored on the outer view so onResult can compute how long the
            // recording lasted.
            startTime = System.currentTimeMillis();
            if (null != request) {
                request.onStartRecord();
            }

            // Both real outcomes go to the outer view's onResult and onError; stop and volume
            // events are ignored here.
            VoiceRecognizer2.getInstance().startRecognition(1, new VoiceRecognitionCallback() {
                @Override
                public void onResult(String s) {

                    DanmuVoiceView.this.onResult(s);
                }

                @Override
                public void onError(int code, String flag) {
                    DanmuVoiceView.this.onError(code, flag);
                }

                @Override
                public void onStop() {


                }

                @Override
                public void onUpdateVolume(int i) {


                }
            });

        }

        @Override
        public void stopRecord() {

            if (null != danmuLoadingView) {
                // The loading view covers the wait for the recognizer's result; when it is
                // dismissed the voice view goes back to its normal state.
                danmuLoadingView.showLoading(new VoiceLoadingView.IDismissListener() {
                    @Override
                    public void dismiss() {
                        if (null != voiceView) {
                            voiceView.normalStatus();
                        }
                    }
                });
            }

            // A failure in stop is swallowed so the request still gets onStopRecord.
            try {
                VoiceRecognizer2.getInstance().stop();

            } catch (Exception e) {
            }

            if (null != request) {
                request.onStopRecord();
            }

            LogcatHelper.e(TAG + " stopRecord ");

        }

        @Override
        public void cancelRecord(String desc) {
            LogcatHelper.e(TAG + " cancelRecord ");
            // A toast appears only for a non-empty description, so release's empty string stays
            // silent.
            if (null != toastView && !TextUtil.isEmpty(desc)) {
                toastView.showToast(desc);
            }

            VoiceRecognizer2.getInstance().cancel();

            if (null != request) {
                request.onStopRecord();
            }

        }
    }


    /**
     * 0 means recording never started; startRecord sets it and onResult reads it.
     */
    long startTime = 0;

    /**
     * 录音结果错误
     */
    private void onError(int error, String desc) {
        // Every error path closes the loading view, tells the user to retry and resets the voice
        // view.
        if (null != danmuLoadingView) {
            danmuLoadingView.dismiss();
        }
        if (null != toastView) {

            toastView.showToast("发送失败，请重试");
        }

        if (null != voiceView) {
            voiceView.normalStatus();
        }

        LogcatHelper.e(TAG + "onError desc [ " + desc + " ]");

        // Logs the failure with success "0" plus the recognizer's code and description.
        StatLogger.log(MvpStat.YK_N294_163_1,
                "interact_id",danmuInfo.getInteractId()+""
                ,"success","0"
                ,"code",error+""
                ,"msg",desc+"");
    }

    /**
     * 录音结果回来
     */
    private void onResult(String content) {

        LogcatHelper.e(TAG + "录音结果 " + content);

        long duration = 0;
        // Duration stays 0 if recording never started; e.g. start at 1000 ms and result at 3500 ms
        // gives 2500 ms.
        if (startTime != 0) {
            duration = System.currentTimeMillis() - startTime;
        }

        // The recognized text, its duration and the interact id are submitted together; the
        // callback below ends the loading state either way.
        danmuInfo.submitVoiceMessage(duration, content, danmuInfo.getInteractId(), new VoiceDanmuInfo.SubmitCallBack() {
            @Override
            public void submitSuccess(Object o) {
                // The result object is cast before its null check, so a null result skips
                // publishing but still updates the UI.
                VoiceDanmuSubmit result = (VoiceDanmuSubmit) o;
                if (null != result) {
                    // 成功赋值给自己
                    VoiceDanmuData data = new VoiceDanmuData(LiveCommonHelper.getInstance().getUid3(), result.content, result.uname, result.avatar);
                    // The message is built with the local uid and published through the top
                    // activity's shared model, so observers of that LiveData receive the user's
                    // own submission.
                    VoiceDanmuLiveModel.get((FragmentActivity) LiveCommonHelper.getTopActivity2()).voiceDataMutableLiveData.setValue(data);
                }

                if (null != danmuLoadingView) {
                    danmuLoadingView.dismiss();
                }

                if (null != toastView) {
                    toastView.showToast("发送成功");
                }

                if (null != voiceView) {
                    // Success moves the voice view to its finished state, while failure below
                    // resets it to normal.
                    voiceView.recordFinishStatus();
                }
            }

            @Override
            public void submitFail(String message) {
                if (null != danmuLoadingView) {
                    danmuLoadingView.dismiss();
                }
                if (null != toastView) {
                    // The server message is shown as is; appending an empty string turns a null
                    // message into text.
                    toastView.showToast(message+"");
                }

                if (null != voiceView) {
                    voiceView.normalStatus();
                }
            }
        });
    }

}
