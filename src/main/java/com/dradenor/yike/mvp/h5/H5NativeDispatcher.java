/*
 * Routes live-room signals either to native consumers or to an H5 plugin controller, through one
 * shared instance. Consumers register on the main thread under an integer pid. isInValidH5Msg
 * inspects each signal, and for signal 51000 carrying a JSON object it takes one of two paths.
 * When useNative is 1, it fans the signal out to the consumers registered under the pid found in
 * webBudelData. Otherwise it writes course, lesson, class, group, room and message ids into the
 * JSON and passes it to the H5PluginController. release empties the receiver map and drops the
 * instance, and registration is then ignored until getInstance creates a new one.
 */
package com.dradenor.yike.mvp.h5;

import android.os.Looper;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.SparseArray;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class H5NativeDispatcher {
    private static H5NativeDispatcher _instance = null;
    /**
     * Robust hot-fix hook: a loaded patch makes PatchProxy.proxy report isSupported, and its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a pid to its consumers in registration order; the same consumer may be added twice and
     * then receives each message twice.
     */
    private SparseArray<LinkedList<AbstractSignalConsumer>> mMsgReceivers = new SparseArray<LinkedList<AbstractSignalConsumer>>();
    // 单例
    private H5NativeDispatcher() {
    }

    public static H5NativeDispatcher getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65577, new Class[0], H5NativeDispatcher.class);
        if (result.isSupported) {
            return (H5NativeDispatcher) result.result;
        }
        // Created lazily on the first call and reused until release clears it.
        if (_instance == null) {
            _instance = new H5NativeDispatcher();
        }
        return _instance;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only creates the shared instance when none exists; this object's receiver map is left
        // untouched.
        if (_instance == null) {
            _instance = new H5NativeDispatcher();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(null != mMsgReceivers) {
            // Drops every registration; this object never gets a new map, only a fresh instance
            // from getInstance starts with an empty one.
            mMsgReceivers.clear();
            mMsgReceivers = null;
        }

        if(null != _instance) {
            _instance = null;
        }
    }

    /**
     * 日志上报钩子，当前为空实现
     */
    public static void onLogReportStatistics(int pid, long lessonId, long sourceId) {
    }

    private boolean useNativePage(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 65578, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (json.optInt("useNative") == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the signal was handled here, either routed to native consumers or
     * delivered to a live controller. It returns false for any other signal number, empty or
     * non-object data, a JSON parse error, or a controller that has already been collected.
     */
    public boolean isInValidH5Msg(WeakReference<H5PluginController> h5Reference, SignalModel task, long courseId,
                                  long lessonId, long classId, long groupId, long roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{h5Reference, task, new Long(courseId), new Long(lessonId), new Long(classId), new Long(groupId), new Long(roomId)}, this, changeQuickRedirect, false, 65579, new Class[]{WeakReference.class, SignalModel.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (task != null) {

                String dataContent = task.data;
                if (!TextUtils.isEmpty(dataContent) && dataContent.startsWith("{")) {
                    if (task.sigNo == 51000) {
                        JSONObject json = new JSONObject(dataContent);
                        JSONObject webBudelData = json.optJSONObject("webBudelData");
                        // pid stays -1 when webBudelData is absent, and the statistics hook is
                        // still called with that value.
                        int pid = -1;
                        if (null != webBudelData) {
                            pid = webBudelData.optInt("pid", pid);
                        }
                        onLogReportStatistics(pid, lessonId, task.msgId);

                        // Example: data {"useNative":1,"webBudelData":{"pid":7}} is delivered to
                        // the consumers under 7 and returns true; with useNative 0 or missing it
                        // goes to the H5 controller instead.
                        boolean enableNaitve = useNativePage(json);
                        if (enableNaitve) {
                            onRecvMessage(task, json);
                        } else {
                            return parseH5PlugData(h5Reference, task, courseId, lessonId, classId, groupId, roomId);
                        }
                        // Native dispatch always reports handled, even when no consumer is
                        // registered for the pid.
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean parseH5PlugData(WeakReference<H5PluginController> h5Reference, SignalModel task, long courseId,
                                    long lessonId, long classId, long groupId, long roomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{h5Reference, task, new Long(courseId), new Long(lessonId), new Long(classId), new Long(groupId), new Long(roomId)}, this, changeQuickRedirect, false, 65580, new Class[]{WeakReference.class, SignalModel.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The enriched JSON is written back into task.data, so anything else holding this
        // SignalModel also sees the added ids.
        String dataContent = task.data;
        if (!TextUtils.isEmpty(dataContent) && dataContent.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(dataContent);
                // put overwrites any existing key with these names in the incoming data.
                obj.put("lessonId", lessonId);              //直播小节id
                obj.put("courseId", courseId);              //直播课程id
                obj.put("classId", classId);                //直播班次id
                obj.put("msg_id", task.msgId);
                obj.put("groupId", groupId);
                obj.put("roomId", roomId);
                dataContent = obj.toString();
                task.data = dataContent;
            } catch (JSONException e) {
                // On a parse error the data is forwarded to the controller unchanged.
                e.printStackTrace();
            }

        }

        // The controller is held weakly; once collected, the message is dropped and false is
        // returned.
        H5PluginController controller = h5Reference.get();
        if (controller == null) {
            return false;
        }
        controller.optPlugin(task.sigNo, task.msgId, task.data);
        return true;
    }

    private static boolean inMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65582, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean z = false;
        // Being on the main thread is decided by comparing the current thread's id with that of
        // the main looper's thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            z = true;
        }
        return z;
    }

    private void onRecvMessage(SignalModel task, JSONObject jsonObject) {
        int size;
        if (PatchProxy.proxy(new Object[]{task, jsonObject}, this, changeQuickRedirect, false, 65581, new Class[]{SignalModel.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != task && null != jsonObject) {
            JSONObject webData = jsonObject.optJSONObject("webBudelData");
            if (null == webData) {
                // Nothing is delivered without webBudelData, although the caller still reports the
                // message as handled.
                return;
            }
            // Here a missing pid defaults to 0, unlike the -1 used for statistics, so consumers
            // registered under 0 receive such messages.
            int pid = webData.optInt("pid");
            LinkedList<AbstractSignalConsumer> receivers = mMsgReceivers.get(pid);
            if (null != receivers && (size = receivers.size()) > 0) {
                // Each consumer is called synchronously on the caller's thread, in registration
                // order, and gets the pid the message was routed by.
                for (AbstractSignalConsumer rec : receivers) {
                    rec.onReceive(task, pid);
                }
            }
        }
    }

    /**
     * Registration is silently ignored while no instance exists, so getInstance must be called
     * first; a call off the main thread throws AndroidRuntimeException.
     */
    public static void registReceiver(int id, AbstractSignalConsumer rece) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), rece}, null, changeQuickRedirect, true, 65583, new Class[]{Integer.TYPE, AbstractSignalConsumer.class}, Void.TYPE).isSupported) {
        } else if (null == _instance) {
        } else {
            if (inMainThread()) {
                LinkedList<AbstractSignalConsumer> receivers = _instance.mMsgReceivers.get(id);
                // The first consumer for an id creates that id's list.
                if (null == receivers) {
                    receivers = new LinkedList<>();
                    _instance.mMsgReceivers.put(id, receivers);
                }
                receivers.add(rece);
                return;
            }
            throw new AndroidRuntimeException("只能在主线程调用MessageDispather的方法");
        }
    }
}
