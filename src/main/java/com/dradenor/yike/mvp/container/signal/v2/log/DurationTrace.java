/*
 * Keeps a process-wide table from a signal key to a list of timed Nodes, each pairing a
 * description with a time value. Every public static method is synchronized on the class, so calls
 * from different threads run one at a time, and reset() empties the whole table at once. Node's
 * constructor is private; Node.create builds one after checking PatchProxy for a replacement.
 */
package com.dradenor.yike.mvp.container.signal.v2.log;

import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：耗时跟踪
 */
public class DurationTrace {
    private static final String TAG = "DurationTrace";
    public static ChangeQuickRedirect changeQuickRedirect;
    //统计数据
    private static Map<String, LinkedList<Node>> map = new ConcurrentHashMap<>();

    /**
     * 重置
     */
    public synchronized static void reset() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64986, new Class[0], void.class).isSupported) {
            return;
        }
        // Drops every key together with its node list.
        map.clear();
    }

    /**
     * 添加一个节点
     *
     * @param key 信令的key
     * @param s   信令的描述
     */
    public synchronized static void trace(String key, String s) {
    }

    /**
     * 添加一个节点
     *
     * @param model 信令
     * @param node  节点描述
     */
    public synchronized static void traceSignal(SignalModel model, String node) {
    }

    /**
     * 将指定类型的节点打印出来
     *
     * @param key
     */
    public synchronized static void print(String key) {
    }

    /**
     * 将指定信令的历史记录打印出来
     *
     * @param model 信令
     */
    public synchronized static void printSignal(SignalModel model) {
    }

    /**
     * 删除某一个信令的key
     *
     * @param key
     */
    public synchronized static void remove(String key) {
    }

    /**
     * 过滤器：用于过滤MediaMessage的信令
     *
     * @param msgId 信令id
     * @return
     */
    private static boolean signalFilter(int msgId) {
        synchronized (DurationTrace.class) {
        }
        return false;
    }

    /**
     * 记录信令事件
     *
     * @param message 信令对象
     * @param desc   描述
     */
    public synchronized static void traceSignal(final MediaMessage message, String desc) {
    }

    /**
     * 记录节点
     *
     * @param key
     * @param desc 描述
     * @param time
     */
    public synchronized static void trace(String key, String desc, Long time) {
    }

    /**
     * Pairs a description with a time value; both fields are package-private so the enclosing
     * class can read them directly.
     */
    public static class Node {
        public static ChangeQuickRedirect changeQuickRedirect;

        String node;
        long time;

        private Node(String node, long time) {
            this.node = node;
            this.time = time;
        }

        /**
         * Returns the PatchProxy result when supported, otherwise a new Node on each call with no
         * caching, so equal inputs give distinct objects.
         */
        public static Node create(String node, long time) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{node, time}, null, changeQuickRedirect, true,
                    64987, new Class[]{String.class, long.class}, Node.class);
            if (result.isSupported) {
                return (Node) result.result;
            }
            return new Node(node, time);
        }
    }
}
