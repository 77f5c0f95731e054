/*
 * Feeds the base web ad view from an Indexoperatedata object. setWebAdInfo(Object) keeps the
 * object and its freshStudentGift, and the getters then read height, HTML and URL from that gift.
 * onFinishInflate also registers exposure tracking, which logs a stats event when the view is
 * reported as exposed.
 */
package com.baidu.homework.activity.live.main.view.index.webAd;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ExposureListener;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.StatsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * web广告模块
 */
public class LiveWebAdView extends CommonWebAdView{

    public static ChangeQuickRedirect changeQuickRedirect;
    private Indexoperatedata mGoodsCourseindexv4;
    /**
     * Stays null until setWebAdInfo(Object) accepts data; height(), getWebHtml() and getWebUrl()
     * dereference it, so they are only valid after that call.
     */
    private Indexoperatedata.FreshStudentGift mWebAdInfo;

    public LiveWebAdView(Context context) {
        this(context, null);
    }

    public LiveWebAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWebAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Tracks this view's exposure; each reported exposure logs a fixed stats event, and the
        // position is ignored.
        ListViewTouchGuard.getInstance().trackView(this, new ExposureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExposed(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2646, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StatsReporter.logStatEventWithParams("N1_36_3", "", "", "", "N1");
            }
        });
    }

    @Override
    public void setWebAdInfo(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2643, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores null, any other type, and the case where the layout failed to inflate; in those
        // cases the base method is never reached.
        if (object !=  null && object instanceof Indexoperatedata && isLayoutInflateSuccess) {
            mGoodsCourseindexv4 = (Indexoperatedata) object;
            mWebAdInfo =mGoodsCourseindexv4.freshStudentGift;
            super.setWebAdInfo();
        }
    }

    @Override
    public int height() {
        return mWebAdInfo.height;
    }

    @Override
    public String getWebHtml() {
        return mWebAdInfo.webHtml;
    }

    @Override
    public String getWebUrl() {
        return mWebAdInfo.webUrl;
    }

    @Override
    public LayoutParams getWebAdLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2645, new Class[0], LayoutParams.class);
        if (result.isSupported) {
            return (LayoutParams) result.result;
        } else {
            // Width fills the parent, and the height in dp from the data, for example 100, becomes
            // dpToPx(100) pixels.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenDensityUtil.dpToPx(height()));
            // More than five tangDouBlock entries, for example 6, gives a 16dp top margin, while 5
            // or fewer gives 4dp.
            layoutParams.topMargin = ScreenDensityUtil.dpToPx(mGoodsCourseindexv4.tangDouBlock.size() > 5? 16.0F: 4.0F);
            return layoutParams;
        }
    }

    @Override
    public int visiable() {
        // Always returns GONE, so the shadow view is hidden for this ad.
        return GONE;
    }
}
