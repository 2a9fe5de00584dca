/*
 * Builds and posts game-server requests for a game machine session and hands the replies to the
 * UI. Each request method puts its fields into a JSONObject, which UiHelper.buildRequestWithJson
 * sends as the "mapStr" form field with a "token" header, and each callback reads the body as a
 * string. Room orders, QuaraLia actions and swing-stop commands report through the LiveData
 * fields, which exist only after their getter has run; postCommand and fetchCoinInfo report to the
 * GameObserver from CallbackHub instead. The static userCostLogId is shared state: room order
 * replies set it, and the inspect action, state -2 room orders and both image updates read it.
 */
package game.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.config.AppState;
import app.event.hub.CallbackHub;
import app.event.callback.game.GameObserver;
import app.game.GameApp;
import app.game.type.ClawAction;
import app.game.type.MachineCommand;
import app.game.type.RoomAction;
import app.user.UserManager;
import app.util.AppUtils;
import app.util.helper.UiHelper;

import com.bean.CoinAndSwingBean;
import com.bean.QuaraLiaBean;
import com.bean.GameItem;
import com.bean.GoldLegendBean;
import com.bean.URLConfig;
import com.example.http.retrofit.ApiUtil;
import com.game.bean.GameStartReturn;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are public and are posted to directly by the callbacks and by dispatchResult, so a
 * LiveData whose getter was never called stays null, and a reply routed to it is either skipped
 * (coinAndSwingLiveData) or throws.
 */
public class GameViewModel extends ViewModel {

    /**
     * Null until getCoinAndSwingLiveData runs; sendSwingStop checks for null before posting and
     * drops the reply when it is.
     */
    public MutableLiveData<CoinAndSwingBean> coinAndSwingLiveData;
    public MutableLiveData<GameStartReturn> enteringRoomLiveData;//进入房间
    public MutableLiveData<GameStartReturn> startGameLiveData;//开始游戏
    public MutableLiveData<GameStartReturn> timedRefreshLiveData;//定时刷新数据
    public MutableLiveData<GameStartReturn> outGameLiveData;//结束游戏
    public MutableLiveData<GameStartReturn> outRoomLiveData;//离开房间
    public MutableLiveData<GoldLegendBean> goldLegendLiveData;
    public MutableLiveData<GameStartReturn> yuyueGameLiveData;//预约游戏
    /**
     * Static, so one value is shared by every GameViewModel instance; it stays null until a room
     * order reply carries a non-blank user_cost_log_id, which setUserCostLogId stores trimmed.
     */
    public static String userCostLogId;
    /**
     * No getter creates this one, and startQuaraLia posts to it unchecked, so the caller must
     * assign it before any result comes back.
     */
    public MutableLiveData<QuaraLiaBean> quaraLiaLiveData;

    public GameViewModel() {

    }

