package com.baidu.media;

/**
 * Parameters handed to a TypedFactory when it creates its object.
 */
public class FactoryParams {
}
