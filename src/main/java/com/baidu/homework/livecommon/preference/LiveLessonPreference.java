/*
 * Lists the live-lesson preference keys, each constant carrying a default of its own type. The
 * defaults include Boolean flags for one-time guides and dialogs, a Long, a HashSet of strings,
 * empty strings and a RecommentInfoPreferce object. LivePreferenceHelper decides both the key
 * string and whether a constant is user-scoped, working from the constant itself. The namespace is
 * the enum's simple name, computed once and shared by all constants.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.homework.common.net.model.v1.RecommentInfoPreferce;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;

public enum LiveLessonPreference implements LivePreferenceUtils.DefaultValueInterface {

    /** 是否第一次举手 */
    KEY_LIVE_IS_FIRST_HANDS_UP(Boolean.TRUE),

    /** 显示课中排行榜成绩单弹层 */
    KEY_LIVE_CLASS_RANK_GUIDE_DIALOG(Boolean.FALSE),

    /**
     * 课上歪分广告弹窗键值
     */
    KEY_LIVE_LAST_SHOW_BEFORE_CLASS_AD(1L),

    /**
     * 保存歪分所有的弹窗广告的历史
     */
    KEY_LIVE_LOCAL_BEFORE_CLASS_AD_HISTORT(new HashSet<String>()),


    /**
     * 保存课上歪分问题1的文本键值
     */
    KEY_LIVE_LESSON_TARTET_BEFORE_CLASS(""),

    /** 显示录音测试开始引导弹层 */
    KEY_LIVE_VOICE_TEST_START_GUIDE_DIALOG(Boolean.FALSE),

    /** 显示录音测试停止引导弹层 */
    KEY_LIVE_VOICE_TEST_STOP_GUIDE_DIALOG(Boolean.FALSE),

    /** 收藏引导浮层 */
    KEY_LIVE_COLLECTION_TIPS(Boolean.FALSE),

    /** 小节标签引导浮层 */
    KEY_LIVE_LABEL_TIPS(Boolean.FALSE),

    /** 查看测练习答案引导浮层 */
    KEY_LIVE_TEST_ANSWER_LOOK_TIPS(Boolean.FALSE),

    //课中推荐配置
    @Deprecated
    KEY_LIVE_COURSE_RECOMMEND(new RecommentInfoPreferce()),
    //智能关注配置
    KEY_LIVE_INTELLIGENT_CONCERN_CONFIG(""),
    //智能关注url
    KEY_LIVE_INTELLIGENT_CONCERN_CONFIG_URL(""),
    //智能关注答案信息的
    KEY_LIVE_INTELLIGENT_CONCERN_ANSWER_INFO("")
    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Typed as Object because defaults range over Boolean, Long, HashSet, String and
     * RecommentInfoPreferce; a caller gets the value back as Object and casts it to the constant's
     * type.
     */
    private Object defaultValue;

    LiveLessonPreference(Object defaultValue){
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        // Returns the instance created when the enum loads, so the HashSet and
        // RecommentInfoPreferce defaults are single shared objects.
        return defaultValue;
    }

    @Override
    public String getKey() {
        return LivePreferenceHelper.nameOf(LiveLessonPreference.this);
    }

    @Override
    public boolean isUser() {
        // Decided per constant, unlike LiveCameraSavePreference, which returns true for its only
        // key.
        return LivePreferenceHelper.isEnabled(LiveLessonPreference.this);
    }

    @Override
    public String getNameSpace() {
        // A patch that reports isSupported returns its own namespace and skips the cache.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14505, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Cached on the first unpatched call; every constant here yields "LiveLessonPreference".
        if(namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    static String namespace;

}
