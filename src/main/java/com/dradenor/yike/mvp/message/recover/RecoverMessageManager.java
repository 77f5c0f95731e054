/*
 * Reorders live-room media messages by packageId and dispatches them in sequence, filling gaps
 * through a DiffTask. addMessage drops ids below the saved id and recent duplicates. It then
 * buffers the message in a TreeMap, hands it to a running DiffTask, or, for the page-change
 * signal, flushes the buffer and starts a new state. continueSendMessage sends buffered messages
 * while their ids follow on from the saved id and starts a DiffTask at the first gap; endDiffTask
 * merges the fetched messages back and resumes. sendMessage saves each id and queues the message,
 * and one worker thread posts each queued message to the main looper for dispatch. init must run
 * before messages arrive, and release stops the worker and empties all state.
 */
package com.dradenor.yike.mvp.message.recover;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.Student_rangepackids;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.ResultCallback16;
import com.baidu.media.TaggedLogger;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.recover.data.NetGetter;
import com.dradenor.yike.mvp.message.recover.data.PackageIdSaver;
import com.dradenor.yike.mvp.plugin.ppt.recover.RecoverManager;
import com.dradenor.yike.mvp.util.LogcatFilter;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;

public class RecoverMessageManager {

    /**
     * Buffer size above which addMessage, while a recover task is running, asks RecoverManager to
     * auto-complete it.
     */
    private static final int MAX_AUTO_SEND_READY_SIZE = 50;

    public static final String TAG = "PageRecover_Message";
    private static RecoverMessageManager instance = new RecoverMessageManager();
    /**
     * Recently seen packageIds; null before init and after release, which makes addMessage ignore
     * every message.
     */
    private LinkedList<Long> duplicateList;
    /**
     * Unbounded queue filled by sendMessage and drained by MessageRecoverThread, so put never
     * waits for space.
     */
    private LinkedBlockingQueue<MediaMessage> messageSendList;
    /**
     * Pending messages keyed by packageId; the TreeMap's ascending order lets continueSendMessage
     * and trimMessageTreeToId always work from the smallest id.
     */
    private TreeMap<Long, MediaMessage> messageMap;
    private MessageRecoverThread messageRecoverThread;
    private LiveBaseActivity activity;
    private Handler mainHandler;
    public  String courseId;
    public  String lessonId;
    public static final TaggedLogger L = new TaggedLogger("SignalRecover", true);
    private DiffTask diffTaskInstance;
    /**
     * 实例是否被释放
     */
    private boolean isRelease = false;

    private RecoverMessageManager() {
        messageSendList = new LinkedBlockingQueue<MediaMessage>();
    }

    public static RecoverMessageManager getInstance() {
        return instance;
    }

    /**
     * Only sig_no 34000 counts; addMessage uses it to decide between starting a new state and
     * normal ordering.
     */
    public static boolean isChangePageSignal(MediaMessage msg) {
        if (msg.sig_no == 34000) {
            return true;
        }
        return false;
    }

    /**
     * 判断消息是否直接发送
     *
     * @param msg
     */
    private void judgeSend(MediaMessage msg) {
        // After release, messageMap is null, so continuing would fail; the flag blocks late calls.
        if (isRelease) {
            L.e(TAG, "judgeSend release 后调用");
            return;
        }
        // While a diff request is in flight, non-page-change messages go to the task instead of
        // the buffer, so they are not sent ahead of the ids being fetched.
        if (diffTaskInstance != null) {
            diffTaskInstance.addMessage(msg);
        } else {
            messageMap.put(msg.packageId, msg);
            //直接尝试发送
            continueSendMessage();
        }
    }

    private void logMap(String title) {
        // Only QA or debug builds dump the buffer, listed in ascending key order.
        if (BaseAppManager.isQaOrDebug()) {
            LivingRoomLogger.error(TAG, "【输出map，开始，来源 = [" + title + "]");
            Iterator<Map.Entry<Long, MediaMessage>> entries = messageMap.entrySet().iterator();
            Map.Entry<Long, MediaMessage> entry = null;
            while (entries.hasNext()) {
                entry = entries.next();
                LivingRoomLogger.error(TAG, "key = " + entry.getKey() + ", value = " + entry.getValue());
            }
            LivingRoomLogger.error(TAG, "输出map，结束】");
        }
    }

