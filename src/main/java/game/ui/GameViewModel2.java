/*
 * Sends machine orders, room state changes and chat comments as form posts, and publishes the
 * replies as LiveData. postGameOrder posts to the jump-ball URL and turns every response into a
 * CoinAndSwingBean on coinAndSwingResult, with result code -10 for an empty, error or unparsable
 * reply. postRoomOrder uses the RoomAction index as the request id, and dispatchResult routes each
 * reply to the LiveData for that action. sendComment posts a chat line and leaves the reply to
 * CommentCallback.
 */
package game.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.event.callback.game.GameObserver;
import app.event.hub.CallbackHub;
import app.game.type.RoomAction;
import com.bean.CoinAndSwingBean;
import com.bean.GameItem;
import com.bean.URLConfig;
import com.game.bean.GameStartReturn;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.AppUtils;

public class GameViewModel2 extends ViewModel {
    public MutableLiveData<GameStartReturn> outRoomResult = new MutableLiveData<>();       // 退出房间
    public MutableLiveData<GameStartReturn> outGameResult = new MutableLiveData<>();       // 退出游戏
    /**
     * startGameResult and enterRoomResult are created only by their getters, and dispatchResult
     * uses the fields directly. The matching getter must therefore run before such a result
     * arrives.
     */
    public MutableLiveData<GameStartReturn> startGameResult;     // 开始游戏
    public MutableLiveData<GameStartReturn> timedRefreshResult = new MutableLiveData<>();  // 定时刷新
    public MutableLiveData<CoinAndSwingBean> coinAndSwingResult = new MutableLiveData<>();
    public MutableLiveData<GameStartReturn> enterRoomResult;     // 进入小游戏房间

    public MutableLiveData<GameStartReturn> getEnterRoomResult() {
        return enterRoomResult == null ? enterRoomResult = new MutableLiveData<>() : enterRoomResult;
    }

    /**
     * Routes by request id: each RoomAction index maps to one LiveData, and an id matching none of
     * the five is dropped. postValue hands the value to the main thread, so this can run on the
     * HTTP callback thread.
     */
    public static void dispatchResult(GameViewModel2 _this, int id, GameStartReturn result) {
        if (id == RoomAction.ENTERING_THE_ROOM.getIndex()) {
            _this.enterRoomResult.postValue(result);
        } else if (id == RoomAction.TIMED_REFRESH.getIndex()) {
            _this.timedRefreshResult.postValue(result);
        } else if (id == RoomAction.START_GAME.getIndex()) {
            _this.startGameResult.postValue(result);
        } else if (id == RoomAction.OUT_GAME.getIndex()) {
            _this.outGameResult.postValue(result);
        } else if (id == RoomAction.OUT_ROOM.getIndex()) {
            _this.outRoomResult.postValue(result);
        }
    }

    public MutableLiveData<GameStartReturn> getStartGameResult() {
        return startGameResult == null ? startGameResult = new MutableLiveData<>() : startGameResult;
    }

