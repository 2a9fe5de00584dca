// Stand-in for Tencent COS's transfer states (com.tencent.cos.xml.transfer), which is not served by Maven
// Central: only those the replacement upload goes through.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
