package com.baidu.media;

import android.view.View;

/**
 * Told which entry of each of the picker's three levels is selected when the picker finishes
 * (also when it is cancelled), together with the picker's panel view.
 */
public interface PickerCallback {
    void onSelected(int firstIndex, int secondIndex, int thirdIndex, View panelView);
}
