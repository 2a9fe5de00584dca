// Stand-in for Tencent COS's server-side failure (com.tencent.cos.xml.exception), which is not served by
// Maven Central: the storage answered the upload with an error status.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
