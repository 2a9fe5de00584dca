// Stand-in for Tencent Cloud's short-term credential provider (com.tencent.qcloud.core.auth), which is not
// served by Maven Central. The replacement upload signs nothing, so the keys are only kept.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {

    public final String secretId;
    public final String secretKey;
    public final long durationSeconds;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long durationSeconds) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.durationSeconds = durationSeconds;
    }
}
