/*
 * Carries the inputs a result page needs for one answered interaction: answer type, user and
 * answer text, reading-book and energy settings, label progress, course identifiers and display
 * switches. InteractResultBuilder builds each instance, fixing answerType at construction and
 * filling the rest through chained setters, and build hands back that same object.
 * AnswerResultPlugin reads isNewInteractResult, answerType, bigReadBookStyle and isPlayBack to
 * choose a view. The outer class, the builder and LabelInfo all implement Serializable, and the
 * toString methods dump the fields for logging.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.MixInteractionLottieKeyManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InteractResultInfo implements Serializable {
    /**
     * Static, so it is not part of the serialized form; toString passes it to PatchProxy before
     * building its string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 基础类型
    public int answerType;
    public String userName; // 用户名
    public String creditClerk; // 学分
    public int pid;
    public int interactId; // 答题id
    public String rightAnswer; // 正确答案
    public String selfAnswer; // 自己的答案
    public String interactUrl;

    // 绘本 相关
    public int bigReadBookStyle;
    public int showEnergy; //是否显示能量
    public String tipsContent; // 前导语
    /**
     * In AnswerResultPlugin it matters only on the older result path, where true selects the
     * playback view.
     */
    public boolean isPlayBack = false;
    public String collectSubject;// 收集学科
    public String energyClerk; // 能量
    public int cancelFullScreen; //是否取消全屏

    // 标签相关
    public String labelUrl;
    public int labelPosition;
    public int label;

    // 直播相关
    public long courseId;
    public long lessonId;
    public int liveType;

    // 新互动结果页
    public int isNewInteractResult; // 1为新互动结果页

    //旧版标签结果页
    public int isNewLabelResult;

    public boolean isYaya = false;

    /**
     * Starts as an empty list, so readers get a non-null list by default. setSwitchConfig replaces
     * the reference with whatever is passed, null included.
     */
    public List<TeachingInitroom.SwitchConfigItem> switchConfigList = new ArrayList<>();
    /**
     * Stays null until setLabelInfo is called, and toString then prints it as null.
     */
    public LabelInfo labelInfo;

    // label的url和name
    public String currentLabelUrl;
    public String nextLabelUrl;
    public String nextLabelName;
    // 当前的label
    public int currentLabel;
    // 下一个label
    public int nextLabel;
    public String currentLabelName;

    // 公共混合互动lottie key 保存类
    public MixInteractionLottieKeyManager lottieKeyData;

    //多选题 答对几个
    public int multiCorrectNum = 0;

    //Ai加答题计分
    public int aiAdditionScore = 0;


    /**
     * Builds one InteractResultInfo in place: each setter writes one field of the shared info
     * object and returns this for chaining.
     */
    public static class InteractResultBuilder implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once in the constructor and never replaced, so every setter and build work on
         * the same instance.
         */
        private InteractResultInfo info;

        /**
         * answerType is set only here; no setter writes it.
         */
        public InteractResultBuilder(int type) {
            info = new InteractResultInfo();
            info.answerType = type;
        }

        /**
         * Returns the same object each time rather than a copy, so setters called after build
         * still change the info already handed out.
         */
        public InteractResultInfo build() {
            return info;
        }

        public InteractResultBuilder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public InteractResultBuilder setCreditClerk(String creditClerk) {
            info.creditClerk = creditClerk;
            return this;
        }

        public InteractResultBuilder setPid(int pid) {
            info.pid = pid;
            return this;
        }

        public InteractResultBuilder setInteractId(int interactId) {
            info.interactId = interactId;
            return this;
        }

        public InteractResultBuilder setRightAnswer(String rightAnswer) {
            info.rightAnswer = rightAnswer;
            return this;
        }

        public InteractResultBuilder setSelfAnswer(String selfAnswer) {
            info.selfAnswer = selfAnswer;
            return this;
        }

        public InteractResultBuilder setInteractUrl(String interactUrl) {
            info.interactUrl = interactUrl;
            return this;
        }

        /**
         * Writes bigReadBookStyle. For answerType 1 or 3 on the new result path, any nonzero value
         * selects the book-read view.
         */
        public InteractResultBuilder setReadBookStyle(int bigReadBookStyle) {
            info.bigReadBookStyle = bigReadBookStyle;
            return this;
        }

        public InteractResultBuilder setShowEnergy(int showEnergy) {
            info.showEnergy = showEnergy;
            return this;
        }

        public InteractResultBuilder setTipsContent(String tipsContent) {
            info.tipsContent = tipsContent;
            return this;
        }

        /**
         * Writes isPlayBack, which picks the playback variant of the older result page.
         */
        public InteractResultBuilder setPlayBack(boolean playBack) {
            info.isPlayBack = playBack;
            return this;
        }

        public InteractResultBuilder setCollectSubject(String collectSubject) {
            info.collectSubject = collectSubject;
            return this;
        }

        public InteractResultBuilder setEnergyClerk(String energyClerk) {
            info.energyClerk = energyClerk;
            return this;
        }

        public InteractResultBuilder setCancelFullScreen(int cancelFullScreen) {
            info.cancelFullScreen = cancelFullScreen;
            return this;
        }

        public InteractResultBuilder setLabelUrl(String labelUrl) {
            info.labelUrl = labelUrl;
            return this;
        }

        public InteractResultBuilder setLabelPosition(int labelPosition) {
            info.labelPosition = labelPosition;
            return this;
        }

        public InteractResultBuilder setLabel(int label) {
            info.label = label;
            return this;
        }

        public InteractResultBuilder setCourseId(long courseId) {
            info.courseId = courseId;
            return this;
        }

        public InteractResultBuilder setLessonId(long lessonId) {
            info.lessonId = lessonId;
            return this;
        }

        public InteractResultBuilder setLiveType(int liveType) {
            info.liveType = liveType;
            return this;
        }

        /**
         * Pass 1 to use the new result views; other values keep the older page.
         */
        public InteractResultBuilder setNewInteractResult(int isNewInteractResult) {
            info.isNewInteractResult = isNewInteractResult;
            return this;
        }


        public InteractResultBuilder setNewLabelResult(int isNewLabelResult) {
            info.isNewLabelResult = isNewLabelResult;
            return this;
        }

        public InteractResultBuilder setIsYaya(boolean isYaya) {
            info.isYaya = isYaya;
            return this;
        }

        /**
         * Stores the given list reference itself, so later changes to the caller's list show up in
         * info.
         */
        public InteractResultBuilder setSwitchConfig(List<TeachingInitroom.SwitchConfigItem> switchConfigList) {
            info.switchConfigList = switchConfigList;
            return this;
        }

        public InteractResultBuilder setLabelInfo(LabelInfo labelInfo) {
            info.labelInfo = labelInfo;
            return this;
        }

        /**
         * Writes currentLabelUrl, though the parameter is named currentTagUrl.
         */
        public InteractResultBuilder seCurrentLabelUrl(String currentTagUrl) {
            info.currentLabelUrl = currentTagUrl;
            return this;
        }

        public InteractResultBuilder seNextLabelUrl(String nextLabelUrl) {
            info.nextLabelUrl = nextLabelUrl;
            return this;
        }

        public InteractResultBuilder setCurrentLabel(int currentLabel) {
            info.currentLabel = currentLabel;
            return this;
        }

        public InteractResultBuilder setNextLabel(int nextLabel) {
            info.nextLabel = nextLabel;
            return this;
        }

        public InteractResultBuilder setCurrentLabelName(String currentLabelName) {
            info.currentLabelName = currentLabelName;
            return this;
        }

        public InteractResultBuilder setNextLabelName(String nextLabelName) {
            info.nextLabelName = nextLabelName;
            return this;
        }

        /**
         * Writes the lottieKeyData field; serializing the info requires this object to be
         * serializable when it is non-null.
         */
        public InteractResultBuilder setMixInteractionLottieKeyManager(MixInteractionLottieKeyManager commonLottieKeyData) {
            info.lottieKeyData = commonLottieKeyData;
            return this;
        }

        public InteractResultBuilder setMultiCorrectNum(int multiCorrectNum) {
            info.multiCorrectNum = multiCorrectNum;
            return this;
        }

        /**
         * Sets a field that InteractResultInfo.toString leaves out, so it does not appear in the
         * AnswerResultPlugin constructor log line.
         */
        public InteractResultBuilder setAiAdditionScore(int aiAdditionScore) {
            info.aiAdditionScore = aiAdditionScore;
            return this;
        }


    }


    /**
     * Holds progress counts for the current label plus two URLs, and is attached to
     * InteractResultInfo through setLabelInfo.
     */
    public static class LabelInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int labelChanged;//labelInfo中是否变动
        public int currentLabelSize;//当前标签一共几道题
        public int currentLabelRightNum;//当前标签答对几道
        public int currentLabelPreRightNum;//前一道标签答对几道
        public String leftUrl;
        public String rightUrl;

        /**
         * When PatchProxy reports the call as handled, its string is returned unchanged.
         */
        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73505, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // Null strings print as 'null' inside the quotes, for example leftUrl='null'.
            return "LabelInfo{" +
                    "labelChanged=" + labelChanged +
                    ", currentLabelSize=" + currentLabelSize +
                    ", currentLabelRightNum=" + currentLabelRightNum +
                    ", currentLabelPreRightNum=" + currentLabelPreRightNum +
                    ", leftUrl='" + leftUrl + '\'' +
                    ", rightUrl='" + rightUrl + '\'' +
                    '}';
        }
    }

    /**
     * The AnswerResultPlugin constructor uses this to log the data it was created with.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73504, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Nested values use their own toString: switchConfigList prints as a bracketed list and
        // labelInfo through LabelInfo.toString. A null labelInfo or lottieKeyData prints as null.
        return "InteractResultInfo{" +
                "answerType=" + answerType +
                ", userName='" + userName + '\'' +
                ", creditClerk='" + creditClerk + '\'' +
                ", pid=" + pid +
                ", interactId=" + interactId +
                ", rightAnswer='" + rightAnswer + '\'' +
                ", selfAnswer='" + selfAnswer + '\'' +
                ", interactUrl='" + interactUrl + '\'' +
                ", bigReadBookStyle=" + bigReadBookStyle +
                ", showEnergy=" + showEnergy +
                ", tipsContent='" + tipsContent + '\'' +
                ", isPlayBack=" + isPlayBack +
                ", collectSubject='" + collectSubject + '\'' +
                ", energyClerk='" + energyClerk + '\'' +
                ", labelUrl='" + labelUrl + '\'' +
                ", labelPosition=" + labelPosition +
                ", cancelFullScreen=" + cancelFullScreen +
                ", label=" + label +
                ", courseId=" + courseId +
                ", lessonId=" + lessonId +
                ", liveType=" + liveType +
                ", isNewInteractResult=" + isNewInteractResult +
                ", isNewLabelResult=" + isNewLabelResult +
                ", isYaya=" + isYaya +
                ", switchConfigList=" + switchConfigList +
                ", labelInfo=" + labelInfo +
                ", currentLabelUrl='" + currentLabelUrl + '\'' +
                ", nextLabelUrl='" + nextLabelUrl + '\'' +
                ", nextLabelName='" + nextLabelName + '\'' +
                ", currentLabel=" + currentLabel +
                ", nextLabel=" + nextLabel +
                ", currentLabelName='" + currentLabelName + '\'' +
                ", lottieKeyData=" + lottieKeyData +
                ", multiCorrectNum=" + multiCorrectNum +
                '}';
    }
}
