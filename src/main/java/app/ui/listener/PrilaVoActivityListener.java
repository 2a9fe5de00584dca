/*
 * Implements AutoDraleLorDialog.DraleLorListener, holds the PrilaVoActivity it was built with, and
 * declares no methods of its own.
 */
package app.ui.listener;

import com.prilaVo.PrilaVoActivity;

import app.ui.dialog2.AutoDraleLorDialog;

public class PrilaVoActivityListener implements AutoDraleLorDialog.DraleLorListener {
    public final PrilaVoActivity activity;
    public PrilaVoActivityListener(PrilaVoActivity activity) {
        this.activity = activity;
    }
}
