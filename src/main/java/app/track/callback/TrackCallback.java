/*
 * Holds a tracking service, a map of attributes and a topic name in public final fields that are
 * set once by the constructor, and implements the log producer's Callback interface.
 */
package app.track.callback;

import com.tencent.qcloud.track.service.ClsTrackService;
import com.tencentcloudapi.cls.android.producer.Callback;

import java.util.Map;

public final class TrackCallback implements Callback {

    public final ClsTrackService service;
    public final Map attributes;
    public final String topic;

    public TrackCallback(ClsTrackService service, Map attributes, String topic) {
        this.service = service;
        this.attributes = attributes;
        this.topic = topic;
    }
}
