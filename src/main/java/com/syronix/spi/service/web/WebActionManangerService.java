/*
 * Declares one lookup that maps a string key to an untyped action object.
 */
package com.syronix.spi.service.web;

public interface WebActionManangerService {
    public Object getAction(String key);
}
