package com.dradenor.yike.mvp.plugin.aijianglian.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.media.ZybVideoController;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.DeviceTypeHelper;
import com.baidu.media.VideoConfig;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.VideoScaleMode;
import com.baidu.media.SplitContent;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.config.DeviceRecommendType;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.render.UnionPlayerView;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.yike.mvp.plugin.aijianglian.bean.AiJLianBean;
import com.dradenor.yike.mvp.plugin.aijianglian.callback.AiJiangLianEventCallback;
import com.dradenor.yike.mvp.plugin.aijianglian.callback.TextPlayEndCallback;
import com.dradenor.yike.mvp.plugin.aijianglian.resource.GradientBorderDrawable;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain class, not a View: it owns the inflated container and its child views and is driven by the
 * hosting room through its public methods.
 */
public class AiJiangLianView {

    /**
     * Redirect slot that PatchProxy reads at the top of most methods; each anonymous listener
     * below declares its own slot of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static TaggedLogger logger = new TaggedLogger("jianglian", true);
    /**
     * True when the picture fallback is used instead of video clips. It is decided once in
     * getVideoUrl, and almost every step reads it to choose between the two maps.
     */
    private boolean usePicture;
    /**
     * Set in picture mode once the correction text of 103 has finished typing or the answered text
     * of 108 has been shown. releaseNormal uses it to play the goodbye picture 105 instead of
     * closing at once.
     */
    private boolean usePictureTextShowFinish;
    /**
     * Clip beans keyed by step type, filled by initAnimationMap. The map is static, so beans and
     * their mutable loopCount and tipText outlive this instance and are shared with later ones;
     * release puts back the two fields that get changed.
     */
    private static Map<Integer, AiJLianBean> xueQiuAnimationMap = new HashMap<>();
    /*
    调用降级图片接口才会使用的图片播放
     */
    private static Map<Integer, AiJLianBean> xueQiuPictureMap = new HashMap<>();
    ViewGroup parentView;
    ViewGroup roomView;
    private UnionPlayerView mPlayerView;
    /**
     * Tablet flag from screen density. It picks between the larger tablet dp sizes and the phone
     * sizes across the layout and decides how initAiView centres the container.
     */
    private boolean isPad;
    private AiJiangLianEventCallback eventCallback;
    Context mcontext;
    private View containerView;
    private ImageView mXueQiuPicView;
    private TypingTextView richTextView2;
    private ImageView packArrow;
    private FrameLayout tvLayout;
    private FrameLayout packLayout;
    private FrameLayout bgLayout;
    private SecureLottieAnimationView micAnimationView;
    private SecureLottieAnimationView audioAnimationView;
    private ImageView retryButton;
    private ImageView submitButton;
    private FrameLayout funLayout;
    private FrameLayout micLayout;
    private ImageView sanjiao;
    private ArrayList<String> highLight;
    //报错气泡view
    private LinearLayout errorRetryLayout;
    private TextView errorTip;
    private TextView errorButton;
    //播放器
    private ZybVideoController mPlayer;
    //异常重试次数
    private int asrRetryCount;
    //轮数
    private int retryCount;


    //当前播放的type
    private int currentType;
    //当前播放的对象
    private AiJLianBean currentJLianBean;
    //当前播放语音的type
    private int currentAudioPlayingType;
    //播放器是否暂停
    private boolean mPlayerIsPause;
    //主线程handler
    private final Handler handler = new Handler(Looper.getMainLooper());
    //是否退出
    private boolean isRelease;
    //是否已作答
    private boolean isAnswer;
    //中途是否插入打断
    private boolean interrupt;
    //关闭应用--前往系统设置
    private boolean isGotoSetting;
    //返回应用--没有麦克风授权权限
    private boolean goBackNoMicPermission;
    //权限弹窗
    private PermissionDialog permissionDialog;
    //背景色值
    private int[] colors = {985914, -1811216587, -1207696867, -620560101, -16514529};
    //视频url
    private List<String> urlCacheList;
    /**
     * Course and lesson ids key the preload cache lookup in getVideoUrl; lessonId is also passed
     * to the player config through setBufferStart.
     */
    private long lessonId;
    private long courseId;
    //AI陪练资源
    public TeachingPreloading.AIAccompany.AiPracticeResource aiPracticeResource;


