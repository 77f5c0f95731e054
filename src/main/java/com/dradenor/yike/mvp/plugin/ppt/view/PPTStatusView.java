/*
 * Overlay over the PPT area that shows one of seven state panels, or hides itself, based on a
 * PPTStatus code. showPPTStatusView stores the code and pushes input visibility to the chat bar
 * model, then routes to a show method. Each show method calls check, which hides every panel,
 * makes the overlay visible and reveals one panel. The layout comes from configLayoutResId so
 * subclasses can swap it, and inflation may replace panel icons with images from an online skin.
 * Button clicks reach the IReLoadListener, or for page failure a per-call click listener.
 */
package com.dradenor.yike.mvp.plugin.ppt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.syronix.model.ChatControllerBarModel;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.util.HashMap;
import java.util.Map;

public class PPTStatusView extends FrameLayout {

    private LinearLayout mStatusOutClass;
    private LinearLayout mStatusDefault;
    private LinearLayout mStatusPause;
    private LinearLayout mStatusNoNetwork;
    private LinearLayout mStatusFail;
    private LinearLayout mStatusPageFail;
    private LinearLayout mStatusLoading;
    private Button mRetryLoad;
    private Button mRefresh;
    private Button mPageRefresh;

    protected FrameLayout frameLayout;

    /**
     * This holds the last code applied, after any forced hide, and is 0 before the first show
     * call.
     */
    private int pptStatus;

    public int getPptStatus() {
        return pptStatus;
    }

    /**
     * 状态视图布局, 子类可覆盖
     */
    @LayoutRes
    public int configLayoutResId() {
        // Overrides must return a layout that holds every panel id initView looks up. check calls
        // setVisibility on each panel without null checks.
        return R.layout.live_fragment_ppt_status;
    }

    public interface IReLoadListener {
        void retryLoad();
        void refresh();
    }

    private IReLoadListener listener;

    public void setListener(IReLoadListener listener) {
        this.listener = listener;
    }

    public void showPPTStatusView(int showWhich) {
        // With no click listener, the page-fail refresh button does nothing when reached through
        // this overload.
        showPPTStatusView(showWhich, null);
    }

    public void showPPTStatusView(@PPTStatus.PPTStatusTypes int showWhich, View.OnClickListener listener) {

        // 需要隐藏加载状态时直接隐藏
        if (BigReaderStateUtil.INSTANCE.needHideLoading()) {
            // The forced hide replaces the requested code, so both the stored status and the chat
            // input flag reflect PPT_STATUS_HIDE.
            showWhich = PPTStatus.PPT_STATUS_HIDE;
        }
        pptStatus = showWhich;
        Log.i("tag5","pptStatus= "+showWhich);
        // The context must be a FragmentActivity, or this cast throws ClassCastException. The
        // input-visible value is true only for PPT_STATUS_HIDE, so, for example, PPT_LOADING sets
        // false.
        ChatControllerBarModel.of((FragmentActivity) getContext())
                .getInputVisible()
                .setValue(showWhich == PPTStatus.PPT_STATUS_HIDE);

        // A code outside the eight constants matches no case. The code is still stored and the
        // input flag still updated, but the panels stay as they were.
        switch (showWhich) {
            case PPTStatus.PPT_LOADING:
                showLoading();
                break;
            case PPTStatus.PPT_PAUSE:
                showPause();
                break;
            case PPTStatus.PPT_FAIL:
                showFail();
                break;
            case PPTStatus.PPT_DEFAULT:
                showDefault();
                break;
            case PPTStatus.PPT_OUT_CLASS:
                showOutClass();
                break;
            case PPTStatus.PPT_STATUS_HIDE:
                setVisibility(GONE);
                break;
            case PPTStatus.NO_NETWORK:
                showNoNet();
                break;
            case PPTStatus.PPT_PAGE_FAIL:
                showPageFail(listener);
                break;
        }
    }

