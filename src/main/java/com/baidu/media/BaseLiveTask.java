/*
 * Base for live-room tasks that carry an order number and a timestamp, run through onExecute and
 * reported back through a typed TaskCallback.
 */
package com.baidu.media;

public abstract class BaseLiveTask extends BaseTask {

    /**
     * 任务顺序号
     */
    public int sequence = 0;

    /**
     * 任务时间,时间戳
     */
    public long timestamp = 0;

    public abstract void onExecute();

    public interface TaskCallback<S extends BaseLiveTask> {
        /**
         * 执行回调
         */
        void onItem(S task);
    }

}
