package com.baidu.media;

public final class EmptyStub {
}
