/*
 * Implements HttpStack so the media request pipeline sends its requests through this class.
 * performRequest first checks connectivity for HWRequest instances that ask for it, then passes
 * the request to a CompatBasicNetwork built from the ItemFactory given at construction. Static
 * helpers read and write a boolean preference stored under LibPreference.TIPS. The nested Input
 * class holds URL, refer, content, cookie and parameter values and exposes them through getters.
 */
package com.baidu.homework.common.net.core;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.DecodeException2;
import com.baidu.media.HttpStack;
import com.baidu.media.ItemFactory;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetResponse;
import com.baidu.media.RequestException;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.lib.LibPreference;

import java.util.HashMap;
import java.util.Map;

public class HWNetwork implements HttpStack
{
    private static CommonLog log = CommonLog.getLog("network.HWNetwork");
    /**
     * Created once per instance, so every request sent through one HWNetwork shares the same basic
     * network.
     */
    private CompatBasicNetwork basicNetwork;

    public HWNetwork(ItemFactory itemFactory)
    {
        basicNetwork = new CompatBasicNetwork(itemFactory);
    }

    public static final String TIPS_PARAM = "__tips__=1";

    /**
     * 无网模式下是否可以放行
     * 
     * @param request
     */
    private void delayCheckNetwork(NetRequest2<?> request) throws RequestException
    {
        // Only HWRequest instances whose needCheckNetworkDelay returns true are checked; any other
        // request type skips the check and goes straight to HTTP.
        if (request instanceof HWRequest && ((HWRequest) request).needCheckNetworkDelay())
        {
            if (!NetUtils.isNetworkConnectedLocked())
            {
                // Throwing here ends the request with the localized no-connection tip before any
                // HTTP call is made.
                throw new DecodeException2(BaseAppManager.getApplication().getString(
                        R.string.net_access_no_connect_tip));
            }
        }
    }

    /**
     * is tips open.
     * 
     * @return true opened
     */
    public static boolean isEnableTips()
    {
        return PreferenceUtils.getBoolean(LibPreference.TIPS);

    }

    /**
     * enable tips.
     * 
     * @param enable boolean
     */
    public static void setEnableTips(boolean enable)
    {
        PreferenceUtils.setBoolean(LibPreference.TIPS, enable);
    }

    /**
     * only http.
     * 
     * @param request http请求
     * @return response
     */
    private NetResponse requestByHttp(NetRequest2<?> request) throws RequestException
    {
        log.d("request start by http");
        return basicNetwork.performRequest(request);
    }

    @Override
    public NetResponse performRequest(NetRequest2<?> request) throws RequestException
    {
        // The connectivity check must run before requestByHttp, or an offline HWRequest that asked
        // for the check would still reach the basic network.
        delayCheckNetwork(request);
        return requestByHttp(request);
    }

    public static class Input extends InputBase
    {
        public String getUrl()
        {
            return url;
        }

        public String getMethod()
        {
            return className;
        }

        public String getRefer()
        {
            return refer;
        }

        public String getContentType()
        {
            return contentType;
        }

        public String getCookie()
        {
            return cookie;
        }

        @Override
        public Map<String, Object> getParams()
        {
            return params;
        }

        public byte[] getContent()
        {
            return content;
        }

        /**
         * url, refer and contentType start as empty strings, while className and cookie stay null
         * until set. params starts as an empty mutable map.
         */
        public String url = "";
        public String className;
        public String refer = "";
        public byte[] content = null;
        public String contentType = "";
        public Boolean isRequest = true;
        public String cookie;
        public Map<String, Object> params = new HashMap<String, Object>();

        @Override
        public String toString()
        {
            // content is turned into text with the platform default charset, and a null array
            // prints as "null".
            return "Input{\n" + "url='" + url + '\'' + "\n" + ", className='" + className + '\'' + "\n"
                    + ", refer='" + refer + '\'' + "\n" + ", contentType='" + contentType + '\'' + "\n"
                    + ", isRequest=" + isRequest + "\n" + ", cookie='" + cookie + '\'' + "\n" + ", params=" + params
                    + "\n" + ", content=" + (content == null ? "null" : new String(content)) + '}';
        }
    }
}
