// Stand-in for the Lebian update SDK's query callback (not served by Maven Central).
package com.galtenor.lbsdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int tag);
}
