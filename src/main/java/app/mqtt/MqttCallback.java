/*
 * Logs Paho client events. After each connect or automatic reconnect it subscribes the owning
 * MqttService to a per-user topic, built from MqttService.topicPrefix and the current user's id.
 * Messages on that topic go to the listener registered in MqttService.subscribe; messageArrived
 * here only logs payloads.
 */
package app.mqtt;

import android.util.Log;

import app.user.UserManager;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttCallback implements MqttCallbackExtended {

    public final MqttService service;

    public MqttCallback(MqttService service) {
        this.service = service;
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Log.d("MqttService", "deliveryComplete");
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.d("MqttService", "connectionLost");
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // called when a message arrives from the server that matches any subscription made by the client
        Log.d("MqttService", new StringBuilder("Message received: ").append(new String(message.getPayload())).toString());
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        Log.d("MqttService", "connectComplete");
        try {
            // Subscribing again here matters because the options use a clean session, so the
            // broker drops subscriptions on every reconnect. A subscribe failure is rethrown as an
            // unchecked exception.
            service.subscribe(MqttService.topicPrefix + UserManager.getInstance().getUserInfo().getUser_id());
        } catch (MqttException e) {
            throw new RuntimeException(e);
        }
    }
}
