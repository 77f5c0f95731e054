package com.baidu.media;

/**
 * State of a spoken exchange with the virtual teacher, shown by the virtual-man views.
 */
public enum InteractStatus {
    /** Nothing going on. */
    STATUS_IDLE,
    /** Speech recognition is ready and waits for the user to speak. */
    STATUS_ASR_WAITING_SPEAK,
    /** The user is speaking. */
    STATUS_USER_SPEAKING,
    /** The user's words were sent; the answer is being requested. */
    STATUS_LLM_REQUESTING,
    /** The virtual teacher is speaking the answer. */
    STATUS_VIRTUAL_MAN_SPEAKING
}
