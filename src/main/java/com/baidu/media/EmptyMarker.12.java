package com.baidu.media;

public final class EmptyMarker {}
