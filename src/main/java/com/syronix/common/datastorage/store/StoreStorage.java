package com.syronix.common.datastorage.store;

import com.syronix.common.datastorage.DataStorage;
import com.tencent.mmkv.MMKV;

/**
 * Entry to the MMKV file of the live key/value store ("LiveKV", the same file the live key/value
 * store writes), shared between processes.
 */
public final class StoreStorage {

    /** MMKV id of the key/value store. */
    public static final String STORE_MMKV_ID = "LiveKV";

    private StoreStorage() {
    }

    /** The store MMKV, opened in multi-process mode; MMKV is initialized first if needed. */
    public static MMKV getStoreMmkv() {
        DataStorage.ensureMmkvInitialized();
        return MMKV.mmkvWithID(STORE_MMKV_ID, MMKV.MULTI_PROCESS_MODE);
    }
}
