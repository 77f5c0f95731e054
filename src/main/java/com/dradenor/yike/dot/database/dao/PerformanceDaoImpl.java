/*
 * Singleton wrapper that sends insert, batch read and batch delete of performance rows to the Room
 * DAO, which it fetches from DotDatabase with the application context on every call. Each method
 * first lets the PatchProxy hook answer in its place. Each method is also synchronized on the one
 * instance, so calls through this class run one at a time. Delete matches on the primary keys
 * carried in the entities, so a list returned by getPerformanceList, whose ids are filled in, can
 * be passed straight to it.
 */
package com.dradenor.yike.dot.database.dao;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.dot.database.DotDatabase;
import com.dradenor.yike.dot.database.table.PerformanceEntity;

import java.util.List;

public class PerformanceDaoImpl {
    /**
     * Hook field consulted by every PatchProxy check here; while it stays null, the checks report
     * unsupported and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PerformanceDaoImpl() {

    }

    /**
     * Holder class delays creating the instance until getInstance first touches it, and JVM class
     * initialisation makes that creation happen once.
     */
    public static class PerformanceDaoImplHolder {
        static PerformanceDaoImpl INSTANCE = new PerformanceDaoImpl();
    }

    public static PerformanceDaoImpl getInstance() {
        return PerformanceDaoImplHolder.INSTANCE;
    }

    public synchronized void insert(PerformanceEntity performanceEntity) {
        if (PatchProxy.proxy(new Object[]{performanceEntity}, this, changeQuickRedirect, false, 59426, new Class[]{PerformanceEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        DotDatabase.getInstance(BaseAppManager.getApplication()).getPerformanceDao().insert(performanceEntity);
    }

    public synchronized List<PerformanceEntity> getPerformanceList(long timeMillis) {
        // The long is boxed into the argument array for the hook. A supported result is returned
        // as the list without querying the database.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, this, changeQuickRedirect, false, 59427, new Class[]{Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return DotDatabase.getInstance(BaseAppManager.getApplication()).getPerformanceDao().getPerformanceList(timeMillis);
    }

    public synchronized void delete(List<PerformanceEntity> book) {
        if (PatchProxy.proxy(new Object[]{book}, this, changeQuickRedirect, false, 59428, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        DotDatabase.getInstance(BaseAppManager.getApplication()).getPerformanceDao().delete(book);
    }
}
