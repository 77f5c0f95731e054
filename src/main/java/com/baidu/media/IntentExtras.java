package com.baidu.media;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Puts a list into an intent inside a bundle: the list under listKey in a bundle that the intent
 * carries under bundleKey ({@link IntentUtils#parseVideoMapList} reads it back). A null list or intent
 * adds nothing.
 */
public final class IntentExtras {

    private IntentExtras() {
    }

    public static void putListExtra(ArrayList<? extends Serializable> list, Intent intent, String listKey, String bundleKey) {
        if (list == null || intent == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(listKey, list);
        intent.putExtra(bundleKey, bundle);
    }
}