    /**
     * Sends operationType as the "message" field together with the machine and user identifiers,
     * and posts a QuaraLiaBean stamped with operationType so an observer can tell which action it
     * answers. Unauthorized replies post nothing. Every failure path, whether a transport error, a
     * non-JSON body or a body fromJson cannot map, posts resultCode -10.
     */
    public void startQuaraLia(int operationType, GameItem gameItem) {
        // A null gameItem returns before anything is sent, so no value is posted for that call;
        // gameItem.data itself is not checked.
        if (gameItem == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed; the request still goes out with whatever fields
        // were put before it.
        try {
            jsonObject.put("message", String.valueOf(operationType));
            jsonObject.put("machine_id", gameItem.data.getMachine_id());//机器ID
            jsonObject.put("machine_alias", gameItem.data.getMachine_alias());//机器别名
            jsonObject.put("user_id", UserManager.getInstance().getUserId());
            jsonObject.put("user_code", UserManager.getInstance().getUserInfo().getUser_code());
            // Only the INSPECT action carries user_cost_log_id, so it relies on an earlier room
            // order reply having set userCostLogId.
            if (operationType == ClawAction.INSPECT.getIndex()) {
                jsonObject.put("user_cost_log_id", userCostLogId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(URLConfig.getQuaraLiaBiginUrl());
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        com.zhy.http.okhttp.request.RequestCall requestCall = UiHelper.buildRequestWithJson(jsonObject, requestBuilder, "mapStr");
        // 超时 600000 毫秒（10 分钟）
        requestCall.connTimeOut(600000L);
        requestCall.readTimeOut(600000L);
        requestCall.execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // Every transport error, not only a timeout, gets the same fixed info text and
                // resultCode -10.
                Log.i("GameViewModel", "result=error");
                QuaraLiaBean quaraLiaBean = new QuaraLiaBean();
                quaraLiaBean.setOperationType(operationType);
                quaraLiaBean.setInfo("请求超时");
                quaraLiaBean.setResultCode(-10);
                quaraLiaLiveData.postValue(quaraLiaBean);
            }

            @Override
            public void onResponse(Object response, int id) {
                String result = response.toString();
                Log.i("GameViewModel", "result=" + result);
                // An unauthorized body returns early, so observers of quaraLiaLiveData get no
                // value for this call.
                if (AppState.isUnauthorizedResponse(result)) {
                    return;
                }
                if (AppState.isValidJson(result)) {
                    // If fromJson returns null, the placeholder below is used, matching the
                    // non-JSON branch: empty info and resultCode -10.
                    QuaraLiaBean quaraLiaBean = AppUtils.fromJson(result, QuaraLiaBean.class);
                    if (quaraLiaBean != null) {
                        quaraLiaBean.setOperationType(operationType);
                    } else {
                        quaraLiaBean = new QuaraLiaBean();
                        quaraLiaBean.setOperationType(operationType);
                        quaraLiaBean.setInfo("");
                        quaraLiaBean.setResultCode(-10);
                    }
                    quaraLiaLiveData.postValue(quaraLiaBean);

                } else {
                    QuaraLiaBean quaraLiaBean = new QuaraLiaBean();
                    quaraLiaBean.setOperationType(operationType);
                    quaraLiaBean.setInfo("");
                    quaraLiaBean.setResultCode(-10);
                    quaraLiaLiveData.postValue(quaraLiaBean);
                }
            }

            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                // The body is read once here as a String and handed to onResponse as the Object,
                // which is why onResponse can use response.toString() as the raw text.
                return response.body().string();
            }

        });
    }

    /**
     * Each getter creates its LiveData on first call and returns the same instance afterwards;
     * calling it before any request is what makes the matching field non-null for the callbacks.
     */
    public MutableLiveData<GameStartReturn> getOutGameLiveData() {
        if (outGameLiveData == null) {
            outGameLiveData = new MutableLiveData<>();
        }
        return outGameLiveData;
    }

    public MutableLiveData<CoinAndSwingBean> getCoinAndSwingLiveData() {
        if (coinAndSwingLiveData == null) {
            coinAndSwingLiveData = new MutableLiveData<>();
        }
        return coinAndSwingLiveData;
    }

    public MutableLiveData<GameStartReturn> getEnteringRoomLiveData() {
        if (enteringRoomLiveData == null) {
            enteringRoomLiveData = new MutableLiveData<>();
        }
        return enteringRoomLiveData;
    }

    public MutableLiveData<GameStartReturn> getStartGameLiveData() {
        if (startGameLiveData == null) {
            startGameLiveData = new MutableLiveData<>();
        }
        return startGameLiveData;
    }

    public MutableLiveData<GameStartReturn> getTimedRefreshLiveData() {
        if (timedRefreshLiveData == null) {
            timedRefreshLiveData = new MutableLiveData<>();
        }
        return timedRefreshLiveData;
    }

    public MutableLiveData<GameStartReturn> getOutRoomLiveData() {
        if (outRoomLiveData == null) {
            outRoomLiveData = new MutableLiveData<>();
        }
        return outRoomLiveData;
    }

    public MutableLiveData<GoldLegendBean> getGoldLegendLiveData() {
        if (goldLegendLiveData == null) {
            goldLegendLiveData = new MutableLiveData<>();
        }
        return goldLegendLiveData;
    }

    public MutableLiveData<GameStartReturn> getYuyueGameLiveData() {
        if (yuyueGameLiveData == null) {
            yuyueGameLiveData = new MutableLiveData<>();
        }
        return yuyueGameLiveData;
    }

