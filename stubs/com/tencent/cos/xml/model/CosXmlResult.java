// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml), which no registry serves: it cannot upload, so every upload fails.
package com.tencent.cos.xml.model;

/** The service's answer to a request. */
public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}
