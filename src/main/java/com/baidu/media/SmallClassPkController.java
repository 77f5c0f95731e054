/*
 * Singleton that takes a signal whose webBudelData has needPk 1, opens a page through a weakly
 * held H5PluginController, and keeps the signal as the single pending message. dispatchPending
 * releases the pending signal in mode 1 or mode 2. tryOpenPkPage calls mode 1 before it stores a
 * new signal, and mode 1 also cancels the timer. A main-looper Handler message fired 12000 ms
 * after the page opens calls mode 2. On release, the signal's needPk is rewritten to 0 before it
 * goes to RoomMessageDispatcher with argument 3. setController must run before tryOpenPkPage can
 * succeed.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallClassPkController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and returned unchanged afterwards; the constructor is
     * private.
     */
    private static SmallClassPkController instance;
    /**
     * Weak reference, so this singleton does not keep the plugin controller alive; once it is
     * collected, tryOpenPkPage returns false.
     */
    private WeakReference<H5PluginController> controllerRef;
    /**
     * Created on the first scheduleAutoInteraction and reused, so removeMessages in
     * dispatchPending reaches timers posted earlier.
     */
    private Handler handler;
    /**
     * Holds at most one signal; volatile so a write from any thread is visible to the main-looper
     * handler.
     */
    private volatile SignalModel pendingMessage;

    private SmallClassPkController() {
    }

    /**
     * Copies url, pid, display and display_time from pkData into messageData's webBudelData
     * object, mutating messageData, and returns the whole message as a JSON string. Example:
     * pkData {url:a, pid:7, display_time:3} leaves webBudelData with url a, pid 7 and display_time
     * 3 beside its existing keys. A missing url becomes an empty string and missing ints become 0,
     * through optString and optInt.
     */
    private String buildPkPageData(JSONObject pkData, JSONObject messageData) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkData, messageData}, this, changeQuickRedirect, false, 18607, new Class[]{JSONObject.class, JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Relies on the caller having checked that webBudelData exists; tryOpenPkPage returns
        // before reaching here when it is null.
        JSONObject bundleData = messageData.optJSONObject("webBudelData");
        String url = pkData.optString("url");
        int pid = pkData.optInt("pid");
        JSONObject display = pkData.optJSONObject("display");
        int displayTime = pkData.optInt("display_time");
        bundleData.put("url", url);
        bundleData.put("pid", pid);
        bundleData.put("display", display);
        bundleData.put("display_time", displayTime);
        messageData.put("webBudelData", bundleData);
        return messageData.toString();
    }

    /**
     * Ignores its argument and returns the fixed what code 51000, so the delayed message posted in
     * scheduleAutoInteraction and the removeMessages call in dispatchPending use the same code.
     */
    private int getTimeoutWhat(SignalModel signalModel) {
        return 51000;
    }

    /**
     * Rewrites needPk from 1 to 0 inside signalModel.data and returns the same object, so
     * tryOpenPkPage would return false for it if it saw it again; returns null when data is not
     * valid JSON, and dispatchPending then skips the dispatch.
     */
    private SignalModel resetNeedPk(SignalModel signalModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 18605, new Class[]{SignalModel.class}, SignalModel.class);
        if (result.isSupported) {
            return (SignalModel) result.result;
        }
        try {
            JSONObject messageData = new JSONObject(signalModel.data);
            JSONObject bundleData = messageData.optJSONObject("webBudelData");
            // needPk values other than 1 are left unchanged.
            if (bundleData != null && bundleData.optInt("needPk") == 1) {
                bundleData.put("needPk", 0);
            }
            messageData.put("webBudelData", bundleData);
            signalModel.data = messageData.toString();
            return signalModel;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Must run after pendingMessage is set, because the log line dereferences it.
     */
    private void scheduleAutoInteraction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RoomBaseActivity.L.e("smallClass", "\u6253\u5f00pk\u9875 &8\u79d2\u540e\u81ea\u52a8\u6253\u5f00\u4e92\u52a8\u9898" + this.pendingMessage.toString());
        if (this.handler == null) {
            // Bound to the main looper, so the timeout callback runs on the main thread whatever
            // thread scheduled it.
            this.handler = new Handler(Looper.getMainLooper()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message message) {
                    if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 18610, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RoomBaseActivity.L.e("smallClass", "\u81ea\u52a8\u6253\u5f00\u4e92\u52a8\u9898,\u5206\u53d1\u4fe1\u4ee4");
                    // Mode 2 skips removeMessages because the message being handled has already
                    // left the queue.
                    SmallClassPkController.this.dispatchPending(2);
                }
            };
        }
        Message message = Message.obtain();
        message.what = getTimeoutWhat(this.pendingMessage);
        // Fires 12000 ms later unless dispatchPending(1) removes it first.
        this.handler.sendMessageDelayed(message, 12000L);
    }

    public static SmallClassPkController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18602, new Class[0], SmallClassPkController.class);
        if (result.isSupported) {
            return (SmallClassPkController) result.result;
        }
        if (instance == null) {
            instance = new SmallClassPkController();
        }
        return instance;
    }

    /**
     * Returns true only when the page opened and the auto-dispatch timer was armed; returns false
     * when there is no controller, needPk is not 1, defaultLevel is 2, pkData is absent or parsing
     * fails.
     */
    public boolean tryOpenPkPage(SignalModel signalModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 18606, new Class[]{SignalModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        WeakReference<H5PluginController> weakReference = this.controllerRef;
        if (weakReference == null) {
            return false;
        }
        H5PluginController h5PluginController = weakReference.get();
        if (h5PluginController == null) {
            return false;
        }
        try {
            JSONObject messageData = new JSONObject(signalModel.data);
            JSONObject bundleData = messageData.optJSONObject("webBudelData");
            // Example: webBudelData {needPk:1} with defaultLevel 0 passes; the same data with
            // defaultLevel 2, or with needPk 0 or absent, returns false before any state changes.
            if (bundleData == null || bundleData.optInt("needPk") != 1 || signalModel.defaultLevel == 2) {
                return false;
            }
            RoomBaseActivity.L.e("smallClass", "\u4e92\u52a8\u9898\u7c7b\u578b\u4e3a\u5c0f\u73edpk");
            // Releases any earlier pending signal and cancels its timer before the new signal
            // replaces it, so no signal is dropped by being overwritten.
            dispatchPending(1);
            this.pendingMessage = signalModel;
            JSONObject pkData = bundleData.optJSONObject("pkData");
            // The new signal is already pending here, so returning leaves it waiting with no timer
            // until the next dispatchPending call.
            if (pkData == null) {
                return false;
            }
            new JSONObject();
            String pageData = buildPkPageData(pkData, messageData);
            // Passes both the merged page data and signalModel.data, which is still the original
            // string because only the parsed copy was changed.
            h5PluginController.optPlugin(signalModel.sigNo, signalModel.msgId, pageData, signalModel.data);
            RoomBaseActivity.L.e("smallClass", "\u6253\u5f00pk\u9875 , \u8bbf\u95ee\u6570\u636e data:" + pageData);
            scheduleAutoInteraction();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Synchronized so concurrent calls do not dispatch the same pending signal twice; does nothing
     * when no signal is pending.
     */
    public synchronized void dispatchPending(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 18604, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pendingMessage != null) {
            RoomBaseActivity.L.e("smallClass", "dispatchMsg\u5206\u53d1\u4fe1\u4ee4" + this.pendingMessage.toString());
            // resetNeedPk mutates the pending object itself, so the dispatched message is that
            // same instance.
            SignalModel resetMessage = resetNeedPk(this.pendingMessage);
            if (resetMessage != null) {
                RoomMessageDispatcher.getInstance().doDispatchMessage(resetMessage, 3);
            }
            // Only mode 1 cancels the timer; mode 2 comes from the timer itself.
            if (i == 1) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeMessages(getTimeoutWhat(this.pendingMessage));
                }
            }
            // Cleared even when the reset failed and nothing was dispatched.
            this.pendingMessage = null;
        }
    }

    public void setController(H5PluginController h5PluginController) {
        if (PatchProxy.proxy(new Object[]{h5PluginController}, this, changeQuickRedirect, false, 18603, new Class[]{H5PluginController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier reference; passing null makes tryOpenPkPage return false.
        this.controllerRef = new WeakReference<>(h5PluginController);
    }
}
