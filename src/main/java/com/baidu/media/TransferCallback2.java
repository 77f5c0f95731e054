/*
 * Listener for data transfers that reports start, byte progress, end and failure, each with the
 * source, its data spec and whether the transfer uses the network.
 */
package com.baidu.media;

public interface TransferCallback2 {
	void onTransferStart(DataSource4 source, DataSpec2 dataSpec, boolean isNetwork);

	void onTransferProgress(DataSource4 source, DataSpec2 dataSpec, boolean isNetwork, int bytesTransferred);

	void onTransferEnd(DataSource4 source, DataSpec2 dataSpec, boolean isNetwork);

	void onTransferFailed(DataSource4 source, DataSpec2 dataSpec, boolean isNetwork);
}
