package com.syronix.common.web;

/**
 * Why the web engine's render process went away (engine-independent form of the platform's
 * RenderProcessGoneDetail).
 */
public abstract class RenderProcessGoneDetail {

    /** True when the renderer crashed, false when the system killed it (e.g. for memory). */
    public abstract boolean didCrash();
}
