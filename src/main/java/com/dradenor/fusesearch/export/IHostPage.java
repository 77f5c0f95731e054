package com.dradenor.fusesearch.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Host pages the photo search module opens: search, camera, web pages, feedback, share, and the
 * way back to the host.
 */
public interface IHostPage {
    void openSearch(Context ctx, String ocrId, String scannerExtraData);

    void openCamera(Activity ctx, boolean immediate);

    void openUrl(Context ctx, String url);

    void openFeedBack(Context ctx, String url);

    /** Called before a module page finishes to return to the host. */
    void finishToHost(Activity ctx);

    void openActSourcePage(Context ctx, String url);

    void customShare(Context ctx, String url, String title, boolean flag);

    void onActivityResult(Context context, String pathName, int requestCode, int resultCode, Intent data);

    /** Returns true when the host showed its own back dialog; listener gets the choice. */
    boolean showFirstCorrectResultBackDialog(Activity ctx, Function1<? super Boolean, Unit> listener);
}
