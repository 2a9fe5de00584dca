/*
 * Reads the device OAID by reflection from a platform implementation class, so the code still
 * loads where that class is absent.
 */
package app.net.probe;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OaidFetcher implements OaidSource {
    @Override
    public String getOaid(Context context) {
        // A missing class or method, a failed construction or an exception inside getOAID all give
        // null, as does a null result.
        try {
            Class<?> oaidClientClass = Class.forName("com.android.id.impl.IdProviderImpl");
            Object oaidClient = oaidClientClass.newInstance();
            Method getOAIDMethod = oaidClientClass.getMethod("getOAID", Context.class);
            Object oaid = getOAIDMethod.invoke(oaidClient, context);
            if (oaid != null) {
                return (String) oaid;
            }
            return null;
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | ClassNotFoundException | InvocationTargetException ignored) {
            return null;
        }
    }
}
