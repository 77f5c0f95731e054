/*
 * Translates twenty web action names used in live classes into handler class names for
 * WebActionContainer, through a static map the constructor fills. findAction first gives a Robust
 * hot patch the chance to answer, then falls back to a plain map lookup. Because the map is
 * static, every instance sees the entries written by earlier constructions. Before the first
 * construction the map is empty.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Finder for the live h5 actions; every value lives in com.syronix.airclass.live.h5.action.
 */
final public class ZYBActionFinder_IMPLTeachingUI implements WebActionContainer.IActionFinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keys are the names callers send, and values are fully qualified class names. A key often
         * differs from its class name, so lookups must use the key.
         */
        private static final HashMap<String, String> annoCaches = new HashMap();
        public ZYBActionFinder_IMPLTeachingUI() {
            annoCaches.put("mvpHideInputBar","com.syronix.airclass.live.h5.action.MvpHideKeyBoard");
            annoCaches.put("mvpShowInputBar","com.syronix.airclass.live.h5.action.MvpShowKeyBoard");
            annoCaches.put("mvpQueryInputText","com.syronix.airclass.live.h5.action.MvpGetKeyBoardContent");
            annoCaches.put("floatingButtonControl","com.syronix.airclass.live.h5.action.LiveFloatingButtonControlAction");
            annoCaches.put("liveMathsCloseAnswerResult","com.syronix.airclass.live.h5.action.LiveMathCloseAnswerResult");
            annoCaches.put("interaction_pk_topic_open","com.syronix.airclass.live.h5.action.InteractionPKTopicOpenAction");
            annoCaches.put("loadCredit","com.syronix.airclass.live.h5.action.LiveloadCreditAction");
            annoCaches.put("liveMathsShowAnswerResult","com.syronix.airclass.live.h5.action.LiveMathShowAnswerResult");
            annoCaches.put("liveAddCourseSheetInClass","com.syronix.airclass.live.h5.action.LiveAddCourseSheetInClass");
            annoCaches.put("loadSb3","com.syronix.airclass.live.h5.action.LoadSB3Action");
            // The "sq" and "mvp" keyboard names map to separate classes: "sqQueryInputContent"
            // goes to LiveBaseGetKeyBoardContent, while "mvpQueryInputText" goes to
            // MvpGetKeyBoardContent.
            annoCaches.put("sqQueryInputContent","com.syronix.airclass.live.h5.action.LiveBaseGetKeyBoardContent");
            annoCaches.put("switchNextLesson","com.syronix.airclass.live.h5.action.LiveSwitchNextLesson");
            annoCaches.put("closeSellCourseRecommend","com.syronix.airclass.live.h5.action.CloseSellCourseRecommendAction");
            annoCaches.put("scoreUpdate","com.syronix.airclass.live.h5.action.UpdateScoreAction");
            annoCaches.put("closeSignView","com.syronix.airclass.live.h5.action.TeachingPluginCloseSignViewAction");
            annoCaches.put("controlTeacherMike","com.syronix.airclass.live.h5.action.ControlTeacherMikeAction");
            annoCaches.put("webExerciseFinish","com.syronix.airclass.live.h5.action.LiveWebExerciseFinishAction");
            // The key and class name differ here: "clickRedPacketCallBack" resolves to
            // PlayBackRedPacketAction.
            annoCaches.put("clickRedPacketCallBack","com.syronix.airclass.live.h5.action.PlayBackRedPacketAction");
            annoCaches.put("liveCourseAnswerResult","com.syronix.airclass.live.h5.action.LiveFeScoreToastWebAction");
            annoCaches.put("sqShowKeyBoard","com.syronix.airclass.live.h5.action.LiveBaseShowKeyBoard");
        }
        public String findAction(String name) {
            // lets a Robust hot patch replace this lookup
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45956, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Returns null for any name that is not a key. For example, "MvpShowKeyBoard" gives
            // null even though that class is registered under "mvpShowInputBar".
            return annoCaches.get(name);
        }
    }
