package com.syronix.airclass.serviceimpl.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.UpdateHelper;
import com.syronix.spi.service.index.IndexService;

import java.lang.ref.WeakReference;

/**
 * Home page (IndexActivity) service: builds its intents, tells whether it exists and which tab is
 * selected, hands it a jump URL to open once it starts, and forwards the course list's scroll and
 * page state to its first tab ("back to top" guide).
 */
@Route(path = "/app/com/syronix/airclass/serviceimpl/index/indexserviceimpl")
public class IndexServiceImpl implements IndexService {

    /** Set by the login pages when the user signed in by hand; kept for the process' life. */
    private volatile boolean isManualLogin;

    /**
     * Last guide state applied to the home page in guideActivity; the course lists report it on
     * every scroll event, and the tab is redrawn (and its icon animated) only when it changes.
     */
    private WeakReference<Activity> guideActivity;
    private boolean guideShown;
    private int guidePosition = -1;

    @Override
    public void init(Context context) {
    }

    /**
     * First launch of this install: no earlier version was ever recorded at start-up
     * (NotificationInitTask stores the previous version code on an upgrade).
     */
    @Override
    public boolean isFirstLaunch(Activity activity) {
        return PreferenceUtils.getInt(IndexPreference.KEY_LAST_VERSION_CODE) == 0;
    }

    @Override
    public void setIsManualLogin(boolean flag) {
        this.isManualLogin = flag;
    }

    @Override
    public boolean getIsManualLogin() {
        return this.isManualLogin;
    }

    @Override
    public Intent createIntent(Activity activity) {
        return IndexActivity.createIntent(activity);
    }

    @Override
    public Intent createLiveIntent(Activity activity) {
        return IndexActivity.createLiveIntent(activity);
    }

    @Override
    public int getCurrentTab() {
        return IndexActivity.currentTabIndex;
    }

    /** The course list at page position scrolled past its threshold (isForce) or back. */
    @Override
    public void handleSlideToTop(Activity activity, boolean isForce, int position) {
        if (activity instanceof IndexActivity && !activity.isFinishing()) {
            if (guideActivity != null && guideActivity.get() == activity && guideShown == isForce
                    && guidePosition == position) {
                return;
            }
            guideActivity = new WeakReference<>(activity);
            guideShown = isForce;
            guidePosition = position;
            ((IndexActivity) activity).showTabGuide(isForce, position);
        }
    }

    /** The course list was reloaded: the first tab goes back to its normal label. */
    @Override
    public void resetSlideToTop(Activity activity) {
        if (activity instanceof IndexActivity && !activity.isFinishing()) {
            guideActivity = new WeakReference<>(activity);
            guideShown = false;
            guidePosition = 0;
            ((IndexActivity) activity).showTabGuide(false, 0);
        }
    }

    @Override
    public boolean isIndexCreated() {
        return IndexActivity.alive;
    }

    /** Another course page became visible: a shown guide follows it. */
    @Override
    public void handlePageChange(Activity activity, int position) {
        if (activity instanceof IndexActivity && !activity.isFinishing()) {
            if (guideActivity != null && guideActivity.get() == activity) {
                guidePosition = position;
            }
            ((IndexActivity) activity).updateTabGuide(position);
        }
    }

    /** Gives the course-selection tab of the home page its shopping cart URL. */
    @Override
    public void setCourseFeUrl(String str, Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveSelectTabFragment) {
                ((LiveSelectTabFragment) fragment).setCartUrl(str);
            }
        }
    }

    /** The URL the home page opens (once) when it is created or brought back. */
    @Override
    public void setIndexSchemeUrl(String url) {
        IndexActivity.pendingJumpUrl = url;
    }

    @Override
    public String getIndexClassName() {
        return IndexActivity.class.getName();
    }

    /** The upgrade check of this position stored its offer: the upgrade prompt shows it. */
    @Override
    public void open(String page, String from) {
        UpdateHelper.checkUpdate(page, from);
    }
}
