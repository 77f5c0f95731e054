package com.tencent.virtualhuman_2d_sdk;

/** How the rendered human is scaled into its view; value() is the code the native renderer takes. */
public enum VirtualHumanViewType {
    fill(0), fit(1), stretch(2);

    private final int value;

    VirtualHumanViewType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The type with this code; unknown codes give fill. */
    public static VirtualHumanViewType fromValue(int value) {
        for (VirtualHumanViewType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return fill;
    }
}
