package com.dradenor.yike.lib.performance;

/**
 * Where the app was when a performance sample was taken: while entering the live room, in the
 * foreground or in the background. getValue() is the code stored with the sample ("hi" field);
 * 0 there means none of these was recorded.
 */
public enum EntracneRoomEnum {
    ENTRACNE_ROOM(1),
    FORGROUND(2),
    BACKGROUD(3);

    private final int value;

    EntracneRoomEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
