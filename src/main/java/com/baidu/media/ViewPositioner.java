/*
 * Contract exposing a ViewGroup and showing a tip from a NamedValue plus optional strings.
 */
package com.baidu.media;

import android.view.ViewGroup;

public interface ViewPositioner extends SerializableContract {
    ViewGroup getPositionView();

    void showTip(NamedValue tips, String... str);
}
