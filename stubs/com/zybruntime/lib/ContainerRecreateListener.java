// Stand-in for the Cocos runtime's Java layer (com.zybruntime.lib), outside code that no registry serves; no native engine runs.
package com.zybruntime.lib;

/** Told when the runtime's GL context was lost and the container must be created again. */
public interface ContainerRecreateListener {
    void containerNeedRecreate();
}