    /**
     * Order matters here: courseId and lessonId are stored before getVideoUrl because the cache
     * lookup needs them, and the mode and maps are settled before any view is touched. The
     * inflated container is not attached here; initAiView does that. The rest looks up child views
     * and overrides their layout params with tablet or phone dp sizes before the first layout
     * pass.
     */
    public AiJiangLianView(ViewGroup rootView, ViewGroup roomView, long courseId, long lessonId) {
        isPad = ScreenDensityUtil.isTablet(rootView.getContext());
        this.courseId = courseId;
        this.lessonId = lessonId;
        mcontext = rootView.getContext();
        getVideoUrl();
        parentView = rootView;
        this.roomView = roomView;
        // Inflated with a null parent, so the children keep their XML layout params while the root
        // gets new params in initAiView.
        containerView = LayoutInflater.from(rootView.getContext()).inflate(2131558561, null);
        //播放器
        mPlayerView = containerView.findViewById(2131361962);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPlayerView.getLayoutParams();
        if (layoutParams != null) {
            // The player view is a square of 210 dp on tablets and 170 dp on phones. The picture
            // view below gets the same size, so both modes take the same space.
            layoutParams.height = layoutParams.width = isPad ? ScreenDensityUtil.dpToPx(210) : ScreenDensityUtil.dpToPx(170);
        }
        //降级图片
        mXueQiuPicView = containerView.findViewById(2131361963);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mXueQiuPicView.getLayoutParams();
        if (layoutParams1 != null) {
            layoutParams1.height = layoutParams1.width = isPad ? ScreenDensityUtil.dpToPx(210) : ScreenDensityUtil.dpToPx(170);
        }
        //文字气泡
        richTextView2 = containerView.findViewById(2131361960);
        tvLayout = containerView.findViewById(2131361956);
        FrameLayout.LayoutParams layout_params1 = (FrameLayout.LayoutParams) tvLayout.getLayoutParams();
        if (layout_params1 != null) {
            // The text bubble sits right of the character and a little down. Most tablet values
            // are the phone ones scaled by about 1.235: 135 dp becomes 166.76 dp and 35 dp becomes
            // 43.24 dp.
            layout_params1.setMarginStart(isPad ? ScreenDensityUtil.dpToPx(166.76471f) : ScreenDensityUtil.dpToPx(135));
            layout_params1.topMargin = isPad ? ScreenDensityUtil.dpToPx(43.235294f) : ScreenDensityUtil.dpToPx(35);
        }
        //气泡收起
        packLayout = containerView.findViewById(2131361950);
        bgLayout = containerView.findViewById(2131361955);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) bgLayout.getLayoutParams();
        if (layoutParams2 != null) {
            layoutParams2.height = ScreenDensityUtil.dpToPx(isPad ? 111.17647f : 90);
        }
        packArrow = containerView.findViewById(2131361953);
        sanjiao = containerView.findViewById(2131361954);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) sanjiao.getLayoutParams();
        // The small arrow is shared by the text bubble and the error bubble. It sits just left of
        // the bubble's start margin: 129.5 dp against 135 dp on phones.
        int  arrowLeftMargin = ScreenDensityUtil.dpToPx(isPad ? 161.17058f : 129.5f) ;
        if (layoutParams3 != null) {
            logger.debug("jianglian", "marginS:" + arrowLeftMargin);
            layoutParams3.leftMargin = arrowLeftMargin;
            layoutParams3.topMargin = ScreenDensityUtil.dpToPx(isPad ? 55.588234f : 45);
        }
        // Tapping the collapse control asks the text view to collapse and hides the control
        // itself. showPackView or the answered-text path in showChatBubble makes it visible again.
        packLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69987, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (richTextView2 != null) {
                    richTextView2.packTextView();
                }
                packLayout.setVisibility(View.GONE);
            }
        });
        //点击mic布局
        micAnimationView = containerView.findViewById(2131361967);
        //内容背景
        funLayout = containerView.findViewById(2131361958);
        FrameLayout.LayoutParams layout_params2 = (FrameLayout.LayoutParams) funLayout.getLayoutParams();
        if (layout_params2 != null) {
            layout_params2.height = ScreenDensityUtil.dpToPx(isPad ? 172.94118f : 140);
        }
        micLayout = containerView.findViewById(2131361949);
        FrameLayout.LayoutParams layout_params_mic = (FrameLayout.LayoutParams) micLayout.getLayoutParams();
        if (layout_params_mic != null) {
            layout_params_mic.height = isPad ? ScreenDensityUtil.dpToPx(202.5f) : ScreenDensityUtil.dpToPx(135);
            layout_params_mic.width = ScreenDensityUtil.dpToPx(isPad ? 351.0f : 234);
        }

        // 重试按钮
        retryButton = containerView.findViewById(2131361965);
        FrameLayout.LayoutParams layout_params_retry = (FrameLayout.LayoutParams)retryButton.getLayoutParams();
        if (layout_params_mic != null) {
            layout_params_retry.height = isPad ? ScreenDensityUtil.dpToPx(64.5f) : ScreenDensityUtil.dpToPx(43);
            layout_params_retry.width = isPad ? ScreenDensityUtil.dpToPx(64.5f) : ScreenDensityUtil.dpToPx(43);
            layout_params_retry.setMarginStart(isPad ?  ScreenDensityUtil.dpToPx(18) :ScreenDensityUtil.dpToPx(12));
        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69993, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Two retries per session. From retryCount 0 the first tap makes it 1 and the
                // second makes it 2 and swaps the button image; any tap after that only shows the
                // toast. initAiView and release set the count back to 0.
                if (retryCount >= 2) {
                    ToastUtils.showShortToast("小朋友，你没有再次答题机会啦");
                    return;
                }
                retryCount++;

                showRetryView(false);
                if (retryCount >= 2) {
                    retryButton.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(),
                            2131230884));
                }
            }
        });
        //提交按钮
        submitButton = containerView.findViewById(2131361966);
        FrameLayout.LayoutParams layout_params_submit = (FrameLayout.LayoutParams)submitButton.getLayoutParams();
        if (layout_params_mic != null) {
            layout_params_submit.height = isPad ? ScreenDensityUtil.dpToPx(64.5f) : ScreenDensityUtil.dpToPx(43);
            layout_params_submit.width = isPad ? ScreenDensityUtil.dpToPx(64.5f) : ScreenDensityUtil.dpToPx(43);
            layout_params_submit.setMarginEnd(isPad ?  ScreenDensityUtil.dpToPx(18) :ScreenDensityUtil.dpToPx(12)) ;
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
               
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69994, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // In picture mode submitting jumps straight to the correction picture 103. In clip
                // mode interrupt is set instead, so the current looping clip skips its replay
                // check at its next completion and switchXueqiuAnimation moves on, for example
                // from 6 to 7.
                if (usePicture) {
                    currentType = 103;
                    currentJLianBean = xueQiuPictureMap.get(currentType);
                    switchXueqiuPicture(currentJLianBean);
                    
                } else {
                    interrupt = true;
                }
                // Runs in both modes before submit is reported: it stops both Lottie views, strips
                // their listeners and hides the retry and submit buttons.
                hideMicView();
                if (eventCallback != null) {
                    eventCallback.submit();
                }
                logger.debug("jianglian", "点击提交");
            }
        });
        audioAnimationView = containerView.findViewById(2131361964);
        errorRetryLayout = containerView.findViewById(2131361957);
        //显示边框
        errorRetryLayout.setBackground(new GradientBorderDrawable(Color.parseColor("#3661F0"),
                Color.parseColor("#4334E8"), Color.parseColor("#9296FF"), Color.parseColor("#1EB0FF"), 1.5f, 24.0f));
        FrameLayout.LayoutParams layout_params3 = (FrameLayout.LayoutParams) errorRetryLayout.getLayoutParams();
        if (layout_params3 != null) {
            // The error bubble uses the same start and top margins as the text bubble, so the two
            // take the same spot and share the arrow.
            layout_params3.setMarginStart(isPad ? ScreenDensityUtil.dpToPx(166.76471f) : ScreenDensityUtil.dpToPx(135));
            layout_params3.topMargin = isPad ? ScreenDensityUtil.dpToPx(43.235294f) : ScreenDensityUtil.dpToPx(35);
        }
        errorTip = containerView.findViewById(2131361961);
        errorButton = containerView.findViewById(2131361959);
    }

    /**
     * Returns true only when the resource exists and all fifteen clip lists are non-null and
     * non-empty; the && chain stops at the first empty list. A single empty list, such as an empty
     * daiji, sends the whole session to the picture fallback. Passing this check also means
     * initAnimationMap fills every key from 1 to 20.
     */
    public static boolean allFieldsValid(TeachingPreloading.AIAccompany.AiPracticeResource resource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resource}, null, changeQuickRedirect, true, 69967,
                new Class[]{TeachingPreloading.AIAccompany.AiPracticeResource.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (resource == null) {
            return false;
        }
        // Checks each field against the 'isListValid' function and returns true if all are valid
        return isListValid(resource.chongxin_zuoda) &&
                isListValid(resource.chuxian_dazhaohu_jieshao) &&
                isListValid(resource.chuxian_jieshao) &&
                isListValid(resource.daiji) &&
                isListValid(resource.jieshao_xunhuan) &&
                isListValid(resource.jieshao_zhanli) &&
                isListValid(resource.jieshu_zaijian) &&
                isListValid(resource.pigai_xunhuan) &&
                isListValid(resource.qingting_pigai) &&
                isListValid(resource.qingting_xunhuan) &&
                isListValid(resource.shimofa) &&
                isListValid(resource.zhanli_qiantiao_qingting) &&
                isListValid(resource.zhongtu_jinru_jianghua) &&
                isListValid(resource.zhongtu_jinru_jianghua_qingting) &&
                isListValid(resource.zhongtu_jinru_jiehao);
    }

    /**
     * Chooses the mode in three checks. A device recommend type of NOT_RECOMMEND or NOT_SUPPORT, a
     * missing preload entry or resource for this course and lesson, or any empty clip list each
     * set usePicture. Only a complete resource fills the clip map. Picture beans are built only
     * when usePicture ends up true, so in clip mode this instance leaves xueQiuPictureMap
     * untouched.
     */
    private void getVideoUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69929, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (DeviceTypeHelper.INSTANCE.getRecommendType() == DeviceRecommendType.
                NOT_RECOMMEND.getFeTypeVal() || DeviceTypeHelper.INSTANCE.getRecommendType() == DeviceRecommendType.
                NOT_SUPPORT.getFeTypeVal()) {
            //不支持，走图片降级
            usePicture = true;
        } else {
            TeachingPreloading teachingPreloading = PreloadingCache.getInstance().
                    getValue_2(courseId, lessonId);
            if (teachingPreloading != null && teachingPreloading.AIAccompany != null &&
                    teachingPreloading.AIAccompany.aiPracticeResource != null) {
                //链接下发，使用链接播放
                aiPracticeResource = teachingPreloading.AIAccompany.aiPracticeResource;
                //具体的链接下发检测，走降级
                boolean   allLegal = allFieldsValid(aiPracticeResource);
                if (!allLegal) {
                    usePicture = true;
                } else {
                    // 使用动画播放
                    initAnimationMap(aiPracticeResource);
                }
            } else {
                //未下发，走降级
                usePicture = true;
            }
        }
        if (usePicture){
            initPictureMap();
        }
    }

    /**
     * Puts the ten fallback steps 101–110 into the static picture map, each with its tip text, mp3
     * name and drawable. Running it again replaces all ten entries, which also drops any tipText
     * that restoreShow wrote into 108.
     */
    private void initPictureMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69928, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // 1变身后开场白 有音频
        xueQiuPictureMap.put(101, new AiJLianBean(101,
                1, "请根据题目认真作答，话筒给到你～",
                "ai_jl_mic_pass_to_you.mp3", 4000L, new ArrayList(),
                false, true, true, 0,
                true, 1, 2131230886));
        // 2作答状态 开麦 可以提交
        xueQiuPictureMap.put(102, new AiJLianBean(102
                , 1,"", "", 0L, new ArrayList(),
                true, false, false, 0,
                true, 1, 2131230892));
        //重新作答 有音频
        xueQiuPictureMap.put(106, new AiJLianBean(106,
                1, "重新作答吧～", "ai_jl_retry_answer.mp3",
                2000L, new ArrayList(), false, true, false,
                0, true,1,  2131230886));
        // 3批改 有声音
        xueQiuPictureMap.put(103, new AiJLianBean(103,
                1, "让我来火速批改一下！", "ai_jl_huosu_pigai.mp3",
                2000L, new ArrayList(), true, true, true,
                0, true, 1, 2131230891));
        // 4批改完成 有声音
        xueQiuPictureMap.put(104, new AiJLianBean(104,
                1,"", "ai_jl_pigai_finish.mp3",
                1800L, new ArrayList(), true, true, true,
                0,true, 1, 2131230886));
        // 5小云棒消失 有音频
        xueQiuPictureMap.put(105, new AiJLianBean(105,
                1,"答题结束啦，拜拜～", "ai_jl_bye_bye.mp3",
                2000L, new ArrayList(), false, true, true,
                0, true, 1, 2131230882));
        // 6继续答题 有音频
        xueQiuPictureMap.put(107, new AiJLianBean(107,
                1,"继续答题吧～", "ai_jl_continue_answer.mp3",
                2000L, new ArrayList(), false, true, false,
                0, true, 1, 2131230886));
        //7已作答 设置显示提示文案
        xueQiuPictureMap.put(108, new AiJLianBean(108,
                1,"", "ai_jl_already_answer.mp3",
                2000L, new ArrayList(), true, true, true,
                0, true, 1, 2131230886));
        // 8 静音
        xueQiuPictureMap.put(109, new AiJLianBean(109,
                1,"听不到你的声音，快来对着话筒答题吧！", "ai_jl_30s_no_sound.mp3",
                3000L, new ArrayList(), false, true, false,
                0,true, 1,2131230886));
        // 9 特殊 展示过状态
        xueQiuPictureMap.put(110, new AiJLianBean(110,
                1,"", "",
        0L, new ArrayList(), false, false, false,
        0,true, 1,2131230886));

    }

    /**
     * Null and empty lists both count as invalid.
     */
    private static boolean isListValid(List<?> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 69968,
                new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return list != null && !list.isEmpty();
    }

    /**
     * Builds one bean per clip step from the resource's url lists, keyed by its type. Several
     * steps share a list and differ only in text, audio and loop settings: jieshao_xunhuan backs
     * 2, 11, 19 and 20, jieshao_zhanli backs 3 and 12, and chongxin_zuoda backs 9 and 18. These
     * type keys are what switchXueqiuAnimation walks through, so a new step needs both an entry
     * here and a transition there.
     */
    private void initAnimationMap(TeachingPreloading.AIAccompany.AiPracticeResource resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 69927,
                new Class[]{TeachingPreloading.AIAccompany.AiPracticeResource.class},
                Void.TYPE).isSupported) {
            return;
        }

        // 1登场大召唤，下载url后放入map
        List<String> chuxian_dazhaohu_jieshao = resource.chuxian_dazhaohu_jieshao;
        if (chuxian_dazhaohu_jieshao != null && !chuxian_dazhaohu_jieshao.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(1, 0
                    , "", "", 0L, resource.chuxian_dazhaohu_jieshao,
                    false, /* 不循环 */ false, false);
            xueQiuAnimationMap.put(1, jLianBean);
        }
        // 2 介绍规则循环
        List<String> jieshao_xunhuan = resource.jieshao_xunhuan;
        if (jieshao_xunhuan != null && !jieshao_xunhuan.isEmpty()) {

            AiJLianBean jLianBean = new AiJLianBean(2,1
                    , "请根据题目认真作答，话筒给到你～", "ai_jl_mic_pass_to_you.mp3", 3700L,
                    resource.jieshao_xunhuan,
                    true, /* 循环 */ true, true, 2, true);
            xueQiuAnimationMap.put(2, jLianBean);
        }
        // 3 介绍展立，下载url后放入map
        List<String> jieshao_zhanli = resource.jieshao_zhanli;
        if (jieshao_zhanli != null && !jieshao_zhanli.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(3, 0
                    , "", "", 0L,
                    resource.jieshao_zhanli,
                    false, false, false);
            xueQiuAnimationMap.put(3, jLianBean);
        }

        //20 静音循环
        List<String> jieshao_xunhuan1 = resource.jieshao_xunhuan;
        if (jieshao_xunhuan1 != null && !jieshao_xunhuan1.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(20, 0
                    , "", "", 0L,
                    resource.jieshao_xunhuan,
                    false, /* 不循环 */ false, true);
            xueQiuAnimationMap.put(20, jLianBean);
        }
        // 4 试麦法，下载url后放入map
        List<String> shimofa = resource.shimofa;
        if (shimofa != null && !shimofa.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(4, 2
                    , "", "ai_jl_answer_by_mic.mp3", 2000L,
                    resource.shimofa,
                    false, true, false);
            xueQiuAnimationMap.put(4, jLianBean);
        }
        // 5 展立前调
        List<String> zhanli_qiantiao_qingting = resource.zhanli_qiantiao_qingting;
        if (zhanli_qiantiao_qingting != null && !zhanli_qiantiao_qingting.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(5, 0
                    , "", "", 0L,
                    resource.zhanli_qiantiao_qingting,
                    false, false, false);
            xueQiuAnimationMap.put(5, jLianBean);
        }
        //6 回听循环
        List<String> qingting_xunhuan = resource.qingting_xunhuan;
        if (qingting_xunhuan != null && !qingting_xunhuan.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(6, 0
                    , "", "", 0L,
                    resource.qingting_xunhuan,
                    true/*循环*/, false, false);
            xueQiuAnimationMap.put(6, jLianBean);
        }
        // 7回听片段批改
        List<String> qingting_pigai = resource.qingting_pigai;
        if (qingting_pigai != null && !qingting_pigai.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(7, 0
                    , "", "", 0L,
                    resource.qingting_pigai,
                    false, false, false);
            xueQiuAnimationMap.put(7, jLianBean);
        }
        // 8 批改循环,下载后放入map
        List<String> pigai_xunhuan = resource.pigai_xunhuan;
        if (pigai_xunhuan != null && !pigai_xunhuan.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(8, 1
                    , "让我来火速批改一下！", "ai_jl_huosu_pigai.mp3", 2000L,
                    resource.pigai_xunhuan,
                    true /*循环*/, true, true);
            xueQiuAnimationMap.put(8, jLianBean);
        }
        // 10 批改结束
        List<String> chuxian_jieshao = resource.chuxian_jieshao;
        if (chuxian_jieshao != null && !chuxian_jieshao.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(10, 0
                    , "批改完成啦～", "ai_jl_pigai_finish.mp3", 0L,
                    resource.chuxian_jieshao,
                    false, true, false);
            xueQiuAnimationMap.put(10, jLianBean);
        }
        // 11 点评循环
        List<String> jieshao_xunhuan2 = resource.jieshao_xunhuan;
        if (jieshao_xunhuan2 != null && !jieshao_xunhuan2.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(11, 1
                    , "", "", 0L,
                    resource.jieshao_xunhuan,
                    true, /* 循环 */  false, true,
                    Integer.MAX_VALUE, true);
            xueQiuAnimationMap.put(11, jLianBean);
        }
        // 12 点评展立
        List<String> jieshao_zhanli1 = resource.jieshao_zhanli;
        if (jieshao_zhanli1 != null && !jieshao_zhanli1.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(12, 0
                    , "", "", 0L,
                    resource.jieshao_zhanli,
                    false, false, false);
            xueQiuAnimationMap.put(12, jLianBean);
        }
        // 13 待机
        List<String> daiji = resource.daiji;
        if (daiji != null && !daiji.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(13, 0
                    , "", "", 0L,
                    resource.daiji,
                    true, /* 循环 */ false, false);
            xueQiuAnimationMap.put(13, jLianBean);
        }
        // 14 结束callback 并且清理并退出教学
        List<String> jieshu_zaijian = resource.jieshu_zaijian;
        if (jieshu_zaijian != null && !jieshu_zaijian.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(14, 1
                    , "答题结束啦，拜拜～", "ai_jl_bye_bye.mp3", 0L,
                    resource.jieshu_zaijian,
                    false, true,true );
            xueQiuAnimationMap.put(14, jLianBean);
        }
        // 9 重新作答
        List<String> chongxin_zuoda = resource.chongxin_zuoda;
        if (chongxin_zuoda != null && !chongxin_zuoda.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(9, 2
                    , "重新作答吧～", "ai_jl_retry_answer.mp3", 0L,
                    resource.chongxin_zuoda,
                    false, true, false);
            xueQiuAnimationMap.put(9, jLianBean);
        }

        // 15 中途进入介绍  退到后台后恢复中途等待,
        List<String> zhongtu_jinru_jiehao = resource.zhongtu_jinru_jiehao;
        if (zhongtu_jinru_jiehao != null && !zhongtu_jinru_jiehao.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(15, 0
                    , "", "", 0L,
                    resource.zhongtu_jinru_jiehao,
                    false, false, false);
            xueQiuAnimationMap.put(15, jLianBean);
        }
        // 16 介绍完进入中途，2000ms则显示话筒的循环
        List<String> zhongtu_jinru_jianghua = resource.zhongtu_jinru_jianghua;
        if (zhongtu_jinru_jianghua != null && !zhongtu_jinru_jianghua.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(16, 2
                    , "继续答题吧～", "ai_jl_continue_answer.mp3", 2000L,
                    resource.zhongtu_jinru_jianghua,
                    false, true, false);
            xueQiuAnimationMap.put(16, jLianBean);
        }
        // 17 播放听
        List<String> zhongtu_jinru_jianghua_qingting = resource.zhongtu_jinru_jianghua_qingting;
        if (zhongtu_jinru_jianghua_qingting != null && !zhongtu_jinru_jianghua_qingting.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(17, 0
                    , "", "", 0L,
                    resource.zhongtu_jinru_jianghua_qingting,
                    false, false, false);
            xueQiuAnimationMap.put(17, jLianBean);
        }
        // 18 静音提示
        List<String> chongxin_zuoda1 = resource.chongxin_zuoda;
        if (chongxin_zuoda1 != null && !chongxin_zuoda1.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(18, 2
                    , "听不到你的声音，快来对着话筒答题吧！", "ai_jl_30s_no_sound.mp3", 3000L,
                    resource.chongxin_zuoda,
                    false, /* 不循环 */ true, false);
            xueQiuAnimationMap.put(18, jLianBean);
        }
        // 19 答完题以后重新进入页面
        List<String> jieshao_xunhuan3 = resource.jieshao_xunhuan;
        if (jieshao_xunhuan3 != null && !jieshao_xunhuan3.isEmpty()) {
            AiJLianBean jLianBean = new AiJLianBean(19, 3
                    , "你已经作答完成～", "ai_jl_already_answer.mp3", 2000L,
                    resource.jieshao_xunhuan,
                    false, true, false);
            xueQiuAnimationMap.put(19, jLianBean);
        }

        logger.debug("jianglian", "xueQiuAnimationMap 初始化完成");

        // The first url of entries looked up by the loop index goes into urlCacheList.
        // playXueQiuByFirst hands this list to preloadVideoList each time it creates a player.
        urlCacheList = new ArrayList<>();
        for (int i = 0; i < xueQiuAnimationMap.size(); i++) {
            if (xueQiuAnimationMap.get(i) != null && xueQiuAnimationMap.get(i).getXueqiuAnimationUrl().size() > 0) {
                urlCacheList.add(xueQiuAnimationMap.get(i).getXueqiuAnimationUrl().get(0));
            }

        }
        logger.debug("jianglian", "urlCacheList size:" + urlCacheList.size());
    }

    /**
     * Hides the text bubble, its collapse control and the shared arrow. It also calls reset on the
     * typing view before the next showChatBubble fills it again.
     */
    private void hideChatBubble() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69949, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        packLayout.setVisibility(View.GONE);
        sanjiao.setVisibility(View.GONE);
        richTextView2.setVisibility(View.GONE);
        richTextView2.reset();
    }

    /**
     * Also hides the arrow, because the text bubble and the error bubble share it. A caller that
     * wants the text bubble back must go through showChatBubble, which makes the arrow visible
     * again.
     */
    private void hideErrorLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69950, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        sanjiao.setVisibility(View.GONE);
        errorRetryLayout.setVisibility(View.GONE);
    }

    /**
     * Stops both Lottie views and removes all their listeners. This matters because showMicAnim
     * and switchAudioAnimation add a fresh listener on every call; without the removal, an earlier
     * onAnimationEnd could still advance the step or swap animations.
     */
    private void hideMicView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69952, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        micAnimationView.pauseAnimation();
        micAnimationView.removeLottieListener();
        micAnimationView.removeAllAnimatorListeners();
        micAnimationView.setVisibility(View.GONE);
        micAnimationView.cancelAnimation();
        micAnimationView.clearAnimation();

        audioAnimationView.pauseAnimation();
        audioAnimationView.removeLottieListener();
        audioAnimationView.removeAllAnimatorListeners();
        audioAnimationView.setVisibility(View.GONE);
        audioAnimationView.cancelAnimation();
        audioAnimationView.clearAnimation();

        hideRetryAndSubmit();
    }

    private void hideRetryAndSubmit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        retryButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }

    /**
     * Fills the background layout with a top-to-bottom gradient through the values of colors.
     * initAiView calls it each time the container is attached.
     */
    private void initBgColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69931, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        drawable.setColors(colors);

        bgLayout.setBackground(drawable);
    }

    /**
     * Does nothing unless the bean has an audio tip and a non-empty audio url. The url is what
     * AudioPlayer.pause receives, with a null callback.
     */
    private void pauseAudio(AiJLianBean jLianBean) {
        if (PatchProxy.proxy(new Object[]{jLianBean}, this, changeQuickRedirect, false, 69957,
                new Class[]{AiJLianBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jLianBean.hasAudioTip && !TextUtils.isEmpty(jLianBean.getAudioUrl())) {
            AudioPlayer.getInstance().pause(jLianBean.getAudioUrl(), null);
        }
    }

    /**
     * Starts the bean's mp3 through AudioPlayer, with the bean's type as the callback tag. Several
     * step types move on only from this callback's code 202. parentView's context is cast to
     * Activity, so the container must live in an Activity context.
     */
    private void playAudio(AiJLianBean jLianBean) {
        if (PatchProxy.proxy(new Object[]{jLianBean}, this, changeQuickRedirect, false, 69956,
                new Class[]{AiJLianBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jLianBean.hasAudioTip && !TextUtils.isEmpty(jLianBean.getAudioUrl())) {

           AudioPlayer.getInstance().startPlay((Activity) parentView.getContext(), jLianBean.getAudioUrl(), false, 0, null, new HybridWebView.ReturnCallback(jLianBean.getType() + "", null) {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void call(JSONObject object) {
                    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 69991, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Callbacks can arrive after release. isRelease drops them, so a finished
                    // session is not restarted.
                    if (isRelease) {
                        return;
                    }
                    try {
                        // On code 202, types 18 and 109 leave the silence prompt through
                        // lowVolumeRestore, and 104 and 108 show their bubble only after the
                        // audio. Types 8 and 103 report paiGaiAudioFinish, and 14 closes the
                        // session. The checks are separate ifs, but each type matches at most one
                        // of them.
                        if (object.getInt("code") == 202) {
                            logger.debug("jianglian", "播放语音完成：" + jLianBean.getType());
                            // 设置恢复返回静音不循环
                            if (jLianBean.getType() == 18 || jLianBean.getType() == 109) {
                                lowVolumeRestore();
                            } if (jLianBean.getType() == 104 || jLianBean.getType() == 108) {
                                // Shows currentJLianBean rather than jLianBean, so
                                // currentJLianBean must still point at 104 or 108 when the audio
                                // ends.
                                showChatBubble(currentJLianBean, true);
                            }
                            if ((jLianBean.getType() == 8 || jLianBean.getType() == 103) &&
                                    eventCallback != null) {
                                eventCallback.paiGaiAudioFinish();
                            }
                            if (jLianBean.getType() == 14) {
                                release();
                                if (eventCallback != null) {
                                    eventCallback.finish();
                                }
                            }
                        } else if (object.getInt("code") == 500 || object.getInt("code") == 404) {
                            logger.debug("jianglian", "播放失败：" + jLianBean.getType());

                        }
                    } catch (JSONException e) {
                    }

                }
            });
        }
    }

    /**
     * Creates a fresh ZybVideoController for the bean and starts it. Later steps reuse this player
     * through updateStreamUrls, so this method is called only at the session start (1), on resume
     * (15) and for the review (10). Any earlier player is released and its views removed first, so
     * two players do not render into mPlayerView at once.
     */
    private void playXueQiuByFirst(AiJLianBean jiLianBean) {
        if (PatchProxy.proxy(new Object[]{jiLianBean}, this, changeQuickRedirect, false, 69944,
                new Class[]{AiJLianBean.class}, Void.TYPE).isSupported) {
            return;
        }
        //进来说明使用的动画，可以忽略picture
        if (isRelease || jiLianBean == null || jiLianBean.getXueqiuAnimationUrl() == null) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        clearPlayerView();
        logger.debug("jianglian", "playXueQiuByFirst type：" + jiLianBean.getType());
        // Whether decoding runs asynchronously comes from PlayerConfigUtil for this app id; the
        // answer is passed to setSplit below.
        boolean isAsyncDecoder = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
        currentType = jiLianBean.getType();
        // The first url is the builder's main url, and the whole list is passed through setUrls.
        String url = jiLianBean.getXueqiuAnimationUrl().get(0);
        mPlayer = new ZybVideoController(mPlayerView, null, "", "", true, true);

        VideoConfig config = new VideoConfig.Builder(url).setUrls(jiLianBean.getXueqiuAnimationUrl().toArray(new String[0]))
                .setSplitContent(new SplitContent(false,
                        new SplitContent.SplitInfo(0, 0, 0, 0),
                        new SplitContent.SplitInfo(0, 0, 0, 0)))
                .setScaleType(VideoScaleMode.SCALE_TO_CROPPING).setNeedPrepare(false).setStartPos(0)
                .setUseMillSecond(true)
                .setUseHardWare(false).setBufferStart(lessonId)
                .setPreload(false).setSplit(isAsyncDecoder)
                .setCacheSize(LiveCommonHelper.getInstance().getUid3()).setTimeUpdateInterval(500L)
                .setPublishNewAdd((int) SwitchConfig2.getSwitch(SwitchKey.puclishNewAdd).match)
                .build();
        // 激活ai教学
        mPlayer.setAiTeachingMode(true);
        mPlayer.setVideoConfig(config);
        mPlayer.setListener(new PlayerListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeUpdate(long l, boolean isSeek) {
                if (PatchProxy.proxy(new Object[]{new Long(l), new Byte(isSeek ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69998, new Class[]{Long.TYPE,
                        Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTimeUpdate(l, isSeek);

            }

            @Override
            public void onFirstVideoOrAudio() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69997, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFirstVideoOrAudio();
                // Reads currentJLianBean instead of the bean passed in, because the player and
                // this listener stay the same while updateStreamUrls changes the clip. For the
                // mic-test step 4, the audio and mic animation start 1500 ms after the first
                // frame. The post goes through handler, so removeCallbacksAndMessages in release
                // cancels it.
                if (currentJLianBean.getType() == 4) {
                    //展示麦克风动画，并在答题时间开始
                    logger.debug("jianglian", "展示麦克风动画");

                    handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70001, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            playAudio(currentJLianBean);
                            showMicAnim();
                        }
                    }, 1500);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 69999, new Class[]{Integer.TYPE,
                        String.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onError(i, s);
                logger.debug("jianglian1", "errorCode:" + i + ",error info:" + s);

            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70000, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onCompleted();
                // Steps 4, 18 and 20 do not advance on completion. Step 4 advances when the mic
                // animation ends in showMicAnim, 18 when its audio ends and lowVolumeRestore runs,
                // and 20 waits until another public call swaps the stream.
                if (currentJLianBean.getType() == 4 || currentJLianBean.getType() == 18||
                        currentJLianBean.getType() == 20) {
                    //这个不回调播放下一个；音量调低，是在audio播放结束后
                    return;
                }
                // Before answering starts, after 3 or after the mid-entry clip 15, the mic
                // permission is checked. Without it the step stays put, and the
                // onPermissionSuccess path of applyAudioPermission calls switchXueqiuAnimation to
                // continue.
                if (currentJLianBean.getType() == 3 ||
                        currentJLianBean.getType() == 15) {
                    //需要进入麦克风权限检测
                    if (!PermissionCheckUtil.hasAudioPermissions(containerView.getContext())) {
                        applyAudioPermission();
                        return;
                    }
                }
                // After the redo clip 9, the audio animation restarts with its one-shot open type.
                // After 16, the mic is brought back fully open and recording starts.
                if (currentJLianBean.getType() == 9) {
                    //小云恢复为开麦
                    switchAudioAnimation(1);
                } if (currentJLianBean.getType() == 16) {
                    //显示小云和micAnim
                    showMicByRestore();
                }
                // Every other step advances. For the goodbye clip 14, the session is released
                // before finish is reported.
                if (currentJLianBean.getType() != 14) {
                    //进行动画播放的切换
                    switchXueqiuAnimation();
                } else {
                    //配合下游clear界面，再执行callback
                    release();
                    if (eventCallback != null) {
                        eventCallback.finish();
                    }
                }
            }
        });

        // The urls gathered in initAnimationMap are handed to preloadVideoList before start.
        mPlayer.preloadVideoList(urlCacheList);

        mPlayer.start();
    }

    /**
     * Resumes a session midway. Picture mode shows 107 at once; clip mode starts the mid-entry
     * clip 15 on a new player after the given delay, which is 300 ms from onResume and 1000 ms
     * from restoreShow. In clip mode nothing happens if key 15 is missing.
     */
    private void restoreShowView(long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 69943,
                new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //恢复时展示的是等待用户作答动画
        if (usePicture) {
            currentJLianBean = xueQiuPictureMap.get(107);
            switchXueqiuPicture(currentJLianBean);
        } else {
            currentJLianBean = xueQiuAnimationMap.get(15);
            if (currentJLianBean != null) {
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69996, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        playXueQiuByFirst(currentJLianBean);
                    }
                }, duration);
            }
        }
    }

    /**
     * Same guard as pauseAudio: a bean without an audio tip or url is ignored.
     */
    private void resumeAudio(AiJLianBean jLianBean) {
        if (PatchProxy.proxy(new Object[]{jLianBean}, this, changeQuickRedirect, false, 69958,
                new Class[]{AiJLianBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jLianBean.hasAudioTip && !TextUtils.isEmpty(jLianBean.getAudioUrl())) {
            AudioPlayer.getInstance().resume(jLianBean.getAudioUrl(), null);
        }
    }

    /**
     * Shows the typing bubble for a bean and decides whether the bubble also starts the bean's
     * audio. For review steps 11 and 104 no text or audio is set here, and
     * eventCallback.startPlayResultByZms is called instead. Types 19 and 108 show the answered
     * text at once, while every other type types its tip text out.
     */
    private void showChatBubble(AiJLianBean jLianBean, boolean isShowPackView) {
        if (PatchProxy.proxy(new Object[]{jLianBean, new Byte(isShowPackView ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 69947, new Class[]{AiJLianBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String tipText = jLianBean.tipText;
        // tipText must not be null; tipText.isEmpty() below dereferences it for every type except
        // 19 and 108.
        SpannableString spannableString = new SpannableString(tipText);

        richTextView2.setMaxLines(3);
        sanjiao.setVisibility(View.VISIBLE);

        richTextView2.setVisibility(View.VISIBLE);
        logger.debug("jianglian", "开始展示气泡动画:" + jLianBean.getType());

        // For 108 the audio was already started by switchXueqiuPicture before this bubble, so it
        // is not started again here.
        if (jLianBean.getType() != 11 &&
                jLianBean.getType() != 104) {
            if (jLianBean.getType() != 19 &&
                    jLianBean.getType() != 108) {
                richTextView2.setText(spannableString);
            }
            if (jLianBean.getType() != 108) {
                playAudio(jLianBean);
            }
        } else {
            if (eventCallback != null) {
                //回调开启轮询
                eventCallback.startPlayResultByZms();
            }
        }

        if (jLianBean.getType() != 19 &&
                jLianBean.getType() != 108) {
            // The per-character delay spreads the audio length over the text. A bean with
            // getAudioDuration 3700 and a 16-character tip gives 3700 / 16 = 231 ms per character
            // after integer division. With a zero duration or empty text, the default 230 ms is
            // used.
            long durationPer;
            if (jLianBean.getAudioDuration() != 0 && !tipText.isEmpty()) {
                durationPer = jLianBean.getAudioDuration() / tipText.length();
            } else {
                durationPer = 230;
            }
            richTextView2.setIsStartTyping(true);
            richTextView2.startTyping(durationPer);
        } else if (!TextUtils.isEmpty(jLianBean.tipText)) {
            //已作答的文字直接展示，并展示packlayout
            richTextView2.setTextShowAlreadyAnswer(jLianBean.tipText);
            // Answered text has no typing, so the collapse control is shown right away.
            packLayout.setVisibility(View.VISIBLE);
            if (usePicture && jLianBean.getType() == 108) {
                usePictureTextShowFinish = true;
            }
        }

        // When typing ends, the bubble disappears except on review and correction steps 11, 104, 8
        // and 103, which keep the text on screen. A looping current step with tipEndShowNext gets
        // interrupt set, so its clip leaves the loop at its next completion instead of replaying.
        // Goodbye step 14 is skipped here.
        richTextView2.setTextPlayEndCallback(new TextPlayEndCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEnd() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70007, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 播音频时隐藏气泡
                if ((jLianBean.getType() != 11 ) && (jLianBean.getType() != 104) &&
                        (jLianBean.getType() != 8 ) &&
                        (jLianBean.getType() != 103)
                 ) {
                    hideChatBubble();
                }
                // This checks currentJLianBean, which may already differ from jLianBean if the
                // step moved on while the text was typing.
                if (currentJLianBean != null && currentJLianBean.getType() != 14) {
                    if (currentJLianBean.getAnimationLoop() && currentJLianBean.tipEndShowNext) {
                        logger.debug("jianglian", "气泡展示文字完成:" + jLianBean.getType());
                        //结束后打断，切换动画
                        interrupt = true;

                    }
                    // In picture mode the end of 103's typing marks the text as seen, which lets
                    // releaseNormal take the goodbye path.
                    if (usePicture && (jLianBean.getType() == 103)) {
                        usePictureTextShowFinish = true;
                    }
                }
            }

            // The text view calls this to show the collapse control; setShouldShowPackView below
            // enables that for long review text.
            public void showPackView() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70006, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                packLayout.setVisibility(View.VISIBLE);
            }
        });

        // Callers pass true for 11 and 19, and for 104 and 108 after their audio has ended.
        if (isShowPackView) {
            //基于提示语过长需要展示packlayout
            richTextView2.setShouldShowPackView(true);
        }
    }



    /**
     * Reopens the mic without playing the opening animation. Recording starts, the mic Lottie
     * jumps to its last frame and the buttons pop in, then the audio animation plays its one-shot
     * open type, which rolls into the loop.
     */
    private void showMicByRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69959, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // 开始录音
        if (eventCallback != null) {
            eventCallback.startRecord();
        }
        // Progress 1.0 shows the end frame of the mic-open animation without playing it.
        micAnimationView.setProgress(1.0f);
        micAnimationView.setVisibility(View.VISIBLE);

        showRetryAndSubmit();

        //恢复为开麦
        switchAudioAnimation(1);
    }

    /**
     * Same as showMicByRestore but without startRecord. In the error-bubble paths it is followed
     * by showRetryView(true), which calls eventCallback.retry.
     */
    private void showMicByRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69960, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        micAnimationView.setProgress(1.0f);
        micAnimationView.setVisibility(View.VISIBLE);

        showRetryAndSubmit();

        //重新作答，需要恢复正常状态为开麦
        switchAudioAnimation(1);
    }

    /**
     * Both buttons grow from scale 0 to 1 over 700 ms. Setting scale 0 first makes the pop-in
     * replay even when the buttons were already visible.
     */
    private void showRetryAndSubmit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        retryButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);

        int duration = 700;

        retryButton.setScaleX(0);
        retryButton.setScaleY(0);
        retryButton.animate().scaleX(1).scaleY(1).setDuration(duration).start();

        submitButton.setScaleX(0);
        submitButton.setScaleY(0);
        submitButton.animate().scaleX(1).scaleY(1).setDuration(duration).start();

    }

    /**
     * Plays the redo step. Picture mode shows 106, whose audio delay leads to the answering
     * picture 102 through switchXueQiuPicBean. Clip mode swaps clip 9 into the running player; on
     * completion it moves to 6. In both modes the audio animation shows one-shot type 3, which
     * rolls into loop 4, and eventCallback.retry gets shouldNext: false from the retry button,
     * true from the error bubble.
     */
    private void showRetryView(boolean shouldNext) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69939,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //重试就切换重新作答视频
        if (usePicture) {
            currentType = 106;
            currentJLianBean = xueQiuPictureMap.get(currentType);
            switchAudioAnimation(3);
            switchXueqiuPicture(currentJLianBean);
        } else {
            currentType = 9;
            currentJLianBean = xueQiuAnimationMap.get(currentType);
            if (currentJLianBean != null) {

                if (currentJLianBean.hasAudioTip) {
                    playAudio(currentJLianBean);
                }
                switchAudioAnimation(3);
                // mPlayer must exist here, which means playXueQiuByFirst has run earlier in this
                // session.
                mPlayer.updateStreamUrls(currentJLianBean.getXueqiuAnimationUrl().toArray(new String[0]));
            }
        }

        if (eventCallback != null) {
            eventCallback.retry(shouldNext);
        }
    }

    private void showAlreadyAnswer(String text) {
    }

    /**
     * Types come in pairs: 1 and 3 are one-shot animations, and 2 and 4 are their looping
     * follow-ups. A running animation is stopped first. The listener added here turns 1 into 2 and
     * 3 into 4 when the one-shot ends, reading currentAudioPlayingType at that moment, so a later
     * call that sets 2 or 4 ends the chaining. Other values keep whatever animation was loaded.
     */
    private void switchAudioAnimation(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 69953, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (audioAnimationView.isAnimating()) {
            audioAnimationView.pauseAnimation();
            audioAnimationView.cancelAnimation();
            audioAnimationView.clearAnimation();
        }
        audioAnimationView.setVisibility(View.VISIBLE);
        currentAudioPlayingType = type;
        switch (currentAudioPlayingType) {
            case 1:
                audioAnimationView.loop(false);
                audioAnimationView.setAnimation(2131755019);

                break;
            case 2:
                audioAnimationView.loop(true);
                audioAnimationView.setAnimation(2131755018);
                break;
            case 3:
                audioAnimationView.loop(false);
                audioAnimationView.setAnimation(2131755016);
                break;
            case 4:
                audioAnimationView.loop(true);
                audioAnimationView.setAnimation(2131755017);
                break;
        }
        audioAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 69990, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 单次动画结束后切换为对应的循环动画
                if (currentAudioPlayingType == 1) {
                    audioAnimationView.loop(true);
                    audioAnimationView.setAnimation(2131755018);
                    audioAnimationView.playAnimation();
                    currentAudioPlayingType = 2;
                } else if (currentAudioPlayingType == 3) {
                    audioAnimationView.loop(true);
                    audioAnimationView.setAnimation(2131755017);
                    audioAnimationView.playAnimation();
                    currentAudioPlayingType = 4;
                }
            }

            public void onAnimationCancel(Animator animator) {

            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        audioAnimationView.playAnimation();
    }

    /**
     * Runs after a picture step's audio delay and picks what follows. The opening, redo and
     * continue steps 101, 106 and 107 open the mic and move to the answering picture 102. The
     * silence prompt 109 returns to 102 without touching the mic, and the goodbye 105 closes the
     * session. Other types end here and wait for an outside call.
     */
    private void switchXueQiuPicBean(AiJLianBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 69971,
                new Class[]{AiJLianBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isRelease || bean == null) {
            return;
        }
        switch (bean.getType()) {
            case 101:
            case 106:
            case 107:
                //开麦并且切换为开麦循环
                showMicByRestore();
                //切换云棒作答图片
                currentType = 102;
                currentJLianBean = xueQiuPictureMap.get(currentType);
                switchXueqiuPicture(currentJLianBean);
                break;
            case 109:
                //静音提示结束后返回作答中
                currentType = 102;
                currentJLianBean = xueQiuPictureMap.get(currentType);
                switchXueqiuPicture(currentJLianBean);
                break;
            case 105:
                release();
                if (eventCallback != null) {
                    eventCallback.finish();
                }
                break;
            default:
                break;
        }


    }

    /**
     * Advances the clip state machine in two stages. First, a looping current bean with interrupt
     * false replays from 0 while loopCount is below maxLoopCount: with loopCount 1 and
     * maxLoopCount 2 it becomes 2 and replays, and the next completion falls through. Then
     * interrupt is cleared, currentType moves along the table below, the new bean's audio or
     * bubble starts, and its urls go into the existing player.
     */
    private void switchXueqiuAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69946, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (isRelease) {
            return;
        }
        if (currentJLianBean != null && currentJLianBean.getAnimationLoop() && !interrupt) {
            //播报完成就进入下一轮循环判断
            if (currentJLianBean.loopCount < currentJLianBean.maxLoopCount) {
                // 循环次数小于最大循环次数，则从头再播一次
                currentJLianBean.loopCount++;
                mPlayer.seekTo(0L);
                return;
            }
        }
        interrupt = false;
        // Main path: 1→2→3→4→5→6→7→8→9→6. Mid-entry path: 15→16→17→6, with the silence prompt
        // going 18→17. Review path: 10→11, or 10→19 when already answered, then 12→13→14. Types
        // without a case here, such as 14 and 20, keep currentType, so the same bean is fetched
        // again.
        switch (currentType) {
            //1开场
            case 1:
                currentType = 2;
                break;
            // 2规则
            case 2:
                currentType = 3;
                break;
            // 3-5 立调-试麦-前调
            case 3:
                currentType = 4;
                break;
            case 4:
                currentType = 5;
                break;
            case 5:
            case 9:
            case 17:
                //听前调，在循环播放循环
                currentType = 6;
                break;
            case 6:
                //点击提交作答
                currentType = 7;
                break;
            case 7:
                //批改起点 指向8
                currentType = 8;
                break;
            case 8:
                currentType = 9;
                break;
            case 10:
                // 点评起点 - 开始点评 指向 11
                if (isAnswer) {
                    //指向已作答-点评结束
                    currentType = 19;
                } else {
                    currentType = 11;
                }
                break;
            case 11:
                //点评-展立
            case 19:
                currentType = 12;
                break;
            case 12:
                // 展立-等待
                currentType = 13;
                break;
            case 13:
                //  等待-退场
                currentType = 14;
                break;
            case 15:
                currentType = 16;
                break;
            case 16:
            case 18:
                currentType = 17;
                break;
        }
        // Steps whose audio moment is 1 or 3 let showChatBubble start the audio together with the
        // text. Others play their audio directly, except 4, whose audio starts 1500 ms after its
        // first frame.
        currentJLianBean = xueQiuAnimationMap.get(currentType);
        if (currentJLianBean != null) {
            if (currentJLianBean.getAudioPlayMoment() == 1 ||
                    currentJLianBean.getAudioPlayMoment() == 3) {
                showChatBubble(currentJLianBean, currentJLianBean.getType() == 11 ||
                        currentJLianBean.getType() == 19);
            } else {
                if (currentJLianBean.hasAudioTip && currentJLianBean.getType() != 4) {
                    playAudio(currentJLianBean);
                }
            }

            logger.debug("jianglian", "changePlayContent：" + currentJLianBean.getType());
            mPlayer.updateStreamUrls(currentJLianBean.getXueqiuAnimationUrl().toArray(new String[0]));
        }
    }

    // 使用picture播放
    private void switchXueqiuPicture(AiJLianBean bean) {
        // Shows a fallback picture and starts its text and audio. Callers set currentJLianBean to
        // the same bean first, and the bubble branch reads currentJLianBean, so the two must
        // match. For 104 and 108 only the audio starts here; the bubble follows on that audio's
        // code 202. A non-looping bean with audio schedules switchXueQiuPicBean after its audio
        // duration plus 300 ms, so 2000 becomes 2300 ms.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 69970,
                new Class[]{AiJLianBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        mXueQiuPicView.setVisibility(View.VISIBLE);
        mXueQiuPicView.setImageDrawable(ContextCompat.getDrawable(mcontext, bean.picResId));
        if (bean.getHasTextTip()) {
            //显示气泡文字-同时文字过程中会自己播放音频
            if (bean.getType() == 104 ||
                    bean.getType() == 108) {
                //特殊点播放音频标识以后切换显示
                playAudio(bean);
            } else {
                //其他业务就是批改和中途等待
                showChatBubble(currentJLianBean, currentJLianBean.getType() == 104);
            }
        } else {
            playAudio(bean);
        }
        // The permission check comes after text and audio have started. Without permission the
        // delayed step switch is never scheduled, so onPermissionSuccess has to resume it.
        if (bean.getType() == 101 || bean.getType() == 107) {
            //进入作答-调麦克风权限
            if (!PermissionCheckUtil.hasAudioPermissions(containerView.getContext())) {
                applyAudioPermission();
                return;
            }
        }
        // Looping beans, and beans without audio, schedule nothing and stay until an outside call
        // moves on.
        if (!bean.getAnimationLoop()) {
            if (bean.hasAudioTip && containerView != null) {
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69992, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        switchXueQiuPicBean(bean);
                    }
                }, bean.getAudioDuration() + 300);
            }
        }
    }

    //权限
    private void applyAudioPermission() {
        // Shows the permission dialog and handles each result. Permanent denial sets isGotoSetting
        // and opens system settings, and onResume later resumes through restoreShowView. Cancel or
        // failure shows error bubble type 12, whose button calls this method again. Success hides
        // the bubbles and resumes the waiting step, through switchXueQiuPicBean for pictures or
        // switchXueqiuAnimation for clips. The dialog is kept so onStop can dismiss it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69945, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        permissionDialog = PermissionCheckUtil.applyAudioPermission(parentView.getContext(), true,
                new IApplyPermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onHasAlwaysDeniedPermissionFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70004,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        isGotoSetting = true;

                        hideChatBubble();
                        hideErrorLayout();
                        //去设置
                        PermissionCheckUtil.gotoSettingPage((Activity) mcontext, new PermissionCheckUtil
                                .PermissionSetCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSetSuccess() {
                            }

                            @Override
                            public void onSetFail() {
                            }
                        });
                    }

                    @Override
                    public void onPermissionCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70005,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showErrorRetryBubble(12,
                                "需要麦克风权限，才能作答哦！",
                                "去开启", true);
                    }

                    @Override
                    public void onPermissionFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70003,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        showErrorRetryBubble(12,
                                "需要麦克风权限，才能作答哦！",
                                "去开启", true);
                    }

                    @Override
                    public void onPermissionSuccess() {

                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70002,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        hideChatBubble();
                        hideErrorLayout();
                        //有权限就恢复播放循环
                        if (usePicture) {
                            //恢复播放循环动画
                            switchXueQiuPicBean(currentJLianBean);
                        } else {
                            switchXueqiuAnimation();
                        }

                    }


                });
    }

    /**
     * Removes child views left in the player container; the PatchProxy check is folded into the
     * same condition.
     */
    private void clearPlayerView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69969, new Class[0], Void.TYPE).isSupported && mPlayerView != null && mPlayerView.getChildCount() > 0) {
            mPlayerView.removeAllViews();
        }
    }

    /**
     * Appends to whatever the text view currently shows and skips a null text view.
     */
    public void appendPingJiaText(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 69938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (richTextView2 != null) {
            richTextView2.append(content);
        }
    }

    /**
     * Attaches the container to parentView. It must run after the parent and room view are laid
     * out, because the margins come from their current sizes. It must also run before showAiView,
     * because it clears isRelease, which guards playXueQiuByFirst, switchXueQiuPicBean and the
     * audio callback.
     */
    public void initAiView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69930, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A view can have only one parent, so any earlier attachment is removed before addView.
        if (containerView != null) {
            ViewGroup viewParent = (ViewGroup) containerView.getParent();
            if (viewParent != null) {
                viewParent.removeView(containerView);
            }
        }
        // The container is 170 dp tall on phones and 230 dp on tablets, across the full width.
        float height = isPad ? 230 : 170;
        // 创建新的LayoutParams来指定其在父布局中的位置
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenDensityUtil.dpToPx(height)
        );
        // 可以根据需要设置gravity、margin等来调整位置
        layoutParams.gravity = Gravity.BOTTOM;
        // On tablets the bottom margin is half the height gap: a 1600 px parent and a 1200 px room
        // view give 200 px. On phones the left and right margins are each half the width gap,
        // which centres the container over the room view.
        if (isPad) {
            layoutParams.bottomMargin = (parentView.getHeight() - roomView.getHeight()) / 2;
        } else {
            int margin = (parentView.getWidth() - roomView.getWidth()) / 2;
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;

        }
        parentView.addView(containerView, layoutParams);
        // The empty listener makes the container clickable, so taps on its empty areas stop here
        // instead of reaching views behind it.
        containerView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
            }
        });

        retryCount = 0;
        retryButton.setImageDrawable(ContextCompat.getDrawable(mcontext, 2131230883));
        //初始化色值
        initBgColor();
        isRelease = false;
        mPlayerIsPause = false;
    }

    /**
     * Ends the silence prompt. In clip mode switchXueqiuAnimation moves 18 on to 17; in picture
     * mode this method leaves the picture alone. The audio animation goes to loop type 2, and
     * eventCallback.resetTimer restarts the caller's timer.
     */
    public void lowVolumeRestore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69962, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (!usePicture) {
            switchXueqiuAnimation();
        }
        //改为非静音
        switchAudioAnimation(2);
        //开启轮询计时
        if (eventCallback != null) {
            eventCallback.resetTimer();
        }
    }

    /**
     * Only a playing player is paused and stopped. mPlayerIsPause records that, so onResume
     * resumes only what onPause stopped.
     */
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69933, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            logger.debug("jianglian22", "暂停播放");
            mPlayerIsPause = true;
            mPlayer.pause();
            mPlayer.stop();
        }
    }

    /**
     * If a step is in progress and the user returns from system settings or lost permission in
     * onStop, the mid-entry step replays after 300 ms and the flag is cleared. Then a player
     * paused in onPause is resumed and refreshed.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69932, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (currentJLianBean != null) {
            if (isGotoSetting) {
                restoreShowView(300);
                isGotoSetting = false;
            } else if (goBackNoMicPermission) {
                restoreShowView(300);
                goBackNoMicPermission = false;
            }
        }
        if (mPlayer != null && mPlayerIsPause) {
            logger.debug("jianglian22", "恢复播放");
            mPlayer.resume();
            mPlayer.refresh();
            mPlayerIsPause = false;
        }
    }

    /**
     * Acts only while a step is active and mic permission is missing. The flag makes onResume
     * restore the mid-entry step, and the bubbles and any permission dialog are removed while the
     * app is in the background.
     */
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69934, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (currentJLianBean == null) {
            return;
        }
        if (PermissionCheckUtil.hasAudioPermissions(containerView.getContext())) {
            return;
        }
        goBackNoMicPermission = true;
        hideChatBubble();
        hideErrorLayout();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * Tears down a session. currentType 0 marks it as ended for the toast check in releaseNormal,
     * isRelease blocks late callbacks, and removeCallbacksAndMessages(null) drops every delayed
     * step post. The player is released and the container detached. Because the bean maps are
     * static, bean 2's loopCount and bean 19's tipText are set back so a later session does not
     * inherit them.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69964, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        currentType = 0;
        isRelease = true;
        handler.removeCallbacksAndMessages(null);
        hideMicView();
        removeAiView();
        clearPlayerView();
        if (containerView != null) {
            ViewGroup viewParent = (ViewGroup) containerView.getParent();
            if (viewParent != null) {
                viewParent.removeView(containerView);
            }
        }
        if (!usePicture) {
            AiJLianBean xueQiuAnimation2 = xueQiuAnimationMap.get(2);
            if (xueQiuAnimation2 != null) {
                xueQiuAnimation2.loopCount = 1;
            }
            AiJLianBean xueQiuAnimation19 = xueQiuAnimationMap.get(19);
            if (xueQiuAnimation19 != null) {
                xueQiuAnimation19.tipText = "";
            }
        }
        isAnswer = false;
        interrupt = false;
        retryCount = 0;
        usePictureTextShowFinish = false;
    }

    /**
     * Handles a user exit. In picture mode, once the correction or answered text has been shown,
     * it plays the goodbye picture 105, whose delayed switch releases and finishes; otherwise it
     * closes at once and toasts only if a step had started. In clip mode an exit during the
     * waiting clip 13 only hides the bubble and sets interrupt, so 13 skips its replay and moves
     * to goodbye clip 14 at its next completion.
     */
    public void releaseNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69965, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (usePicture) {
            if (usePictureTextShowFinish) {
                hideChatBubble();
                currentJLianBean = xueQiuPictureMap.get(105);
                switchXueqiuPicture(currentJLianBean);
                return;
            }
            if (currentType != 0) {
                ToastUtils.showShortToast("答题已结束");
            }
            release();
            if (eventCallback != null) {
                eventCallback.finish();
            }
        } else {
            if (currentJLianBean != null && currentJLianBean.getType() == 13) {
                hideChatBubble();
                interrupt = true;
                //等待期间点击exit不退出教学，而是播放结束语
                return;
            }
            if (currentType != 0) {
                ToastUtils.showShortToast("答题已结束");
            }
            release();
            if (eventCallback != null) {
                eventCallback.finish();
            }
        }
    }

    /**
     * Releases the player and hides the picture, the text bubble and the error bubble, but leaves
     * the container attached; release detaches it afterwards.
     */
    public void removeAiView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69963, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (usePicture) {
            mXueQiuPicView.setVisibility(View.GONE);
        }
        hideChatBubble();
        hideErrorLayout();
    }

    /**
     * Restores state when the page is entered again. If the answer exists but has no text, it logs
     * and returns, leaving isAnswer unchanged. With text, it stores the text in bean 108 or 19
     * and, in clip mode, mutes bean 10; after 1000 ms it sets the highlights and runs
     * showPingJiaView. Because isAnswer is now true, that review goes 10→19. If there is no
     * answer, it resumes midway through restoreShowView(1000).
     */
    public void restoreShow(boolean isAnswer, String tipText, ArrayList<String> highLight) {

        if (PatchProxy.proxy(new Object[]{new Byte(isAnswer ? (byte) 1 : (byte) 0), tipText, highLight}, this, changeQuickRedirect,
                false, 69942, new Class[]{Boolean.TYPE, String.class, ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (isAnswer && TextUtils.isEmpty(tipText)) {
            logger.debug("jianglian", "已作答，但llmAnswer没有数据");
            return;
        }
        this.isAnswer = isAnswer;
        if (isAnswer) {
            //已经作答-刷新文案
            if (usePicture) {
                AiJLianBean xueQiuAnimation = xueQiuPictureMap.get(108);
                if (xueQiuAnimation != null) {
                    xueQiuAnimation.tipText = tipText;
                }
            } else {
                AiJLianBean xueQiuAnimation = xueQiuAnimationMap.get(19);
                if (xueQiuAnimation != null) {
                    xueQiuAnimation.tipText = tipText;
                }
                AiJLianBean xueQiuAnimation1 = xueQiuAnimationMap.get(10);
                if (xueQiuAnimation1 != null) {
                    //"批改完成啦～
                    xueQiuAnimation1.hasAudioTip = false;
                }
            }

            //展示评价
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69995, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setTVHighLightLists(highLight);
                    showPingJiaView();
                }
            }, 1000);

        } else {
            restoreShowView(1000);
        }
    }

    /**
     * The callback may be left null; every callback site in this class checks it first.
     */
    public void setEventCallback(AiJiangLianEventCallback cb) {
        eventCallback = cb;
    }

    /**
     * restoreShow calls this just before showPingJiaView, so the highlights are in place before
     * the review text appears.
     */
    public void setTVHighLightLists(ArrayList<String> text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 69936, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (richTextView2 != null) {
            richTextView2.setHighLightList(text);
        }
    }

    /**
     * Starts a session from the first step. Picture mode shows 101, which checks mic permission
     * and then moves to 102 after its audio; clip mode plays clip 1 on a new player. Call it after
     * initAiView.
     */
    public void showAiView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69935, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (usePicture) {
            //播放降级图片
            currentJLianBean =  xueQiuPictureMap.get(101);
            switchXueqiuPicture(currentJLianBean);
        } else {
            currentJLianBean =  xueQiuAnimationMap.get(1);
            playXueQiuByFirst(currentJLianBean);
        }
    }

    /**
     * Puts the character into a holding step, picture 110 or clip 20 (clip 20 does not advance on
     * its own completion). It then shows the error bubble, whose button decides what follows.
     */
    public void showCunGongView(int errType, String errText, String errBtnText,
                                boolean shouldNext) {
        if (PatchProxy.proxy(new Object[]{new Integer(errType), errText, errBtnText,
                new Byte(shouldNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69940, new Class[]{Integer.TYPE, String.class,
                String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (usePicture) {
            currentType = 110;
            currentJLianBean = xueQiuPictureMap.get(currentType);
            switchXueqiuPicture(currentJLianBean);
        } else {
            currentType = 20;
            currentJLianBean = xueQiuAnimationMap.get(currentType);
            if (currentJLianBean != null) {
                mPlayer.updateStreamUrls(currentJLianBean.getXueqiuAnimationUrl().toArray(new String[0]));
            }
        }

        showErrorRetryBubble(errType, errText, errBtnText, shouldNext);

    }

    /**
     * Replaces the text bubble with the error bubble; the button text colour depends on
     * shouldNext. The button action depends on errType. Type 14 allows one asr retry for the whole
     * instance, as asrRetryCount goes from 0 to 1. Type 13 allows a retry whenever shouldNext is
     * true, type 11 restarts the chat through sendChatStartAgain and returns to correction, and
     * type 12 asks for mic permission again. Any other type does nothing on click.
     */
    public void showErrorRetryBubble(int errType, String errText, String errBtnText,
                                     boolean shouldNext) {
        if (PatchProxy.proxy(new Object[]{new Integer(errType), errText, errBtnText,
                new Byte(shouldNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 69948, new Class[]{Integer.TYPE, String.class,
                String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        hideChatBubble();
        sanjiao.setVisibility(View.VISIBLE);
        errorRetryLayout.setVisibility(View.VISIBLE);
        errorTip.setText(errText);
        errorButton.setText(errBtnText);
        errorButton.setTextColor(shouldNext ? -12566294 : 1715486954);
        errorButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 69988, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }

                if (errType == 14) {
                    //asr可以重试一次
                    if (shouldNext && asrRetryCount < 1) {
                        asrRetryCount++;
                        //重新开启录音
                        showMicByRetry();
                        //告诉外面重新开启录音
                        showRetryView(true);
                        //隐藏报错
                        hideErrorLayout();
                    } else {
                        ToastUtils.showShortToast("小朋友，你没有再次答题机会啦");
                    }
                } else if (errType == 12) {
                    //去开启
                    applyAudioPermission();
                    //隐藏报错
                    hideErrorLayout();

                } else if (errType == 11) {
                    //重新提交
                    if (shouldNext) {
                        if (AiJiangLianView.this.eventCallback != null) {
                            AiJiangLianView.this.eventCallback.sendChatStartAgain();
                        }
                        showPiGaiView();
                        hideErrorLayout();
                    } else {
                        ToastUtils.showShortToast("小朋友，你没有再次答题机会啦");
                    }
                } else if (errType == 13) {
                    if (shouldNext) {
                        //重新开启录音
                        showMicByRetry();
                        showRetryView(true);
                        //隐藏报错
                        hideErrorLayout();
                    } else {
                        ToastUtils.showShortToast("小朋友，你没有再次答题机会啦");
                    }
                }


            }
        });
    }

    /**
     * Enters correction. Picture mode shows 103; clip mode swaps clip 7 into the running player
     * with interrupt set, so no replay check holds it, and 7 moves on to 8 when it completes.
     */
    public void showPiGaiView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69941, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (usePicture) {
            currentJLianBean = xueQiuPictureMap.get(103);
            switchXueqiuPicture(currentJLianBean);
        } else {
            interrupt = true;
            //进入批改状态
            currentType = 7;
            currentJLianBean = xueQiuAnimationMap.get(currentType);
            if (currentJLianBean != null) {
                mPlayer.updateStreamUrls(currentJLianBean.getXueqiuAnimationUrl().toArray(new String[0]));
            }
        }
    }

    /**
     * Shows the silence prompt, picture 109 or clip 18 with its audio. The prompt ends when that
     * audio reports 202 and lowVolumeRestore runs. The audio animation is paused on the last frame
     * of the same one-shot resource that type 1 uses, without playing it.
     */
    public void showLowVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69961, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (usePicture) {
            currentType = 109;
            currentJLianBean = xueQiuPictureMap.get(currentType);
            switchXueqiuPicture(currentJLianBean);
        } else {
            currentType = 18;

            currentJLianBean = xueQiuAnimationMap.get(currentType);
            if (currentJLianBean != null) {
                if (currentJLianBean.hasAudioTip) {
                    playAudio(currentJLianBean);
                }
                if (mPlayer != null) {
                    mPlayer.updateStreamUrls(currentJLianBean.getXueqiuAnimationUrl().toArray(new String[0]));
                }
            }

        }
        audioAnimationView.pauseAnimation();
        audioAnimationView.setAnimation(2131755019);
        // 直接设置最后一个效果
        audioAnimationView.setProgress(1.0f);
    }

    /**
     * Starts recording and plays the mic-opening animation once. When it ends, the clip steps
     * advance from 4 to 5, the buttons pop in and the audio animation starts its open type.
     * hideMicView removes this listener.
     */
    public void showMicAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69951, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        //开始录音
        if (eventCallback != null) {
            eventCallback.startRecord();
        }
        micAnimationView.setVisibility(View.VISIBLE);
        micAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            public void onAnimationStart(Animator animator) {

            }

            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 69989, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                //播放完mic打开动画回调->切换云棒动画，展示retry和submit，mic动画切换成开麦
                switchXueqiuAnimation();
                showRetryAndSubmit();
                switchAudioAnimation(1);

            }

            public void onAnimationCancel(Animator animator) {

            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        micAnimationView.playAnimation();
    }

    /**
     * Shows the review. Picture mode shows 108 when the answer already exists, else 104. Clip mode
     * plays clip 10 on a new player, with its audio unless restoreShow turned hasAudioTip off.
     */
    public void showPingJiaView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (usePicture) {
            if (isAnswer) {
                currentType = 108;
                currentJLianBean = xueQiuPictureMap.get(currentType);
                switchXueqiuPicture(currentJLianBean);
            } else {
                currentType = 104;
                currentJLianBean =  xueQiuPictureMap.get(currentType);
                switchXueqiuPicture(currentJLianBean);
            }
        } else {
            currentJLianBean = xueQiuAnimationMap.get(10);
            if (currentJLianBean != null) {
                playXueQiuByFirst(currentJLianBean);
                if (currentJLianBean.hasAudioTip) {
                    playAudio(currentJLianBean);
                }
            }
        }
    }

    public void switchTextPackOrOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69966, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (richTextView2 != null) {
            richTextView2.getOpenType();
        }
    }
}
