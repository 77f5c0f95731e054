package com.baidu.media;

/**
 * <p>
 * 心跳包.
 * </p>
 *
 */
public class PingSender extends PollingTimer {

  public PingSender(Channel channel, BytesProvider bytesProvider) {
    super(channel, "PingSender", bytesProvider);
  }

  /**
   * Each response is decoded by Packet.fromBytes into a Packet.
   */
  @Override
  public Packet parseResponse(byte[] data) {
    return Packet.fromBytes(data);
  }

}
