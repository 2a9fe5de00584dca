/*
 * Handles the reply to a request to take a seat. On success the fragment is marked as prepared and
 * the server's message is toasted. On failure only the error message is toasted.
 */
package app.game.room;

import com.example.bean.EmptyBean;
import com.example.http.retrofit.MyRetrofitCallback;

import app.ui.util.ToastUtil;

public class JoinSeatCallback extends MyRetrofitCallback{
    
    public final GameRoomFragment fragment;

    public JoinSeatCallback(GameRoomFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFailure(String msg, String code) {
        ToastUtil.show(fragment.getContext(), msg);
    }
    
    @Override
    public void onSuccess(Object data, String message) {
        EmptyBean e = (EmptyBean) data;
        // The prepared flag is set to true only after the server accepts. A failed request leaves
        // the state unchanged.
        fragment.onPreparedChanged(true);
        ToastUtil.show(fragment.getContext(), message);
    }
}
