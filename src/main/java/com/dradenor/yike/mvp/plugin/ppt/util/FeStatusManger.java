/*
 * Tracks the front-end page's state as one of four int codes and tells registered listeners about
 * every change. Each state setter goes through updateStatus, which stores the code and then calls
 * feStatusChange on each listener in the order they were added. The recovery pair brackets signal
 * replay: the receiver is closed before listeners hear startRecoverInvoke and reopened before they
 * hear finishRecoverInvoke. After release, state is still tracked, but add, remove and all
 * notifications do nothing.
 */
package com.dradenor.yike.mvp.plugin.ppt.util;

import com.syronix.common.logger.LogcatHelper;

import java.util.ArrayList;

//专用于记录FE状态和判定FE是否可接受信令
public class FeStatusManger {
    private static final int OPEN_RECEIVER = 1;                   // FE状态 可以接受信令
    private static final int CLOSE_RECEIVER = 2;                  // FE状态 不能接受信令
    private static final int LOAD_SUCCESS = 3;                    // FE状态 加载成功
    private static final int LOAD_FAIL = 4;                       // FE状态 加载失败

    /**
     * Starts closed, so isReady and isCanReceiverMsg both return false until openReceiver or
     * loadSuccess is called.
     */
    private int feStatus = CLOSE_RECEIVER;

    public FeStatusManger() {

    }

    /**
     * The field is written before any listener runs, so a listener that calls getFeStatus sees the
     * new code; setting the same code again still notifies.
     */
    private void updateStatus(int status) {
        this.feStatus = status;

        // The list is null only after release, and then the update happens silently.
        if (null != feStatusChangeListeners) {
            for (FeStatusChangeListener listener : feStatusChangeListeners) {
                listener.feStatusChange(feStatus);
            }
        }
    }

    public void openReceiver() {
        updateStatus(OPEN_RECEIVER);
        LogcatHelper.e("ppt openReceiver，可以接受信令");
    }

    public void closeReceiver() {
        updateStatus(CLOSE_RECEIVER);
        LogcatHelper.e("ppt closeReceiver，不能接受信令");
    }

    public void loadSuccess() {
        updateStatus(LOAD_SUCCESS);
        LogcatHelper.e("ppt loadSuccess，可以接信令");

    }

    public void loadFail() {
        updateStatus(LOAD_FAIL);
        LogcatHelper.e("ppt loadFail 课件加载失败 [ status=10 ]");

    }

    public int getFeStatus() {
        return this.feStatus;
    }

    public boolean isLoadSuccess() {
        boolean isScuuess = false;
        if (feStatus == LOAD_SUCCESS) {
            isScuuess = true;
        }
        LogcatHelper.e("ppt isLoadSuccess [ " + isScuuess + " ]");
        return isScuuess;
    }

    public boolean isLoadFail() {
        boolean isfail = false;
        if (feStatus == LOAD_FAIL) {
            isfail = true;
        }
        LogcatHelper.e("ppt isLoadFail [ " + isfail + " ]");
        return isfail;
    }

    /**
     * Looser than isCanReceiverMsg: loaded or open both count, while closed (2) and failed (4) do
     * not, e.g. loadSuccess followed by closeReceiver gives false.
     */
    public boolean isReady() {
        boolean isReady = false;
        if (feStatus == LOAD_SUCCESS
                || feStatus == OPEN_RECEIVER
                ) {
            isReady = true;
        }

        LogcatHelper.e("ppt isReady [ " + isReady + " ]");
        return isReady;
    }

    /**
     * Only the open code (1) counts, so right after loadSuccess isReady is true but this stays
     * false until openReceiver runs.
     */
    public boolean isCanReceiverMsg() {
        boolean isReceiver = false;

        if (feStatus == OPEN_RECEIVER) {
            isReceiver = true;
        }

        return isReceiver;
    }


    /**
     * Set to null by release; every method that touches it checks for null first.
     */
    private ArrayList<FeStatusChangeListener> feStatusChangeListeners = new ArrayList<>();

    public interface FeStatusChangeListener {
        void feStatusChange(int status);

        void startRecoverInvoke();

        void finishRecoverInvoke();
    }

    /**
     * Ignored after release, so a listener added then never hears anything.
     */
    public void addChangeListener(FeStatusChangeListener listener) {
        if (null != feStatusChangeListeners) {
            feStatusChangeListeners.add(listener);
        }
    }

    public void removeChangeListener(FeStatusChangeListener listener) {
        if (null != feStatusChangeListeners) {
            feStatusChangeListeners.remove(listener);
        }
    }

    public void release() {
        if (null != feStatusChangeListeners) {
            feStatusChangeListeners.clear();
            feStatusChangeListeners = null;
        }
    }

    /**
     * closeReceiver runs first, so each listener gets feStatusChange(2) before its
     * startRecoverInvoke.
     */
    public void startRecoverInvoke() {
        closeReceiver();

        LogcatHelper.e("PageRecover", "开始恢复信令");

        if (null != feStatusChangeListeners) {
            for (FeStatusChangeListener listener : feStatusChangeListeners) {
                listener.startRecoverInvoke();
            }
        }
    }

    /**
     * openReceiver runs first, so each listener gets feStatusChange(1) before its
     * finishRecoverInvoke.
     */
    public void finishRecoverInvoke() {
        openReceiver();

        if (null != feStatusChangeListeners) {
            for (FeStatusChangeListener listener : feStatusChangeListeners) {
                listener.finishRecoverInvoke();
            }
        }
    }


    /**
     * Empty implementation, so a subclass overrides only the callbacks it needs.
     */
    public static class FeStatusAdapter implements FeStatusChangeListener {

        @Override
        public void feStatusChange(int status) {

        }

        @Override
        public void startRecoverInvoke() {

        }

        @Override
        public void finishRecoverInvoke() {

        }
    }

}
