/*
 * Shares recording status between an activity and its fragments through four Boolean LiveData
 * streams: start, cancel, finish and recording. of() fetches the ViewModel scoped to the given
 * activity, so every caller passing the same activity gets the same instance and observes the same
 * streams. The getters hand out the MutableLiveData objects themselves, letting any holder both
 * set and observe values.
 */
package com.syronix.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

//数据传递类 activity fragment
public class RecordVideoViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created without an initial value, so getValue returns null and observers receive nothing
     * until a value is set.
     */
    private MutableLiveData<Boolean> recordingState = new MutableLiveData<Boolean>();
    private MutableLiveData<Boolean> cancelState = new MutableLiveData<>();
    private MutableLiveData<Boolean> finishState = new MutableLiveData<>();
    private MutableLiveData<Boolean> startState = new MutableLiveData<>();

    public static RecordVideoViewModel of(FragmentActivity owner) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{owner}, null, changeQuickRedirect, true, 41505, new Class[]{FragmentActivity.class}, RecordVideoViewModel.class);
        if (proxyResult.isSupported) {
            return (RecordVideoViewModel)proxyResult.result;
        }
        // ViewModelProviders.of(owner) keys the instance to the activity, so it survives
        // configuration changes and is cleared when the activity finishes.
        return ViewModelProviders.of(owner).get(RecordVideoViewModel.class);
    }

    public MutableLiveData<Boolean> getStartState() {
        return startState;
    }

    public MutableLiveData<Boolean> getCancelState() {
        return cancelState;
    }

    public MutableLiveData<Boolean> getFinishState() {
        return finishState;
    }

    public MutableLiveData<Boolean> getRecordingState() {
        return recordingState;
    }
}
