// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml), which no registry serves: it cannot upload, so every upload fails.
package com.tencent.cos.xml.listener;

/** Bytes sent so far out of the total. */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
