// Stand-in for Tencent COS's client-side failure (com.tencent.cos.xml.exception), which is not served by
// Maven Central: the upload could not be sent or its answer not read.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
