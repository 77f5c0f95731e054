/*
 * Groups the in-class skin settings into one serializable tree of string holders, with one nested
 * class per screen element. Most holder fields start as new, empty instances, so callers can reach
 * a sub-field without a null check. The exceptions are feedback, praise, topicLoading, aiPlayer,
 * cocosInteract, courseCompletionDialog and aiBxSource, which start null. Five holders offer
 * isEmpty, which first asks the PatchProxy hook and runs its own field check only when no patch
 * answers. ChoiceCard and CourseWareLoadState log through the shared logger L when they report
 * empty; the other three return silently.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class InClassSkin implements INoProguard, Serializable {
    private static final String TAG = "INCALSSSKIN";
    /**
     * One logger is shared by every nested class. It is static, so the static nested holders can
     * reach it without an outer instance. The tag is passed again on each L.e call.
     */
    public static final TaggedLogger L = new TaggedLogger(TAG, true);
    /**
     * Starts as an empty holder whose strings stay null until filled; every field below that is
     * initialized with new behaves the same way.
     */
    public FocusLearnToastView focusLearnToastView = new FocusLearnToastView();
    public static class FocusLearnToastView implements Serializable {
        public String focusLearnToastViewBgColor;
        public String focusLearnToastViewTeacherImg;
        public String focusLearnToastViewTeacherTextColor;
    }
    public VoteResult voteResult = new VoteResult();
    public static class VoteResult implements Serializable {
        public String voteResultBgColor;
    }

    public YesNoCard yesNoCard = new YesNoCard();
    public static class YesNoCard implements Serializable {
        public String yesNoCardBgColor;
        public String yesNoCardYesImg;
        public String yesNoCardYesTextColor;
        public String yesNoCardNoImg;
        public String yesNoCardNoTextColor;
    }

    /**
     * The field name and the holder class differ here (fillBlank holds an InsertCard), as they do
     * for selectCard, groupAudio, loadingView, sign and emotWord. Code that reads this skin
     * reaches each holder through the field name.
     */
    public InsertCard fillBlank = new InsertCard();
    public static class InsertCard implements Serializable {
        public String fillBlankBgColor;
        public String fillBlankSubmitFontColor;
        public String fillBlankSubmitNormalBgColor;
        public String fillBlankSubmitLightBgColor;
        public String fillBlankSubmitDisableBgColor;
        public String fillBlankNumBgColor;
        public String fillBlankNumBgLightColor;
        public String fillBlankKeyBoardBgColor;
    }

    public ChoiceCard selectCard = new ChoiceCard();
    public static class ChoiceCard implements Serializable {
        public String selectCardBgColor;
        public String selectSubmitNormalImg;
        public String selectSubmitLightImg;
        public String selectSubmitDisableImg;
        public String selectSubmitCornerColor;
        public String selectCardSubmitFontColor;
        public String selectCardNoSelectColor;
        public String selectCardSelectColor;
        public String selectCardCornerColor;

        /**
         * Returns true when any of the nine strings is null or empty, so a single missing value
         * marks the whole card as empty and is logged as an error.
         */
        public boolean isEmpty() {
            // Patch hook: PatchProxy.proxy gets the receiver, the static changeQuickRedirect and
            // the fixed id 7281. When the returned result reports isSupported, its boxed Boolean
            // is returned and the local check is skipped. Every method in these files opens with
            // this shape, each with its own id.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7281, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // All nine fields must be non-empty for the method to return false. Example: with
            // every field set except selectCardCornerColor, which is null, the last test fails,
            // the branch is skipped, the error is logged and true is returned.
            if (!TextUtils.isEmpty(this.selectCardBgColor) && !TextUtils.isEmpty(this.selectSubmitNormalImg) && !TextUtils.isEmpty(this.selectSubmitLightImg) && !TextUtils.isEmpty(this.selectSubmitDisableImg) && !TextUtils.isEmpty(this.selectSubmitCornerColor) && !TextUtils.isEmpty(this.selectCardSubmitFontColor) && !TextUtils.isEmpty(this.selectCardNoSelectColor) && !TextUtils.isEmpty(this.selectCardSelectColor) && !TextUtils.isEmpty(this.selectCardCornerColor)) {
                return false;
            }
            L.e(TAG, "ChoiceCard is empty");
            return true;
        }

        /**
         * This field is static and has no initializer, so it is null unless something outside this
         * class assigns it. It is the per-class value passed to PatchProxy.proxy in isEmpty.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public DanmuVoiceView groupAudio = new DanmuVoiceView();
    public static class DanmuVoiceView implements Serializable {
        public String groupAudioRippleLot;
        public String talkNormalImgNew;
        public String talkEnableImgNew;
        public String talkHeightImgNew;
        public String myFontColor;
        public String myBgColor;
    }

    public CourseWareLoadState courseWareLoadState = new CourseWareLoadState();
    public static class CourseWareLoadState implements Serializable {
        public String loadingImg;
        public String waitingImg;
        public String finishImg;
        public String failImg;
        public String pauseImg;

        /**
         * Same contract as ChoiceCard.isEmpty, over five strings and with patch id 7282: any null
         * or empty one logs the error and yields true.
         */
        public boolean isEmpty() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7282, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Example: if loadingImg, waitingImg, finishImg and failImg are set but pauseImg is
            // "", the last test fails, so the log line runs and true is returned.
            if (!TextUtils.isEmpty(this.loadingImg) && !TextUtils.isEmpty(this.waitingImg) && !TextUtils.isEmpty(this.finishImg) && !TextUtils.isEmpty(this.failImg) && !TextUtils.isEmpty(this.pauseImg)) {
                return false;
            }
            L.e(TAG, "CourseWareLoadState is empty");
            return true;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class LabelView {
    }

    /**
     * Readers must null-check this field before reading any of its strings.
     */
    public FeedbackView feedback;

    public static class FeedbackView implements Serializable {
        public String noJoin;
        public String noJoin_1;
        public String keepTrying;
        public String join;
        public String join_1;
        public String right;
        public String wrong;
        public String reward;
        public String light_1;
        public String light_2;
        public String light_3;
        public String light_4;
        public String digital_right;
        public String digital_wrong;
        public String label_1;
        public String label_2;
        public String label_3;
        public String label_4;
    }

    public static class PanelView {
        public String keepTrying;
        public String join;
        public String noJoin;
        public String right;
        public String wrong;
    }

    public Introduce introduce = new Introduce();
    public static class Introduce implements Serializable {
        public String introduceLot;
    }

    public LinkMic linkMic = new LinkMic();
    public static class LinkMic implements Serializable {
        public String randomLinkLot;
        public String linkLot;
        public String linkSucLot;
        public String cancelRaiseHandLot;
    }

    public ResultView resultView = new ResultView();
    public static class ResultView implements Serializable {
        public String noJoinBackLot;
        public String rightBackLot;
        public String wrongBackLot;
        public String activeBackLot;
        public String noJoinLot;
        public String rightLot;
        public String wrongLot;
        public String activeLot;
    }

    /**
     * praise starts null, so its single flower string can only be read after a null check.
     */
    public PraiseView praise;
    public static class PraiseView implements Serializable {
        public String flower;
    }

    public MyView myView = new MyView();
    public static class MyView implements Serializable {
        public String bgImg;
        public String avatarImg;
    }

    public HotWord hotWord = new HotWord();
    public static class HotWord implements Serializable {
        public String hotWordBgColor;
        public String hotWordImg;
        public String hotWordClickImg;
        public String hotWordNoClickImg;
        public String hotWordSuperBgColor;
        public String hotWordInputBgColor;
        public String hotWordInputDisabledBgColor;

        public boolean isEmpty() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7283, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Checks six of the seven strings. hotWordInputDisabledBgColor is not consulted, so it
            // can be empty while isEmpty still returns false. Unlike ChoiceCard, nothing is
            // logged.
            return TextUtils.isEmpty(this.hotWordBgColor) || TextUtils.isEmpty(this.hotWordImg) || TextUtils.isEmpty(this.hotWordClickImg) || TextUtils.isEmpty(this.hotWordNoClickImg) || TextUtils.isEmpty(this.hotWordSuperBgColor) || TextUtils.isEmpty(this.hotWordInputBgColor);
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public EmojiWord emotWord = new EmojiWord();
    public static class EmojiWord implements Serializable {
        public String backgroundColor;
    }

    public TopicLoading topicLoading;

    public static class TopicLoading implements Serializable {
        public String loadingLottie;
        public String loadingBgColor;
        public String refreshBtnBgColor;
        public String failImg;
        public String leftBgImg;
        public String leftBgPressedImg;
        public String defaultBgColor;
    }

    public AiPlayer aiPlayer;

    public static class AiPlayer implements Serializable {
        public String progressTrackImage;
        public String progressTrackhHighlightedImage;
    }

    public CocosInteract cocosInteract;
    public static class CocosInteract implements Serializable {
        public String questionButtonBgImage;
    }

    public GroupView groupView = new GroupView();

    public static class GroupView implements Serializable {
        public String groupViewBgColor;
    }

    public AudioMicView audioLinkMic = new AudioMicView();
    public static class AudioMicView implements Serializable {
        public String audioLinkMicBgColor;
        public String audioLinkMicTextColor;
        public String audioLinkMicTextDisableColor;
        public String audioLinkMicBtnNormalBgColor;
        public String audioLinkMicBtnDisableBgColor;

        public boolean isEmpty() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7280, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Patch id 7280. Returns true as soon as any of the five strings is null or empty; the
            // || chain stops at the first empty one, and nothing is logged.
            return TextUtils.isEmpty(this.audioLinkMicBgColor) || TextUtils.isEmpty(this.audioLinkMicTextColor) || TextUtils.isEmpty(this.audioLinkMicTextDisableColor) || TextUtils.isEmpty(this.audioLinkMicBtnNormalBgColor) || TextUtils.isEmpty(this.audioLinkMicBtnDisableBgColor);
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public TeacherAvatarView loadingView = new TeacherAvatarView();
    public static class TeacherAvatarView implements Serializable {
        public String loadingViewRefreshBtnBgColor;
        public String loadingViewBgColor;
    }

    public MiddleExercise middleExercise = new MiddleExercise();
    public static class MiddleExercise implements Serializable {
        public String leftBottomEnterViewBgColor;
    }

    public KeyLabelSkin sign = new KeyLabelSkin();
    public static class KeyLabelSkin implements Serializable {
        public String timeIconImg; //视频时间图标
        public String timeIconPlainTextImg;//视频时间图标(无括号版)
        public String myNoDataImg;//我的-无案例时的图片
        public String commonColor;//默认颜色
        public String tipsImg;//标记关键点提示语
        public String customBtnTextColor;
    }

    public PhotoCard photoCard = new PhotoCard();
    public static class PhotoCard implements Serializable {
        public String bgColor;
        public String cameraBgNormalImg;
        public String cameraBgPressedImg;
        public String textBgNormalImgNew;
        public String textBgPressedImgNew;
        public String cameraTextColor;
        public String keyBoardTextColor;
        public String cameraImg;
        public String textImg;
    }

    public TeacherOnlineView teacherOnlineView = new TeacherOnlineView();
    public static class TeacherOnlineView implements Serializable {
        public String chatTeacherOnlineBtnImgOn; //教师在线按钮 正常
        public String chatTeacherOnlineBtnImgOff; //教师在线按钮 按下
        public String chatTeacherOnlineTeacherSvBtnImgOn; //老师权益卡在线按钮 正常
        public String chatTeacherOnlineTeacherSvBtnImgOff;//老师权益卡在线按钮 按下

        public boolean isEmpty() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7284, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Patch id 7284. Only the two plain online-button strings decide the result, so the
            // two TeacherSv strings can be empty without making the view count as empty.
            return TextUtils.isEmpty(this.chatTeacherOnlineBtnImgOn) || TextUtils.isEmpty(this.chatTeacherOnlineBtnImgOff);
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public CurrencyView currencyView = new CurrencyView();
    public static class CurrencyView implements Serializable {
        /**
         * Both sub-holders are created eagerly, and their strings default to "" rather than null.
         * Reads therefore never see null unless a value is overwritten with null.
         */
        public commonCurrencyView commonCurrencyView = new commonCurrencyView();
        public redBagView redBagView = new redBagView();

        public static class commonCurrencyView implements Serializable {
            public String normalCurrencyImg = "";
            public String normalCurrencyImg40 = "";
            public String normalCurrencyImg80 = "";
            public String interactionDialogCurrencyLot = "";
            public String seatAddCurrencyLot = "";
        }

        public static class redBagView implements Serializable {
            public String rBCountDownLot = "";
            public String rBNoClickLot = "";
            public String rBClickLot = "";
            public String rBClickCurrencyImg = "";
            public String rBShowCurrencyBgImg = "";
            public String rBParticleImg = "";
        }
    }

    public CourseCompletionDialog courseCompletionDialog;

    public static class CourseCompletionDialog implements Serializable {
        public String backgroundStartLot;
        public String backgroundLoopLot;
        public String dialogTextColor;
        public String dialogButtonColor;
    }

    public AiBxSource aiBxSource;

    public static class AiBxSource implements Serializable {
        /**
         * Every string here defaults to "", yet the aiBxSource field itself starts null, so the
         * holder still needs a null check before these are read.
         */
        public String aiCheckIpLot = "";//检查IP
        public String aiErrorNoteIpLot = "";//检查错误笔记本IP
        public String aiMultiInactiveIpLot = "";
        public String aiInClassIpLot = "";//课中交互IP
        public String aiRewardIpLot = "";//奖励弹窗动效IP
        public String aiHighFiveIpLot = "";//高五IP
        public String aiBlindBoxWaitIpLot = "";//盲盒待开启Ip动效
        public String aiBlindBoxWaitIpImg = "";
        public String aiBlindBoxScoreMultIpLot = "";//盲盒分数倍率动效
        public String aiBlindBoxScoreMultIpImg = "";
        public String aiBlindBoxTaskRewardLot = "";
        public String aiBlindBoxTaskRewardImg = "";
        public String aiBlindBoxTaskProgressLot = "";
        public String aiBlindBoxTaskProgressImg = "";
    }
}
