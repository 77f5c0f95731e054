/*
 * Buffers raw JSON message strings in a bounded queue and drains them on a background
 * HandlerThread. It delivers one decoded VoiceDanmuData to the listener every 800 ms, after a
 * first delay of 2 s. addData may be called from any thread, while values posted to the view
 * model's LiveData are re-encoded and pushed to the front of the queue on the handler thread. The
 * list is guarded by the instance monitor, and isRun drives the loop: startTask sets it and
 * schedules the first poll, while stopTask clears it, drops pending polls, empties the queue and
 * detaches the observer. release also quits the thread and nulls the list and the listener.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.baidu.media.AppContext2;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model.VoiceDanmuData;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model.VoiceDanmuLiveModel;

import java.util.LinkedList;

import org.json.JSONObject;

public class VoiceDanmuStrategy{

    /**
     * The oldest entry sits at index 0. The list is null only after release, and addData recreates
     * it.
     */
    private LinkedList<String> list = new LinkedList<>();
    private long myUid;
    //缓存弹幕的最大条数
    private final static int THRESHOLD = 50;
    //Handler消息类型
    private static final int THREAD_GET_DATA = 100;
    private static final int THREAD_ADD_DATA = 101;

    private final static String TAG = "VoiceSdk Strategy ";

    private VoiceDanmuLiveModel voiceDanmuLiveModel;
    private Observer<VoiceDanmuData> observer;
    private ReceiverMsgListener msgListener;

    public interface ReceiverMsgListener {
        void receiverMsg(VoiceDanmuData msg);
    }

    public void setMsgListener(ReceiverMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    public VoiceDanmuStrategy() {
        myUid = AppContext2.getInstance().getUid();
    };

    /**
     * Appends to the tail and drops the head once the size exceeds 50. For example, the 51st add
     * evicts the oldest entry and the size stays at 50.
     */
    public synchronized void addData(String data) {
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(data);
        if (list.size() > THRESHOLD) {
            list.remove(0);
        }
    }

    /**
     * Pops the head and reads four keys with opt getters, so missing keys become 0 or empty
     * strings. An empty queue, an empty entry or invalid JSON returns null, and a bad entry is
     * still consumed.
     */
    public synchronized VoiceDanmuData getData() {
        try {
            if (list == null || list.isEmpty()) {
                return null;
            }
            String removeData = list.remove(0);
            if (TextUtils.isEmpty(removeData)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(removeData);
            long uid = jsonObject.optLong("uid");
            String uname = jsonObject.optString("uname");
            String content = jsonObject.optString("content");
            String avatar = jsonObject.optString("avatar");

            return new VoiceDanmuData(uid, content, uname, avatar);
        } catch (Exception e) {
            VoiceDanmuPlugin.L.e(TAG,"VoiceSdk 收到弹幕消息 error [ " + Log.getStackTraceString(e) + " ]");
            e.printStackTrace();
            return null;
        }

    }
    /**
     * Checked before each poll and each front insertion. A poll that is already queued stops
     * rescheduling itself once this is false.
     */
    private boolean isRun = false;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    public void startTask() {
        if (isRun) {
            return;
        }
        myUid = AppContext2.getInstance().getUid();
        isRun = true;
        // The thread and handler are created once and reused across stop and start cycles;
        // stopTask only removes pending polls.
        if(mHandlerThread == null) {
            VoiceDanmuPlugin.L.e(TAG," 线程启动了");
            mHandlerThread = new HandlerThread("HandlerThread-Danmu");
            mHandlerThread.start();
        }
        if(mHandler == null){
            mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    VoiceDanmuPlugin.L.e(TAG," 处理弹幕消息");
                    // Each poll passes the result to the listener even when it is null, which
                    // happens when the queue is empty. It then reschedules itself 800 ms later, so
                    // 50 queued entries take about 40 s to drain.
                    if (msg.what == THREAD_GET_DATA) {
                        if (isRun) {
                            VoiceDanmuData danmuData = getData();
                            if (msgListener != null) {
                                msgListener.receiverMsg(danmuData);
                            }
                            Message message = Message.obtain();
                            message.what = THREAD_GET_DATA;
                            mHandler.sendMessageDelayed(message, 800);
                        }
                    } else if(msg.what == THREAD_ADD_DATA){
                        if (isRun && list != null) {
                            try {
                                // Re-encodes the data with the same keys getData reads and inserts
                                // it at index 0, so it is shown before queued remote messages.
                                // This path does not apply the 50-entry cap.
                                VoiceDanmuData obj = (VoiceDanmuData) msg.obj;
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("uid",obj.uid);
                                jsonObject.put("uname",obj.uname);
                                jsonObject.put("content",obj.content);
                                jsonObject.put("avatar",obj.avatar);
                                synchronized (VoiceDanmuStrategy.this) {
                                    if (list != null) {
                                        list.add(0,jsonObject.toString());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
        }
        Message msg = Message.obtain();
        msg.what = THREAD_GET_DATA;
        // Schedules the first poll 2 s after start. The isRun check at entry keeps repeated calls
        // from adding more poll chains.
        mHandler.sendMessageDelayed(msg, 2000);
    }
    /**
     * Posting null clears the LiveData's current value before the observer is removed, so an
     * observer attached later is not handed the last message.
     */
    public void stopTask() {
        isRun = false;
        if (mHandler != null) {
            mHandler.removeMessages(THREAD_GET_DATA);
        }
        synchronized (this) {
            if (list != null) {
                list.clear();
            }
        }
        VoiceDanmuPlugin.L.e(TAG," 关闭线程");
        if (voiceDanmuLiveModel != null && observer != null) {
            voiceDanmuLiveModel.voiceDataMutableLiveData.postValue(null);
            voiceDanmuLiveModel.voiceDataMutableLiveData.removeObserver(observer);
            observer = null;
            voiceDanmuLiveModel = null;
        }
    }

    public void startInitViewModel() {
        VoiceDanmuPlugin.L.e(TAG," 开启语音弹幕的view model");
        // The observer ignores null. A non-null value restarts the loop if it is stopped and
        // passes the data to the handler thread as an add message.
        if (observer == null) {
            VoiceDanmuPlugin.L.e(TAG," 初始化语音弹幕observer");
            //需要初始化一个
            observer = new Observer<VoiceDanmuData>() {
                @Override
                public void onChanged(VoiceDanmuData voiceDanmuData) {
                    boolean isNull = voiceDanmuData == null? true:false;
                    VoiceDanmuPlugin.L.e(TAG," 接收到数据 voiceDanmuData是否为空 " + isNull);
                    //将数据添加到集合里面
                    if (voiceDanmuData != null) {
                        startTask();
                        //将数据添加到handler Message队列 中 交给handler去处理
                        if (mHandler != null) {
                            Message message = Message.obtain();
                            message.what = THREAD_ADD_DATA;
                            message.obj = voiceDanmuData;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            };
        }
        if (voiceDanmuLiveModel == null) {
            VoiceDanmuPlugin.L.e(TAG," 初始化语音弹幕view model");
            // The top activity must be a FragmentActivity. It serves as the lifecycle owner, so
            // delivery to the observer follows that activity's lifecycle.
            FragmentActivity activity = (FragmentActivity) AppContext2.getTopActivity();
            voiceDanmuLiveModel = VoiceDanmuLiveModel.get(activity);
            voiceDanmuLiveModel.voiceDataMutableLiveData.observe(activity,observer);
        }
    }
    /**
     * Stops the loop and drops the queue, the thread and the listener. A later addData recreates
     * the list, but the listener stays null until setMsgListener is called again.
     */
    public void release(){
        VoiceDanmuPlugin.L.e(TAG," release");
        try {
            isRun = false;
            if(list != null){
                list.clear();
                list = null;
            }
            if(mHandlerThread != null){
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            msgListener = null;
        } catch (Exception e) {
            VoiceDanmuPlugin.L.e(TAG," release error e [ " + Log.getStackTraceString(e)+ " ]");
        }
    }
}
