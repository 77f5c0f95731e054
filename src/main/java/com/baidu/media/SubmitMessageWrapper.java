/*
 * Gson maps the JSON key "data" onto a SubmitmessageV2 and the key "from_uid" onto a long;
 * Serializable allows instances to be serialized whole.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitMessageWrapper implements Serializable {
    @SerializedName("data")
    public SubmitmessageV2 data;

    @SerializedName("from_uid")
    public long from_uid;
}
