package app.mqtt;

import android.util.Log;

import app.user.UserManager;
import r.a.a.b.a.c;
import r.a.a.b.a.g;
import r.a.a.b.a.k_2;
import r.a.a.b.a.l_2;

public class MqttCallback implements g {

    public final MqttService service;

    public MqttCallback(MqttService service) {
        this.service = service;
    }

    @Override
    public void c(c token) {
        Log.d("MqttService", "deliveryComplete");
    }

    @Override
    public void b(Throwable cause) {
        Log.d("MqttService", "connectionLost");
    }

    @Override
    public void a(String topic, l_2 message) throws Exception {
        // called when a message arrives from the server that matches any subscription made by the client
        Log.d("MqttService", new StringBuilder("Message received: ").append(new String(message.getPayload())).toString());
    }

    @Override
    public void d(boolean reconnect, String serverURI) {
        Log.d("MqttService", "connectComplete");
        try {
            service.subscribe(MqttService.topicPrefix + UserManager.getInstance().getUserInfo().getUser_id());
        } catch (k_2 e) {
            throw new RuntimeException(e);
        }
    }
}
