package com.baidu.media;

import java.io.Serializable;

/**
 * Base marker of the small contract interfaces (listeners, requests, views) whose implementations
 * may be kept in saved state or passed through intents.
 */
public interface SerializableContract extends Serializable {
}
