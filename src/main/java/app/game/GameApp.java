/*
 * Process-wide singleton that keeps the Application, the app key and one instance of each of the
 * three models. initApplication stores the application and key, then runs init. init creates any
 * model not yet built and registers eight callback interfaces with CallbackHub, so that their
 * observers can be fetched later. Each model needs the application when it is built, so
 * initApplication, not init alone, is the entry point.
 */
package app.game;

import android.app.Application;
import android.content.Context;

import app.event.callback.AppCallback;
import app.event.callback.CommonCallback;
import app.event.callback.GlobalCallback;
import app.event.callback.extra.ExtraCallback;
import app.event.callback.game.GameEventCallback;
import app.event.callback.game.GameObserver;
import app.event.callback.game.GameRoomCallback;
import app.event.callback.game.GameViewCallback;
import app.event.hub.CallbackHub;

public enum  GameApp {
    INSTANCE;

    public Application application;
    public String appKey;

    public GameModel game;
    public UserModel user;
    public MojieModel mojie;

    /**
     * Ends the whole process through System.exit(0); nothing in this class is released first.
     */
    public void exitApp() {
        System.exit(0);
    }

    public GameModel gameModel() {
        return game;
    }

    public MojieModel mojieModel() {
        return mojie;
    }

    public UserModel userModel() {
        return user;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns null until initApplication has stored an application.
     */
    public Context getContext() {
        return application == null ? null : application.getApplicationContext();
    }

    GameApp() {}

    /**
     * The null checks make repeated calls keep the existing models, but the eight addCallbacks
     * calls run again on every call.
     */
    public void init() {
        if (mojie == null) {
            mojie = new MojieModel(application);
        }

        if (user == null) {
            user = new UserModel(application);
        }

        if (game == null) {
            game = new GameModel(application);
        }

        CallbackHub.INSTANCE.addCallbacks(AppCallback.class);
        CallbackHub.INSTANCE.addCallbacks(GlobalCallback.class);
        CallbackHub.INSTANCE.addCallbacks(CommonCallback.class);
        CallbackHub.INSTANCE.addCallbacks(GameViewCallback.class);
        CallbackHub.INSTANCE.addCallbacks(GameObserver.class);
        CallbackHub.INSTANCE.addCallbacks(GameEventCallback.class);
        CallbackHub.INSTANCE.addCallbacks(GameRoomCallback.class);
        CallbackHub.INSTANCE.addCallbacks(ExtraCallback.class);
    }

    /**
     * Must run before any model is used: BaseModel's constructor calls getApplicationContext on
     * the stored application.
     */
    public void initApplication(Application application, String appKey) {
        this.application = application;
        this.appKey = appKey;

        init();
    }

}
