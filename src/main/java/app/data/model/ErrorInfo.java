/*
 * Pairs an integer error code with a message. fromResponse turns a response status into one,
 * joining the status message and its detail with a full-width colon, and returns null when the
 * status is null.
 */
package app.data.model;

import android.text.TextUtils;

import app.net.probe.ApiResponse;

/**
 * 错误信息模型：描述错误码与错误描述。
 */
public final class ErrorInfo {

    /** 错误码。 */
    public int code;
    /** 错误描述信息。 */
    public String message;

    /**
     * 创建一个错误信息实例。
     *
     * @param code    错误码
     * @param message 错误描述
     */
    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 从响应状态中生成错误对象。
     *
     * @param result 响应状态
     * @return 入参为 null 时返回 null；否则返回错误对象
     */
    public static ErrorInfo fromResponse(ApiResponse.Status result) {
        if (result == null) {
            return null;
        }

        String content = result.message;
        // With a null or empty detail the message is kept unchanged. For example, message
        // "timeout" with detail "retry" gives "timeout：retry"; a null message would appear as the
        // text "null" in front of the detail.
        if (!TextUtils.isEmpty(result.detail)) {
            content = new StringBuilder().append(content).append("：").append(result.detail).toString();
        }
        return new ErrorInfo(result.code, content);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Error {code=");
        sb.append(code)
                .append(", msg='");
        return sb.append(message).append("'}").toString();
    }
}
