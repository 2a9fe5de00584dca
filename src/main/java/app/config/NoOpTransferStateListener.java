/*
 * Receives COS transfer state changes and ignores each one without any side effect.
 */
package app.config;

import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

public final class NoOpTransferStateListener implements TransferStateListener
{
    @Override
    public void onStateChanged(TransferState transferState)
    {
    }
}
