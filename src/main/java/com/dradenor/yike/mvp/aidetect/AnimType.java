/*
 * Gesture animations that AiScanView.showResult can play, each with a name and a display label
 * such as "1" or "OK".
 */
package com.dradenor.yike.mvp.aidetect;

public enum AnimType {
    one("one", "1"),
    two("two", "2"),
    three("three", "3"),
    four("four", "4"),
    five("five", "5"),
    six("six", "6"),
    ok("ok", "OK"),
    tiny_heart("tiny_heart", "比心"),
    thumb("thumb", "点赞");

    private String name;

    /**
     * Display label; for tiny_heart and thumb it is Chinese text.
     */
    private String comment;

    private AnimType(String name, String comment) {
        this.name = name;
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }
}
