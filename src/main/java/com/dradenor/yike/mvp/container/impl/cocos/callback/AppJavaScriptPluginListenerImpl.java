/*
 * Bridges the Cocos JavaScript runtime and the native hybrid action layer in both directions.
 * Calls from JS arrive in callFromJs, are moved to the main thread, have their payload parsed into
 * JSON, and are handed together with the WebAction looked up by name to the
 * CommandToActionCallback given at construction. The other way, static helpers build a script that
 * calls __CONTAINER_SDK__.triggerHook with a hook name and a JSON payload, and run it through
 * Cocos2dxJavascriptJavaBridge. Each method first passes its arguments to PatchProxy and returns
 * early when it reports isSupported.
 */
package com.dradenor.yike.mvp.container.impl.cocos.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.zybruntime.lib.Cocos2dxJavascriptJavaBridge;

import org.cocos2dx.javascript.AppJavaScriptPluginListener;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJavaScriptPluginListenerImpl implements AppJavaScriptPluginListener {
    private static final String BOOT = "BOOTSTRAP";
    private static final String JS_FUNC = "__CONTAINER_SDK__.triggerHook";
    private static final String RESET = "RESET";
    private static final String UPDATE = "UPDATE";
    private static final String _TAG = "CocosJsbImpl";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int clickNum;
    private CommandToActionCallback _mCTACallback;
    /**
     * Overwritten by each command just before it is passed on; the write and the read both happen
     * inside one main-thread task, so a later command cannot replace it in between.
     */
    private JSONObject params = null;
    /**
     * Bound to the main looper, so posted commands run on the UI thread in the order callFromJs
     * received them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sent as written as the UPDATE payload; because it is spliced into script text, it must stay
     * a valid JavaScript object literal.
     */
    private static String updateData = "{\"sig_no\":35911,\"msg_id\":16,\"lessonId\":1970556,\"lesson_id\":1970556,\"pageId\":\"\",\"page_id\":\"\",\"sig_v\":1,\"sig_id\":16,\"time_produce\":1638262746413,\"trace_id\":\"5e40fde1aedf4\",\"room_id\":1970556,\"sig_channel\":0,\"sig_ss\":1,\"sig_uid\":0,\"extra\":{\"media_signal_from_key\":-1,\"had_inject\":true,\"interact_action\":1,\"tag__signal_type\":\"interact_start\",\"interact_id\":28213071,\"interact_name\":\"互动题\"},\"data\":{\"data\":{\"shareMap\":\"\",\"status\":\"start\",\"success\":1},\"interactId\":28213071,\"pageId\":362085724,\"state\":{\"362085724\":{\"1\":{\"siblingIndex\":1},\"10\":{\"siblingIndex\":1},\"11\":{\"siblingIndex\":1},\"13\":{\"siblingIndex\":4},\"15\":{\"siblingIndex\":5},\"17\":{\"siblingIndex\":6},\"19\":{\"siblingIndex\":7},\"2\":{\"siblingIndex\":0},\"3\":{\"siblingIndex\":0},\"4\":{\"siblingIndex\":0},\"5\":{\"siblingIndex\":0},\"6\":{\"siblingIndex\":2},\"7\":{\"siblingIndex\":1},\"8\":{\"siblingIndex\":3},\"9\":{\"siblingIndex\":1}}},\"t\":1638262746364,\"tid\":\"887560556\",\"traceId\":\"5e40fde1aedf4\"},\"tracePoint\":{\"traceId\":\"5e40fde1aedf4\",\"sigNo\":35911,\"smt\":-3,\"extra\":{\"media_signal_from_key\":-1,\"had_inject\":true,\"interact_action\":1,\"tag__signal_type\":\"interact_start\",\"interact_id\":28213071,\"interact_name\":\"互动题\"}}}";

    public AppJavaScriptPluginListenerImpl(CommandToActionCallback commandToActionCallback) {
        this._mCTACallback = commandToActionCallback;
    }

    private WebAction getTargetWebAction(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 64611, new Class[]{String.class}, WebAction.class);
        if (result.isSupported) {
            return (WebAction) result.result;
        }
        // Looks the action up by name alone, with no activity passed; whatever HybridActionManager
        // returns goes to the callback without a check.
        return HybridActionManager.getInstance().getWebAction(null, str);
    }

    private static void runBootstrap() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d("devtest", "runBootstrap");
        // Builds the BOOTSTRAP context as one flat object; policy, commonData and classCommonData
        // are put in as strings holding JSON, so the script receives them as strings, not nested
        // objects.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("uid", 2564376155L);
            jSONObject.put("cuid", "E2F4AC2EC23669ED7E275AFD7A112498|0");
            jSONObject.put("courseId", 2257306L);
            jSONObject.put("lessonId", 1970556L);
            jSONObject.put("groupId", 1);
            jSONObject.put("classId", 1);
            jSONObject.put("liveRoomId", 838943385L);
            jSONObject.put("appId", "android");
            jSONObject.put("isInApp", true);
            jSONObject.put("isLbp", 1);
            jSONObject.put("isFromPlayBack", false);
            jSONObject.put("userRole", "2");
            jSONObject.put("isLowDevice", false);
            jSONObject.put("pathInfo", "");
            jSONObject.put("path", "");
            jSONObject.put("pathMode", "/3/4/2");
            jSONObject.put("policy", "{\"bizType\":7,\"classTutorLive\":0,\"extDataStr\":\"{\\\"lessonStartTime\\\":1643299200,\\\"supportAudit\\\":2,\\\"broadcastModePath\\\":\\\"/3/4/2\\\"}\",\"liveRoomConfig\":[{\"liveRoomServiceId\":2482,\"liveStage\":1,\"streamType\":2,\"tplId\":0,\"tplVersion\":0}],\"liveType\":2,\"partition\":1,\"policyId\":3,\"streamPolicies\":[{\"liveStage\":1,\"streamType\":2}],\"supportTeam\":0}");
            jSONObject.put("commonData", "{\"ornament\":\"\",\"userType\":\"\",\"mathSaasGray\":1,\"newUserType\":\"\",\"isL2R\":0,\"hasChatColorPrivilege\":0,\"isExampleStudent\":0,\"goodsName\":\"\",\"pathMode\":\"/3/4/2\",\"privilegeType\":2,\"privilegeSubtype\":2,\"className\":\"\",\"isNewStudent\":0,\"nickPendantUrl\":\"\",\"path\":\"\",\"hasSubmitQuestion\":0,\"answerQueueNum\":0,\"isVip\":0,\"isFocusStudent\":0,\"stuAvatar\":\"\"}");
            jSONObject.put("roomType", 11);
            jSONObject.put("isStudent", true);
            jSONObject.put("isTeacher", false);
            jSONObject.put("isHalfLive", false);
            jSONObject.put("isPlayback", 0);
            jSONObject.put("classCommonData", "{\"nodeInfo\":{\"nodeId\":0,\"path\":\"\",\"assistantName\":\"\",\"classCode\":0,\"sourceId\":0},\"lbp\":1,\"liveRoomId\":838943385}");
            try {
                // Has its own catch, so a failure here does not skip the fields that follow.
                jSONObject.put("fpsState", 1);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            jSONObject.put("vc", 998);
            jSONObject.put("ykvc", "9999");
            jSONObject.put("zbkvc", "9999");
            jSONObject.put("resourceUrl", "file:///storage/emulated/0/Android/data/com.syronix.airclass/files/data/cocos/");
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        // The hook name and the object's JSON become the two arguments of the script call.
        runCocosCommand(JS_FUNC, "\"BOOTSTRAP\", " + jSONObject.toString());
    }

    private static void runCocosCommand(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 64615, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls the hook only when window.__CONTAINER_SDK__.triggerHook is truthy, and the leading
        // javascript: is read by the JS engine as a statement label. str2 is inserted raw and must
        // already be a valid argument list. Example: runSet yields
        // javascript:if(window&&window.__CONTAINER_SDK__.triggerHook){window.__CONTAINER_SDK__.triggerHook("RESET",
        // {})}void(0);
        String str3 = "javascript:if(window&&window." + str + "){window." + str + "(" + str2 + ")}void(0);";
        Log.d("devtest", "执行js脚本：" + str3);
        Cocos2dxJavascriptJavaBridge.evalString(str3);
    }

    public static void runSet() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the RESET hook with an empty object as its payload.
        runCocosCommand(JS_FUNC, "\"RESET\", " + "{}");
    }

    public static void runUpdate() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runCocosCommand(JS_FUNC, "\"UPDATE\", " + updateData);
    }

    @Override // org.cocos2dx.javascript.AppJavaScriptPluginListener
    public void callFromJs(final String str, final String str2) {
        Handler handler;
        // Nothing is dispatched when PatchProxy handles the call.
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 64610, new Class[]{String.class, String.class}, Void.TYPE).isSupported || (handler = this.handler) == null) {
            return;
        }
        try {
            // Commands from the JS side are dispatched on the main thread
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64617, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // A null payload becomes an empty object. If parsing fails, the command is
                        // dropped.
                        AppJavaScriptPluginListenerImpl.this.params = str2 == null ? new JSONObject() : new JSONObject(str2);
                    } catch (JSONException e1) {
                        ContainerUtil.L.e(_TAG, "cocos传来参数异常: " + str2 + ":" + e1.toString());
                        return;
                    }
                    if (AppJavaScriptPluginListenerImpl.this._mCTACallback != null) {
                        // The first JS argument names the action; when no callback was given at
                        // construction, the command is parsed and then discarded.
                        AppJavaScriptPluginListenerImpl.this._mCTACallback.setCommand(getTargetWebAction(str), AppJavaScriptPluginListenerImpl.this.params);
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
