// Stand-in for Tencent COS's transfer settings (com.tencent.cos.xml.transfer), which is not served by Maven
// Central. The replacement upload has nothing to set.
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
