/*
 * Routes interactive-question signals carrying JSON object data either to native listeners
 * registered per pid or to an H5 plugin controller. handleMessage parses the signal and stores
 * course, lesson, score, tid, interactId and bizType on the singleton. It then chooses native
 * dispatch when useNative is 1; otherwise dispatchToPlugin adds room and node info and hands the
 * body to the plugin. buildH5Url and buildSubmitData read the fields stored by handleMessage, so
 * they reflect the most recent accepted message. Listeners must be registered on the main thread,
 * and release drops both the listeners and the singleton.
 */
package com.baidu.media;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.SparseArray;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, buildH5Url skips the local index file and always uses the remote scratch page.
     */
    private boolean offlineMode;
    private static InteractManager sInstance;
    /**
     * interactId, tid, bizType and score are overwritten by each accepted handleMessage call and
     * read back by buildSubmitData and buildH5Url.
     */
    private int interactId;
    private String tid;
    private int bizType;
    private int score;
    /**
     * courseId and lessonId are updated at the start of every handleMessage call, even calls that
     * later return false.
     */
    private long courseId;
    private long lessonId;
    /**
     * Set by setNodeInfo and copied into both the submit data and the plugin body.
     */
    public String classCommonData = "";
    public String nodeName = "";
    public long nodeId = 0;

    /**
     * dispatchToPlugin calls dealDelay with the already enriched signal. Plugin delivery is
     * skipped only when it returns true and the incoming synchro_flow is 1.
     */
    public interface DelayHandler {
        boolean dealDelay(final SignalModel signalModel);
    }

    /**
     * Keyed by pid; each list holds listeners in registration order. Set to null by release.
     */
    private SparseArray<LinkedList<InteractListener>> listeners = new SparseArray();

    private InteractManager() {

    }

    /**
     * A JSONException is only printed, so whatever keys were put before it are still returned.
     * multiCorrectFlag is always 1.
     */
    private String buildSubmitData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18615, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            JSONObject body = new JSONObject();
            try {
                body.put("interactId", this.interactId);
                body.put("lessonId", this.lessonId);
                body.put("courseId", this.courseId);
                body.put("liveRoomId", RoomData.getLiveRoomId(this.courseId, this.lessonId));
                body.put("bizType", this.bizType);
                body.put("classCommonData", this.classCommonData);
                body.put("policy", RoomData.getPolicyString(this.courseId, this.lessonId));
                body.put("score", this.score);
                body.put("multiCorrectFlag", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return body.toString();
        }
    }

    /**
     * After release clears sInstance, the next call builds a fresh instance with empty listeners
     * and default fields.
     */
    public static InteractManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18611, new Class[0], InteractManager.class);
        if (result.isSupported) {
            return (InteractManager) result.result;
        } else {
            if (sInstance == null) {
                sInstance = new InteractManager();
            }

            return sInstance;
        }
    }

    /**
     * 互动作业与语义消息关联关系
     */
    public static void recordInteract(int pid, long lessonId, long msgId) {
    }

    /**
     * Picks one of three targets. If the cached initroom says the course is Python dev, it returns
     * the Python IDE page on the editor host. If not in offline mode and the local index file
     * exists, it returns that file with offline=1, using the custom scheme or file scheme as
     * PlayerConfigUtil decides. Otherwise it returns the remote scratch page. For example,
     * countdown 30 and tid "t1" give "...&countdown=30&tid=t1&submitdata=...#t1". A missing
     * countdown becomes 0.
     */
    private String buildH5Url(JSONObject models) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 18614, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            int countdown = models.optInt("countdown");
            String host = String.format("https://%s", HostSwitcher.INSTANCE.resolveHost("www.course-site.example"));
            String downTempHost = "https://editor.course-site.example";
            // The editor host switches to the test host when the app host contains either marker.
            if (AppContext2.getHost().contains("docker") || AppContext2.getHost().contains("-e.test-site")) {
                downTempHost = "http://editor-base-e.test-site.example";
            }

            String params = "os=web&host=" + host + "&countdown=" + countdown + "&tid=" + Uri.encode(this.tid) + "&submitdata=" + Uri.encode(this.buildSubmitData()) + "#" + Uri.encode(this.tid);
            TeachingInitroom initroom = InitRoomCache.getInstance().getValue(this.courseId, this.lessonId);
            String dest;
            if (initroom != null && initroom.courseInfo != null && initroom.courseInfo.isPythonDev()) {
                dest = downTempHost + "/static/python-ide/?" + params;
                return dest;
            } else {
                dest = DownloadPathHelper.getIndexHtmlPath();
                // Any exception from File.exists is treated as a missing file, which falls through
                // to the remote scratch page.
                boolean fileExist = false;
                try {
                    fileExist = new File(dest).exists();
                } catch (Exception e) {
                    //ignore
                }
                if (!this.offlineMode && fileExist) {
                    if (PlayerConfigUtil.getIsCloseWebViewFile()) {
                        return "zybliveprotocol://" + dest + "?offline=1&" + params;
                    } else {
                        return "file://" + dest + "?offline=1&" + params;
                    }
                } else {
                    return downTempHost + "/static/scratch/?" + params;
                }
            }
        }
    }

    /**
     * Returns false only when the controller has been garbage-collected; every other path returns
     * true.
     */
    private boolean dispatchToPlugin(WeakReference<H5PluginController> weakReference, JSONObject webObject, SignalModel sig, long courseId, long lessonId, long classId, InteractManager.DelayHandler delayer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{weakReference, webObject, sig, new Long(courseId), new Long(lessonId), new Long(classId), delayer}, this, changeQuickRedirect, false, 18616, new Class[]{WeakReference.class, JSONObject.class, SignalModel.class, Long.TYPE, Long.TYPE, Long.TYPE, InteractManager.DelayHandler.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // synchro_flow is read from the incoming body before webBudelData may be replaced
            // below, so the original value decides delay handling.
            JSONObject budeJson = webObject.optJSONObject("webBudelData");
            int synchro_flag = 0;
            if (budeJson != null) {
                synchro_flag = budeJson.optInt("synchro_flow", 0);
            }

            String data = sig.data;
            // Only JSON-object text is rewritten; other data reaches the delayer and plugin
            // unchanged.
            if (!TextUtils.isEmpty(data) && data.startsWith("{")) {
                try {
                    JSONObject body = new JSONObject(data);
                    body.put("lessonId", lessonId);
                    body.put("courseId", courseId);
                    body.put("classId", classId);
                    body.put("msg_id", sig.msgId);
                    // For bizType 1050, webBudelData is replaced by the generated url and pid=tid.
                    // optype 1 also fires the startAnswerAnimation action with type 1 on the top
                    // activity.
                    if (webObject.optInt("bizType") == 1050) {
                        JSONObject webData = new JSONObject();
                        String h5Url = this.buildH5Url(webObject);
                        Logger11.logDebug("编程请求 url = " + h5Url);
                        webData.put("url", h5Url);
                        webData.put("pid", this.tid);
                        body.put("webBudelData", webData);
                        if (body.optInt("optype") == 1) {
                            WebAction callAction = HybridActionManager.getInstance().getWebAction(null, "startAnswerAnimation");
                            if (callAction != null) {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("type", 1);
                                    callAction.onAction(AppContext2.getTopActivity(), json, null);
                                } catch (JSONException e) {
                                    //ignore
                                }
                            }
                        }
                    }

                    body.put("deer", BizTypeHelper.isBizTypeThree(courseId, lessonId));
                    body.put("nodeId", this.nodeId);
                    body.put("nodeName", this.nodeName);
                    body.put("classCommonData", this.classCommonData);
                    // Room info entries are put after the fixed keys, so a room key with the same
                    // name (for example nodeId) overwrites the earlier value. roomType is put
                    // last.
                    for (Map.Entry<String, Object> entry : RoomData.getRoomInfo(courseId, lessonId).entrySet()) {
                        body.put(entry.getKey(), entry.getValue());
                    }

                    body.put("roomType", RoomData.getRoomType(courseId, lessonId));
                    // sig.data is replaced in place so the delayer, the pk controller and the
                    // plugin all see the enriched JSON. On a JSONException the original data
                    // stays.
                    sig.data = body.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Because && evaluates left to right, dealDelay runs whenever delayer is non-null,
            // even when synchro_flag is not 1.
            if (delayer != null && delayer.dealDelay(sig) && synchro_flag == 1) {
                return true;
            } else {
                H5PluginController h5pc = weakReference.get();
                if (null == h5pc) {
                    return false;
                } else if (SmallClassPkController.getInstance().tryOpenPkPage(sig)) {
                    return true;
                } else {
                    h5pc.optPlugin(sig.sigNo, sig.msgId, sig.data);
                    return true;
                }
            }
        }
    }

    private static boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 18618, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Compares thread ids with the main Looper's thread to decide whether the caller is on
            // the UI thread.
            return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        }
    }

    /**
     * Creates the singleton if needed and throws AndroidRuntimeException off the main thread.
     * Duplicates are not filtered, so a listener added twice is called twice per signal.
     */
    public static void registerListener(int pid, InteractListener l) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pid), l}, (Object)null, changeQuickRedirect, true, 18619, new Class[]{Integer.TYPE, InteractListener.class}, Void.TYPE).isSupported) {
            if (null == sInstance) {
                sInstance = new InteractManager();
            }

            if (!isMainThread()) {
                throw new AndroidRuntimeException("只能在主线程调用MessageDispather的方法");
            } else {
                LinkedList<InteractListener> list = (LinkedList)sInstance.listeners.get(pid);
                if (null == list) {
                    list = new LinkedList();
                    sInstance.listeners.put(pid, list);
                }

                list.add(l);
            }
        }
    }

    /**
     * The pid comes from webBudelData.pid, defaulting to 0. Without webBudelData, no listener is
     * called.
     */
    private void dispatchToListeners(SignalModel sig, JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{sig, data}, this, changeQuickRedirect, false, 18617, new Class[]{SignalModel.class, JSONObject.class}, Void.TYPE).isSupported) {
            if (null != sig && null != data) {
                int pid = 0;
                JSONObject webData = data.optJSONObject("webBudelData");
                if (webData != null) {
                    pid = webData.optInt("pid");
                    LinkedList<InteractListener> list = (LinkedList)this.listeners.get(pid);
                    if (null != list && list.size() > 0) {
                        Iterator<InteractListener> iterator = list.iterator();

                        while (iterator.hasNext()) {
                            // Listeners are notified in registration order, each with the same
                            // signal and pid.
                            iterator.next().onReceive(sig, pid);
                        }
                    }

                }
            }
        }
    }

    private boolean isNativeMode(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18612, new Class[]{JSONObject.class}, Boolean.TYPE);
        // Native mode is chosen only when useNative equals 1; a missing key reads as 0.
        return result.isSupported ? (Boolean) result.result : data.optInt("useNative") == 1;
    }

    /**
     * 设置当前坐标
     */
    public void setNodeInfo(long nodeId,String nodeName,String classCommonData) {
        // Plain assignment, with no null checks; a null name or data is put into JSON as given.
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.classCommonData = classCommonData;
    }

    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18620, new Class[0], Void.TYPE).isSupported) {
            // After this the old instance has no listener map, and the next getInstance or
            // registerListener builds a fresh one.
            if (null != this.listeners) {
                this.listeners.clear();
                this.listeners = null;
            }

            if (null != sInstance) {
                sInstance = null;
            }

        }
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    /**
     * 处理语义消息
     */
    public boolean handleMessage(WeakReference<H5PluginController> weakReference, final SignalModel sig, long courseId, long lessonId, long classId, InteractManager.DelayHandler delayer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{weakReference, sig, new Long(courseId), new Long(lessonId), new Long(classId), delayer}, this, changeQuickRedirect, false, 18613, new Class[]{WeakReference.class, SignalModel.class, Long.TYPE, Long.TYPE, Long.TYPE, InteractManager.DelayHandler.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // handleMessage returns false for a null signal, non-JSON data, any sigNo other than
            // 51000, or a JSONException. Otherwise its result comes from native dispatch (always
            // true) or dispatchToPlugin.
            this.lessonId = lessonId;
            this.courseId = courseId;
            if (sig != null) {
                try {
                    String data = sig.data;
                    if (TextUtils.isEmpty(data) || !data.startsWith("{")) {
                        return false;
                    }

                    if (sig.sigNo != 51000) {
                        return false;
                    }
                    JSONObject body = new JSONObject(data);
                    JSONObject budeJson = body.optJSONObject("webBudelData");
                    // optype 1 with multiCorrectSupport 1 sets heightPx to 0. The next check
                    // resets widthPx only for optype 3 or 5 with multiCorrectSupport 1 while
                    // heightPx is already 0. For example, optype 5 after an earlier optype 1
                    // clears widthPx.
                    if (body.optInt("optype") == 1 && body.optInt("multiCorrectSupport") == 1) {
                        Dimens.heightPx = 0;
                    }

                    if ((body.optInt("optype") == 3 || body.optInt("optype") == 5) && body.optInt("multiCorrectSupport") == 1 && Dimens.heightPx == 0) {
                        Dimens.widthPx = 0;
                    }

                    // pid stays -1 when webBudelData or its pid is absent.
                    int pid = -1;
                    if (budeJson != null) {
                        pid = budeJson.optInt("pid", -1);
                    }

                    recordInteract(pid, lessonId, sig.msgId);
                    // Only pid 203 with optype 5 posts event 47.
                    if (pid == 203 && body.optInt("optype") == 5) {
                        Logger11.logInfo("收到主讲关闭互动题信令情况,需通知fe不打开pk进程页");
                        EventBus.post(47);
                    }

                    // Missing keys reset the stored fields to 0 or "", since optInt and optString
                    // return defaults.
                    this.score = body.optInt("score");

                    try {
                        this.tid = body.optString("tid");
                    } catch (Exception e) {
                        //ignore
                    }

                    this.interactId = body.optInt("interactId");
                    this.bizType = body.optInt("bizType");
                    // Native mode returns true even when no listener is registered for the pid.
                    if (this.isNativeMode(body)) {
                        this.dispatchToListeners(sig, body);
                        return true;
                    }
                    return this.dispatchToPlugin(weakReference, body, sig, courseId, lessonId, classId, delayer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
    }
}
