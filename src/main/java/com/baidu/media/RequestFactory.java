package com.baidu.media;

/**
 * Produces an ActionHandler for the given ActionRequest.
 */
public interface RequestFactory {
    ActionHandler create(ActionRequest actionRequest);
}
