package com.baidu.media;

/** The data of one class that a {@link RequestFactory} finds for a class request. */
public class ActionHandler {
}
