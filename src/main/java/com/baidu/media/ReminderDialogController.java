/*
 * Loads the lessons to remind the user about, filters them, and shows a reminder dialog inside the
 * parent container fragment. request() checks the host fragment and the login state, then posts
 * the collected id string and a stored inspection value. A successful response is stored and
 * filtered; after a network error the stored copy is filtered instead. filterLessonNow saves its
 * result in lessonNow, which tryShow reads later, so request must finish before tryShow can show
 * anything. Every method first offers the call to PatchProxy and returns early when it reports
 * isSupported.
 */
package com.baidu.media;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.activity.live.main.dialog.ReminderToCourseDialogFragment;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LessonNow;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class ReminderDialogController extends BaseFragmentPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger logger = new TaggedLogger("ReminderToCourseDialog", true);
    /**
     * The dialog is held weakly so this controller does not keep it alive; cancel() clears this
     * reference.
     */
    public WeakReference<ReminderToCourseDialogFragment> dialogRef;
    /**
     * Holds the filtered result that tryShow reads. It is null after a logout, an empty response,
     * or a failed request with no stored copy.
     */
    public LessonNow lessonNow;

    public ReminderDialogController(LiveCourseFragment fragment) {
        super(fragment);
    }

    /**
     * 过滤lessNow
     */
    private void filterLessonNow(LessonNow lessonNow) {
        // The filter changes the passed object's own list in place, then assigns that same object
        // to lessonNow.
        if (PatchProxy.proxy(new Object[]{lessonNow}, this, changeQuickRedirect, false, 2022, new Class[]{LessonNow.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id string is read once before the loop, so every entry is checked against the same
        // set of ids.
        String lessonIds = IdCollector.getInstance().getIdsString();
        logger.error("filterLessonNow", "cache lessonIds =  :" + lessonIds);
        Iterator<LessonNow.LessonDialogInfo> iterator = lessonNow.list.iterator();
        // Lesson times are in seconds, so the current time in milliseconds is divided by 1000
        // before comparing.
        long currentTime = System.currentTimeMillis() / 1000L;
        while (iterator.hasNext()) {
            LessonNow.LessonDialogInfo info = iterator.next();
            // An entry is kept only if its id is not listed and startTime <= now <= endTime. For
            // example, with now = 1000, an entry covering 900..1100 stays, but one starting at
            // 1050 is removed.
            if (containsId(lessonIds, String.valueOf(info.lessonId)) || info.startTime > currentTime || info.endTime < currentTime) {
                logger.error("filterLessonNow", "filter remove lessonId =  :" + info.lessonId);
                iterator.remove();
            }
        }
        this.lessonNow = lessonNow;
    }

    /**
     * Splits on runs of non-digits, so "12,345" gives the tokens "12" and "345". Id "34" does not
     * match, although a plain substring test would find it. An empty ids string gives one empty
     * token, which matches nothing.
     */
    private static boolean containsId(String ids, String id) {
        for (String token : ids.split("\\D+")) {
            if (token.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示弹框
     */
    @Override
    public boolean tryShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2020, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The host fragment must still exist and be attached to an activity.
        if (this.fragmentRef.get() == null || this.fragmentRef.get().getActivity() == null) {
            return false;
        }
        Fragment fragment = this.fragmentRef.get().getParentFragment();
        // The dialog is shown only when the parent is a LiveContainerFragment; instanceof also
        // rejects a null parent.
        if (!(fragment instanceof LiveContainerFragment)) {
            return false;
        }
        LiveContainerFragment liveContainerFragment = (LiveContainerFragment) fragment;
        if (liveContainerFragment != null && liveContainerFragment.getFragmentManager() != null) {
            // Requires a non-empty result from an earlier request. If filtering removed every
            // entry, this returns false.
            if (this.lessonNow == null || this.lessonNow.list.size() <= 0) {
                logger.error("handleDialog", "lessonList is null");
                return false;
            }
            logger.info("handleDialog", "lessonNow = " + this.lessonNow.toString());
            ReminderToCourseDialogFragment fragment2 = new ReminderToCourseDialogFragment();
            fragment2.setLessonData(this.lessonNow);
            // The reference is stored before showing, so cancel() can dismiss this dialog later.
            this.dialogRef = new WeakReference<>(fragment2);
            fragment2.showDialog(liveContainerFragment.getFragmentManager());
            return true;
        }
        return false;
    }

    @Override
    public void request(final Callback4 callback) {
        // Below the patch check, each branch ends in one callback call, with either lessonNow or
        // null.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2019, new Class[]{Callback4.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the host fragment is gone, the callback gets null and lessonNow is left as it was.
        if (this.fragmentRef.get() == null) {
            callback.callback((Object) null);
        } else if (!ServiceProvider.get(UserService.class).isLogin()) {
            // After a logout lessonNow is cleared, so tryShow cannot show the previous user's
            // lessons.
            this.lessonNow = null;
            callback.callback((Object) null);
            logger.error("checkReminderToCourseDialog", "not login");
        } else {
            IdCollector.getInstance().setVisible(false);
            // The request body carries the collector's current id string and the KEY_INSPECTION
            // preference value.
            Net.post(BaseAppManager.getApplication(), LessonNow.Input.buildInput(IdCollector.getInstance().getIdsString(), LivePreferenceUtils.getString(LiveCommonPreference.KEY_INSPECTION)), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleResponse(LessonNow response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2024, new Class[]{LessonNow.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty or missing response clears lessonNow, so tryShow will not reuse an
                    // older result.
                    if (response == null || response.list.size() <= 0) {
                        ReminderDialogController.this.lessonNow = null;
                        callback.callback((Object) null);
                        return;
                    }
                    // The unfiltered response is stored so the error listener can use it as a
                    // fallback.
                    LessonNow.store(response);
                    TaggedLogger responseLogger = ReminderDialogController.logger;
                    responseLogger.info("request", "response = " + response.toString());
                    ReminderDialogController.this.filterLessonNow(response);
                    TaggedLogger resultLogger = ReminderDialogController.logger;
                    resultLogger.info("request", "lessonNow = " + ReminderDialogController.this.lessonNow.toString());
                    // The callback can receive an object whose list is empty after filtering;
                    // tryShow then declines to show.
                    callback.callback(ReminderDialogController.this.lessonNow);
                }

                @Override
                public void onResponse(Object object) {
                    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2025, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleResponse((LessonNow) object);
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2026, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On error, the last stored response is filtered again against the current
                    // time and ids, so entries that have expired or were already listed drop out.
                    LessonNow localLessonNow = LessonNow.getStoreInfo();
                    if (localLessonNow == null || localLessonNow.list.size() <= 0) {
                        ReminderDialogController.this.lessonNow = null;
                        callback.callback((Object) null);
                        ReminderDialogController.logger.error("onErrorResponse", "lessonNow.getStoreInfo is null");
                        return;
                    }
                    TaggedLogger errorLogger = ReminderDialogController.logger;
                    errorLogger.error("onErrorResponse", "localLessonNow = " + localLessonNow.toString());
                    ReminderDialogController.this.filterLessonNow(localLessonNow);
                    callback.callback(ReminderDialogController.this.lessonNow);
                }
            });
        }
    }

    @Override
    public void cancel() {
        // Acts only when the host fragment still exists and a dialog was created. The ref is
        // cleared and set to null, so a second call does nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2021, new Class[0], Void.TYPE).isSupported && this.fragmentRef.get() != null && this.dialogRef != null) {
            ReminderToCourseDialogFragment fragment = this.dialogRef.get();
            if (fragment != null) {
                fragment.dismiss();
            }
            this.dialogRef.clear();
            this.dialogRef = null;
        }
    }
}
