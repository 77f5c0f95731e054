package com.dradenor.voice.v1.evaluate.model_net;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * The common head of a message from the evaluation web socket, read before the full result:
 * its type ("HEARTBEAT" for a keep-alive in v1), its status and, in v2, whether it is the final
 * result (is_final 0 = intermediate).
 */
public class RespResult implements Serializable, INoProguard {
    public String type;
    public int status;
    public int is_final;
}
