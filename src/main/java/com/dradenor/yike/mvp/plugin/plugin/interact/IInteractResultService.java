/*
 * Declares a service that parses interaction result JSON for an activity and answers through a web
 * view callback.
 */
package com.dradenor.yike.mvp.plugin.plugin.interact;

import android.app.Activity;

import com.baidu.media.ServiceProvider;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

public interface IInteractResultService extends ServiceProvider {
    void parseInteractResult(Activity act, JSONObject interactData, HybridWebView.ReturnCallback callback);
}
