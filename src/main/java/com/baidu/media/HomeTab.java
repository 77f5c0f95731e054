package com.baidu.media;

import android.content.Intent;
import android.os.Bundle;

/**
 * One tab page of the home (index) screen: it names the layout its content is inflated from and
 * receives the host's lifecycle and activity-result callbacks. Callbacks a tab does not need are
 * no-ops.
 */
public interface HomeTab {

    /** Layout resource the tab content is inflated from. */
    int getLayoutId();

    default void onCreate(Bundle savedInstanceState) {
    }

    default void onViewCreated(Bundle savedInstanceState) {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
