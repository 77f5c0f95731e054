/*
 * Adds course reminder events to the system calendar, or clears them, at a web page's request, and
 * answers with whether the course is still marked. onAction reads "courseId" and "option_add". For
 * adding, it first turns the "event" array into Event objects. Both branches then ask for
 * WRITE_CALENDAR with a rationale message and, once it is granted, run through
 * IPermissionApplyService.checkPermission. For adding, the granted path calls addToSystemCalendar.
 * That method gets a calendar id, inserts each event, and records "courseId_eventId" keys in the
 * live-course mark set kept by PreferenceService. For clearing, the granted path calls
 * CalendarHelper.clearLiveCourse. Each path that reaches a callback reports isMark; a denied check
 * reports false.
 */
package com.baidu.homework.activity.web.actions;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ActionListener;
import com.baidu.media.CalendarHelper;
import com.baidu.media.PermissionChecker4;
import kotlin.Unit;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅课程添加日历
 */
@FeAction(name = "AddToCalendarWebAction")
public class AddToCalendarWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds one reminder parsed from the page; remindTime and remindTimeEnd are seconds and are
     * multiplied by 1000 before insertion.
     */
    public static class Event implements Serializable {
        //这是时间戳，注意是秒级，不是毫秒级
        public long remindTime;
        //这是时间戳，注意是秒级，不是毫秒级
        public long remindTimeEnd;
        public String remindTitleNa;
        public String remindContent;
    }

    /**
     * Request keys: option_add equal to 1 means add, and any other value, including a missing key,
     * means clear. isMark is the reply key, courseId names the course, and event names the array
     * of reminders.
     */
    private static final String OPTION__ADD = "option_add";
    private static final String IS_MARK = "isMark";
    private static final String COURSE_ID = "courseId";

    private static final String ACTION_EVENT = "event";

    /**
     * JSON field names that convert reads for each reminder.
     */
    public String REMIND_TIME = "remindTime";
    public String REMIND_TIME_END = "remindTimeEnd";
    public String REMIND_TITLE_NA = "remindTitleNa";
    public String REMIND_CONTENT = "remindContent";
    private final String msg = "请允许获取日历权限，用于课程预约购买时添加日历进行开售提醒。";
    /**
     * The single permission that both branches request before touching the calendar.
     */
    final String[] permissions = new String[]{Manifest.permission.WRITE_CALENDAR};

    /**
     * Runs only after permission is granted. It inserts every Event into the calendar that
     * ensureCalendarAccount supplies and then always answers the page with the course's current
     * mark state, even when nothing was inserted.
     */
    final void addToSystemCalendar(final Activity activity, List<Event> event, final long courseId,
                                          final HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, event, courseId, callback}, this, changeQuickRedirect, false,
                4447, new Class[]{Activity.class, List.class, Long.TYPE, HybridWebView.ReturnCallback.class},
                Void.TYPE).isSupported) {
            return;
        }
        new AddToCalendarUtil(activity).ensureCalendarAccount(calendarId -> {
            // The lambda's own redirect hook; because the lambda is Kotlin-typed, it must return a
            // Unit result.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event, activity, courseId, callback, calendarId}, null,
                    changeQuickRedirect, true, 4448, new Class[]{List.class, Activity.class, Long.TYPE,
                            HybridWebView.ReturnCallback.class, Long.class}, Unit.class);
            if (proxyResult.isSupported) {
                return (Unit) proxyResult.result;
            }
            // The mark set is read once and added to for each event below; each successful insert
            // writes the whole set back.
            HashSet<String> mSet = ServiceProvider.get(PreferenceService.class).getLiveCourseMark();
            // A calendar id of 0 or less skips all inserts, but the reply below is still sent.
            if(calendarId > 0) {
                if(event != null && event.size() > 0) {
                    for (Event event1 : event) {
                        // The title is remindContent, or remindTitleNa when remindContent is
                        // empty. Second-based times are scaled to milliseconds, so 1600 becomes
                        // 1600000.
                        long result = CalendarHelper.insertEvent(TextUtils.isEmpty(event1.remindContent) ? event1.remindTitleNa : event1.remindContent,
                                 event1.remindTime * 1000L, event1.remindTimeEnd * 1000L, calendarId, activity.getContentResolver());
                        // A negative result means the insert failed, so no reminder or mark is
                        // stored for that event. A null set also skips both.
                        if(result >= 0 && mSet != null) {
                            // Attaches a reminder to the new event with the value 5.
                            CalendarHelper.addReminder(result, 5L, activity.getContentResolver());
                            //courseId
                            mSet.add(courseId + "_" + result);
                            // Adds a per-course marker, which is the id followed by the text
                            // courseId, for example "42courseId".
                            mSet.add(courseId + COURSE_ID);
                            ServiceProvider.get(PreferenceService.class).setLiveCourseMark(mSet);
                        }
                    }
                }
            }
            if(event != null && event.size() > 0) {
                event.size();
            }
            try {
                // isMark comes from CalendarHelper.hasLiveCourse rather than from the insert
                // results.
                callback.call(new JSONObject().put(IS_MARK, CalendarHelper.hasLiveCourse(courseId)));
            } catch (JSONException e) {
                // The lambda cannot throw a checked JSONException, so it is wrapped in a
                // RuntimeException.
                throw new RuntimeException(e);
            }
            return null;
        });
    }

    /**
     * Missing times become 0 and missing texts become "", so a parsed entry is never partial. Only
     * the redirect path can return null.
     */
    private Event convert(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false,
                4446, new Class[]{JSONObject.class},
                Event.class);
        if (proxyResult.isSupported) {
            return (Event) proxyResult.result;
        }
        Event event = new Event();
        event.remindTime = json.optLong(REMIND_TIME);
        event.remindTimeEnd = json.optLong(REMIND_TIME_END);
        event.remindTitleNa = json.optString(REMIND_TITLE_NA, "");
        event.remindContent = json.optString(REMIND_CONTENT, "");

        return event;
    }

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false,
                4445, new Class[]{Activity.class, JSONObject.class,
                        HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A missing courseId reads as 0, and a missing event array stays null.
            JSONArray events = param.optJSONArray(ACTION_EVENT);
            final long courseId = param.optLong(COURSE_ID);
            if(param.optInt(OPTION__ADD) == 1) {
                List<Event> list = new ArrayList<>();
                // A null array yields an empty list; adding still proceeds and only sends the mark
                // state.
                for (int j = 0; events != null && j < events.length(); j++) {
                    final JSONObject eventJson = events.getJSONObject(j);
                    Event event = convert(eventJson);
                    // Skips a null result, which only the redirect path can return from convert.
                    if (event == null) continue;
                    list.add(event);
                }
                // hasPermissions is routed into confirm, so both the already-granted path and the
                // user-confirmed path reach the same checkPermission call.
                PermissionChecker4.requestPermissionsWithTips(activity, permissions, msg, new PermissionChecker4.EmptyPermissionCallback() {
                    @Override
                    public void hasPermissions() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4450, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.hasPermissions();
                        confirm();
                    }

                    @Override
                    public void confirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4451, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.confirm();
                        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
                        // Without the service, no callback reaches the page.
                        if (service != null) {
                            service.checkPermission(new ActionListener<List<String>>() {
                                @Override
                                public void onAction(List<String> perList) {
                                    if (PatchProxy.proxy(new Object[]{perList}, this, changeQuickRedirect, false, 4452, new Class[]{List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    try {
                                        // list and courseId are captured here; any exception from
                                        // the calendar work is only printed.
                                        addToSystemCalendar(activity, list, courseId, callback);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new ActionListener<List<String>>() {
                                @Override
                                public void onAction(List<String> newPermission) {
                                    if (PatchProxy.proxy(new Object[]{newPermission}, this, changeQuickRedirect, false, 4454, new Class[]{List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    try {
                                        // When the check reports the permission as refused, the
                                        // page is told the course is not marked.
                                        callback.call(new JSONObject().put(IS_MARK, false));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, permissions);
                        }
                    }
                });
            } else {
                // The clear branch follows the same permission flow as adding.
                PermissionChecker4.requestPermissionsWithTips(activity, permissions, msg, new PermissionChecker4.EmptyPermissionCallback() {
                    @Override
                    public void hasPermissions() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4456, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.hasPermissions();
                        confirm();
                    }

                    @Override
                    public void confirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4457, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
                        if (service != null) {
                            service.checkPermission(new ActionListener<List<String>>() {
                                @Override
                                public void onAction(List<String> perList) {
                                    if (PatchProxy.proxy(new Object[]{perList}, this, changeQuickRedirect, false, 4458, new Class[]{List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    try {
                                        // Removes the course's entries first, then reports
                                        // hasLiveCourse, so the reply reflects the state after
                                        // clearing.
                                        CalendarHelper.clearLiveCourse(courseId, activity);
                                        callback.call(new JSONObject().put(IS_MARK, CalendarHelper.hasLiveCourse(courseId)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new ActionListener<List<String>>() {
                                @Override
                                public void onAction(List<String> newPermission) {
                                    if (PatchProxy.proxy(new Object[]{newPermission}, this, changeQuickRedirect, false, 4460, new Class[]{List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    try {
                                        callback.call(new JSONObject().put(IS_MARK, false));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, permissions);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as a non-object entry in the event array, is printed and the page
            // receives no answer.
            e.printStackTrace();
        }
    }
}
