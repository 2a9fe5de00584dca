/*
 * A lazily created singleton that keeps login data in preferences through AppUtils: the user as a
 * JSON string under USER_SP, an online flag and an in-game id. init(context) must run before any
 * other instance method, because every preferences call uses the stored context. Being logged in
 * needs both the flag and a stored user with a non-empty id. Logging out removes USER_SP from the
 * "CoinTTL" preferences and finishes every activity in ActivityStack.
 */
package app.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.example.bean.UserInfo;
import com.google.gson.Gson;

import java.io.Serializable;

import app.config.ActivityStack;
import app.config.AppState;
import app.util.AppUtils;

/**
 * Single instance
 * <p>
 * 单例管理器
 *
 */
public class UserManager implements Serializable{
	public static UserManager instance;

	/**
	 * 登录状态
	 */
	public static final String USER_ISONLINE = "user_isonline";
	/**
	 * 用户SP缓存
	 */
	public static final String USER_SP = "user_sp";

	public static final String H5INGAMEID = "h5_in_gameid";
	/**
	 * 是否在线
	 */
    public static final boolean isOnline = true;

	public Context context;
	/**
	 * 用于获取在游戏的ID
	 * <p>
	 * 获取游戏 ID
	 */
	public String getH5InGameId(){
		// Returns "-1" when no id has been saved.
		return AppUtils.getString(context,H5INGAMEID,"-1");
	}

    ;

	/**
	 * 设置用户在游戏中的ID
	 * <p>
	 * 设置 在游戏的用户 ID
	 */
	public void setH5InGameId(String mIngameid){
		AppUtils.putString(context,H5INGAMEID,mIngameid);
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; it has no context
	 * until init is called.
	 */
	public static  synchronized UserManager getInstance() {

        if (instance == null) {
			instance = new UserManager();
        }
		return instance;
	}

	/**
	 * 登出
	 * <p>
	 * 用户登出
	 */
	public void loginOut() {
		SharedPreferences usp = context.getSharedPreferences("CoinTTL",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor usp_ed = usp.edit();
		usp_ed.remove(USER_SP);
		usp_ed.commit();

		// The size is read once. Each non-null activity is finished, and the shared list is then
		// emptied.
		int size = ActivityStack.activities.size();

		for (int i = 0; i < size; i++) {
			if (ActivityStack.activities.get(i) != null) {
				ActivityStack.activities.get(i).finish();
			}
		}
		ActivityStack.activities.clear();

	}

	/**
	 * 获取用户ID
	 * <p>
	 * 返回 user_id
	 */
	public String getUserId() {
		if (isLogin()) {
			return getUserInfo().getUser_id() + "";
		}
		return null;
	}

	/**
	 * 获取当前登录用户信息
	 * <p>
	 * 返回当前用户信息
	 */
	public UserInfo getUserInfo() {
		// Reads and parses on every call with no caching; isLogin and getUserPhone each trigger
		// more than one parse.
		String userJson = AppUtils.getString(context,USER_SP,null);
		if(userJson!=null) {
			Gson gsonParser=new Gson();
			return gsonParser.fromJson(userJson,UserInfo.class);
		}else {
			return null;
		}
	}

	/**
	 * 获取用户手机号
	 * <p>
	 * 返回用户手机号
	 */
	public String getUserPhone() {
		if (isLogin()&&getUserInfo().getUser_phone() != null ) {
			return getUserInfo().getUser_phone();
		}
		return "";
	};

	/**
	 * 设置当前登录用户信息
	 * <p>
	 * 保存用户信息并标记为在线
	 */
	public void setUserInfo(UserInfo userInfo) {
		if ((AppState.isUserHidden(context) || AppState.isVipUserHidden(context)) && userInfo != null) {
			AppState.isUserHidden(context);
			AppState.isVipUserHidden(context);
		}
		// Written with fastjson but read back with Gson in getUserInfo, so UserInfo's fields must
		// map the same way in both libraries.
		AppUtils.putString(context,USER_SP,JSON.toJSONString(userInfo));
		AppUtils.putBoolean(context,USER_ISONLINE, true);
	}

	public void init(Context context) {
		this.context = context;
	}

	/**
	 * 判断当前用户是否登录，true为登录，false为未登录
	 * <p>
	 * 返回当前登录状态
	 */
	public boolean isLogin() {
		// The flag defaults to true when it is missing, so the result then depends only on a
		// stored user with a non-empty id. Example: no flag and a user with id "42" gives true; no
		// stored user gives false.
		boolean isOnline = true;

        isOnline = AppUtils.getBoolean(context,USER_ISONLINE, isOnline);
        //isOnline为真，但是getUserInfo()为空需要验证下
        boolean needVerify =  getUserInfo() != null && !AppUtils.isEmpty(getUserInfo().getUser_id());
        return needVerify && isOnline;
	}


}