    private void changeSkin() {
        String skinPath = ChangeSkinUtil.getInclassSkinPath();
        // Skinning runs only for the online skin type with a non-empty skin path, and otherwise
        // the layout's own icons stay.
        if (ChangeSkinUtil.isOnlineSkinType() && !TextUtils.isEmpty(skinPath)) {
            InClassSkin skinJson = ChangeSkinUtil.getInClassByJsonObject();

            InClassSkin.CourseWareLoadState courseWareLoadState = skinJson.courseWareLoadState;
            if (!courseWareLoadState.isEmpty()) {
                // The map is keyed by image view id. The no-network, page-fail and fail icons all
                // use the same failImg name.
                Map<Integer, String> iconMap = new HashMap<>();
                iconMap.put(R.id.media_status_loading_icon, courseWareLoadState.loadingImg);
                iconMap.put(R.id.status_pause_icon, courseWareLoadState.pauseImg);
                iconMap.put(R.id.media_status_default_icon, courseWareLoadState.waitingImg);
                iconMap.put(R.id.channel_class_over_icon, courseWareLoadState.finishImg);

                iconMap.put(R.id.status_no_network_icon, courseWareLoadState.failImg);
                iconMap.put(R.id.status_page_fail, courseWareLoadState.failImg);
                iconMap.put(R.id.status_fail_icon, courseWareLoadState.failImg);

                for (Map.Entry<Integer, String> entry : iconMap.entrySet()) {
                    ImageView imageView = findViewById(entry.getKey());
                    // Ids absent from the inflated layout, for example in a subclass layout, are
                    // skipped rather than failing.
                    if (imageView == null) {
                        continue;
                    }
                    // The image path is the skin directory, a slash, the image name and .png, so
                    // skinPath "/s" with name "pause" gives "/s/pause.png".
                    Bitmap source = ChangeSkinUtil.loadPic(skinPath + "/" + entry.getValue() + ".png");
                    GlideApp.with(imageView.getContext())
                            .load(source)
                            .into(imageView);
                }
            }
        }
    }

    public PPTStatusView(Context context) {
        super(context);
        initView();
    }

    private void check(View view) {
        // Only these four references trigger re-inflation. The default, class-over and page-fail
        // panels are assumed set whenever these are.
        if (mStatusFail == null || mStatusPause == null || mStatusLoading == null || mStatusNoNetwork == null) {
            initView();
        }

        mStatusDefault.setVisibility(GONE);
        mStatusPause.setVisibility(GONE);
        mStatusLoading.setVisibility(GONE);
        mStatusPageFail.setVisibility(GONE);
        mStatusFail.setVisibility(GONE);
        mStatusNoNetwork.setVisibility(GONE);
        mStatusOutClass.setVisibility(GONE);
        // Visibility is restored after all panels are hidden, so a view left GONE by
        // PPT_STATUS_HIDE shows again on any panel state.
        setVisibility(VISIBLE);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(configLayoutResId(), this);
        // frameLayout is exposed as protected for subclasses and is not used in this class.
        frameLayout = findViewById(R.id.fl_ppt_status);
        mStatusFail = (LinearLayout) findViewById(R.id.status_fail);
        mStatusNoNetwork = (LinearLayout) findViewById(R.id.status_no_network);
        mStatusLoading = (LinearLayout) findViewById(R.id.media_status_loading);
        mStatusPageFail = (LinearLayout) findViewById(R.id.media_refresh_container);
        mStatusPause = (LinearLayout) findViewById(R.id.status_pause);
        mStatusDefault = (LinearLayout) findViewById(R.id.media_status_default);
        mStatusOutClass = (LinearLayout) findViewById(R.id.channel_class_over);

        mRetryLoad = (Button) findViewById(R.id.status_fail_refresh);
        mRefresh = (Button) findViewById(R.id.status_net_refresh);
        mPageRefresh = (Button) findViewById(R.id.media_refresh_button);

        // Skin icons are applied once at inflation. Panels keep those images until initView runs
        // again.
        changeSkin();
    }

    /**
     * 默认状态
     */
    private void showDefault() {
        check(mStatusDefault);
    }

    /**
     * ppt不可用状态
     */
    private void showFail() {
        check(mStatusFail);
        // Each call installs a fresh click listener, and the interface field is read at click
        // time.
        mRetryLoad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.retryLoad();
                }
            }
        });
    }

    /**
     * ppt加载中状态
     */
    private void showLoading() {
        check(mStatusLoading);
    }

    private void showNoNet() {
        check(mStatusNoNetwork);
        // ppt 断网
        mRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.retryLoad();
                }
            }
        });
    }

    /**
     * ppt下课状态
     */
    private void showOutClass() {
        check(mStatusOutClass);
    }

    private void showPageFail(final View.OnClickListener listener) {
        check(mStatusPageFail);
        // The parameter shadows the interface field, so this button reports to the per-call
        // listener, and a null listener makes the click a no-op.
        mPageRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * ppt暂停状态
     */
    private void showPause() {
        check(mStatusPause);
    }

    /**
     * 释放
     */
    public void release() {
        // Removing the view from its parent leaves its panels and listeners intact, so the same
        // view can be added again.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public PPTStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PPTStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
