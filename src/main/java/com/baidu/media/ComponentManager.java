package com.baidu.media;

/**
 * Looks up the live-room component services by their service interface; an entry point to the
 * room's component registry ({@link ControllerProvider}).
 */
public final class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();

    private ComponentManager() {
    }

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    /**
     * The registered service that implements the given interface, or null when none is.
     */
    public <C extends Marker21> C queryComponent(Class<C> cls) {
        return ControllerProvider.getInstance().getManager(cls);
    }
}
