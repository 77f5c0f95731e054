/*
 * Declares four Context-taking requests a service provider must implement; two also carry a Uri.
 */
package com.syronix.airclass.services.out;

import android.content.Context;
import android.net.Uri;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IAirclassService extends AbsServiceProvider {

    void request2IndexPage(Context context, Uri uri);

    void request2ChooseClassTab(Context context);

    /**
     * selectTab is a plain int, so the implementation decides which values are valid.
     */
    void request2OwnerLiveClassTab(Context context, int selectTab);

    void requestWxApplet(Context context, Uri uri);
}
