/*
 * Implements the plugin interface by driving a SoLoader. init starts a background thread that
 * downloads and loads the library when the saved state is stale, and otherwise loads the saved
 * copy directly. loadLibrary loads from the saved preferences on the calling thread. Every loader
 * outcome passes through InnerLoadListener, which resets the download guard and forwards the
 * result to the caller's listener; failures also clear the saved config.
 */
package com.tencent.dynamicso;

import android.content.Context;

import com.android.linkboost.multi.DynamicSoPlugin;
import com.android.linkboost.multi.MpAccClient;
import com.android.linkboost.multi.log.MpAccLog;

/**
 * @noinspection unused
 */
public class TXDynamicSoPlugin implements DynamicSoPlugin {
    public static final String ARM64_V8A = "arm64-v8a";
    public static final String ARMEABI_VA7 = "armeabi-v7a";
    private static final String TAG = "TXDynamicSoPlugin";
    private final Context mContext;
    private final SoLoader mSoLoader;
    private DynamicSoPlugin.LoadListener mLoadListener;
    private final DynamicSoPlugin.LoadListener mInnerLoadListener;

    public TXDynamicSoPlugin(Context context) {
        mSoLoader = new SoLoader(context, MpAccClient.getSoVersion());
        mContext = context;
        mInnerLoadListener = new InnerLoadListener();
        mSoLoader.setLoadListener(mInnerLoadListener);
    }

    @Override
    public void init(final DynamicSoPlugin.LoadListener loadListener) {
        // Stored before the thread starts so the inner listener can forward results from that
        // thread.
        mLoadListener = loadListener;
        Thread thread = new Thread(() -> {
            if (mSoLoader.isNeedDownload()) {
                boolean downloadResult = mSoLoader.downloadSoFile();
                if (downloadResult) {
                    MpAccLog.i(TAG, "loadSoDynamically: download successful");
                    mSoLoader.loadDownloadedSo();
                } else {
                    // Download failures also go through the inner listener, so loadState returns
                    // to 0 and the preferences are cleared.
                    mInnerLoadListener.failure("loadSoDynamically: Download failed");
                }
            } else {
                MpAccLog.i(TAG, "The so file already exists and can be loaded dynamically directly");
                mSoLoader.loadSoDynamically(SoPrefs.getSoPath(mContext), SoPrefs.getSoName(mContext));
            }
        });
        thread.start();
    }

    @Override
    public void loadLibrary() {
        mSoLoader.loadSoDynamically(SoPrefs.getSoPath(mContext), SoPrefs.getSoName(mContext));
    }

    /**
     * Affects architecture lookups made after this call; call it before init so the config request
     * and the download directory use it.
     */
    public void setCpuArch(String cpuArch) {
        mSoLoader.setCpuArch(cpuArch);
    }

    public class InnerLoadListener implements DynamicSoPlugin.LoadListener {

        @Override
        public void failure(String error) {
            MpAccLog.e(TAG, "loadSoDynamically failure: " + error);
            // Clearing the config makes the next init download again instead of reusing a file
            // that may be bad.
            mSoLoader.clearCacheConfig();
            mSoLoader.setLoadState(0);
            if (mLoadListener != null) {
                mLoadListener.failure(error);
            }

        }

        @Override
        public void success() {
            mSoLoader.setLoadState(0);
            MpAccLog.i(TAG, "loadSoDynamically success");
            if (mLoadListener != null) {
                mLoadListener.success();
            }
        }
    }
}
