/*
 * Tracks the current download stage (download, unzip or request) and passes stage changes and
 * speed reports to registered listeners, in the order they were added. After release the listener
 * list is null, so adding, removing and notifying all do nothing, while a stage can still be
 * stored.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view;

import java.util.ArrayList;

public class DownStatus {

    private Status status;

    public enum Status {
        DOWNLOAD,   //下载
        UNZIP,      //解压
        REQUEST;    //请求
    };

    private ArrayList<IDownLoadStatusChangeListener> listeners = new ArrayList<>();

    public DownStatus(){

    }

    public void addListener(IDownLoadStatusChangeListener listener){
        if(listener == null || listeners == null){
            return;
        }
        // There is no duplicate check, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    public Status getStatus(){
        return status;
    }

    public void release(){
        if(listeners != null){
            listeners.clear();
            listeners = null;
        }
    }

    public void removeListener(IDownLoadStatusChangeListener listener){
        if(listener == null || listeners == null){
            return;
        }
        listeners.remove(listener);
    }

    public void updateSpeed(long speed, String soc){
        if (listeners == null || listeners.isEmpty()){
            return;
        }
        for (IDownLoadStatusChangeListener listener : listeners) {
            listener.speedChange(speed, soc);
        }
    }

    public void updateStatus(Status status){
        // The stage is stored before the listener check, so getStatus reflects it even when no one
        // is listening.
        this.status = status;
        if (listeners == null || listeners.isEmpty()){
            return;
        }
        for (IDownLoadStatusChangeListener listener : listeners) {
            listener.statusChange(status);
        }
    }
    public interface IDownLoadStatusChangeListener {
        void speedChange(long allSpaceKB, String SpaceUnit);
        void statusChange(Status status);
    }
}