    public void postGameOrder(int id, GameItem gameBean) {
        // An id of 0 sends nothing.
        if (id == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", gameBean.data.getUser_id());
            jsonObject.put("machine_id", gameBean.data.getMachine_id());
            jsonObject.put("machine_alias", gameBean.data.getMachine_alias());
            jsonObject.put("message", String.valueOf(id));
            jsonObject.put("machine_name", gameBean.data.getMachine_number());
            jsonObject.put("user_code", gameBean.data.getUser_code());
            // Math.random() returns a value r in [0,1), so 1 + 9r lies in [1,10) and the int cast
            // gives 100000 to 999999. For example, r = 0.5 gives 550000.
            jsonObject.put("rand", (int) ((1 + 9 * Math.random()) * 100000));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("mapStr", jsonObject.toString());
        Log.e("GameViewModel", "postGameOrder params=" + jsonObject.toString() + " url=" + URLConfig.getJumpBallUrl());
        PostFormBuilder builder = new PostFormBuilder();
        // The order id becomes the request id, while the callback reads the enclosing id when it
        // tags the result bean.
        builder.id(id);
        builder.url(URLConfig.getJumpBallUrl());
        builder.addParams("mapStr", jsonObject.toString());
        builder.build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int i) {

                // Transport failures go to the registered GameObserver, not to coinAndSwingResult,
                // so observers of the LiveData receive no bean for them.
                final GameObserver ide = CallbackHub.INSTANCE.getObserver(GameObserver.class);
                ide.onFailed();
            }

            @Override
            public void onResponse(String o, final int ide) {
                final String response = o;
                Log.e("GameViewModel", "postGameOrder id=" + ide + " response=" + response);
                // Empty text and the literal error both become result code -10, tagged with the
                // order id.
                if (TextUtils.isEmpty(response) || TextUtils.equals(response, "error")) {
                    // 指令发生错误
                    final CoinAndSwingBean coinAndSwingBean = new CoinAndSwingBean();
                    coinAndSwingBean.setResultCode(-10);
                    coinAndSwingBean.setOrderType(id);
                    coinAndSwingResult.postValue(coinAndSwingBean);
                } else {
                    try {
                        // Any exception, including a null result from fromJson failing at
                        // setOrderType, lands in the catch below and produces the same -10 bean.
                        final CoinAndSwingBean coinAndSwingBean = AppUtils.fromJson(response, CoinAndSwingBean.class);
                        coinAndSwingBean.setOrderType(id);
                        coinAndSwingResult.postValue(coinAndSwingBean);
                    } catch (Exception e) {
                        // 解析失败
                        e.printStackTrace();
                        final CoinAndSwingBean coinAndSwingBean = new CoinAndSwingBean();
                        coinAndSwingBean.setResultCode(-10);
                        coinAndSwingBean.setOrderType(id);
                        coinAndSwingResult.postValue(coinAndSwingBean);
                    }
                }
            }
        });
    }

    public void postRoomOrder(int index, GameItem bean) {
        // A null bean, or an empty user_id, machine_id or user_code, returns before any request is
        // made.
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (TextUtils.isEmpty(bean.data.getUser_id())) {
                return;
            }
            jsonObject.put("user_id", bean.data.getUser_id());
            if (TextUtils.isEmpty(bean.data.getMachine_id())) {
                return;
            }
            jsonObject.put("machine_id", bean.data.getMachine_id());
            // state carries the RoomAction index as text, the same value used as the request id
            // below.
            jsonObject.put("state", String.valueOf(index));
            if (TextUtils.isEmpty(bean.data.getUser_code())) {
                return;
            }
            jsonObject.put("user_code", bean.data.getUser_code());
            jsonObject.put("machine_group_num", bean.data.getMachine_group_num());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("GameViewModel", "RoomOrder URL=" + URLConfig.getGameRoomOrderUrl() + " params=" + jsonObject.toString());
        PostFormBuilder builder = new PostFormBuilder();
        // Setting the request id to index lets both callbacks pass id to dispatchResult and reach
        // the matching LiveData.
        builder.id(index);
        builder.url(URLConfig.getGameRoomOrderUrl() + "?version_num=&phoneSys=android");
        builder.addParams("mapStr", jsonObject.toString());
        builder.build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Log.e("GameViewModel", "onError id=" + id + call.toString() + e.getMessage());
                        final GameStartReturn startGameReturn = new GameStartReturn();
                        // On failure the result code is set to the action index itself; for
                        // example, a failed timed refresh gets the TIMED_REFRESH index.
                        startGameReturn.setResultCode(id);
                        dispatchResult(GameViewModel2.this, id, startGameReturn);
                    }

                    @Override
                    public void onResponse(String o, int id) {
                        final String response = o;
                        Log.e("GameViewModel", "onResponse id=" + id + " response=" + response);
                        try {
                            // An error or empty reply is reported the same way as a transport
                            // failure: a bare GameStartReturn whose result code equals the request
                            // id.
                            if (TextUtils.equals(response, "error") || TextUtils.isEmpty(response)) {
                                final GameStartReturn startGameReturn = new GameStartReturn();
                                startGameReturn.setResultCode(id);
                                dispatchResult(GameViewModel2.this, id, startGameReturn);
                            } else {
                                // If getStartGameReturnInfo throws JSONException, the catch below
                                // only prints it, and nothing is dispatched for that action.
                                final GameStartReturn startGameReturn = GameStartReturn.getStartGameReturnInfo(response);
                                dispatchResult(GameViewModel2.this, id, startGameReturn);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * No LiveData is published here. CommentCallback shows a toast on failure and shows the
     * reply's info only for code 600.
     */
    public void sendComment(final Context context, String machineId, final String userId, String userCode, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("machine_id", machineId);
            jsonObject.put("user_id", userId);
            jsonObject.put("user_code", userCode);
            jsonObject.put("info_text", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("GameViewModel", "sendComment params=" + jsonObject.toString());
        PostFormBuilder builder = new PostFormBuilder();
        builder.url(URLConfig.getAddCommentUrl());
        builder.addParams("mapStr", jsonObject.toString());
        builder.build()
                .execute(new CommentCallback(this, context));
    }
}
