// Stand-in for Tencent COS's transfer state listener (com.tencent.cos.xml.transfer), which is not served by
// Maven Central.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {

    void onStateChanged(TransferState state);
}
