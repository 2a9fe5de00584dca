// Stand-in for ButterKnife (com.jakewharton:butterknife), which Maven Central does not serve.
// The app declares no @BindView fields, so binding a target binds nothing.
package butterknife;

import android.view.View;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder bind(Object target, View source) {
        return Unbinder.EMPTY;
    }
}
