// The project's WebRTC logging under its own package name: it hands everything on to the served org.webrtc.Logging.
package com.quavito;

/** WebRTC log helpers (d/e/w/v, log sinks, Severity); all of them are the served org.webrtc.Logging's. */
public class Logging extends org.webrtc.Logging {
}
