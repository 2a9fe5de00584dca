/*
 * Sends machine and room commands to the server as form POSTs and turns each reply into calls on
 * observers fetched from CallbackHub. Every request builds a JSON object from the user and machine
 * fields that UserModel reads out of the stored game info. It resolves its URL through
 * getFormattedString, adds the token header and hands the JSON to UiHelper.buildRequestWithJson
 * under the key mapStr. Machine results go to GameObserver and room start results go to
 * GameViewCallback. startGame keeps the entry and cost log IDs from the server in static fields,
 * and later startGame calls with state -1 or -2 send them back.
 */
package app.game;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bean.Game;
import com.example.http.retrofit.ApiUtil;
import com.game.bean.GameStartReturn;
import com.midalor.live.qisheng.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppState;
import app.event.callback.game.GameObserver;
import app.event.callback.game.GameViewCallback;
import app.event.hub.CallbackHub;
import app.game.type.MachineCommand;
import app.game.type.RoomAction;
import app.util.helper.UiHelper;
import okhttp3.Response;
import okhttp3.Call;
import app.util.AppUtils;

/**
 * Relies on GameApp.INSTANCE.userModel() being set, so GameApp.initApplication must have run
 * before any request.
 */
public class GameModel extends BaseModel {
    /**
     * Entry log ID from the last startGame reply that carried a non-blank one; sent back when the
     * state is -1. Static, so it is shared by every GameModel instance.
     */
    public static String comeLogId;
    /**
     * Cost log ID from the last startGame reply that carried a non-blank one; sent back for states
     * -1 and -2. Storing a new one clears AppState.lastLocation.
     */
    public static String costLogId;

    public GameModel(Application application) {
        super(application);
    }

    /**
     * 说明：发送游戏指令
     * 将json作为 mapStr 参数请求
     *
     * @param von        指令
     * @param url        请求地址的字符串资源
     * @param repeat     是否重复 1：重复 0：单次 2：特殊指令
     * @param repeat_num 重复次数
     */
    public void sendMessage(final MachineCommand von, final int url, int repeat,
                            int repeat_num) {
        // url is a string resource ID whose format placeholder is filled by
        // BaseModel.getFormattedString.
        String requestUrl = getFormattedString(url);


        final HashMap<String, Object> params = new HashMap<>();


        JSONObject jsObj = new JSONObject();
        try {
            // Each UserModel getter parses the stored game info again, so these four lines parse
            // it four times.
            jsObj.put("user_id", GameApp.INSTANCE.userModel().getUserId());
            jsObj.put("machine_id", GameApp.INSTANCE.userModel().getMachineId());
            jsObj.put("machine_alias", GameApp.INSTANCE.userModel().getMachineAlias()); //机器别名
            jsObj.put("user_code", GameApp.INSTANCE.userModel().getUserCode());
            // Random six-digit number: Math.random() is in [0,1), so the value runs from 100000 to
            // 999999; for example 0.5 gives (4.5+1)*100000 = 550000.
            jsObj.put("rand", (int) ((Math.random() * 9 + 1) * 100000));
            // repeat 1 adds a repeat count, 0 sends a single command, and 2 sends a special
            // message without is_repeat; any other value sends neither message nor is_repeat.
            if (repeat == 1) {
                jsObj.put("num_repeat", repeat_num);
                jsObj.put("message", "" + von.getIndex());
                jsObj.put("is_repeat", repeat);
            } else if (repeat == 0) {
                jsObj.put("message", "" + von.getIndex());
                jsObj.put("is_repeat", repeat);
            } else if (repeat == 2) {
                // These three commands append the character 1 to the index by string
                // concatenation, so index 3 becomes "31".
                if (von == MachineCommand.MJ_PUSH_COIN || von == MachineCommand.MJ_OPEN_FIRE || von == MachineCommand.MJ_UPGRADE_CANNON) {
                    jsObj.put("message", von.getIndex() + "1");
                } else if(von == MachineCommand.MJ_STOP_SERVICE_AUTO) {
                    jsObj.put("message", "auto");
                }else {
                    // Puts getIndex() as it is, without the "" + conversion the other branches
                    // use.
                    jsObj.put("message", von.getIndex());
                }
            }
        } catch (JSONException e) {
            // A JSONException leaves the remaining keys out; the request is still sent with
            // whatever was added before it.
            e.printStackTrace();
        }
        params.put("mapStr", jsObj.toString());

        // The builder is created as a PostFormBuilder, so the cast in the buildRequestWithJson
        // call always holds.
        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(requestUrl);
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        // buildRequestWithJson receives jsObj and the key mapStr; the builder it returns sends the
        // request with the callback below.
        UiHelper.buildRequestWithJson(jsObj, (com.zhy.http.okhttp.builder.PostFormBuilder) requestBuilder, "mapStr")
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures report onFailed whatever the command was.
                        CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                    }


