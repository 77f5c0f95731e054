// Stand-in for RendererCommon of the player's video render library (com.brivolix.video_render, not served). That
// library follows WebRTC's renderer, so this hands on to the served org.webrtc.RendererCommon: ScalingType and the
// matrix helpers are WebRTC's own.
package com.brivolix.video_render;

public class RendererCommon extends org.webrtc.RendererCommon {
}