    private void startNewStatus(MediaMessage msg) {
        if (isRelease) {
            L.e(TAG, "startNewStatus release 后调用");
            return;
        }
        // Any pending diff is dropped because the page-change message replaces the state that diff
        // was filling.
        if (diffTaskInstance != null) {
            diffTaskInstance.release();
            diffTaskInstance = null;
        }
        messageMap.put(msg.packageId, msg);
        RecoverManager.getInstance().initRecover();
        logMap("开始新状态：待发送");
        Iterator<Map.Entry<Long, MediaMessage>> newEntries = messageMap.entrySet().iterator();
        Map.Entry<Long, MediaMessage> entry = null;
        while (newEntries.hasNext()) {
            entry = newEntries.next();
            // Entries are sent in ascending order up to and including the page-change message;
            // sendMessage saves each id, so the saved id ends at msg.packageId. Larger keys are
            // not sent and are removed by the clear below.
            if (entry.getKey() <= msg.packageId) {
                sendMessage(entry.getValue());
            }
        }
        messageMap.clear();
    }

    /**
     * 裁剪TreeMap，删除到maxId
     *
     * @param maxId
     */
    private void trimMessageTreeToId(long maxId, ResultCallback16<MediaMessage> callback) {
        Iterator<Map.Entry<Long, MediaMessage>> entries = messageMap.entrySet().iterator();
        Map.Entry<Long, MediaMessage> entry = null;
        ArrayList<Long> removeKeys = new ArrayList<Long>();
        // Keys come in ascending order, so the first key above maxId ends the scan. With keys {5,
        // 7, 9} and maxId 7, removeKeys is [5, 7].
        while (entries.hasNext()) {
            entry = entries.next();
            if (entry.getKey() <= maxId) {
                removeKeys.add(entry.getKey());
            } else {
                break;
            }
        }
        // Removal happens after iteration so the entry-set iterator is not modified while in use;
        // the callback receives messages in ascending id order.
        for (Long removeKey : removeKeys) {
            MediaMessage mediaMessage = messageMap.remove(removeKey);
            if (callback != null) {
                callback.callback(mediaMessage);
            }
        }
    }

    public void addMessage(MediaMessage msg) {
        if (isRelease) {
            L.e(TAG, "addMessage release 后调用");
            return;
        }
        long lastId = PackageIdSaver.getPackageId(lessonId);
        if (!LogcatFilter.isFilterSign(msg)) {
            L.e(TAG, "onMediaInfo add, msg = " + msg);
        }
        // Ids below the saved id are already handled; an id equal to it passes this check and is
        // left to the duplicate filter.
        if (msg.packageId < lastId) {
            L.e(TAG, "packageId 不正确,  packageId: " + msg.packageId + " , lastId: " + lastId);
            return;
        }
        if (duplicateList == null) {
            return;
        }
        if (duplicateList.contains(msg.packageId)) {
            L.e(TAG, "add msg 过滤重复");
            return;
        }
        duplicateList.add(msg.packageId);
        // When the list reaches 201 ids the oldest 100 are dropped, leaving 101, so duplicate
        // checks only cover recent ids.
        if (duplicateList.size() > 200) {
            for (int i = 0; i < 100; i++) {
                duplicateList.remove(0);
            }
        }
        logMap("add Message当前");

        // With no recover task, messages follow the normal ordering path; with one, they are only
        // buffered until the task ends or the buffer passes MAX_AUTO_SEND_READY_SIZE.
        if (!RecoverManager.getInstance().hasTask()) {
            //没有恢复任务
            if (isChangePageSignal(msg)) {
                startNewStatus(msg);
            } else {
                judgeSend(msg);
            }
        } else {
            //有恢复任务
            if (isChangePageSignal(msg)) {
                // A page-change message cancels the running recover task before the new state
                // begins.
                RecoverManager.getInstance().stopTask();
                startNewStatus(msg);
            } else {
                messageMap.put(msg.packageId, msg);
                if (messageMap.size() > MAX_AUTO_SEND_READY_SIZE) {
                    RecoverManager.getInstance().autoComplete();
                }
            }
        }
    }

