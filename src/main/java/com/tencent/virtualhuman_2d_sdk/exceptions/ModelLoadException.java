/*
 * Signals a model loading failure, always passing code 20001 with the message and any cause to
 * VirtualHumanException.
 */
package com.tencent.virtualhuman_2d_sdk.exceptions;

/**
 * Model Load Exception
 */
public class ModelLoadException extends VirtualHumanException {
    
    public ModelLoadException(String message) {
        super(20001, message);
    }
    
    public ModelLoadException(String message, Throwable cause) {
        super(20001, message, cause);
    }
}
