// Stand-in for the Lebian update SDK's HTTP reply holder (not served by Maven Central).
package com.galtenor.lbsdk.network;

public class HttpResponse {
    public int statusCode;
    public String body;
}
