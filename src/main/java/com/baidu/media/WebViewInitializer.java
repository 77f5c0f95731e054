package com.baidu.media;

import android.app.Activity;

import com.syronix.common.web.WebSettings;
import com.syronix.widget.CacheHybridWebView;

/**
 * Web视图初始化器接口
 *
 * @param <T> Web设置类型，必须继承自WebSettings
 * @param <N> 渲染配置类型，必须继承自BaseWebActivity
 */
public interface WebViewInitializer <T extends WebSettings, N extends BaseWebActivity> {

    /**
     * 初始化Web视图
     *
     * @param activity 与Web视图关联的Activity实例
     * @param webView 要初始化的Web视图实例
     * @param config 渲染配置对象
     */
    void initialize(Activity activity, CacheHybridWebView webView, N config);

}
