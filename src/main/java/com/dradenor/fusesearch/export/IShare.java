/*
 * Lets the host app send a result image file to a chosen third-party share target, with a listener
 * for the response, and say whether DingDing sharing exists.
 */
package com.dradenor.fusesearch.export;

import android.app.Activity;

import com.dradenor.fusesearch.share.OnShareResponseListener;
import com.dradenor.fusesearch.share.ThirdPartyShareType;

import java.io.File;

/**
 * Host third-party sharing for result images.
 */
public interface IShare {
    boolean hasDingDingShare();

    void share(Activity ctx, ThirdPartyShareType thirdPartyShareType, File file, OnShareResponseListener listener);
}