                    @Override
                    public void onResponse(Object response, int id) {

                        try {

                            String result = response.toString();

                            // An unauthorized reply returns without notifying any observer;
                            // AppState.isUnauthorizedResponse decides which replies count.
                            if (AppState.isUnauthorizedResponse(result)) {
                                return;
                            }

                            // For an empty reply or the literal "error", the fire command reports
                            // onEmpty and every other command reports onFailed.
                            if (TextUtils.isEmpty(result) || TextUtils.equals(result, "error")) {
                                if (von == MachineCommand.MJ_OPEN_FIRE) {
                                    CallbackHub.INSTANCE.getObserver(GameObserver.class).onEmpty();
                                } else {
                                    CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                                }
                                return;
                            }

                            // A reply that is not a JSON object throws here and ends in the catch
                            // below, which reports onFailed.
                            JSONObject jsonresult = new JSONObject(result);

                            // optString gives an empty string for a missing key, so absent fields
                            // reach onGameResult as "" and never as null.
                            String info = jsonresult.optString("info");
                            String status = jsonresult.optString("status");
                            String cion = jsonresult.optString("cionCount");
                            String cost = jsonresult.optString("cost");

                            // Every parsed reply reaches onGameResult whatever its status; the
                            // observer decides what the status means.
                            CallbackHub.INSTANCE.getObserver(GameObserver.class).onGameResult(info, status, cion, cost, von);

                        } catch (Exception e) {
                            e.printStackTrace();
                            CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as a string; this return value is the response that
                        // onResponse receives and turns back into a String with toString().
                        return response.body().string();
                    }
                });
    }

    /**
     * 发送投币相关指令，location 不为空时附带游戏地址与机器信息
     *
     * @param von      指令
     * @param url      请求地址的字符串资源
     * @param repeat   obtainCoin 的值
     * @param location 游戏地址
     * @param num      index 的值
     */
    public void requestCoinOperation(final MachineCommand von, final int url, int repeat, final String location, final int num) {
        String requestUrl = getFormattedString(url);


        final HashMap<String, Object> params = new HashMap<>();


        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("user_id", GameApp.INSTANCE.userModel().getUserId());
            jsObj.put("machine_id", GameApp.INSTANCE.userModel().getMachineId());
            jsObj.put("machine_alias", GameApp.INSTANCE.userModel().getMachineAlias()); //机器别名
            // obtainCoin carries the repeat argument as a string, so 5 is sent as "5".
            jsObj.put("obtainCoin", String.valueOf(repeat));
            jsObj.put("message", "" + von.getIndex());
            jsObj.put("user_code", GameApp.INSTANCE.userModel().getUserCode());
            jsObj.put("rand", (int) ((Math.random() * 9 + 1) * 100000));
            // Only a non-null, non-empty location adds the game address, the index and the machine
            // type and position; otherwise num is not sent.
            if (location != null && !location.isEmpty()) {
                jsObj.put("game_url", location);
                jsObj.put("index", num);
                jsObj.put("machine_types", GameApp.INSTANCE.userModel().getMachineTypes());
                jsObj.put("machine_position", GameApp.INSTANCE.userModel().getMachinePosition());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(requestUrl);
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        UiHelper.buildRequestWithJson(jsObj, (com.zhy.http.okhttp.builder.PostFormBuilder) requestBuilder, "mapStr")
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            String result = response.toString();

                            if (AppState.isUnauthorizedResponse(result)) {
                                return;
                            }

                            // Handles empty or error replies as sendMessage does: the fire command
                            // reports onEmpty and every other command reports onFailed.
                            if (TextUtils.isEmpty(result) || TextUtils.equals(result, "error")) {
                                if (von == MachineCommand.MJ_OPEN_FIRE) {
                                    CallbackHub.INSTANCE.getObserver(GameObserver.class).onEmpty();
                                }else {
                                    CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                                }
                                return;
                            }

                            JSONObject jsonresult = new JSONObject(result);

                            // Only select icon and out money report a parsed reply; a successful
                            // reply to any other command calls no observer.
                            if (von == MachineCommand.MJ_SELECT_ICON ||
                                    von == MachineCommand.MJ_OUT_MONEY) {
                                // A missing cionCount gives "", which makes parseInt throw
                                // NumberFormatException; the catch then reports onFailed.
                                int cionCount = Integer.parseInt(jsonresult.optString("cionCount"));
                                // A negative count sends the same request again with num set to 1,
                                // so index becomes 1 when location is non-empty. Polling ends only
                                // on a non-negative count, an error or a failed parse.
                                if (cionCount < 0) { //轮询
                                    requestCoinOperation(von, url, repeat, location, 1);
                                    return;
                                }

                                // The count goes back as the parsed int turned into a string, so
                                // "007" arrives as "7".
                                CallbackHub.INSTANCE.getObserver(GameObserver.class).onGameResult(
                                        jsonresult.optString("info"),
                                        jsonresult.optString("status"),
                                        cionCount + "",
                                        jsonresult.optString("cost"),
                                        von);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }
                });
    }

    /**
     * 提交游戏房间指令
     *
     * @param action 指令，-1 时附带进入与消费记录 ID，-2 时附带消费记录 ID
     */
    public void startGame(final RoomAction action) {
        String url = "";
            // Always posts to the URL from the post_game_room_order_2 resource.
            url = getFormattedString(R.string.post_game_room_order_2);

        final HashMap<String, Object> params = new HashMap<>();

        // 构造JSONObject（将POST数据构造成json）
        JSONObject jsObj = new JSONObject();
        // send_mark is the RoomAction index; -1 and -2 attach the stored log IDs below.
        int send_mark = action.getIndex();

        try {
            jsObj.put("user_id", GameApp.INSTANCE.userModel().getUserId());
            jsObj.put("machine_id", GameApp.INSTANCE.userModel().getMachineId());
            jsObj.put("state", "" + send_mark);
            jsObj.put("user_code", GameApp.INSTANCE.userModel().getUserCode());
            // Reads the group number from the stored game info directly through
            // UserModel.preferences rather than through a getter.
            jsObj.put("machine_group_num", "" + AppUtils.fromJson(GameApp.INSTANCE.userModel().preferences.getString("gameInfo", ""), Game.class).data.getMachine_group_num());
            // If no ID has been saved yet, the field is null and JSONObject.put removes that key
            // instead of sending it.
            if (send_mark == -1) {
                jsObj.put("user_come_log_id", comeLogId);
                jsObj.put("user_cost_log_id", costLogId);
            }

            if (send_mark == -2) {
                jsObj.put("user_cost_log_id", costLogId);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        params.put("mapStr", jsObj);


        new HashMap<String, Object>().put("map", params.toString());

        jsObj.toString();


        com.zhy.http.okhttp.builder.OkHttpRequestBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(url);
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        UiHelper.buildRequestWithJson(jsObj, (com.zhy.http.okhttp.builder.PostFormBuilder) requestBuilder, "mapStr")
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only an unknown host, a refused connection or a timeout triggers
                        // switchHost, with a string taken from the call. Every error is then
                        // reported to the observer as a failure.
                        if (e instanceof UnknownHostException) {
                            Log.e("Network", "无法解析主机名或找不到主机");
                            String requestStr = call.request().url().toString();
                            AppState.switchHost(requestStr);
                        } else if (e instanceof ConnectException) {
                            Log.e("Network", "无法连接到主机");
                            String requestStr = call.request().url().toString();
                            AppState.switchHost(requestStr);
                        } else if (e instanceof SocketTimeoutException) {
                            Log.e("Network", "连接超时");
                            String requestStr = call.request().url().toString();
                            AppState.switchHost(requestStr);
                        }
                        CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            String result = response.toString();

                            if (AppState.isUnauthorizedResponse(result)) {
                                return;
                            }

                            // Unauthorized, empty or error replies return without any callback,
                            // while sendMessage reports onFailed in the empty or error case.
                            if (TextUtils.equals(result, "error") || TextUtils.isEmpty(result)) {
                                return;
                            }

                            JSONObject jsonresult = new JSONObject(result);


                            // optJSONObject returns null when data is missing or is not an object;
                            // the optString calls below then throw, the inner catches swallow it,
                            // and the defaults stay.
                            JSONObject dataObj = jsonresult.optJSONObject("data");

                            // Stays "0" only when data is absent; if data exists but has no cost,
                            // optString sets it to "".
                            String cost = "0";
                            try {
                                cost = dataObj.optString("cost");
                            } catch (Exception ignored) {
                            }


                            String serviceTime = "";
                            try {
                                serviceTime = dataObj.optString("service_time");
                            } catch (Exception ignored) {
                            }


                            try {

                                // Parses the full reply again into GameStartReturn, apart from the
                                // JSONObject above.
                                GameStartReturn gameinfo = GameStartReturn.getStartGameReturnInfo(result);

                                // Log IDs are overwritten only by non-blank values, trimmed first,
                                // so a reply without them keeps the earlier IDs; " 42 " is stored
                                // as "42".
                                if (gameinfo.getUser_come_log_id() != null && !gameinfo.getUser_come_log_id().trim().equals("")) {
                                    comeLogId = gameinfo.getUser_come_log_id().trim();
                                }

                                if (gameinfo.getUser_cost_log_id() != null && !gameinfo.getUser_cost_log_id().trim().equals("")) {
                                    costLogId = gameinfo.getUser_cost_log_id().trim();
                                    AppState.lastLocation = "";
                                }

                                String is_game = gameinfo.getIs_game();

                                // is_game empty, "0" or "2" is the start path; "-2" gives code 888
                                // and any other value gives 666, both with the server's info text
                                // and the action index.
                                if (TextUtils.isEmpty(is_game) || TextUtils.equals(is_game, "0")
                                        || TextUtils.equals(is_game, "2")) {
                                    // With is_gameUser present, onGameStarted receives true only
                                    // for exactly "1"; without it, onStartResult receives an empty
                                    // code and info.
                                    if (!TextUtils.isEmpty(gameinfo.getIs_gameUser())) {
                                        CallbackHub.INSTANCE.getObserver(GameViewCallback.class).onGameStarted(GameApp.INSTANCE.userModel().getMachineId(),
                                                action,
                                                gameinfo.getIs_gameUser().equals("1"),
                                                gameinfo.getIs_game(),
                                                gameinfo, serviceTime, cost);

                                    } else {
                                        CallbackHub.INSTANCE.getObserver(GameViewCallback.class).onStartResult("", "", "" + action.getIndex());
                                    }
                                } else if (TextUtils.equals(is_game, "-2")) {
                                    CallbackHub.INSTANCE.getObserver(GameViewCallback.class).onStartResult("888", gameinfo.getInfo(), "" + action.getIndex());
                                } else {
                                    CallbackHub.INSTANCE.getObserver(GameViewCallback.class).onStartResult("666", gameinfo.getInfo(), "" + action.getIndex());
                                }
                            } catch (JSONException e) {
                                // Only a JSONException from this block reports onFailed; the outer
                                // catch below only prints.
                                e.printStackTrace();
                                CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                            }

                        } catch (JSONException e) {
                            // A reply that is not a JSON object ends here and only prints, with no
                            // observer told. Only JSONException is caught at this level, so other
                            // exceptions thrown above leave onResponse.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the body as a string for onResponse, as in the other requests.
                        return response.body().string();
                    }
                });
    }
}
