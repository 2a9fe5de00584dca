/*
 * Builds a synchronous Paho client, connects it to the broker and subscribes to a user topic.
 * Messages on that topic replace the game machine list held in AppState and notify the UI through
 * EventBus. getInstance keeps one shared instance and rebuilds it whenever the previous one did
 * not finish connecting. MqttCallback calls subscribe again after each connect, reading the static
 * topicPrefix that the constructor sets.
 */
package app.mqtt;

import android.content.Context;
import android.util.Log;

import com.example.bean.GameMachineBean;
import com.example.event.HttpEvent;

import java.util.ArrayList;

import app.config.AppState;
import app.config.EventType;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttService {


    public static MqttService instance;
    public static final String clientIdPrefix = AppState.lastPayOrder;
    public MqttClient client;
    public MqttConnectOptions connectOptions;
    public static final String appName = AppState.webBaseUrl;
    /**
     * Static and overwritten by every constructor call, so MqttCallback uses the prefix chosen by
     * the most recently built service.
     */
    public static String topicPrefix = "mqtt_server/app_message/";
    /**
     * Set to true only after both the connect and the subscribe succeed in the constructor;
     * nothing in this class sets it back.
     */
    private boolean connected;

    /**
     * Connection failures are caught and logged, so the object is still created, with connected
     * left false.
     */
    public MqttService(String userId) {
        try {
            Log.d("MqttService", "create");

            if (com.example.http.retrofit.ApiMsgRetrofit.isTest) {
                topicPrefix = "mqtt_server_test/app_message/";
            } else {
                topicPrefix = "mqtt_server/app_message/";
            }

            String broker = com.example.http.retrofit.ApiMsgRetrofit.hostFor("tcp://mqtt.broker.example");
            // Generate a unique client ID
            String clientId = clientIdPrefix + "_" + System.currentTimeMillis();
            // Create a new MQTT client
            client = new MqttClient(broker, clientId, new MemoryPersistence());
            // Set connection options
            connectOptions = new MqttConnectOptions();
            connectOptions.setUserName("admin");
            connectOptions.setPassword("MQTT_PASSWORD".toCharArray());
            connectOptions.setCleanSession(true);
            // Automatic reconnect, together with the clean session above, relies on
            // connectComplete in MqttCallback to restore the subscription.
            connectOptions.setAutomaticReconnect(true);
            // Paho counts both values in seconds: 20 s to establish a connection and a 60 s
            // keep-alive ping interval.
            connectOptions.setConnectionTimeout(20);
            connectOptions.setKeepAliveInterval(60);
            // Set callback on the client
            MqttCallback callback = new MqttCallback(this);
            client.setCallback(callback);
            // Connect to the MQTT broker
            client.connect(connectOptions);

            // MqttClient.connect blocks until it connects or throws, so this check sees a settled
            // state; on success the topic for userId is subscribed.
            if (client.isConnected()) {
                Log.d("MqttService", "Connected successfully");

                String topic = topicPrefix + userId;
                subscribe(topic);
                connected = true;
            } else {
                Log.d("MqttService", "Failed to connect");
            }
        } catch (MqttException e) {
            Log.d("MqttService", new StringBuilder("error: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }


    /**
     * Returns the existing instance only when it reached connected. Otherwise, including on the
     * first call, a new client is built and connected on the calling thread. Synchronized so that
     * concurrent callers do not build two clients.
     */
    public static synchronized MqttService getInstance(Context context, String userId) {
        if (MqttService.instance == null || !MqttService.instance.connected) {
            MqttService.instance = new MqttService(userId);
        }
        return MqttService.instance;
    }

    /**
     * Does nothing when the client is not connected; otherwise registers one listener at QoS 1 for
     * the given topic.
     */
    public void subscribe(String topic) throws MqttException {
        if (client.isConnected()) {
            IMqttMessageListener callbackListener = new IMqttMessageListener() {
                @Override
                public void messageArrived(String receivedTopic, MqttMessage message) throws Exception {
                    // A message arrived on the subscribed topic.
                    // Parse the received message payload as a JSON object
                    try {
                        JSONObject jsonObject = new JSONObject(new String(message.getPayload()));
                        // Extract the "type" and "msg" fields from the JSON object
                        String type = jsonObject.optString("type", "");
                        // Only type "1" is handled; other or missing types are ignored. The list
                        // is cleared before msg is checked, so {"type":"1","msg":""} leaves an
                        // empty machine list and posts no event.
                        if (!type.isEmpty()) {
                            if (type.equals("1")) {
                                Log.d("MqttService", "type: " + type);

                                AppState.setGameMachines(new ArrayList<>());

                                String msg = jsonObject.optString("msg", "");
                                if (!msg.isEmpty()) {
                                    Log.d("MqttService", "msg: " + msg);
                                    // msg holds a JSON string nested in the payload, which is
                                    // decoded a second time into GameMachineBean.
                                    GameMachineBean gameMachineBean = AppUtils.fromJson(msg, GameMachineBean.class);
                                    AppState.setGameMachines(gameMachineBean.getMachineList());
                                    // Notify the UI to update
                                    EventBus.getDefault().post(new HttpEvent(EventType.MqttService_TiXing.getIndex()));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A payload that is not a JSON object is only printed, and the machine
                        // list is left as it was.
                        e.printStackTrace();
                    }
                }
            };
            // Subscribe with QoS 1 and register the listener for the topic. A granted QoS of 128
            // means the broker rejected the subscription, and subscribe throws MqttException(128).
            String[] topics = {topic};
            int[] qos = {1};
            IMqttMessageListener[] listeners = {callbackListener};
            client.subscribe(topics, qos, listeners);
        }
    }
}
