/*
 * A view that exposes its hosting activity, its serializable data and its port data, and can also
 * handle restore.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public interface LiveDataView<D extends java.io.Serializable> extends PortDataProvider, RestoreHandler {
    LiveBaseActivity getContext();

    D getData();

    @Override
    PortDataProvider.PortData getPortData();
}
