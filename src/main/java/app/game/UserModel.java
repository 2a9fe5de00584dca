/*
 * Reads user and machine fields out of one JSON string kept under the key gameInfo in the private
 * user preferences. setGameInfo stores that string, and each getter parses it again into a Game
 * and reads one field of its data.
 */
package app.game;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bean.Game;
import app.util.AppUtils;

public class UserModel extends BaseModel {
    public SharedPreferences preferences;
    public UserModel(Application application) {
        super(application);
        // Every getter here and GameModel.startGame read gameInfo from this preferences file.
        preferences = application.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public String getMachinePosition() {
        // The "" + prefix turns the field into a String whatever its type; a null reference would
        // become "null".
        return "" + AppUtils.fromJson(preferences.getString("gameInfo", ""), Game.class).data.getMachine_position();
    }

    public String getMachineTypes() {
        return "" + AppUtils.fromJson(preferences.getString("gameInfo", ""), Game.class).data.getMachine_types();
    }

    public String getMachineId() {
        return AppUtils.fromJson(preferences.getString("gameInfo", ""), Game.class).data.getMachine_id();
    }

    public String getUserCode() {
        return "" + AppUtils.fromJson(preferences.getString("gameInfo", ""), Game.class).data.getUser_code();
    }

    public String getUserId() {
        return AppUtils.fromJson(preferences.getString("gameInfo", ""), Game.class).data.getUser_id();
    }

    public String getMachineAlias() {
        return AppUtils.fromJson(preferences.getString("gameInfo", ""), Game.class).data.getMachine_alias();
    }

    public void setGameInfo(String gameInfo) {
        // apply writes to disk in the background, while the in-memory value that getters read
        // changes at once.
        preferences.edit().putString("gameInfo", gameInfo).apply();
    }

}
