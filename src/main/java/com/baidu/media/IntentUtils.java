package com.baidu.media;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.common.net.model.v1.Videomap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads back the video map list that {@link IntentExtras#putListExtra} put into an intent: the
 * bundle under bundleKey, the list under listKey in it. Gives null when either is missing.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    @SuppressWarnings("unchecked")
    public static List<Videomap> parseVideoMapList(Intent intent, String listKey, String bundleKey) {
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getBundleExtra(bundleKey);
        if (bundle == null) {
            return null;
        }
        Serializable list = bundle.getSerializable(listKey);
        if (list instanceof List) {
            return new ArrayList<>((List<Videomap>) list);
        }
        return null;
    }
}
