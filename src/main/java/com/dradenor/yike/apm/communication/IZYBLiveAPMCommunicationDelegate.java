package com.dradenor.yike.apm.communication;

import androidx.annotation.NonNull;

/**
 * Told by ZYBLiveAPMCommunicationCenter how a protocol's request ended, with the protocol
 * itself so the delegate can read what was sent and what came back.
 */
public interface IZYBLiveAPMCommunicationDelegate {
    void responseSuccessWithDataModel(@NonNull ZYBLiveAPMBaseProtocol protocol);

    void responseErrorWithDataModel(@NonNull ZYBLiveAPMBaseProtocol protocol);

    /** The request threw before a response came back; model is what was being sent. */
    void responseExceptionWithDataModel(com.dradenor.yike.apm.datamodel.base.ZYBLiveAPMBaseModel model, @NonNull ZYBLiveAPMBaseProtocol protocol);
}
