/*
 * Serializable holder for two string parameters, a channel and a data value, both starting as
 * empty strings. Getters and setters read and write the public fields directly, isEmpty reports
 * whether neither carries text, and toString wraps both values in quotes.
 */
package app.data.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 应用数据模型：封装拉起/安装回传携带的业务参数。
 */
public final class AppData implements Serializable {

    /** 渠道标识。 */
    public String channel = "";
    /** 业务自定义参数。 */
    public String data = "";

    /**
     * 获取渠道标识。
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 获取业务自定义参数。
     */
    public String getData() {
        return data;
    }

    /**
     * 判断未携带任何参数。
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and "" alike, so values cleared through a setter with null
        // still count as empty; only when both are empty does this return true.
        return TextUtils.isEmpty(getChannel()) && TextUtils.isEmpty(getData());
    }

    /**
     * 设置渠道标识。
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 设置业务自定义参数。
     */
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppData{channel='");
        sb.append(channel).append('\'').append(", data='");

        sb.append(data).append('\'').append('}');
        return sb.toString();
    }
}
