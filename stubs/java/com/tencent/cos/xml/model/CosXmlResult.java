// Stand-in for Tencent COS's result (com.tencent.cos.xml.model), which is not served by Maven Central: where
// the stored object can be read.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public String accessUrl;
}
