package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Activity-scoped hand-over of the user's own voice danmu: the recognizer view posts it, the
 * danmu strategy observes it and queues it for display.
 */
public class VoiceDanmuLiveModel extends ViewModel {
    public final MutableLiveData<VoiceDanmuData> voiceDataMutableLiveData = new MutableLiveData<>();

    public static VoiceDanmuLiveModel get(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(VoiceDanmuLiveModel.class);
    }
}
