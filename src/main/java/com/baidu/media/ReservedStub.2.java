package com.baidu.media;

public class ReservedStub {
}
