// Stand-in for the service settings of Tencent COS's Android SDK (com.tencent.cos.xml.CosXmlServiceConfig),
// which is not served by Maven Central. Part of the small upload replacement: see transfer/TransferManager.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    public final String region;
    public final boolean https;

    CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public static class Builder {
        private String region;
        private boolean https;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
