/*
 * Feeds playback signals to the whiteboard front end as the video plays. Each onSignal call looks
 * up an index entry by signal id. A seek (flag 1) clears the queue, reads a batch of items and
 * sends them straight to the front end. A page change does the same without pausing the video.
 * Other signals are read one at a time and dispatched, unless the front end cannot take messages
 * or the queue already holds some, in which case they are queued. curPageId carries the last page
 * between calls, and hasSeekData links readMultiItem to onSeekCompleted so the loading view stays
 * up until whiteboard recovery finishes or a 9-second timeout fires.
 */
package com.dradenor.yike.mvp.playback.data.message;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.data.read.IndexItem;
import com.dradenor.yike.mvp.playback.data.read.ReadFileUtil;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;
// The message queue's own Looper (named in full below, beside android.os.Looper).
import com.dradenor.yike.mvp.playback.data.queue.*;

import java.util.ArrayList;
import java.util.List;

public class PlayMessageChannel extends VideoPlayerObserverAdapter {
    private static final String TAG = "playback_channel";
    private PPTPlugin pptPlugin;
    /**
     * Bound to the main looper, so the seek timeout runnable runs on the UI thread. release()
     * nulls it, which turns seekCompleteTimeOut into a no-op.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MvpViewUtil mvpViewUtil; // 用于处理布局的Util
    /**
     * Buffers signals while the front end cannot take them or earlier signals are still pending.
     * It receives this channel in its constructor and is registered for front-end status changes.
     */
    private com.dradenor.yike.mvp.playback.data.queue.Looper looper; // 用于处理消息队列

    /**
     * Starts empty, so the first item with a non-empty page id counts as a page flip.
     */
    private String curPageId = ""; //当前的pageId
    /**
     * Reset to false by onStartSeek and set to true by every readMultiItem call. onSeekCompleted
     * keeps the loading view up only when it is true.
     */
    private boolean hasSeekData = false; // 有没有seek到消息
    private static final int SEEK_LOADING_BAR_TIME_OUT = 9000; // seek时Loading超时时间

    public PlayMessageChannel(@NonNull PPTPlugin pptPlugin,@NonNull MvpViewUtil mvpViewUtil) {
        this.pptPlugin = pptPlugin;
        this.mvpViewUtil = mvpViewUtil;
        looper = new com.dradenor.yike.mvp.playback.data.queue.Looper(this);
        // Registers for player callbacks such as onStartSeek, onSeekCompleted and onSignal.
        // release() detaches it again.
        VideoPlayerSubject.getInstance().attach(this);
        pptPlugin.getFeStatusManger().addChangeListener(looper);
        // When recovery finishes, the loading view is dropped and a paused video resumes. This is
        // what lets playback continue after readMultiItem paused it for a seek.
        pptPlugin.getFeStatusManger().addChangeListener(new FeStatusManger.FeStatusAdapter() {
            @Override
            public void finishRecoverInvoke() {
                L.e(TAG,"loading continueRecoverInvoke showMainView");
                if (mvpViewUtil.getCurrentViewType() == ViewType.LOADING_BACKGROUND_VIEW) {
                    mvpViewUtil.showMainView();
                }
                // 处理恢复完成后播放视频
                MvpPlayBackVideo pi = MvpPlayBackVideo.getInstance();
                if (pi.isPause()) {

                    // In the paused before-class state the video stays paused even after recovery.
                    if(pi.isHxForeignBeforeClassPause()){
                        L.e(TAG, "小英直播,是课前,不播放");
                        return;
                    }

                    L.e(TAG, "继续播放");
                    MvpPlayBackVideo.getInstance().resume();
                }
            }

            @Override
            public void startRecoverInvoke() {
                L.e(TAG,"loading startRecoverInvoke");
            }
        });
    }

    /**
     * 是否过滤不分发的消息类型
     * @param sigNo 信令id
     * @return true：过滤  false：不过滤
     */
    private boolean isFilterDispatch(long sigNo){
        // The id is narrowed to int for the interact check, so only its low 32 bits count there,
        // while the playback filter check gets the full long.
        boolean isInter = LcsCode.isInteractCode((int) sigNo);
        boolean inPbSig = LcsCode.isPlayBackFilterSign(sigNo);
        return isInter || inPbSig;
    }

    /**
     * Only chooses a log line: the flag is checked first, then whether the queue is empty. No
     * state changes.
     */
    private void msgLog(boolean isRecoverInvoke){
        if (isRecoverInvoke){
            L.e(TAG,"队列处理：【 fe处于恢复中，添加到队列 】 ");
        } else if (looper.isEmpty()){
            L.e(TAG,"队列处理：【 ======  开始添加到队列  ====== 】");
        } else {
            L.e(TAG,"队列处理：【 消息队列不为空，添加到队列 】 ");
        }
    }

