/*
 * Receives parse callbacks keyed by an integer element id: the start of a master element with its
 * position and size, its end, and integer, float, string or raw binary values. getElementType and
 * isLevel1Element let the caller classify ids.
 */
package com.baidu.media;

import java.io.IOException;

public abstract interface EbmlListener {

    public abstract void binaryElement(int id, int contentSize, ExtractorInput input) throws IOException;
    
    public abstract void endMasterElement(int id) throws ParserException;
    
    public abstract void floatElement(int id, final double value) throws ParserException;
    
    public abstract int getElementType(int id);
    
    public abstract void integerElement(int id, final long value) throws ParserException;
    
    public abstract boolean isLevel1Element(int id);
    
    public abstract void startMasterElement(int id, final long contentPosition, final long contentSize) throws ParserException;
    
    public abstract void stringElement(int id, String value) throws ParserException;
}
