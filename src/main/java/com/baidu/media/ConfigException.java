/*
 * Configuration error type that only passes its message on to LiveException.
 */
package com.baidu.media;

public class ConfigException extends LiveException {
    public ConfigException(String msg) {
        super(msg);
    }
}
