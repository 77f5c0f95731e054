/*
 * Gives an Activity one IH5Plugin entry point for H5 plugin pages by forwarding each call to one
 * of five helpers: show, hide, update, key handling and lifecycle. The constructors build a
 * LayoutLevelManager and a PublicH5Plugin first and hand the same PublicH5Plugin to every helper,
 * so they all work on one shared object, which also holds the web-view map and top-page record
 * that getWebViewMap and getCurTopWebInfo read. Most public methods first offer the call to the
 * PatchProxy hot-patch hook and run their own body only when no patch handles it. After release()
 * the helpers are gone and delegating calls do nothing, while the layout manager and shared object
 * stay reachable.
 */
package com.syronix.plugin.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.helper.layout.LayoutLevelManager;
import com.syronix.plugin.interfaces.IH5Plugin;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.syronix.plugin.listener.OnHideH5PluginListener;
import com.syronix.plugin.listener.OnListenNoneH5Pages;
import com.syronix.plugin.listener.OnShowH5PluginCurStatusListener;
import com.syronix.plugin.model.H5PluginData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class H5PluginFactory implements IH5Plugin {
    /**
     * Hook slot read by every PatchProxy.proxy call in this class; while it is null the proxy
     * reports the call as unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never reset by release(), so getWebViewMap and getCurTopWebInfo still answer after the
     * helpers are dropped.
     */
    private PublicH5Plugin publicH5Plugin;
    /**
     * The five helpers below are set only in the constructors and nulled only by release(); each
     * delegating method checks its helper for null, which turns calls made after release() into
     * no-ops.
     */
    private ShowH5PluginImpl showH5Plugin;
    private HideH5PluginImpl hideH5Plugin;
    private UpdateH5PluginImpl updateH5Plugin;
    private OtherH5PluginImpl otherH5Plugin;
    private H5LifeCycleImpl lifeCycle;
    /**
     * Created once per factory; only the show helper and setLectureAreaListener use it, and
     * release() keeps it.
     */
    private LayoutLevelManager layoutManager;

    /**
     * The layout manager and the shared PublicH5Plugin must be built before the helpers, because
     * every helper takes one or both of them as constructor arguments.
     */
    public H5PluginFactory(Activity activity, H5PluginController appWebViewCallBack, Handler mainHandler, boolean isOverScreenShow) {
        layoutManager = new LayoutLevelManager(activity);
        // Passes this factory in, so PublicH5Plugin gets a reference back to the object that owns
        // it.
        publicH5Plugin = new PublicH5Plugin(activity, mainHandler,this);
        // Only the show helper receives the controller, the layout manager and the over-screen
        // flag; the other helpers see nothing but the shared PublicH5Plugin.
        showH5Plugin = new ShowH5PluginImpl(appWebViewCallBack, publicH5Plugin, layoutManager, isOverScreenShow);
        hideH5Plugin = new HideH5PluginImpl(publicH5Plugin);
        updateH5Plugin = new UpdateH5PluginImpl(publicH5Plugin);
        otherH5Plugin = new OtherH5PluginImpl(publicH5Plugin);
        lifeCycle = new H5LifeCycleImpl(publicH5Plugin);
    }

    /**
     * Same wiring as the other constructor, except that liveId is forwarded to the show helper
     * alone.
     */
    public H5PluginFactory(Activity activity, H5PluginController appWebViewCallBack, Handler mainHandler, String liveId, boolean isOverScreenShow) {
        layoutManager = new LayoutLevelManager(activity);
        publicH5Plugin = new PublicH5Plugin(activity, mainHandler, this);
        showH5Plugin = new ShowH5PluginImpl(appWebViewCallBack, publicH5Plugin, layoutManager, liveId, isOverScreenShow);
        hideH5Plugin = new HideH5PluginImpl(publicH5Plugin);
        updateH5Plugin = new UpdateH5PluginImpl(publicH5Plugin);
        otherH5Plugin = new OtherH5PluginImpl(publicH5Plugin);
        lifeCycle = new H5LifeCycleImpl(publicH5Plugin);
    }

    @Override
    public void show(String url, int id, int level, JSONObject jsonObject, boolean isHasOpt) {
        // The boolean travels to the hook as a Byte of 1 or 0, and the Class array that follows
        // tells a patch how to read each argument.
        if (PatchProxy.proxy(new Object[]{url, new Integer(id), new Integer(level), jsonObject, new Byte(isHasOpt ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 43188,
                new Class[]{String.class, int.class, int.class, JSONObject.class, boolean.class}, void.class).isSupported) {
            // A patch has already handled the call, so the original delegation must not run a
            // second time.
            return;
        }
        if (showH5Plugin != null) {
            // level and isHasOpt pass through unchanged; this factory applies no rule to them.
            showH5Plugin.show(url, id, level, jsonObject, isHasOpt);
        }
    }

    /** Shows the page at url as plugin id, hiding the previous one; nothing after release(). */
    public void show(String url, int id) {
        if (showH5Plugin != null) {
            showH5Plugin.show(url, id);
        }
    }

    @Override
    public void show(H5PluginData h5PluginData) {
        if (PatchProxy.proxy(new Object[]{h5PluginData}, this, changeQuickRedirect, false, 43184,
                new Class[]{H5PluginData.class}, void.class).isSupported) {
            return;
        }
        if (showH5Plugin != null) {
            showH5Plugin.show(h5PluginData);
        }
    }

    @Override
    public H5PluginConfig getCurTopWebInfo() {
        // Reads the top-page record straight from the shared object; the hide helper moves this
        // record when it closes the page that was on top.
        return publicH5Plugin != null ? publicH5Plugin.curTopWebInfo : null;
    }

    @Override
    public void showByUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 43186,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (showH5Plugin != null) {
            showH5Plugin.showByUrl(url);
        }
    }

    @Override
    public void showByWholeConstructor(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 43185,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (showH5Plugin != null) {
            showH5Plugin.showByWholeConstructor(url);
        }
    }

    /**
     * The listener is stored on the show helper under that helper's setter setH5PluginCurStatus;
     * after release() it is dropped silently.
     */
    public void setShowH5PluginCurStatus(OnShowH5PluginCurStatusListener showH5PluginCurStatusImpl) {
        if (PatchProxy.proxy(new Object[]{showH5PluginCurStatusImpl}, this, changeQuickRedirect, false, 43179,
                new Class[]{OnShowH5PluginCurStatusListener.class}, void.class).isSupported) {
            return;
        }
        if (showH5Plugin != null) {
            showH5Plugin.setH5PluginCurStatus(showH5PluginCurStatusImpl);
        }
    }

    public LayoutLevelManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Set on the layout manager, which release() keeps, so this still takes effect after the
     * helpers are gone.
     */
    public void setLectureAreaListener(IGetLectureAreaListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 43180,
                new Class[]{IGetLectureAreaListener.class}, void.class).isSupported) {
            return;
        }
        if (layoutManager != null) {
            layoutManager.setLectureAreaListener(l);
        }
    }

    /**
     * The hide helper calls onHided once for each page it actually removes, after the page's view
     * is detached.
     */
    public void setHideH5PluginListener(OnHideH5PluginListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 43181,
                new Class[]{OnHideH5PluginListener.class}, void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.setHideH5PluginListener(l);
        }
    }

    /**
     * The hide helper calls notifyNothing each time a removal leaves the shared web-view map
     * empty.
     */
    public void setOnListenNoneH5Pages(OnListenNoneH5Pages l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 43182,
                new Class[]{OnListenNoneH5Pages.class}, void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.setOnListenNoneH5Pages(l);
        }
    }

    @Override
    public void updateData(String url, int id, H5PluginData h5PluginData) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(id), h5PluginData}, this, changeQuickRedirect, false, 43183,
                new Class[]{String.class, int.class, H5PluginData.class}, void.class).isSupported) {
            return;
        }
        if (updateH5Plugin != null) {
            updateH5Plugin.updateData(url, id, h5PluginData);
        }
    }

    @Override
    public void hide(H5PluginConfig data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 43189,
                new Class[]{H5PluginConfig.class}, void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.hide(data);
        }
    }

    @Override
    public void hide(String url, int id) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(id)}, this, changeQuickRedirect, false, 43191,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.hide(url, id);
        }
    }

    @Override
    public void hide(Map<String, Integer> exitPages) {
        if (PatchProxy.proxy(new Object[]{exitPages}, this, changeQuickRedirect, false, 43192,
                new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.hide(exitPages);
        }
    }

    @Override
    public void hide(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43190,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.hide(id);
        }
    }

    @Override
    public void hideDelay(String url, int id, int delayTime) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(id), new Integer(delayTime)}, this, changeQuickRedirect, false, 43194,
                new Class[]{String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.hideDelay(url, id, delayTime);
        }
    }

    @Override
    public void hideDelay(Map<String, Integer> exitPages, int delayTime) {
        if (PatchProxy.proxy(new Object[]{exitPages, new Integer(delayTime)}, this, changeQuickRedirect, false, 43193,
                new Class[]{Map.class, int.class}, void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.hideDelay(exitPages, delayTime);
        }

    }

    @Override
    public void hideAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43195,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.hideAll();
        }
    }

    @Override
    public void hideAllDelay(int delayTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(delayTime)}, this, changeQuickRedirect, false, 43196,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (hideH5Plugin != null) {
            hideH5Plugin.hideAllDelay(delayTime);
        }
    }

    @Override
    public void onPause(boolean isHydropropSwitch) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHydropropSwitch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43199,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (lifeCycle != null) {
            lifeCycle.onPause(isHydropropSwitch);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43197,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (lifeCycle != null) {
            lifeCycle.onStart();
        }
    }

    @Override
    public void onResume(boolean isHydropropSwitch) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHydropropSwitch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43198,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (lifeCycle != null) {
            lifeCycle.onResume(isHydropropSwitch);
        }
    }

    @Override
    public void onStop(boolean isHydropropSwitch) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHydropropSwitch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43200,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (lifeCycle != null) {
            lifeCycle.onStop(isHydropropSwitch);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 43201,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        if (lifeCycle != null) {
            lifeCycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onKeyButton(int keyCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 43203,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (otherH5Plugin != null) {
            otherH5Plugin.onKeyButton(keyCode);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43202,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (lifeCycle != null) {
            lifeCycle.onDestroy();
        }
    }

    @Override
    public Map<String, H5PluginConfig> getWebViewMap() {
        // The hook is asked for a Map result here, so a patch can supply the whole return value.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43205,
                new Class[0], Map.class);
        if (result.isSupported) {
            // Unchecked cast: the patch is relied on to return a map of String to H5PluginConfig.
            return (Map<String, H5PluginConfig>) result.result;
        }
        if (publicH5Plugin != null) {
            // Returns the shared map itself, so changes made through the result reach the map that
            // the helpers use.
            return publicH5Plugin.mWebViewMap;
        }
        // The fallback is a new empty map that is not stored, so writes to it reach no helper.
        return new HashMap<>();
    }

    /**
     * Each helper is released and then nulled, so calling release() a second time skips every
     * block; the layout manager and PublicH5Plugin are left alone.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43204,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Helpers are released in the order hide, show, update, key handling, lifecycle.
        if (hideH5Plugin != null) {
            hideH5Plugin.release();
            hideH5Plugin = null;
        }

        if (showH5Plugin != null) {
            showH5Plugin.release();
            showH5Plugin = null;
        }

        if (updateH5Plugin != null) {
            updateH5Plugin.release();
            updateH5Plugin = null;
        }

        if (otherH5Plugin != null) {
            otherH5Plugin.release();
            otherH5Plugin = null;
        }

        if (lifeCycle != null) {
            lifeCycle.release();
            lifeCycle = null;
        }
    }
}
