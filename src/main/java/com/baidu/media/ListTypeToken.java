/*
 * Captures the generic List<ChatRecordV1> type so Gson can deserialize it.
 */
package com.baidu.media;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListTypeToken extends TypeToken<List<ChatRecordV1>> {
}
