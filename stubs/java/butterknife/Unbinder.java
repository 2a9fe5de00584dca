// Stand-in for ButterKnife's Unbinder (com.jakewharton:butterknife), which Maven Central does not serve.
package butterknife;

public interface Unbinder {
    Unbinder EMPTY = () -> { };

    void unbind();
}
