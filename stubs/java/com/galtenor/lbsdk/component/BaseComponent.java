// Stand-in for the Lebian update SDK's component base (not served by Maven Central). A component
// is found by its simple class name once init() has run.
package com.galtenor.lbsdk.component;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BaseComponent {

    private static final Map<String, BaseComponent> components = new HashMap<>();

    public Context context;

    public void init() {
        components.put(getClass().getSimpleName(), this);
    }

    public void release() {
        components.remove(getClass().getSimpleName());
    }

    public Context getContext() {
        return context;
    }

    public BaseComponent getComponent(String name) {
        return components.get(name);
    }
}
