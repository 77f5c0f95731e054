/*
 * accept rejects every NetworkEvent by returning false whatever it is given.
 */
package com.baidu.media;

import com.syronix.iot.tools.NetworkEvent;

public final class RequestFilter {
  public static boolean accept(NetworkEvent event) {
    return false;
  }
}
