/*
 * Single-method callback receiving a PdfPageInfo through onComplete.
 */
package com.baidu.media;

public interface ResultCallback9 {
    void onComplete(PdfPageInfo pageInfo);
}
