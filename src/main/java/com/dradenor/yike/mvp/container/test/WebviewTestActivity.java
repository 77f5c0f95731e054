/*
 * Test screen that loads the URL from the WEBVIEW_LOAD_URL extra into a web container and shows
 * the container's view inside a layout manager. onCreate checks the extra, builds a
 * ContainerLayoutManager over the container FrameLayout, then creates and loads a
 * ContainerViewWebImpl whose status listener is the listener field. When the container reports its
 * view, the listener hands that view to the manager. Buttons in btnLayout let a tester build the
 * container again or release it, and onDestroy releases whatever is still held. The
 * webContainerView field is the one shared handle, and null means no container exists.
 */
package com.dradenor.yike.mvp.container.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.base.data.ContainerInfoBuilder;
import com.dradenor.yike.mvp.container.impl.ContainerViewWebImpl;
import com.dradenor.yike.mvp.container.layout.ContainerLayoutManager;
import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;
import com.dradenor.yike.mvp.container.lifecycle.LifeCallbackAdapter;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

/**
 * webview测试页面
 */
public class WebviewTestActivity extends LiveBaseActivity {

    /**
     * Passed to the PatchProxy.proxy guards at the top of the methods; when a guard's result
     * reports isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WebviewTestActivity";

    /**
     * 需要传入的key
     */
    public static final String WEBVIEW_LOAD_URL = "WEBVIEW_LOAD_URL";

    /**
     * Kept from the intent so the create button can build a new container for the same URL after
     * the old one is removed.
     */
    private String inputUrl;
    private AbsLifeCycleContainerView webContainerView;
    private LinearLayout btnLayout;// 用来放置按钮的地方
    /**
     * Assigned before the first container is created, because the listener's onViewCreated adds
     * the container's view through it.
     */
    ContainerLayoutManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 65133, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without a non-empty URL there is nothing to load, so the screen toasts and finishes, and
        // the return keeps the layout and container from being built.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(WEBVIEW_LOAD_URL))) {
            ToastUtils.showShortToast("数据为空");
            finish();
            return;
        }
        this.inputUrl = getIntent().getStringExtra(WEBVIEW_LOAD_URL);

        setContentView(R.layout.activity_webview_test);
        setTitleText("webview容器测试页");

        btnLayout = findViewById(R.id.btnLayout);
        manager = new ContainerLayoutManager((FrameLayout) findViewById(R.id.container_container));
        // The container is loaded at once, so opening the screen shows the page without pressing
        // the create button.
        webContainerView = new ContainerViewWebImpl(new ContainerInfoBuilder(WebviewTestActivity.this).setStatusListener(listener).build(), inputUrl);
        webContainerView.load();

        // 创建webview
        ContainerUtil.addButton(btnLayout, "创建webview", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65136, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only one container is kept, so pressing create while one exists just shows a
                // toast.
                if(webContainerView != null) {
                    ToastUtils.showShortToast("已经创建");
                    return;
                }
                webContainerView = new ContainerViewWebImpl(new ContainerInfoBuilder(WebviewTestActivity.this).setStatusListener(listener).build(), inputUrl);
                webContainerView.load();
            }
        });


        // 移除webivew
        ContainerUtil.addButton(btnLayout, "移除webview", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65137, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // clearResource releases the container, and nulling the field lets the create
                // button build a new one.
                if(webContainerView != null) {
                    webContainerView.clearResource();
                    webContainerView = null;
                }
            }
        });


        // 相当于boot
        ContainerUtil.addButton(btnLayout, "boot", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65138, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(webContainerView == null) {
                    ToastUtils.showShortToast("视图未创建");
                    return;
                }
            }
        });

        // 相当于destroy
        ContainerUtil.addButton(btnLayout, "destroy", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65139, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(webContainerView == null) {
                    ToastUtils.showShortToast("视图未创建");
                    return;
                }
            }
        });
    }

    /**
     * This initializer runs during construction, so listener is already set when onCreate passes
     * it to ContainerInfoBuilder. onViewCreated calls the adapter's own handler first, then places
     * the content view in the manager's FrameLayout at LEVEL_COCOS_INTERACT_DEFAULT.
     */
    private ILifeCallback listener = new LifeCallbackAdapter("0") {
        @Override
        public void onViewCreated(View contentView) {
            if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 65135, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onViewCreated(contentView);
            manager.addContentView(contentView, ContainerLevel.LEVEL_COCOS_INTERACT_DEFAULT,"11",null);
        }
    };

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The container is released only if the remove button has not already done so, and the
        // field is nulled after each release, so one instance never gets clearResource twice.
        if(webContainerView != null) {
            webContainerView.clearResource();
            webContainerView = null;
        }
    }
}
