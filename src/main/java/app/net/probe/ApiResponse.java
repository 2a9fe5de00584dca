package app.net.probe;

/**
 * An answer of the attribution SDK; ErrorInfo.fromResponse turns its status into the error handed to
 * the app's listeners.
 */
public class ApiResponse {

    public static final class Status {
        public static final Status NOT_INIT = new Status(-1, "未初始化", null);

        public final int code;
        public final String message;
        public final String detail;

        public Status(int code, String message, String detail) {
            this.code = code;
            this.message = message;
            this.detail = detail;
        }
    }
}