    /**
     * 向 SwingStop 接口发送机器指令，结果通过 coinAndSwingLiveData 回传
     *
     * @param message 指令值，为 0 时不发送
     */
    public void sendSwingStop(int message, GameItem gameItem) {
        // Zero means no command and returns without a request or a callback.
        if (message == 0) {
            return;
        } else if (AppState.isRepeatedClick() && message == MachineCommand.PUSH_COIN.getIndex()) {
            // A repeated PUSH_COIN click sets AppState.isActivityStale; the request is still sent,
            // and dispatchResult clears the flag again when a START_GAME room order reply arrives.
            if (!AppState.isActivityStale) {

                AppState.isActivityStale = true;
            }
        }


        HashMap<String, String> params = new HashMap<>();//请求参数

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", UserManager.getInstance().getUserId());
            // Unlike startQuaraLia there is no null check, so gameItem and gameItem.data must
            // be non-null here.
            jsonObject.put("machine_id", gameItem.data.getMachine_id());//机器ID
            jsonObject.put("machine_alias", gameItem.data.getMachine_alias());
            jsonObject.put("message", String.valueOf(message));//msg
            jsonObject.put("machine_name", gameItem.data.getMachine_number());
            jsonObject.put("user_code", UserManager.getInstance().getUserInfo().getUser_code());
            // Math.random() lies in [0, 1), so the expression lies in [100000, 1000000) and the
            // cast truncates it to a six-digit int; for 0.5 it gives (4.5 + 1) * 100000 = 550000.
            jsonObject.put("rand", (int) ((Math.random() * 9 + 1) * 100000));
            // A pending share title adds the game_url block once, with index fixed at 0, and the
            // title is then cleared so later calls do not send it again.
            if (AppState.shareTitle != null && (!AppState.shareTitle.isEmpty())) {
                jsonObject.put("game_url", AppState.shareTitle);
                jsonObject.put("index", 0);

                jsonObject.put("machine_types", GameApp.INSTANCE.userModel().getMachineTypes());
                jsonObject.put("machine_position", GameApp.INSTANCE.userModel().getMachinePosition());

                AppState.shareTitle = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("mapStr", jsonObject.toString());

        com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        // The message doubles as the request id passed to the callbacks; the callbacks here do not
        // route on it.
        requestBuilder.id(message);
        requestBuilder.url(URLConfig.getSwingStopUrl());
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        com.zhy.http.okhttp.request.RequestCall requestCall = UiHelper.buildRequestWithJson(jsonObject, requestBuilder, "mapStr");


        requestCall.execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // Failures go to the GameObserver while successes go to coinAndSwingLiveData, so a
                // screen must listen to both to see every outcome.
                CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
            }

            @Override
            public void onResponse(Object response, int id) {
                String result = response.toString();
                if (AppState.isUnauthorizedResponse(result)) {
                    return;
                }
                // If the getter was never called, or AppState does not accept the body as valid
                // JSON, the reply is dropped with nothing posted.
                if (coinAndSwingLiveData != null && AppState.isValidJson(result)) {
                    // An empty body or the literal "error" posts a placeholder with resultCode -10
                    // instead of being parsed.
                    if (TextUtils.isEmpty(result) || TextUtils.equals(result, "error")) {
                        CoinAndSwingBean coinAndSwingBean = new CoinAndSwingBean();
                        coinAndSwingBean.setResultCode(-10);
                        coinAndSwingLiveData.postValue(coinAndSwingBean);
                        return;
                    }
                    try {
                        // Any exception from fromJson falls to the catch below, which posts the
                        // same -10 placeholder.
                        CoinAndSwingBean coinAndSwingBean = AppUtils.fromJson(result, CoinAndSwingBean.class);
                        coinAndSwingLiveData.postValue(coinAndSwingBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CoinAndSwingBean coinAndSwingBean = new CoinAndSwingBean();
                        coinAndSwingBean.setResultCode(-10);
                        coinAndSwingLiveData.postValue(coinAndSwingBean);
                    }
                }

            }


            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                return response.body().string();
            }
        });
    }

    /**
     * Mode 2 with a zero repeat count, so postCommand formats the message by command; for example
     * MJ_PUSH_COIN, MJ_OPEN_FIRE and MJ_UPGRADE_CANNON get a trailing "1".
     */
    public void sendCommand(MachineCommand command, String url) {
        postCommand(command, url, 2, 0);
    }

    /**
     * Sends coinCount as obtainCoin with the command index, and when imgPath is non-empty also
     * game_url, index = loopFlag and the machine type and position. Empty or "error" replies call
     * onEmpty for MJ_OPEN_FIRE and onFailed otherwise; only MJ_SELECT_ICON and MJ_OUT_MONEY
     * replies are parsed further, and for other commands a successful reply calls no observer
     * method.
     */
    public void fetchCoinInfo(final MachineCommand command, final String url, final int coinCount, final String imgPath, int loopFlag) {
        HashMap<String, String> params = new HashMap<>();//请求参数

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", GameApp.INSTANCE.userModel().getUserId());
            jsonObject.put("machine_id", GameApp.INSTANCE.userModel().getMachineId());
            jsonObject.put("machine_alias", GameApp.INSTANCE.userModel().getMachineAlias());
            jsonObject.put("obtainCoin", String.valueOf(coinCount));
            jsonObject.put("message", command.getIndex() + "");
            jsonObject.put("user_code", GameApp.INSTANCE.userModel().getUserCode());
            jsonObject.put("rand", (int) ((Math.random() * 9 + 1) * 100000));
            // loopFlag reaches the server only inside this block, so a retry with index 1 changes
            // the request only when imgPath is non-empty.
            if (imgPath != null && !imgPath.isEmpty()) {
                jsonObject.put("game_url", imgPath);
                jsonObject.put("index", loopFlag);

                jsonObject.put("machine_types", GameApp.INSTANCE.userModel().getMachineTypes());
                jsonObject.put("machine_position", GameApp.INSTANCE.userModel().getMachinePosition());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(url);
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        com.zhy.http.okhttp.request.RequestCall requestCall = UiHelper.buildRequestWithJson(jsonObject, requestBuilder, "mapStr");

        requestCall.execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    String result = response.toString();
                    if (AppState.isUnauthorizedResponse(result)) {
                        return;
                    }
                    if (TextUtils.isEmpty(result) || TextUtils.equals(result, "error")) {
                        if (command == MachineCommand.MJ_OPEN_FIRE) {
                            CallbackHub.INSTANCE.getObserver(GameObserver.class).onEmpty();
                        } else {
                            CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                        }
                        return;
                    }

                    // The body is parsed again from response.toString(), the same text as result;
                    // a JSONException here goes to the catch and calls onFailed.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (command == MachineCommand.MJ_SELECT_ICON || command == MachineCommand.MJ_OUT_MONEY) {
                        // optString returns "" for a missing key, which makes parseInt throw and
                        // ends in onFailed. A count of "12" calls onGameResult with "12"; "-1"
                        // sends the same request again with loopFlag 1, and each further negative
                        // count repeats that.
                        int count = Integer.parseInt(jsonObject.optString("cionCount"));
                        if (count >= 0) {
                            CallbackHub.INSTANCE.getObserver(GameObserver.class).onGameResult(jsonObject.optString("info"), jsonObject.optString("status"),
                                    count + "", jsonObject.optString("cost"), command);
                        } else {
                            // 金币数为负时以 index=1 重新请求
                            fetchCoinInfo(command, url, coinCount, imgPath, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                }

            }

            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                // Both branches return the body text, so a 401 body still reaches onResponse,
                // where isUnauthorizedResponse checks it.
                if (response.code() == 401) {
                    return response.body().string();
                } else {
                    return response.body().string();
                }
            }

        });
    }

    /**
     * isReapet picks how message is written: 1 adds num_repeat = isStopNow and is_repeat 1, 0 adds
     * is_repeat 0, and 2 formats by command with no is_repeat field; any other value sends no
     * message field. Every non-empty reply that parses as JSON calls onGameResult with cionCount
     * passed through as text, without the sign check fetchCoinInfo applies.
     */
    public void postCommand(final MachineCommand command, final String url, int isReapet, int isStopNow) {
        HashMap<String, String> params = new HashMap<>();//请求参数

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", GameApp.INSTANCE.userModel().getUserId());
            jsonObject.put("machine_id", GameApp.INSTANCE.userModel().getMachineId());
            jsonObject.put("machine_alias", GameApp.INSTANCE.userModel().getMachineAlias());
            jsonObject.put("user_code", GameApp.INSTANCE.userModel().getUserCode());
            jsonObject.put("rand", (int) ((Math.random() * 9 + 1) * 100000));

            if (isReapet == 1) {//持续点击机器
                jsonObject.put("num_repeat", isStopNow);
                jsonObject.put("message", command.getIndex() + "");//当前指令
                jsonObject.put("is_repeat", isReapet);//1持续点击，0直接点击
            } else if (isReapet == 0) {//直接点击机器
                jsonObject.put("message", command.getIndex() + "");//当前指令
                jsonObject.put("is_repeat", isReapet);//1持续点击，0直接点击
            } else if (isReapet == 2) {
                if (command == MachineCommand.MJ_PUSH_COIN || command == MachineCommand.MJ_OPEN_FIRE || command == MachineCommand.MJ_UPGRADE_CANNON) {
                    // This is string concatenation, not addition: an index of 7 becomes "71", not
                    // 8.
                    jsonObject.put("message", command.getIndex() + "" + "1");
                } else if (command == MachineCommand.MJ_STOP_SERVICE_AUTO) {
                    // MJ_STOP_SERVICE_AUTO sends the text "auto" in place of its index.
                    jsonObject.put("message", "auto");//当前指令
                } else {
                    // Other mode-2 commands put the index as an int, so the JSON carries a number
                    // here where every other branch carries a string.
                    jsonObject.put("message", command.getIndex());//当前指令
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("mapStr", jsonObject.toString());  //请求参数

        com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(url);
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        com.zhy.http.okhttp.request.RequestCall requestCall = UiHelper.buildRequestWithJson(jsonObject, requestBuilder, "mapStr");
        requestCall.execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    String result = response.toString();
                    if (AppState.isUnauthorizedResponse(result)) {
                        return;
                    }
                    if (TextUtils.isEmpty(result) || TextUtils.equals(result, "error")) {
                        // An empty or "error" body means no result: MJ_OPEN_FIRE reports onEmpty,
                        // every other command onFailed.
                        if (command == MachineCommand.MJ_OPEN_FIRE) {
                            CallbackHub.INSTANCE.getObserver(GameObserver.class).onEmpty();
                        } else {
                            CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                        }
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(response.toString());
                    // optString yields "" for any missing key, so a reply without cionCount still
                    // reaches onGameResult with an empty count.
                    CallbackHub.INSTANCE.getObserver(GameObserver.class).onGameResult(jsonObject.optString("info"), jsonObject.optString("status"),
                            jsonObject.optString("cionCount"), jsonObject.optString("cost"), command);
                } catch (Exception e) {
                    e.printStackTrace();
                    CallbackHub.INSTANCE.getObserver(GameObserver.class).onFailed();
                }
            }

            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                return response.body().string();
            }

        });
    }

    /**
     * 发送游戏房间指令
     *
     * @param type 房间指令类型，结果按该值分发到对应的 LiveData
     */
    public void sendGameRoomOrder(int type, GameItem gameItem) {
        // A null gameItem returns silently, so no LiveData receives a value for that type.
        if (gameItem == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", UserManager.getInstance().getUserId());
            jsonObject.put("machine_id", gameItem.data.getMachine_id());
            // The cost log id is attached only for state -2 and only once one has been stored.
            if (!TextUtils.isEmpty(userCostLogId) && type == -2) {
                jsonObject.put("user_cost_log_id", userCostLogId);
            }
            jsonObject.put("state", String.valueOf(type));
            jsonObject.put("user_code", UserManager.getInstance().getUserInfo().getUser_code());
            jsonObject.put("machine_group_num", gameItem.data.getMachine_group_num());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        // The type becomes the callback id, and both callbacks hand that id to dispatchResult, so
        // the reply to a START_GAME order lands in startGameLiveData and so on; an id matching no
        // RoomAction is dropped.
        requestBuilder.id(type);
        // The query string always carries an empty version_num and phoneSys=android.
        requestBuilder.url(URLConfig.getGameRoomOrderUrl() + "?version_num=&phoneSys=android");
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        com.zhy.http.okhttp.request.RequestCall requestCall = UiHelper.buildRequestWithJson(jsonObject, requestBuilder, "mapStr");
        requestCall.execute(new com.zhy.http.okhttp.callback.Callback() {


            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                GameStartReturn gameStartReturn = new GameStartReturn();
                // On error the posted object has resultCode equal to the request type, and it is
                // dispatched before any host switch below.
                gameStartReturn.setResultCode(id);
                dispatchResult(GameViewModel.this, id, gameStartReturn);

                // Only unknown-host, refused-connection and timeout errors call
                // AppState.switchHost with the request's URL; other exception types keep the
                // current host.
                if (e instanceof UnknownHostException) {
                    Log.e("Network", "无法解析主机名或找不到主机");
                    okhttp3.Request okHttpRequest = call.request();
                    AppState.switchHost(okHttpRequest.url().toString());
                } else if (e instanceof ConnectException) {
                    Log.e("Network", "无法连接到主机");
                    okhttp3.Request okHttpRequest = call.request();
                    AppState.switchHost(okHttpRequest.url().toString());
                } else if (e instanceof SocketTimeoutException) {
                    Log.e("Network", "连接超时");
                    okhttp3.Request okHttpRequest = call.request();
                    AppState.switchHost(okHttpRequest.url().toString());
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    String result = response.toString();
                    if (AppState.isUnauthorizedResponse(result)) {
                        return;
                    }
                    // An empty body gets the same placeholder as a transport error, with
                    // resultCode equal to the type.
                    if (TextUtils.isEmpty(result)) {
                        GameStartReturn gameStartReturn = new GameStartReturn();
                        gameStartReturn.setResultCode(id);
                        dispatchResult(GameViewModel.this, id, gameStartReturn);
                        return;
                    }
                    // A JSONException from parsing lands in the catch below, so that reply
                    // dispatches nothing.
                    GameStartReturn gameStartReturn = GameStartReturn.getStartGameReturnInfo(result);
                    dispatchResult(GameViewModel.this, id, gameStartReturn);
                    // The id is stored only after the result is posted, and only when it is
                    // non-blank after trimming, so a reply without one keeps the previous value.
                    if (gameStartReturn.getUser_cost_log_id() != null &&
                            !gameStartReturn.getUser_cost_log_id().trim().equals("")) {
                        setUserCostLogId(gameStartReturn.getUser_cost_log_id().trim());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                return response.body().string();
            }
        });
    }


    /**
     * Routes by the callback id. The target field must already exist (its getter called), or postValue
     * fails with a NullPointerException. Unknown ids are ignored.
     */
    public static void dispatchResult(GameViewModel dollFailDialog, int id, GameStartReturn gameStartReturn) {
        if (id == RoomAction.ENTERING_THE_ROOM.getIndex()) {
            dollFailDialog.enteringRoomLiveData.postValue(gameStartReturn);
        } else if (id == RoomAction.TIMED_REFRESH.getIndex()) {
            dollFailDialog.timedRefreshLiveData.postValue(gameStartReturn);
        } else if (id == RoomAction.START_GAME.getIndex()) {
            // Clears the flag sendSwingStop sets on a repeated PUSH_COIN click, so each new game
            // starts with it false.
            AppState.isActivityStale = false;
            dollFailDialog.startGameLiveData.postValue(gameStartReturn);
        } else if (id == RoomAction.OUT_GAME.getIndex()) {
            dollFailDialog.outGameLiveData.postValue(gameStartReturn);
        } else if (id == RoomAction.OUT_ROOM.getIndex()) {
            dollFailDialog.outRoomLiveData.postValue(gameStartReturn);
        } else if (id == RoomAction.YUYUE_GAME.getIndex()) {
            dollFailDialog.yuyueGameLiveData.postValue(gameStartReturn);
        }
    }

    /**
     * Transport errors are silent, and any body the server returns, including an unauthorized one,
     * shows the same thanks toast; no LiveData or observer is told.
     */
    public void reportMachineFault(final Context context, String machineId, String machineName, String userId, String userContent, String imageUrl) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("machine_id", machineId);//机器ID
            jsonObject.put("machine_name", machineName);//机器名称
            jsonObject.put("user_id", userId);//user_id
            jsonObject.put("user_context", userContent);//用户
            jsonObject.put("img_url", imageUrl);//图片

        } catch (JSONException e) {
            e.printStackTrace();
        }

        com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(URLConfig.getFixMachineUrl());
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        com.zhy.http.okhttp.request.RequestCall requestCall = UiHelper.buildRequestWithJson(jsonObject, requestBuilder, "mapStr");
        requestCall.execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                AppUtils.showToast(context, "上报成功，感谢您的反馈！");
            }

            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                if (response.code() == 401) {
                    return response.body().string();
                } else {
                    return response.body().string();
                }
            }
        });
    }

    public void addComment(final Context context, String machineId, String userId, String userCode, String infText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("machine_id", machineId);
            jsonObject.put("user_id", userId);
            jsonObject.put("user_code", userCode);
            jsonObject.put("info_text", infText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(URLConfig.getAddCommentUrl());
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        com.zhy.http.okhttp.request.RequestCall requestCall = UiHelper.buildRequestWithJson(jsonObject, requestBuilder, "mapStr");
        // ToastResponseCallback shows the server's info text only for code "600" and a fixed
        // failure toast on transport errors.
        requestCall.execute(new ToastResponseCallback(this, context));
    }

    /**
     * Writes the static field, so the new id applies to every instance, and also clears
     * AppState.lastLocation.
     */
    public void setUserCostLogId(String userCostLogId) {
        GameViewModel.userCostLogId = userCostLogId;
        AppState.lastLocation = "";

    }

    /**
     * Posts imageUrl as log_img_in against the current userCostLogId; the outcome is only logged,
     * so callers get no result either way.
     */
    public void updateMachineOrderInImage(String url, String imageUrl) {

        HashMap<String, Object> params = new HashMap<>();//请求参数
        JSONObject jsonObject = new JSONObject();
        GameApp.INSTANCE.userModel();

        try {
            jsonObject.put("log_img_in", imageUrl);
            // Android's JSONObject.put drops the key when the value is null, so before any id is
            // stored the request carries no log_id.
            jsonObject.put("log_id", userCostLogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("mapStr", jsonObject);
        new HashMap<>().put("map", params.toString());

        // Logs the URL and JSON together in query form for debugging; the request itself still
        // sends mapStr as a form field.
        Log.d("updateMachineOrder = ", url + "?mapStr=" + jsonObject.toString());

        com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(url);
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        com.zhy.http.okhttp.request.RequestCall requestCall = UiHelper.buildRequestWithJson(jsonObject, requestBuilder, "mapStr");
        requestCall.execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                Log.e("updateMachineOrder", UiHelper.newBuilderOf("onError=").append(e.getMessage()).toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.e("updateMachineOrder", UiHelper.newBuilderOf("response=").append(response).toString());
            }

            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                if (response.code() == 401) {
                    return response.body().string();
                } else {
                    return response.body().string();
                }
            }
        });

    }

    /**
     * Same flow as updateMachineOrderInImage, but the image goes under the log_img key.
     */
    public void updateMachineOrderImage(String url, String imageUrl) {

        HashMap<String, Object> params = new HashMap<>();//请求参数
        JSONObject jsonObject = new JSONObject();
        GameApp.INSTANCE.userModel();

        try {
            jsonObject.put("log_img", imageUrl);
            jsonObject.put("log_id", userCostLogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("mapStr", jsonObject);
        new HashMap<>().put("map", params.toString());

        Log.d("updateMachineOrder = ", url + "?mapStr=" + jsonObject.toString());

        com.zhy.http.okhttp.builder.PostFormBuilder requestBuilder = new com.zhy.http.okhttp.builder.PostFormBuilder();
        requestBuilder.url(url);
        requestBuilder.addHeader("token", ApiUtil.getHeaderToken());
        com.zhy.http.okhttp.request.RequestCall requestCall = UiHelper.buildRequestWithJson(jsonObject, requestBuilder, "mapStr");
        requestCall.execute(new com.zhy.http.okhttp.callback.Callback() {

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                Log.e("updateMachineOrder", UiHelper.newBuilderOf("onError=").append(e.getMessage()).toString());
            }

            @Override
            public void onResponse(Object response, int id) {
                Log.e("updateMachineOrder", UiHelper.newBuilderOf("response=").append(response).toString());
            }

            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                if (response.code() == 401) {
                    return response.body().string();
                } else {
                    return response.body().string();
                }
            }
        });

    }
}
