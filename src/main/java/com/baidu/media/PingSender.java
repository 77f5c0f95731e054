package com.baidu.media;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFrame;

/**
 * <p>
 * 心跳包.
 * </p>
 *
 */
public class PingSender extends PollingTimer {

  public PingSender(WebSocket channel, BytesProvider bytesProvider) {
    super(channel, "PingSender", bytesProvider);
  }

  /**
   * Each response is made a ping frame by WebSocketFrame.createPingFrame.
   */
  @Override
  public WebSocketFrame parseResponse(byte[] data) {
    return WebSocketFrame.createPingFrame(data);
  }

}
