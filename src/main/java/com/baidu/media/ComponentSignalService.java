package com.baidu.media;

/**
 * Room component service through which components register their signal consumers; the room
 * controller that adds it routes them to its own signal dispatcher.
 */
public interface ComponentSignalService {
    void registerSignalConsumer(AbstractSignalConsumer consumer);

    void unRegisterSignalConsumer(AbstractSignalConsumer consumer);
}
