/*
 * Activity-scoped ViewModel that tracks three kinds of signal problems: waiting-execution counts,
 * flip-page timeout messages, and lists of signals taken out but not consumed. Each append wraps
 * the value in a timestamped DH, keeps it in a list and posts it to a LiveData for observers;
 * callers remove an entry by passing back that same DH. release() detaches one activity's
 * observers and empties all lists.
 */
package com.dradenor.yike.mvp.container.monitor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于追踪消息缺失的问题
 */
public class SignalMonitor extends AndroidViewModel {

    /**
     * 最小等待执行的信号量数量
     */
    public final static int MinWaitingExecSignalsNum = 30;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MutableLiveData<DH<Integer>> waitingExecSignalsNum = new MutableLiveData<>();
    /**
     * CopyOnWriteArrayList lets appends from any thread proceed while others iterate a snapshot;
     * entries stay until removed or cleared by release().
     */
    private List<DH<Integer>> waitingExecSignals = new CopyOnWriteArrayList<>();

    public MutableLiveData<DH<String>> flipPageTimeoutLiveData = new MutableLiveData<>();
    private List<DH<String>> flipPageTimeout = new CopyOnWriteArrayList<>();

    /**
     * 最后已经出队，但是没有被消费的的信号量
     */
    public MutableLiveData<DH<List<SignalModel>>> unConsumerSignalsLiveData = new MutableLiveData<>();
    private List<DH<List<SignalModel>>> unConsumerSignals = new CopyOnWriteArrayList<>();

    /**
     * Returns the ViewModel scoped to this activity, so calls with the same activity share one
     * instance and its lists.
     */
    public static SignalMonitor get(FragmentActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect,true,64681, new Class[]{FragmentActivity.class},SignalMonitor.class);
        if (result.isSupported) {
            return (SignalMonitor) result.result;
        }
        return ViewModelProviders.of(activity).get(SignalMonitor.class);
    }

    public SignalMonitor(@NonNull Application application) {
        super(application);
    }


    public void appendTimeoutSignalsExec(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect,false,64682, new Class[]{int.class},void.class).isSupported) {
            return;
        }
        DH<Integer> data = DH.N(num);
        waitingExecSignals.add(data);
        // postValue may be called from any thread; if several posts happen before the main thread
        // runs, observers receive only the last, while the list still keeps every entry.
        waitingExecSignalsNum.postValue(data);
    }


    public void removeTimeoutSignalsExec(DH<Integer> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false,64683, new Class[]{DH.class},void.class).isSupported) {
            return;
        }
        // DH does not override equals, so removal matches the exact DH instance; a new DH holding
        // the same number removes nothing.
        waitingExecSignals.remove(data);
    }

    public void appendTimeoutFlipPage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect,false,64684, new Class[]{String.class},void.class).isSupported) {
            return;
        }
        DH<String> data = DH.N(message);
        flipPageTimeout.add(data);
        flipPageTimeoutLiveData.postValue(data);
    }

    public void removeTimeoutFlipPage(DH<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false,64685, new Class[]{DH.class},void.class).isSupported) {
            return;
        }
        flipPageTimeout.remove(data);
    }

    public void appendUnConsumerSignals(List<SignalModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect,false,64686, new Class[]{List.class},void.class).isSupported) {
            return;
        }
        // Null or empty lists are dropped: nothing is stored or posted.
        if (list == null || list.isEmpty()) {
            return;
        }
        DH<List<SignalModel>> data = DH.N(list);
        unConsumerSignals.add(data);
        unConsumerSignalsLiveData.postValue(data);
    }


    public void removeUnConsumerSignals(DH<List<SignalModel>> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,false,64687, new Class[]{DH.class},void.class).isSupported) {
            return;
        }
        unConsumerSignals.remove(data);
    }


    public List<DH<String>> getFlipPageTimeout() {
        // Returns the list itself, not a copy, so callers see later appends and removals.
        return flipPageTimeout;
    }


    public List<DH<List<SignalModel>>> getUnConsumerSignals() {
        return unConsumerSignals;
    }


    public void release(FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect,false,64688, new Class[]{FragmentActivity.class},void.class).isSupported) {
            return;
        }
        // Only observers owned by this activity are removed; the lists are cleared for every
        // observer.
        try {
            waitingExecSignalsNum.removeObservers(activity);
            flipPageTimeoutLiveData.removeObservers(activity);
            unConsumerSignalsLiveData.removeObservers(activity);
            waitingExecSignals.clear();
            flipPageTimeout.clear();
            unConsumerSignals.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Pairs a value with the time in milliseconds when it was wrapped; the constructor is private,
     * so instances come from N.
     */
    public static class DH<Data> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DH(Data data) {
            this.data = data;
            time = System.currentTimeMillis();
        }
        public Data data;
        public long time;

        /**
         * Returns a raw DH, so assignments such as DH<Integer> rely on an unchecked conversion.
         */
        public static <Data> DH N(Data data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect,true,64689, new Class[]{Object.class},DH.class);
            if (result.isSupported) {
                return (DH) result.result;
            }
            return new DH<Data>(data);
        }
    }


    /**
     * A LiveData whose getValue always returns null, whatever was set or posted; the private
     * constructor means only code inside SignalMonitor can create one.
     */
    public static class Void extends MutableLiveData<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Void() {
        }

        @Nullable
        @Override
        public Object getValue() {
            return null;
        }
    }
}
