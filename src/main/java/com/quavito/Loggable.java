// The project's WebRTC log callback under its own package name: the served org.webrtc.Loggable.
package com.quavito;

/** Receives WebRTC log messages (onLogMessage(message, severity, tag)), as the served interface does. */
public interface Loggable extends org.webrtc.Loggable {
}