    public void continueSendMessage() {
        if (isRelease) {
            L.e(TAG, "continueSendMessage release 后调用");
            return;
        }
        logMap("send message list:");
        // Each pass reads the saved id again, since sendMessage advances it. With saved id 10 and
        // keys {11, 12, 15}: 11 and 12 are sent, then 15 is above 13, so a diff for 13 to 15
        // starts and the loop stops with 15 still buffered.
        while (messageMap.size() > 0) {
            long lastId = PackageIdSaver.getPackageId(lessonId);
            Map.Entry<Long, MediaMessage> entry =  messageMap.entrySet().iterator().next();
            if (entry.getKey() == lastId + 1) {
                LivingRoomLogger.error("PageRecover", "send message，读取最大id = " + lastId + "，直接发送");
                messageMap.remove(entry.getKey());
                sendMessage(entry.getValue());
            } else if (entry.getKey() >= lastId + 1) {
                LivingRoomLogger.error("PageRecover", "send message，读取最大id = " + lastId + "，恢复");
                //如果大于最小一个消息，则停止，进行恢复
                startDiffTask(lastId + 1, entry.getKey());
                break;
            } else {
                LivingRoomLogger.error("PageRecover", "send message，读取最大id = " + lastId + "，跳过");
                messageMap.remove(entry.getKey());
            }
        }
    }

    /**
     * diff结束调用
     *
     * @param map
     * @param maxId
     */
    public void endDiffTask(TreeMap<Long, MediaMessage> map, long maxId) {
        // A null buffer means release or no init, so the result is dropped.
        if (messageMap == null) {
            return;
        }
        // A null map ends the diff without merging; the buffer keeps its state.
        if (map == null) {
            diffTaskInstance.release();
            diffTaskInstance = null;
            return;
        }
        Iterator<Map.Entry<Long, MediaMessage>> entries = map.entrySet().iterator();
        Map.Entry<Long, MediaMessage> entry = null;
        while (entries.hasNext()) {
            entry = entries.next();
            // Fetched messages overwrite buffered ones with the same key.
            messageMap.put(entry.getKey(), entry.getValue());
        }
        diffTaskInstance.release();
        diffTaskInstance = null;
        logMap("endDiffTask，新的内容");
        long maxPackageId = PackageIdSaver.getPackageId("" + lessonId);
        LivingRoomLogger.error("PageRecover", "endDiffTask，读取最大id = " + maxPackageId);
        //首先删掉读的
        trimMessageTreeToId(maxPackageId, null);
        LivingRoomLogger.error(TAG, "endDiffTask，删除小的 maxId = " + maxPackageId);
        //然后删除要发送的
        LivingRoomLogger.error(TAG, "endDiffTask，删除要发送的 maxId = " + maxId);
        // With maxId other than -1, every buffered id up to maxId is sent in order even if gaps
        // remain; continueSendMessage then handles the rest.
        if (maxId != -1L) {
            trimMessageTreeToId(maxId, new ResultCallback16<MediaMessage>() {
                @Override
                public void callback(MediaMessage mediaMessage) {
                    sendMessage(mediaMessage);
                }
            });
        }
        continueSendMessage();
    }

    public void endDiffTaskWithAdd(TreeMap<Long, MediaMessage> map) {
        // Values are copied out and the map emptied before re-adding, so each message goes through
        // addMessage's id, duplicate and routing checks again.
        ArrayList<MediaMessage> msgList = new ArrayList<MediaMessage>();
        Iterator<Map.Entry<Long, MediaMessage>> entries = map.entrySet().iterator();
        Map.Entry<Long, MediaMessage> entry = null;
        while (entries.hasNext()) {
            entry = entries.next();
            msgList.add(entry.getValue());
        }
        map.clear();
        for (MediaMessage msg : msgList) {
            addMessage(msg);
        }

        // The diff task is released only after the loop, so during the re-adds judgeSend still
        // routes non-page-change messages to it.
        if (diffTaskInstance != null) {
            diffTaskInstance.release();
            diffTaskInstance = null;
        }
    }

    public NetGetter<Student_rangepackids> getRangeIdNetGetterNew(String start, String end, NetGetter.GetResult<Student_rangepackids> callback) {
        // Lesson and course ids are sent as strings along with the requested start and end range.
        return new NetGetter<Student_rangepackids>(activity, Student_rangepackids.Input.buildInput("" + lessonId, "" + courseId, start, end), callback);
    }