    private void seekCompleteTimeOut(){
        if (null != handler) {
            // Clearing every pending callback first keeps at most one timeout pending, so repeated
            // seeks restart the 9000 ms window instead of stacking.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Acts only if loading is still showing 9 s later, meaning recovery never hid
                    // it. It then shows the main view and resumes a paused video.
                    if (mvpViewUtil != null && mvpViewUtil.getCurrentViewType() == ViewType.LOADING_BACKGROUND_VIEW) {
                        // seek操作异常 直接隐藏loading
                        mvpViewUtil.showMainView();

                        MvpPlayBackVideo pi = MvpPlayBackVideo.getInstance();
                        if (pi.isPause()) {
                            pi.resume();
                        }
                        L.e(TAG, "onSeekCompleted but timeout , so hide loading bar");
                    }
                }
            }, SEEK_LOADING_BAR_TIME_OUT);
        }
    }

    /*** ----------------------VideoPlayerObserverAdapter中的方法---------------------  ***/

    @Override
    public void onStartSeek() {
        super.onStartSeek();
        // Cleared here so that onSeekCompleted can tell whether a batch read ran during this seek.
        hasSeekData = false; // 重置seek所拖到的数据，默认为false:没有
        // 恢复结束  才显示main
        mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
    }

    @Override
    public void onSeekCompleted() {
        super.onSeekCompleted();
        // If no batch read ran since onStartSeek, no recovery will hide the loading view, so it is
        // hidden now. Otherwise it waits for finishRecoverInvoke. The timeout below is armed in
        // both cases as a backstop.
        if(!hasSeekData){
            L.e(TAG,"loading onSeekCompleted showMainView");
            mvpViewUtil.showMainView();
        }
        seekCompleteTimeOut();
    }

    @Override
    public void onSignal(long curSignalID, long ts,int flag) {
        // A missing entry just restores the main view and returns before curPageId is updated.
        IndexItem item = IndexFileManager.getInstance().getIndexList().get(curSignalID);

        L.e(TAG, "\n\n  ========================== [  start  ] ========================= \n");
        L.e(TAG, "data signalID [ " + curSignalID + " ] ts [ "
                + ts + " ] flag [ " + flag + " ] curPageId [ "+curPageId+" ]");
        if (null == item) {
            L.e(TAG, "item is null return ");
            mvpViewUtil.showMainView();
            return;
        }

        L.e(TAG, "data item [ " +item + " ]");

        // flag为1时表示seek
        if (flag == 1) {
            L.e(TAG, "data signalID seek ======= [ " + ts + " ] =======");

            // Queued signals belong to the old position, so they are dropped before the batch
            // read.
            looper.cleanMsg();

            // seek回调回来之后 按照signalID去读取文件 分发出去
            readMultiItem(item.pageId, curSignalID, ts, true, null);

            // 通知前端翻页了
            VideoPlayerSubject.getInstance().notifyOnFlipPage();
        } else {
            // 点播顺序播放时 获取当前的pageId和上一个pageId去做比较是否是翻页了
            boolean isFilp = false;
            // 当pageId不为空时，并且与当前记录的curPageId不相等 即翻页了
            if (!TextUtils.isEmpty(item.pageId) && !item.pageId.equals(curPageId)) {
                // Example: with curPageId "p1", an item with pageId "p2" is a flip. An empty
                // pageId is never a flip, but it is still stored in curPageId at the end, so a
                // following "p1" item counts as a flip again.
                isFilp = true;
            }
            // 当没有翻页的时候并且是过滤信令的时候  无需处理 直接return
            if(!isFilp && LcsCode.isPlayBackFilterSign(item.signNo)){
                L.e(TAG, "data 过滤信令 sigNo [ " + item.signNo + " ] ");
                return;
            }
            // 当前前端是否可以接受消息
            boolean isRecoverInvoke = pptPlugin.getFeStatusManger().isCanReceiverMsg();

            // Direct handling happens only when the front end can take messages and nothing is
            // queued, so a new signal never overtakes queued ones.
            if (isRecoverInvoke && looper.isEmpty()) { // 可以接受消息
                L.e(TAG, "data 正常处理信令");
                // 是否翻页了
                if (isFilp) {
                    L.e(TAG, "翻页了.\n");
                    // 翻页时读取多条数据并分发
                    readMultiItem(item.pageId, curSignalID, ts, false, null);

                    // 通知前端翻页了
                    VideoPlayerSubject.getInstance().notifyOnFlipPage();
                } else {
                    L.e(TAG, "没有翻页.\n");
                    // 只读取单条数据并分发
                    readSingleItem(item.pageId, curSignalID, ts, false, null);
                }
            } else { // 不可接收消息或队列不为空时添加到队列中进行缓存
                msgLog(isRecoverInvoke);
                // Queued with its page id, timestamp and flip flag. curPageId is still updated
                // below, so later signals compare against this page.
                looper.addMsg(curSignalID, item.pageId, ts, isFilp);
            }
        }

        // 获取完了一条信令 将pageId存下来
        curPageId = item.pageId;

    }

    /**
     * 遍历分发list数据
     */
    public void dispatchMessage(List<SignalItem> list) {
        // Null or empty lists are ignored. Each item goes through the single-item filter.
        if (null == list || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            dispatchMessage(list.get(i));
        }
    }

    /**
     * 分发单条数据
     */
    public void dispatchMessage(SignalItem data) {
        if (null == data) {
            return;
        }
        // Interact codes and playback filter signals are dropped here. Batch reads in
        // readMultiItem do not pass through this method.
        if (isFilterDispatch(data.data.sig_no)) {
            return;
        }
        PlayBackMessageDispatcher.getInstance().dispatchMessage(data);  // 分发消息
    }

    /**
     * 读取多条数据 并且直连并分发
     */
    public void readMultiItem(String pageId, long curSignalID, final long ts, final boolean isSeek, final ResultCallback16 resultCallback) {
        // Set for any batch read, seek or not, and this is what keeps onSeekCompleted from hiding
        // the loading view.
        hasSeekData = true;
        if (isSeek) {
            mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
            MvpPlayBackVideo pi = MvpPlayBackVideo.getInstance();
            // Paused so that playback waits for whiteboard recovery. finishRecoverInvoke resumes
            // it.
            pi.pause(); // seek的时候 需要等白板恢复完成  才能播放
        }
        // 开启白板恢复
        FeStatusManger manger = pptPlugin.getFeStatusManger();
        if (null != manger) {
            manger.startRecoverInvoke();
        }
        final long targetSignalID = curSignalID;
        ReadFileUtil.readMultiItem(curSignalID, new ResultCallback16<ArrayList<SignalItem>>() {
            @Override
            public void callback(ArrayList<SignalItem> items) {
                // A null or empty result transmits nothing and skips resultCallback; only the end
                // marker is logged.
                if (null != items && !items.isEmpty()) {
                    L.e(TAG, "readMultiItem" + "signalID [ " + targetSignalID + " ] "
                            + "ts [ " + ts + " ] isSeek [ " + isSeek + " ] size [ "
                            + items.size() + " ] "
                            + " pageId [ " + pageId + " ]");

                    // 直连前端
                    if (null != pptPlugin) {
                        // Items go straight to the front end with the seek flag and page id,
                        // bypassing dispatchMessage and its filter.
                        pptPlugin.directTransmitDataToFe(isSeek, pageId, items);
                    }

                    if (resultCallback != null) {
                        resultCallback.callback(items);
                    }
                }

                L.e(TAG, "\n  ========================== [  end  ] ========================= \n\n\n");
            }
        });
    }

    /**
     * 读取单条数据 并且分发
     */
    public void readSingleItem(String pageId, long curSignalID, final long ts, final boolean isSeek, final ResultCallback16 resultCallback) {
        final long targetSignalID = curSignalID;
        ReadFileUtil.readSingleItem(curSignalID, new ResultCallback16<SignalItem>() {
            @Override
            public void callback(SignalItem data) {
                if (null != data) {
                    // Dispatched before resultCallback runs. A null read skips both.
                    dispatchMessage(data);
                    L.e(TAG, "readSingleItem" + "signalID [ " + targetSignalID + " ] " +
                            "ts [ " + ts + " ] isSeek [ " + isSeek + " ] " +
                            "data [ " + data + " ] " +
                            "pageId [ " + pageId + " ]");

                    if (resultCallback != null) {
                        resultCallback.callback(data);
                    }
                }
                L.e(TAG, "\n  ========================== [  end  ] ========================= \n\n\n");
            }
        });
    }

    public void release() {
        // Only the player observer is detached here. The status listeners added in the constructor
        // are left in place.
        VideoPlayerSubject.getInstance().detach(this);
        if(pptPlugin != null){
            pptPlugin = null;
        }
        if (null != handler) {
            // Removing all callbacks cancels a pending seek timeout before the handler is dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mvpViewUtil = null;
    }
}
