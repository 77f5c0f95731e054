package com.baidu.media;

/**
 * A signal message under the name the room plugins and signal consumers use: the same model as
 * SignalModel, whose fields (sigNo, data, signalId, lessonId ...) and methods it inherits.
 */
public class ChatMessageTask extends SignalModel {
}
