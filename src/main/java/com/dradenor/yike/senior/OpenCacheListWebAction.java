/*
 * Handles the openCachelist web action by opening the cached-course page for the calling activity
 * through ICacheCoursePageService.
 */
package com.dradenor.yike.senior;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.ServiceLocator2;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openCachelist")
public class OpenCacheListWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        ICacheCoursePageService service = ServiceLocator2.getInstance().getService(ICacheCoursePageService.class);
        // Neither json nor returnCallback is read here; an empty string and null fill the
        // remaining arguments.
        service.toCacheCoursePage(activity, "",null);
    }
}
