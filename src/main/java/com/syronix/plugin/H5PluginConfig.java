/*
 * Mutable state for one H5 plugin page: its containers, web view, URL, request data, queued
 * messages, load and display flags, and two callbacks. Other code reads and writes the fields
 * directly. The setters only store the callbacks. Its exitRunnable links it to H5ExitTask, which
 * removes that field from a Handler before hiding the page. toString writes out most fields as
 * text.
 */
package com.syronix.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.widget.CacheHybridWebView;

import java.util.LinkedList;

import org.json.JSONObject;

public class H5PluginConfig {


    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewGroup contentView;

    public ViewGroup webContainer;
    public ViewGroup errorContainer;
    public boolean isErrorPageShowed = false;

    public boolean isPartOfScreen = false;

    public boolean isDisableScroll = false;

    public CacheHybridWebView webView;
    public H5PluginData lcsModel;

    public String url;
    public JSONObject reaquestDataFromNative;


    public IWebLoadCompleteCallback loadCompleteCallback;
    /**
     * H5ExitTask.run passes this field to removeCallbacks before hiding the page. It only cancels
     * a pending exit if it holds the same instance that was posted to that Handler.
     */
    public H5ExitTask exitRunnable;
    /**
     * This starts as an empty list rather than null, so code can append messages without a null
     * check. toString prints every element, so a long queue gives long output.
     */
    public LinkedList<H5PluginData> msgCache = new LinkedList<>();
    public boolean loadFinish = false;
    public int id;
    public Activity activity;
    public boolean onBackgroundShowing = false;
    public boolean onPageFinished = false;

    public ICustomizeWebExitEvent customizeWebExitEvent;



    public void setCustomizeWebExitEvent(ICustomizeWebExitEvent customizeWebExitEvent) {
        this.customizeWebExitEvent = customizeWebExitEvent;
    }

    public void setLoadCompleteCallback(IWebLoadCompleteCallback loadCompleteCallback) {
        this.loadCompleteCallback = loadCompleteCallback;
    }

    @Override
    public String toString() {
        // When a patch is registered and supports this method, its string is returned in place of
        // the built-in one.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 43080, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 43080, new Class[0], String.class);
        }
        // The id field and both callbacks are left out. H5ExitTask does not override toString, so
        // exitRunnable prints as a class name and hash.
        return "H5PluginConfig{contentView=" + this.contentView + ", webContainer=" + this.webContainer + ", errorContainer=" + this.errorContainer + ", webView=" + this.webView + ", isErrorPageShowed=" + this.isErrorPageShowed + ", isPartOfScreen=" + this.isPartOfScreen + ", isDisableScroll=" + this.isDisableScroll + ", lcsModel=" + this.lcsModel + ", url='" + this.url + "', reaquestDataFromNative=" + this.reaquestDataFromNative + ", exitRunnable=" + this.exitRunnable + ", msgCache=" + this.msgCache + ", loadFinish=" + this.loadFinish + ", activity=" + this.activity + ", onBackgroundShowing=" + this.onBackgroundShowing + ", onPageFinished=" + this.onPageFinished + '}';
    }

    public interface IWebLoadCompleteCallback
    {
        void onComplete(H5PluginConfig h5PluginConfig);
    }


    public interface ICustomizeWebExitEvent
    {
        boolean customize(H5PluginConfig h5PluginConfig);
    }
}
