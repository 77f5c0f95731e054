package com.zybruntime.lib;

/** Told when the runtime's GL context was lost and the container must be created again. */
public interface ContainerRecreateListener {
    void containerNeedRecreate();
}
