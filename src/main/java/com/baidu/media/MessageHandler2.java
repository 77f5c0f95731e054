package com.baidu.media;

import android.os.Message;

/**
 * Handles the system's activity-finish messages (see {@link ActivityFinishHandler}): each callback
 * receives the intercepted Message whose obj carries the activity's token.
 */
public interface MessageHandler2 {

    /** The message's obj holds the activity token in a field named "token". */
    void finishActivityFromToken(Message message);

    /** A finish request; the token is read from message.obj. */
    void onFinishRequested(Message message);

    /** A deferred finish request; the token is read from message.obj. */
    void onFinishRequestedLater(Message message);

    /** A repeated finish request; the token is read from message.obj. */
    void onFinishRequestedAgain(Message message);
}
