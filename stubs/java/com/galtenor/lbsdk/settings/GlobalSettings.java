// Stand-in for the Lebian update SDK's settings (not served by Maven Central): the defaults.
package com.galtenor.lbsdk.settings;

import com.galtenor.lbsdk.component.BaseComponent;

public class GlobalSettings extends BaseComponent {

    public boolean debugRestricted;
    public int serverType;
    public int certMode;

    public boolean isDebugRestricted() {
        return debugRestricted;
    }

    public int getServerType() {
        return serverType;
    }

    public int getCertMode() {
        return certMode;
    }
}
