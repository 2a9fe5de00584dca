package app.mqtt;

import android.content.Context;
import android.util.Log;

import com.example.bean.GameMachineBean;
import com.example.event.HttpEvent;

import java.util.ArrayList;

import app.config.AppState;
import app.config.EventType;
import common.utils.AppUtils;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import r.a.a.b.a.d;
import r.a.a.b.a.e;
import r.a.a.b.a.f;
import r.a.a.b.a.h;
import r.a.a.b.a.i_2;
import r.a.a.b.a.k_2;
import r.a.a.b.a.l_2;
import r.a.a.b.a.q_2;
import r.a.a.b.a.s.t.u_2;

public class MqttService {


    public static MqttService instance;
    public static final String clientIdPrefix = AppState.lastPayOrder;
    public h client;
    public i_2 connectOptions;
    public static final String appName = AppState.webBaseUrl;
    public static String topicPrefix = "mqtt_server/app_message/";

    public MqttService(String userId) {
        try {
            Log.d("MqttService", "create");

            if (appName.equals(AppState.webBaseUrl + "/JinBiTuiTuiLe_Web")) {
                topicPrefix = "mqtt_server_test/app_message/";
            } else {
                topicPrefix = "mqtt_server/app_message/";
            }

            String broker = "tcp://mqtt.broker.example";
            // Generate a unique client ID
            String clientId = clientIdPrefix + "_" + System.currentTimeMillis();
            // Create a new MQTT client
            client = new h(broker, clientId, new r.a.a.b.a.u.a());
            // Set connection options
            connectOptions = new i_2();
            connectOptions.e = "admin";
            connectOptions.f = "MQTT_PASSWORD".toCharArray().clone();
            connectOptions.j = true;
            connectOptions.n = true;
            connectOptions.k = 20;
            connectOptions.a_4 = 60;
            // Set callback on the client and on its internal dispatcher
            MqttCallback callback = new MqttCallback(this);
            f asyncClient = client.b;
            asyncClient.g = callback;
            asyncClient.e_3.h.c_3 = callback;
            // Connect to the MQTT broker
            e token = client.b.h(connectOptions, null, null);
            long timeOutInMilliseconds = client.c;
            ((q_2) token).c(timeOutInMilliseconds);

            if (client.b.e_3.g()) {
                Log.d("MqttService", "Connected successfully");

                String topic = topicPrefix + userId;
                subscribe(topic);
            } else {
                Log.d("MqttService", "Failed to connect");
            }
        } catch (k_2 e) {
            Log.d("MqttService", new StringBuilder("error: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }


    public static synchronized MqttService getInstance(Context context, String userId) {
        if (MqttService.instance == null) {
            MqttService.instance = new MqttService(userId);
        }
        return MqttService.instance;
    }

    public void subscribe(String topic) throws k_2 {
        if (client.b.e_3.g()) {
            r.a.a.b.a.d callbackListener = new r.a.a.b.a.d() {
                @Override
                public void a(String receivedTopic, l_2 message) throws Exception {
                    // A message arrived on the subscribed topic.
                    // Parse the received message payload as a JSON object
                    try {
                        JSONObject jsonObject = new JSONObject(new String(message.getPayload()));
                        // Extract the "type" and "msg" fields from the JSON object
                        String type = jsonObject.optString("type", "");
                        if (!type.isEmpty()) {
                            if (type.equals("1")) {
                                Log.d("MqttService", "type: " + type);

                                AppState.setGameMachines(new ArrayList<>());

                                String msg = jsonObject.optString("msg", "");
                                if (!msg.isEmpty()) {
                                    Log.d("MqttService", "msg: " + msg);
                                    GameMachineBean gameMachineBean = AppUtils.parseObject(msg, GameMachineBean.class);
                                    AppState.setGameMachines(gameMachineBean.getMachineList());
                                    // Notify the UI to update
                                    EventBus.getDefault().post(new HttpEvent(EventType.MqttService_TiXing.getIndex()));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Subscribe with QoS 1 and register the listener for the topic
            String[] topics = {topic};
            int[] qos = {1};
            d[] listeners = {callbackListener};
            f asyncClient = client.b;
            for (int i = 0; i < topics.length; i++) {
                m.e0.s.a.o.e.x0(topics[i], true);
                if (listeners[i] == null) {
                    asyncClient.e_3.h.e_3.remove(topics[i]);
                } else {
                    asyncClient.e_3.h.e_3.put(topics[i], listeners[i]);
                }
            }
            Object result;
            try {
                result = asyncClient.N(topics, qos, null, null);
            } catch (Exception ex) {
                // Drop the listeners again when the subscribe request could not be sent
                for (String registered : topics) {
                    asyncClient.e_3.h.e_3.remove(registered);
                }
                throw ex;
            }
            long timeOutInMilliseconds = client.c;
            q_2 token = (q_2) result;
            token.c(timeOutInMilliseconds);
            u_2 response = token.a.g;
            int[] grantedQos = response instanceof r.a.a.b.a.s.t.q_2 ? ((r.a.a.b.a.s.t.q_2) response).g : new int[0];
            for (int i = 0; i < grantedQos.length; i++) {
                qos[i] = grantedQos[i];
            }
            // A granted QoS of 128 means the broker rejected the subscription
            if (grantedQos.length == 1 && qos[0] == 128) {
                throw new k_2(128);
            }
        }
    }
}
