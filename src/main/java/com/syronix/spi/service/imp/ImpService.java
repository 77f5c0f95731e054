/*
 * Requests new-user gift, login and cube ads, reporting through Callback whether a page opens,
 * closes or fails; addParam adds parameters to a path.
 */
package com.syronix.spi.service.imp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ImpService extends AbsServiceProvider{
    public static interface Callback{
        void open(String pageUrl);
        void close(String url);
        void onError(String url);
    }
	void  requestNewUserGift(final Callback callback);

	void  requestLoginAd(final Callback callback);

	void requestCubeAd(final Callback callback);

	String addParam(String path);
}
