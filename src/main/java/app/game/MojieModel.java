/*
 * Adds nothing to BaseModel beyond passing the application to its constructor.
 */
package app.game;

import android.app.Application;

public class MojieModel extends BaseModel{
    public MojieModel(Application application) {
        super(application);
    }
}
