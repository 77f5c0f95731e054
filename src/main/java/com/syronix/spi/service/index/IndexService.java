package com.syronix.spi.service.index;

import android.app.Activity;
import android.content.Intent;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IndexService extends AbsServiceProvider {
	boolean isFirstLaunch(Activity activity);

	void setIsManualLogin(boolean flag);

	boolean getIsManualLogin();

	/**
	 * createIntent and createLiveIntent both build from the given Activity and leave starting the
	 * Intent to the caller.
	 */
	Intent createIntent(Activity activity);

	Intent createLiveIntent(Activity activity);

	int getCurrentTab();

	/**
	 * isForce and position are passed along with the Activity. resetSlideToTop needs only the
	 * Activity.
	 */
	void handleSlideToTop(Activity activity, boolean isForce, int position);

	void resetSlideToTop(Activity activity);

	boolean isIndexCreated();

	void handlePageChange(Activity activity, int position);

	void setCourseFeUrl(String str, Activity activity);

	void setIndexSchemeUrl(String url);

	String getIndexClassName();

	/**
	 * After the upgrade check of an update position (page, e.g. "new_index"), shows the upgrade
	 * prompt that the check stored for it, if any; from names the caller for statistics.
	 */
	void open(String page, String from);

	/**
	 * Nested listener interface with no arguments for a tab that is selected again.
	 */
	public interface TabReselectListener {
		void onTabReselected();
	}
}
