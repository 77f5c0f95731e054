/*
 * Captures the generic type List<ChatRecordV1> so that Gson can deserialize a JSON array into chat
 * records.
 */
package com.baidu.media;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChatRecordListTypeToken extends TypeToken<List<ChatRecordV1>> {
}
