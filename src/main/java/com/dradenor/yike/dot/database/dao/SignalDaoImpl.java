/*
 * Singleton wrapper around SignalDao that exposes only insert, a batch read of at most 100 rows
 * older than a cutoff, and list delete. Each call fetches the DAO through DotDatabase with the
 * application context. Every method is synchronized on the single instance, so calls through it
 * are serialised. Every method also returns early when the PatchProxy hook reports the call as
 * supported.
 */
package com.dradenor.yike.dot.database.dao;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.dot.database.DotDatabase;
import com.dradenor.yike.dot.database.table.SignalEntity;

import java.util.List;

public class SignalDaoImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SignalDaoImpl() {

    }

    /**
     * Lazily created on first getInstance call; JVM class initialisation guarantees a single
     * construction even under concurrent first calls.
     */
    public static class SignalDaoImplHolder {
        static SignalDaoImpl INSTANCE = new SignalDaoImpl();
    }

    public static SignalDaoImpl getInstance() {
        return SignalDaoImplHolder.INSTANCE;
    }

    public synchronized void insert(SignalEntity signal) {
        if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 59442, new Class[]{SignalEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        DotDatabase.getInstance(BaseAppManager.getApplication()).getSignalDao().insert(signal);
    }

    public synchronized List<SignalEntity> getSignalList(long timeMillis) {
        // The long is boxed for the hook's argument array. A supported result is cast to the list
        // and returned without a database query.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, this, changeQuickRedirect, false, 59443, new Class[]{Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return DotDatabase.getInstance(BaseAppManager.getApplication()).getSignalDao().getSignalList(timeMillis);
    }

    public synchronized void delete(List<SignalEntity> book) {
        if (PatchProxy.proxy(new Object[]{book}, this, changeQuickRedirect, false, 59444, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        DotDatabase.getInstance(BaseAppManager.getApplication()).getSignalDao().delete(book);
    }
}
