package com.baidu.media;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * Base of the data sources: keeps the transfer listeners and tells them about the transfer in
 * progress. Subclasses call onTransferInitializing before opening, onTransferStarted once open,
 * onBytesTransferred after each read and onTransferEnded when a started transfer is closed.
 */
public abstract class AbstractDataSource implements DataSource4 {
    private final boolean isNetwork;
    private final ArrayList<TransferCallback2> listeners = new ArrayList<>(1);
    @Nullable
    private DataSpec2 dataSpec;

    protected AbstractDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void addTransferListener(TransferCallback2 transferListener) {
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
        }
    }

    /** Records the spec about to be opened; listeners are told only once it is open. */
    protected final void onTransferInitializing(DataSpec2 dataSpec) {
        this.dataSpec = dataSpec;
    }

    /** The spec is open: tells the listeners the transfer started. */
    protected final void onTransferStarted(DataSpec2 dataSpec) {
        this.dataSpec = dataSpec;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTransferStart(this, dataSpec, isNetwork);
        }
    }

    /** Tells the listeners how many more bytes were read. */
    protected final void onBytesTransferred(int bytesTransferred) {
        DataSpec2 spec = dataSpec;
        if (spec == null) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTransferProgress(this, spec, isNetwork, bytesTransferred);
        }
    }

    /** The started transfer was closed: tells the listeners it ended. */
    protected final void onTransferEnded() {
        DataSpec2 spec = dataSpec;
        if (spec == null) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onTransferEnd(this, spec, isNetwork);
        }
        dataSpec = null;
    }
}
