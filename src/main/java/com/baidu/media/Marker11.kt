package com.baidu.media

// Marker interface without members.
public interface Marker11