    public void init(LiveBaseActivity activity, String courseId, String lessonId) {
        // Calling release first drops state left by an earlier init, including the sender thread.
        release();
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        duplicateList = new LinkedList<Long>();
        messageSendList = new LinkedBlockingQueue<MediaMessage>();
        messageMap = new TreeMap<Long, MediaMessage>();
        // Posts from the worker thread go through this handler, so dispatch runs on the main
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
        L.e(TAG, new KeyValueBuilder("diff恢复管理初始化")
                .append("lessonId", lessonId)
                .append("courseId", courseId)
                .build());
        isRelease = false;
    }

    public void release() {
        L.e(TAG, new KeyValueBuilder("diff恢复管理释放")
                .append("lessonId", lessonId)
                .append("courseId", courseId)
                .build());
        activity = null;
        if (duplicateList != null) {
            duplicateList.clear();
            duplicateList = null;
        }
        if (messageSendList != null) {
            messageSendList.clear();
        }

        if (messageMap != null) {
            messageMap.clear();
            messageMap = null;
        }
        if (mainHandler != null) {
            // Removes dispatch runnables already posted but not yet run.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (messageRecoverThread != null) {
            // Interrupting unblocks take() in the worker, which then returns and ends the thread.
            messageRecoverThread.interrupt();
            messageRecoverThread = null;
        }
        activity = null;
        if (diffTaskInstance != null) {
            diffTaskInstance.release();
            diffTaskInstance = null;
        }
        isRelease = true;
    }

    public void sendMessage(MediaMessage msg) {
        if (isRelease) {
            L.e(TAG, "sendMessage release 后调用");
            return;
        }
        if (!LogcatFilter.isFilterSign(msg)) {
            LivingRoomLogger.error(TAG, "onMediaInfo 发送中, save packId:" + msg.packageId + ", sign_no:" + msg.sig_no);
        }
        // The id is saved when queued, before dispatch, so ordering checks treat a queued message
        // as sent.
        PackageIdSaver.savePackageId(lessonId, msg.packageId);
        try {
            messageSendList.put(msg);
        } catch (InterruptedException e) {
            LivingRoomLogger.error(TAG, "消息队列添加内容失败 " + e.getMessage());
        }
    }

    public void setNewId(long packageId) {
        if (activity instanceof IActivity) {
            IActivity liveActivity = (IActivity) this.activity;
            // The id is narrowed to int for the video presenter; only activities implementing
            // IActivity are updated.
            liveActivity.getPresenter().getVideoPresenter().updateHasPostId((int) packageId);
        }
    }


    public void startDiffTask(long start, long end) {
        if (isRelease) {
            L.e(TAG, "startDiffTask release 后调用");
            return;
        }
        L.e(TAG, "diff恢复步骤1：启动一个diffTask任务，task null:" + (diffTaskInstance == null));
        // Only one diff runs at a time; a new request replaces any running one.
        if (diffTaskInstance != null) {
            diffTaskInstance.release();
            diffTaskInstance = null;
        }
        diffTaskInstance = new DiffTask();
        diffTaskInstance.startRequest(start, end);
    }

    public void startMessageSender() {
        L.e(TAG, "启动消息发送线程");
        // A second call does nothing while a worker exists; after release nulls it, the next call
        // starts a new thread.
        if (messageRecoverThread == null) {
            messageRecoverThread = new MessageRecoverThread();
            messageRecoverThread.start();
        }
    }

    public class MessageRecoverThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    // Blocks until sendMessage queues a message; ids leave in the order they were
                    // queued.
                    final MediaMessage msg = messageSendList.take();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!LogcatFilter.isFilterSign(msg.sig_no)) {
                                LivingRoomLogger.error(TAG, "onMediaInfo 发送成功, packId:" + msg.packageId + ", sign_no:" + msg.sig_no);
                            }
                            // The dispatcher is checked on the main thread at dispatch time; a
                            // null dispatcher drops the message.
                            if (MvpMessageDispather.getInstance() != null) {
                                MvpMessageDispather.getInstance().dispatchMessage(msg);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    LivingRoomLogger.error(TAG, "消息队列取内容失败 " + e.getMessage());
                    return;
                }
            }
        }
    }

}
