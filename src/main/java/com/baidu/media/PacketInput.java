package com.baidu.media;

/**
 * Source handle of an encoded audio packet handed to AudioOutputChain's decode step. The chain
 * currently receives packet data as plain arguments and passes null for this handle.
 */
public final class PacketInput {
}
