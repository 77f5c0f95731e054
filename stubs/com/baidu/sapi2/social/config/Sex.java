// Stand-in for the Baidu account SDK's (sapi2) gender enum, which no registry serves.
package com.baidu.sapi2.social.config;

/**
 * A user's gender. The declaration order MALE, FEMALE, UNKNOWN is the order the app lists them in,
 * sends as ordinal() and uses to index its labels; getSexType() is the gender code (1 male, 2 female, 0 unknown).
 */
public enum Sex {
    MALE(1),
    FEMALE(2),
    UNKNOWN(0);

    private final int sexType;

    Sex(int sexType) {
        this.sexType = sexType;
    }

    public int getSexType() {
        return sexType;
    }

    /** The constant at that position of the order above; any other index is UNKNOWN. */
    public static Sex getSex(int index) {
        Sex[] all = values();
        return index >= 0 && index < all.length ? all[index] : UNKNOWN;
    }
}
