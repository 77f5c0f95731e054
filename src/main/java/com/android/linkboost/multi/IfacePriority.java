package com.android.linkboost.multi;

/** Priority of one network interface type, serialized to JSON for the core's aggregated interfaces. */
public class IfacePriority {
    private int priority;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
