/*
 * Resolves a host name to all of its addresses; SYSTEM does this through InetAddress.getAllByName.
 */
package com.baidu.media;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface DnsResolver {
  List<InetAddress> lookup(String hostname) throws UnknownHostException;

  DnsResolver SYSTEM = new DnsResolver() {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
      // A null host is reported as UnknownHostException instead of being passed to the lookup.
      if (hostname == null) {
        throw new UnknownHostException("hostname == null");
      }
      try {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(InetAddress.getAllByName(hostname));
      } catch (NullPointerException e) {
        UnknownHostException unknownHostException =
            new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
        unknownHostException.initCause(e);
        throw unknownHostException;
      }
    }
  };
}
