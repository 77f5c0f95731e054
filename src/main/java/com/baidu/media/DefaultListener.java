/*
 * A concrete Listener that adds no members and keeps every inherited interface default.
 */
package com.baidu.media;

public class DefaultListener implements ListenerHost.Listener {}
