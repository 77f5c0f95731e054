/*
 * Builds Intents for web pages from a Context and URL in several variants: forced login, with or
 * without a title, or with a POST body. jump navigates straight to a URL and returns no Intent.
 */
package com.syronix.spi.service.common;

import android.content.Context;
import android.content.Intent;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface PageJumpService extends AbsServiceProvider{
	Intent createForceLoginWebIntent(Context context, String target_url);

	Intent createTitleWebIntent(Context context, String target_url, String title);

	Intent createNoTitleWebIntent(Context context, String target_url);

	Intent createWebIntent(Context context, String target_url);

	Intent createPostWebIntent(Context context, String url, String postData);

	void jump(String url);
}
