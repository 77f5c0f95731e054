/*
 * Defines the common base for JS API actions that run inside an H5 plugin web view. Subclasses
 * implement the five-argument onAction, which receives the plugin controller and the web view. The
 * inherited Activity-based onAction is stubbed to do nothing unless a subclass overrides it.
 */
package com.syronix.plugin.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.plugin.H5PluginController;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义jsapi action的基类
 */
public abstract class BaseHybridPluginAction extends WebAction {
    /**
     * Prefix for user-persisted keys. Callers append "_" and the page's key, so key "score" is
     * stored as " webBudle_score", which keeps these entries apart from keys written by other
     * code.
     */
    public static final String SAVE_GROUP = " webBudle"; //公共服务需要以" webBudle_"+key的形式来定义key值, 这里统一管理, 用以区分
    public static ChangeQuickRedirect changeQuickRedirect;

    /**--------------------------------------------------------**
     * onAction
     * 将H5PluginController方法和原先的方法合二为一
     *
     * @param pluginController
     * @param hybridWebView
     * @param action
     * @param msg
     * @param callback
     * @throws JSONException
     * ---------------------------------------------------------**/
    public abstract void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException;

    //处理静态jsapi相关
    @Override
    public void onAction(Activity activity, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException { }
}
