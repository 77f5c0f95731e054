/*
 * Static predicates that each compare an int type with one fixed value: 1, 2, 3, 4, 5, 7 or 8,
 * with no predicate for 6. The shared types list is an empty anonymous ArrayList subclass created
 * when the class loads.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class ChannelTypes {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ArrayList<Integer> types = new ArrayList<Integer>() {};


    public static boolean isType1(int type) {
        return type == 1;
    }

    public static boolean isType2(int type) {
        return type == 2;
    }

    public static boolean isType3(int type) {
        return type == 3;
    }

    public static boolean isType4(int type) {
        return type == 4;
    }

    public static boolean isType5(int type) {
        return type == 5;
    }

    public static boolean isType7(int type) {
        return type == 7;
    }

    public static boolean isType8(int type) {
        return type == 8;
    }

}
