package app.game;

import android.util.Log;

import p.i0;
import p.j_2;

public class UpdateMachineOrderCallback extends m.i0.a.a.e.a {

    /**
     * The GameModel argument is ignored, and the callback keeps no state.
     */
    public UpdateMachineOrderCallback(GameModel gameModel) {}

    /**
     * Errors and replies are only logged at error level under "updateMachineOrder", and no
     * observer is told.
     */
    @Override
    public void a(j_2 call, Exception e, int id) {
        Log.e("updateMachineOrder", "onError=" + e.getMessage());
    }

    @Override
    public void b(Object response, int id) {
        Log.e("updateMachineOrder", "response=" + response);
    }

    @Override
    public Object c(i0 response, int id) throws Exception {
        return response.h.i();
    }
}
