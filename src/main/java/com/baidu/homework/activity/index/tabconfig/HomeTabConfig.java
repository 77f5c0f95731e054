/*
 * Holds the ordered list of tab descriptors that Gson fills from the tabs endpoint or that is
 * built in as a three-tab fallback. TabsRequest carries the response type, URL and method in
 * InputBase fields and sends no parameters. Its toString gives the full address.
 */
package com.baidu.homework.activity.index.tabconfig;

import androidx.annotation.Keep;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class HomeTabConfig implements Serializable {
    public List<HomeTabDescriptor> tabs = new ArrayList<>();

    public static final class TabsRequest extends InputBase {
        private final String path;

        private TabsRequest(String path) {
            this.path = path;
            this.__aClass = HomeTabConfig.class;
            this.__url = path;
            this.__method = 1;
        }

        public static TabsRequest create() {
            return new TabsRequest("/jxappui/rennoren/appconfig/tabs");
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        // Relative paths are prefixed with the host for __pid
        @Override
        public String toString() {
            // A path that is already an absolute http or https URL is returned unchanged.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                return path;
            }
            return ApiHost.encrypt(this.__pid) + path;
        }
    }

    /**
     * Produces course, study and mine tabs in that order with empty routes, and HomeTabBuilder
     * maps those page types to dedicated fragments rather than the hybrid tab.
     */
    public static HomeTabConfig legacyFallback() {
        HomeTabConfig config = new HomeTabConfig();
        config.tabs.add(new HomeTabDescriptor("xk", "选课", "course_container", ""));
        config.tabs.add(new HomeTabDescriptor("sk", "上课", "study_flutter", ""));
        config.tabs.add(new HomeTabDescriptor("my", "我的", "mine_container", ""));
        return config;
    }
}
