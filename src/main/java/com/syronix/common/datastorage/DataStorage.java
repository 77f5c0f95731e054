package com.syronix.common.datastorage;

import com.syronix.iot.tools.AppContext;
import com.tencent.mmkv.MMKV;

/**
 * Entry to the MMKV file that holds the shared-preference style key/values shared between the
 * app's processes ("InterProcessKV", the same file the MMKV preference store writes).
 */
public final class DataStorage {

    /** MMKV id of the preference data. */
    public static final String SP_MMKV_ID = "InterProcessKV";

    private DataStorage() {
    }

    /** The preference MMKV, opened in multi-process mode; MMKV is initialized first if needed. */
    public static MMKV getSpMmkv() {
        ensureMmkvInitialized();
        return MMKV.mmkvWithID(SP_MMKV_ID, MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * Initializes MMKV under the default root (files/mmkv) when nothing has initialized it yet, so the
     * getters also work when called before the app's own storage setup.
     */
    public static synchronized void ensureMmkvInitialized() {
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(AppContext.getApp());
        }
    }
}
