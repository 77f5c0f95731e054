/*
 * Resolves a web action name to a fully qualified class name string by looking it up in a static
 * table that the constructor fills with fixed name-to-class pairs. findAction first hands the call
 * to the Robust PatchProxy hook, so an installed patch can supply its own answer. Otherwise the
 * result comes from the table, and an unregistered name gives null. The table is static, so all
 * instances share it, and it holds entries only after some constructor has run.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Implements the lookup contract of WebActionContainer.IActionFinder. The values are only name
 * strings: no class is loaded or checked here, so a misspelled value goes unnoticed at
 * construction.
 */
public final class ZYBActionFinder_IMPLLiveSaleWork implements WebActionContainer.IActionFinder {
    /**
     * Left null by this code; while it stays unassigned, PatchProxy.proxy reports the call as
     * unsupported and findAction falls through to the table.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 缓存Action信息
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Every construction puts the same pairs into the shared static map again; HashMap.put
     * replaces the value for an equal key, so building more instances leaves the contents as they
     * were.
     */
    public ZYBActionFinder_IMPLLiveSaleWork(){
        annoCaches.put("mainIndexRequestFail","com.dradenor.yike.senior.fe.action.MainIndexRequestFailAction");
        annoCaches.put("checkPopus","com.dradenor.yike.senior.fe.action.CheckPopusAction");
        annoCaches.put("openResource","com.dradenor.yike.senior.secondpage.material.action.OpenResourceAction");
        // Keys need not echo class names: "feFeatchCityData" leads to SelectGradeCityInfoAction,
        // "feStatusChange" to SelectGradeAction and "showClassPage" to SelectGradeInfoAction, so
        // callers must send the key exactly as registered here.
        annoCaches.put("feFeatchCityData","com.baidu.homework.common.SelectGradeCityInfoAction");
        annoCaches.put("gotoLiveTeacherDetail","com.baidu.homework.activity.live.teacher.GotoLiveTeacherDetailAction");
        annoCaches.put("recordSellLog","com.baidu.homework.common.SaleFeLogAction");
        annoCaches.put("feStatusChange","com.baidu.homework.common.SelectGradeAction");
        annoCaches.put("homeworkAndFinalExamLogin","com.baidu.homework.activity.live.lesson.detail.finalexam.HomeworkAndFinalExamLoginAction");
        // Matching uses String.equals, so case counts: "gradeupdate" resolves, while "gradeUpdate"
        // gives null.
        annoCaches.put("gradeupdate","com.baidu.homework.common.GradeUpdateAction");
        annoCaches.put("goToBuyCourse","com.dradenor.yike.senior.fe.action.GotoBuyCourseAction");
        annoCaches.put("imgPreview","com.baidu.homework.common.ImagePreviewAction");
        annoCaches.put("menuSelect","com.baidu.homework.common.MenuSelectAction");
        // Not every value ends in Action; this one is stored as LiveFePaySuccess and is returned
        // in exactly that form.
        annoCaches.put("liveFePaySuccess","com.baidu.homework.activity.live.pay.LiveFePaySuccess");
        annoCaches.put("saleChangeLoadingStatus","com.baidu.homework.common.SaleChangeLoadingStatusAction");
        annoCaches.put("showClassPage","com.baidu.homework.common.SelectGradeInfoAction");
        annoCaches.put("courseTaskGetRewardBox","com.dradenor.yike.senior.fe.action.CourseTaskGetRewardBoxAction");
        // Five keys point into the same webfloat package: closeFloatingWindow here, and
        // openFloatingWindow, floatingWindowTransferBridge, checkFloatingWindow and
        // hiddenFloatingWindow below. None of their class names carries an Action suffix.
        annoCaches.put("closeFloatingWindow","com.syronix.yike.book.webfloat.CloseFloatingWindow");
        annoCaches.put("updateCourseScoreAction","com.dradenor.yike.senior.fe.action.UpdateCourseScoreAction");
        annoCaches.put("privacySettingsSwitch","com.baidu.homework.common.PrivacySetSwitchAction");
        annoCaches.put("saleHomeFELoadingFinish","com.baidu.homework.common.SaleHomeFELoadingFinishAction");
        annoCaches.put("commentReply","com.baidu.homework.common.CommentReplyAction");
        annoCaches.put("saleCloseWebPage","com.baidu.homework.common.SaleCloseWebPageAction");
        annoCaches.put("goSaleTabSubject","com.baidu.homework.common.GoSaleTabSubjectWebAction");
        annoCaches.put("openFloatingWindow","com.syronix.yike.book.webfloat.OpenFloatingWindow");
        annoCaches.put("playLiveVideo","com.baidu.homework.activity.live.lesson.PlayLiveVideoAction");
        annoCaches.put("floatingWindowTransferBridge","com.syronix.yike.book.webfloat.FloatingWindowTransferBridge");
        annoCaches.put("checkFloatingWindow","com.syronix.yike.book.webfloat.CheckFloatingWindow");
        annoCaches.put("acquireLocation","com.baidu.homework.common.AcquireLocationAction");
        annoCaches.put("mainIndexNotLogin","com.dradenor.yike.senior.fe.action.MainIndexNotLoginAction");
        annoCaches.put("gotoTeacherCourseList","com.baidu.homework.activity.live.teacher.GotoTeacherCourseListAction");
        annoCaches.put("hiddenFloatingWindow","com.syronix.yike.book.webfloat.HiddenFloatingWindow");
        annoCaches.put("playPureVideo","com.baidu.homework.activity.live.lesson.detail.PlayPureVideoAction");
        annoCaches.put("openGrade","com.baidu.homework.common.OpenGradeAction");
        annoCaches.put("openCachelist","com.dradenor.yike.senior.OpenCacheListWebAction");
        // The underscore stays in the key ("imp_getDialogState"), but the class name drops it
        // (ImpGetDialogStateAction).
        annoCaches.put("imp_getDialogState","com.baidu.homework.common.ImpGetDialogStateAction");
        annoCaches.put("goToMyCourseList","com.baidu.homework.activity.live.usercenter.mycourse.GoToMyCourseListAction");
    }

    @Override
    public String findAction(String name) {
        // patch-method
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 45947, new Class[]{String.class}, String.class);
        // When a patch supports this method, its result is cast and returned as is, even if null,
        // and the table is not consulted.
        if (proxy.isSupported)
            return (String) proxy.result;
        // HashMap.get gives null both for unknown names and for a null name, because no null key
        // is ever stored.
        return annoCaches.get(name);
    }
}
