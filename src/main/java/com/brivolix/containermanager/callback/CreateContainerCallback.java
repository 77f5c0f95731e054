package com.brivolix.containermanager.callback;

/** Called by the native container when the page asks for a container of a source type, with its signal data (JSON). */
public interface CreateContainerCallback {
    void createContainer(int sourceType, String signalData);
}
