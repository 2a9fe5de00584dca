// Stand-in for the send callback of Tencent Cloud Log Service's Android producer
// (com.tencentcloudapi.cls.android.producer.Callback), which is not served by Maven Central. Nothing is
// sent to CLS here, so the callback has nothing to be told.
package com.tencentcloudapi.cls.android.producer;

public interface Callback {
}
