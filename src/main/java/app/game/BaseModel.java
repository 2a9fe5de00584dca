/*
 * Base for the models: keeps the application context and formats a string resource with a value
 * built from AppState.webBaseUrl and a slash.
 */
package app.game;

import android.app.Application;
import android.content.Context;

import app.config.AppState;
import app.util.helper.UiHelper;

public class BaseModel  {
    public Context appContext;

    public BaseModel(Application application) {
        appContext = application.getApplicationContext();
    }

    public String getFormattedString(int resId) {
        return String.format(appContext.getString(resId), UiHelper.appendTwoStrings(new StringBuilder(), AppState.webBaseUrl, "/"));
    }

}
