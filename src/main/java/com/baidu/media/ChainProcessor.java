/*
 * Lets one processing step walk and modify a Content2 list through its ListIterator.
 */
package com.baidu.media;

import java.util.ListIterator;

public interface ChainProcessor {
    void process(ListIterator<Content2> contentIterator);
}
