package com.baidu.media;

/**
 * Log of the question pick-up overlay (its controller and animator): each step is written as an info line
 * under the pick-up tag.
 */
public final class PickUpLogger {

    private static final TaggedLogger LOGGER = new TaggedLogger("PickUp", true);

    private PickUpLogger() {
    }

    public static void pickUp(String message) {
        LOGGER.i("pickUp", message);
    }
}
