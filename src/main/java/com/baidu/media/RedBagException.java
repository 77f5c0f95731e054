/*
 * A checked exception that passes only a message string to Exception.
 */
package com.baidu.media;

/**
 * Red bag exception.
 */
public class RedBagException extends Exception {

    public RedBagException(String message) {
        super(message);
    }
}
