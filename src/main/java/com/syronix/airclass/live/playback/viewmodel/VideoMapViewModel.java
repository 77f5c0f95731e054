/*
 * Holds the playback's video map and playback info as LiveData scoped to an activity, so every
 * caller of getInstance with the same activity shares one instance and observes the same values.
 */
package com.syronix.airclass.live.playback.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.homework.common.net.model.v1.PlaybackInfo;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoMapViewModel extends ViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MutableLiveData<Videomap> videoMapLiveData = new MutableLiveData<>();
    public MutableLiveData<PlaybackInfo> playbackInfoLiveData = new MutableLiveData<>();

    public static VideoMapViewModel getInstance(FragmentActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 19458, new Class[]{FragmentActivity.class}, VideoMapViewModel.class);
        if (result.isSupported) {
            return (VideoMapViewModel) result.result;
        }
        // The instance is kept in the activity's ViewModelStore, created on first request and kept
        // across configuration changes.
        return ViewModelProviders.of(activity).get(VideoMapViewModel.class);
    }
}
