/*
 * Base for a submit button built from an inflated layout holding a clickable container, two labels
 * and a progress bar. A tap on the container, or performClick on the widget, goes through
 * doCommit, where an optional CommitCallback can veto it. Otherwise it continues into onRequest,
 * which switches to the loading look; subclasses override onRequest to do the real work.
 * settingState shows the default, loading or error look using texts from the CommitButtonConfig
 * passed to config, which must be set before any state change.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.R;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>文件描述: 提交按钮控件<br>
 */
public abstract class AbsCommitButton<CFG extends AbsCommitButton.CommitButtonConfig> extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ViewGroup btnCommit;
    protected TextView tvDone;
    protected TextView tvMore;
    protected ProgressBar pbLoading;
    /**
     * Optional; when it is null every click goes on to onRequest.
     */
    protected CommitCallback callback;

    protected CFG config;

    public AbsCommitButton(@NonNull Context context) {
        this(context, null);
    }

    public AbsCommitButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsCommitButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void doCommit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {
            onRequest();
        } else {
            // If shouldIntercept returns true the click stops here and the button keeps its
            // current state.
            if (!callback.shouldIntercept()) {
                onRequest();
            }
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with attachToRoot false and then added, so the layout root becomes a child of
        // this FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xdh_commit_btn, this, false);
        addView(view);
        initView();
        // setupView runs from the superclass constructor, so a subclass override runs before that
        // subclass's own field initializers.
        setupView();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        btnCommit.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4083, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            doCommit();
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        btnCommit = findViewById(R.id.commit_btn);
        tvDone = findViewById(R.id.tv_btn_done);
        tvMore = findViewById(R.id.tv_btn_more);
        pbLoading = findViewById(R.id.pb_btn_loading);
        initListener();
    }

    /*** 常规配置 */
    public <T extends AbsCommitButton> T config(CFG config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 4082, new Class[]{CommitButtonConfig.class}, AbsCommitButton.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (config == null) {
            return (T) this;
        }
        this.config = config;
        // Each new config resets the labels to the default state; a null config is ignored and the
        // previous one stays.
        settingState(CommitButtonConfig.STATE_DEFAULT);
        return (T) this;
    }

    public CFG getConfig() {
        return config;
    }

    /*** 状态设置交由子类去实现 */
    public void setupView() {

    }

    /**
     * Subclasses must call super so the loading look is shown before they start their own request.
     */
    @CallSuper
    public void onRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        settingState(CommitButtonConfig.STATE_LOADING);
    }

    @Override
    public boolean performClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4080, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Delegates to the inner container so a click made in code follows the same path as a tap,
        // including the intercept check.
        return btnCommit.performClick();
    }

    /*** 设置事件回调，可以拦截 */
    public <T extends AbsCommitButton> T setCallback(CommitCallback callback) {
        this.callback = callback;
        return (T) this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4081, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setEnabled(enabled);
        // The inner container owns the click listener, so it has to be disabled too for taps to
        // stop.
        btnCommit.setEnabled(enabled);
    }

    /**
     * 设置状态
     *
     * @param state 状态
     */
    public <T extends AbsCommitButton> T settingState(int state) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 4079, new Class[]{Integer.TYPE}, AbsCommitButton.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // default
        if (CommitButtonConfig.STATE_DEFAULT == state) {
            // Every branch reads config, so config must have been called first or this throws
            // NullPointerException; a state other than the three constants changes nothing.
            pbLoading.setVisibility(GONE);
            tvMore.setVisibility(GONE);
            if (config.defaultMoreText != null) {
                tvMore.setText(config.defaultMoreText);
            }
            tvDone.setText(config.defaultDoneText);
        } else if (CommitButtonConfig.STATE_LOADING == state) {
            // loading
            if (config.showProgress) {
                // With showProgress false, only the extra label appears while loading.
                pbLoading.setVisibility(VISIBLE);
            }
            tvMore.setVisibility(VISIBLE);
            if (config.loadingMoreText != null) {
                tvMore.setText(config.loadingMoreText);
            }
            tvDone.setText(config.loadingDoneText);
        } else if (CommitButtonConfig.STATE_ERROR == state) {
            // error
            pbLoading.setVisibility(GONE);
            // The error state looks the same as the default one, so the button goes back to its
            // idle texts after a failed request.
            tvMore.setVisibility(GONE);
            if (config.defaultMoreText != null) {
                tvMore.setText(config.defaultMoreText);
            }
            tvDone.setText(config.defaultDoneText);
        }
        return (T) this;
    }

    public static class CommitButtonConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All texts start as empty strings, so the null checks in settingState matter only when a
         * field is set to null; defaultMoreText and showProgress have no setters and are assigned
         * directly.
         */
        public boolean showProgress = true;
        public String defaultDoneText = "";
        public String loadingDoneText = "";
        public String defaultMoreText = "";
        public String loadingMoreText = "";
        public static final int STATE_DEFAULT = 1;
        public static final int STATE_LOADING = 2;
        public static final int STATE_ERROR = 3;

        /**
         * The generic return lets a chained call on a subclass config keep its type; the cast is
         * unchecked, so assigning the result to a different subclass fails at runtime.
         */
        public <T extends CommitButtonConfig> T setDefaultDoneText(String defaultDoneText) {
            this.defaultDoneText = defaultDoneText;

            return (T) this;
        }

        public <T extends CommitButtonConfig> T setLoadingDoneText(String loadingDoneText) {
            this.loadingDoneText = loadingDoneText;

            return (T) this;
        }

        public <T extends CommitButtonConfig> T setLoadingMoreText(String loadingMoreText) {
            this.loadingMoreText = loadingMoreText;

            return (T) this;
        }

    }

    public interface CommitCallback {
        boolean shouldIntercept();

        void onFailure(NetError error);

        void onSuccess(LiveUserInfo data);
    }
}
