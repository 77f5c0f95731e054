/*
 * Serializable chat record holding a sender uid and a pulled message item, which Gson maps from
 * the JSON keys from_uid and data.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatRecordV1 implements Serializable {
    @SerializedName("from_uid")
    public long from_uid;
    @SerializedName("data")
    public Pullmessage.ListItem data;
}
