package m.r.c.k0;

import java.io.IOException;

/**
 * Exception for errors in a JSON stream.
 * <p>
 * JSON 流中的错误
 *
 */
public final class d extends IOException {

    /**
     * Kept fixed so serialized instances stay compatible. Because d extends IOException, any code
     * that catches IOException also catches these JSON stream errors.
     */
    public static final long serialVersionUID = 1L;

    /** Constructs exception with the specified message.
     * <p>
     * 构造带指定消息的异常
     *  @param message */
    public d(final String message) {
        super(message);
    }

    /** Constructs exception with the specified message and underlying cause.
     * <p>
     * 构造带指定消息和底层原因的异常
     *  @param message
     * @param cause */
    public d(final String message, Throwable cause) {
        super(message, cause);
    }

    /** Constructs exception with the specified underlying cause.
     * <p>
     * 构造带指定底层原因的异常
     *  @param cause
     */
    public d(Throwable cause) {
        super(cause);
    }
}
