/*
 * Hand gesture results, each with a name and a numeric string value from "1" to "9"; ok, heart and
 * like take "7", "8" and "9".
 */
package com.dradenor.yike.mvp.aidetect;

public enum HandResultType {
    one("one", "1"),
    two("two", "2"),
    three("three", "3"),
    four("four", "4"),
    five("five", "5"),
    six("six", "6"),
    ok("ok", "7"), heart("heart", "8"), like("like", "9");

    private String name;

    private String value;

    private HandResultType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
