package com.baidu.media;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The condition filters a signal passes before it is dispatched in a live room. start() installs
 * them (the room-id filter and the redirect hand-off), stop() removes them; dispatch() says whether
 * any of them drops the signal. While stopped nothing is dropped.
 */
public class TravelInterceptorChain {
    private static final TravelInterceptorChain INSTANCE = new TravelInterceptorChain();

    private final CopyOnWriteArrayList<ConditionFilter> filters = new CopyOnWriteArrayList<>();

    public static TravelInterceptorChain getInstance() {
        return INSTANCE;
    }

    /** Installs the filters once; calling it again while started changes nothing. */
    public synchronized void start() {
        if (!filters.isEmpty()) {
            return;
        }
        filters.add(new LiveRoomIdsFilter());
        filters.add(new RedirectInterceptor());
    }

    public synchronized void stop() {
        filters.clear();
    }

    /**
     * True when a filter drops the signal; the filters after it are not asked. params carries the
     * room state the filters read ("room_id", "isChangedIdc").
     */
    public boolean dispatch(SignalModel signalModel, Map<String, Object> params) {
        for (ConditionFilter filter : filters) {
            if (filter.accept(signalModel, params)) {
                return true;
            }
        }
        return false;
    }
}
