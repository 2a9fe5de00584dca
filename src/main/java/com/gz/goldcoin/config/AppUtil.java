/*
 * Keeps app-wide session data in static fields and routes lobby actions to the right screen or
 * dialog. Callers store server results here, such as member info, lobby data and its group list,
 * version, voucher and mail data, device and invite IDs, and later read them back from any screen.
 * downloadFileForDomains fetches a domain list in the background, hands it to ApiMsgRetrofit and
 * rebuilds AppState.webBaseUrl before it reports success. enterRoom and bannerEvent read codes
 * from server data and start the matching game activity, page or dialog. The fields are plain
 * statics with no locking, so each value is simply the last one written.
 */
package com.gz.goldcoin.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bean.GameItem;
import com.example.bean.CardVoucherBean;
import com.example.bean.CunQianGuanBean;
import com.example.bean.HomeEmailData;
import com.example.bean.IndexBean;
import com.example.bean.VersionBean;
import com.example.http.bean.MemberCenterBean;
import com.example.http.retrofit.ApiMsgRetrofit;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.MyRetrofitCallback;
import com.game.activity.OpenFireGameActivity;
import com.gz.goldcoin.R;
import com.gz.goldcoin.TTLMainActivity;
import com.gz.goldcoin.ui.activity.AboutUsActivity;
import com.gz.goldcoin.ui.activity.FriendRecommendCodeActivity;
import com.gz.goldcoin.ui.activity.HelpQuestionDetailsActivity;
import com.gz.goldcoin.ui.activity.HomeTaskActivity;
import com.gz.goldcoin.ui.activity.IntegralRankActivity;
import com.gz.goldcoin.ui.activity.InvationViewActivity;
import com.gz.goldcoin.ui.activity.OnlineCustomerServiceActivity;
import com.gz.goldcoin.ui.activity.QuanZiActivity;
import com.gz.goldcoin.ui.activity.RechargeActivity;
import com.gz.goldcoin.ui.dialog.CommonToastWithTitleDialog;
import com.gz.goldcoin.wechat.login.WXShareOrLogin;
import com.prilaVo.BakeriaActivity;
import com.prilaVo.BouncingBallActivity;
import com.prilaVo.CircusActivity;
import com.prilaVo.DieDieLeActivity;
import com.prilaVo.GoldLegendActivity;
import com.prilaVo.NewVerticalGameActivity;
import com.prilaVo.PrilaVoActivity;
import com.prilaVo.SkyPowerActivity;
import com.prilaVo.WaWaJiActivity;
import com.reveny.emulator.detection.EmulatorDetection;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.helper.UiHelper;
import app.user.OnSubmitListener;
import app.config.AppState;
import app.config.PermissionUtil;
import app.ui.dialog2.DepositDialog;
import app.ui.dialog2.LuckyTreeDialog;
import app.ui.dialog2.NoviceGiftBagDialog;
import app.ui.dialog2.PhoneVerifyDialog;
import app.ui.dialog2.RealNameDialog;
import app.ui.dialog2.TeenModeDialog;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A stateless holder of static helpers and shared state; only jumpMiniProgram needs an instance.
 */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
public class AppUtil {
	/**
	 * Current UI style code, "1" until setStyle is called.
	 */
	public static String _style="1";
	public static boolean _isOpenDiscountDlg=false;//折扣弹窗是否打开
	public static String _installall_inviteCode="";//安装前邀请码
	public static String _inviteCode="";//邀请码
	public static MemberCenterBean _mebmerCenterBean;//用户信息
	public static IndexBean _indexBean;//首页大厅信息
	/**
	 * Starts as an empty list so the name and type lookups below work before lobby data arrives;
	 * callers of setIndexGroupList must pass a non-null list because those lookups iterate it
	 * directly.
	 */
	public static List<IndexBean.GroupList> _groupList=new ArrayList<>();
	public static VersionBean _versionBeanModel=null;//软件更新
	public static CardVoucherBean _cardVoucherBean=null;//卡券中心
	public static HomeEmailData _emailBean=null;//邮件信息
	public static String _oaid="";//OAID
	public static String _deviceid="";//设备id
	public static boolean _isPopupDia=false;//弹框是否弹出过

	/**
	 * The one open upgrade prompt, so updateVersionTips can dismiss an earlier one before showing
	 * another; it is reset to null when the user answers.
	 */
	public static CommonToastWithTitleDialog mCommonToastDialog = null;

	//设置风格
	public static void setStyle(String style){
		_style = style;
	}
	public static String getStyle(){
		return _style;
	}

	//初始化下载域名
	public static void downloadFileForDomains(String url, final DomainsCallback callback) {
		// Each call builds its own client; the request is a plain GET of the given URL.
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
						.url(url)
						.build();
		// enqueue runs asynchronously, and OkHttp calls these callbacks on a background thread, so
		// DomainsCallback implementations must switch threads before touching views.
		client.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e("downloadFileForDomains", "Request failed: " + e.getMessage());
				if (callback != null) {
					callback.onFailure("Request failed: " + e.getMessage());
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				// Only a 2xx status with a body counts as success; any other status goes to the
				// else branch with the HTTP reason text.
				if (response.isSuccessful() && response.body() != null) {
					try {
						// string() reads the whole body and closes it, and it can throw
						// IOException, which is caught below together with JSON errors.
						String jsonData = response.body().string();
						JSONObject jsonObject = new JSONObject(jsonData);
						JSONArray domainsArray = jsonObject.getJSONArray("domains");

						List<String> domains = new ArrayList<>();
						for (int i = 0; i < domainsArray.length(); i++) {
							domains.add(domainsArray.getString(i));
						}

						// 更新域名
						ApiMsgRetrofit.setDomains(domains);
						// Built from the domain setDomains points URL at, without URL's trailing "/".
						AppState.webBaseUrl = ApiMsgRetrofit.getDomains().get(0) + "/JinBiTuiTuiLe_Web";

						// 成功回调
						if (callback != null) {
							// Success is reported only after the Retrofit domains and the web base
							// URL have both been updated, so the callback can use them at once.
							callback.onSuccess(domains);
						}

					} catch (JSONException | IOException e) {
						Log.e("downloadFileForDomains", "Error parsing JSON: " + e.getMessage());
						if (callback != null) {
							callback.onFailure("Error parsing JSON: " + e.getMessage());
						}
					}
				} else {
					// The body is closed on failure to release the connection, because string()
					// was never called on this path.
					if (response.body() != null) {
						response.body().close();
					}
					String errorMessage = "Failed to fetch JSON: " + response.message();
					Log.e("downloadFileForDomains", errorMessage);
					if (callback != null) {
						callback.onFailure(errorMessage);
					}
				}
			}
		});
	}

	/**
	 * 回调接口，用于监听下载和解析的结果
	 */
	public interface DomainsCallback {
		/**
		 * Receives the parsed list in server order.
		 */
		void onSuccess(List<String> domains); // 成功时回调
		/**
		 * Receives a message for a network error, a non-2xx reply or a parse error.
		 */
		void onFailure(String errorMessage); // 失败时回调
	}


	//进入房间，参数为房间信息的JSON
	public static void enterRoom(Activity activity, String machine_type) {
		// Parses the room JSON into a GameItem, and only a reply with code "200" opens a room. The
		// numeric machine_types is checked first (9003 to 9020); only if none of those match is
		// the string machine_type used. For example, machine_types 9004 opens SkyPowerActivity
		// with the re-serialized item, while 9010 passes the raw input string. Unmatched values do
		// nothing.
		Log.d("app.enterRoom", machine_type);
		GameItem gameItem = AppUtils.fromJson(machine_type, GameItem.class);
		if ("200".equals(gameItem.getCode())) {
			if(gameItem.data.getMachine_types() == 9003) {
				//黄金传说
				GoldLegendActivity.launch(activity, machine_type);

			}
			else if (gameItem.data.getMachine_types() == 9004) {//天空之力
				SkyPowerActivity.launchGame(activity, AppUtils.toJson(gameItem));

			}
			else if (gameItem.data.getMachine_types() == 9005) {//狂欢马戏
				CircusActivity.startCircusActivity(activity, AppUtils.toJson(gameItem));

			}
			else if (gameItem.data.getMachine_types() == 9006) {
				BakeriaActivity.launchWithGameItem(activity, AppUtils.toJson(gameItem));

			}

			else if (gameItem.data.getMachine_types() == 9007) {
				BouncingBallActivity.launchGame(activity, AppUtils.toJson(gameItem));

			}


			else if (gameItem.data.getMachine_types() == 9010) {
				DieDieLeActivity.startGame(activity, machine_type);

			}
			else if (gameItem.data.getMachine_types() == 9020) {//竖版新游戏
				NewVerticalGameActivity.startGame(activity, machine_type);

			}
			else {
				// Fallback for older room types, keyed by the string field; any value other than
				// "1", "2" or "3" is ignored without a message.
				switch (gameItem.data.getMachine_type()) {
					case "1": {//娃娃机
						WaWaJiActivity.start3(activity, AppUtils.toJson(gameItem));
						break;
					}
					case "2": {//旧式推币机
						PrilaVoActivity.launch(activity, AppUtils.toJson(gameItem));
						break;
					}
					case "3": {//捕鱼
						OpenFireGameActivity.start2(activity, machine_type);
						break;
					}
				}
			}
		}

	}

	//弹框是否弹出过
	public static boolean getPopupDia() {
		return _isPopupDia;
	}
	public static void setPopupDia(boolean left) {
		_isPopupDia = left;
	}

	//获取设备ID
	public static String getDeviceId()
	{
		return _deviceid;
	}
	public static void setDeviceId(String device_id)
	{
		_deviceid = device_id;
	}

	//OAID
	public static String getOaid(){
		return _oaid;
	}
	public static void setOaid(String oaid){
		_oaid = oaid;
	}

	//安装前邀请码信息
	public static String getOpeninstallInviteCode(){
		return _installall_inviteCode;
	}
	public static void setOpeninstallInviteCode(String openinstallInviteCode){
		_installall_inviteCode = openinstallInviteCode;
	}

	//邀请码信息
	public static String getInviteCode(){
		return _inviteCode;
	}
	public static void setInviteCode(String inviteCode){
		_inviteCode = inviteCode;
	}

	//用户信息
	public static MemberCenterBean getMemberCenterBean() {
		return _mebmerCenterBean;
	}
	public static void setMemberCenterBean(MemberCenterBean mebmerCenterBean) {
		_mebmerCenterBean = mebmerCenterBean;
	}

	//首页大厅信息
	public static IndexBean getIndexBean() {
		return _indexBean;
	}
	public static void setIndexBean(IndexBean indexBean) {
		_indexBean = indexBean;
	}
	public static List<IndexBean.GroupList> getIndexGroupList() {
		return _groupList;
	}
	public static void setIndexGroupList(List<IndexBean.GroupList> groupList) {
		_groupList = groupList;
	}
	/**
	 * Returns a new list of group names in the same order as the stored group list, so a list
	 * index maps straight back to that group.
	 */
	public static List<String> getIndexGroupStringNameList() {
		List<String> result = new ArrayList<String>();
		for (int i=0;i<_groupList.size();i++){
			result.add(_groupList.get(i).getGroup_name());
		}
		return result;
	}

	/**
	 * Compares the argument with each group's id, not its name, and returns the type of the first
	 * match, or "2" when nothing matches. For example, with one group of id "5" and type "1", "5"
	 * gives "1" and "7" gives "2".
	 */
	public static String getGroupTypeById(String groupName){
		for(int i=0;i<_groupList.size();i++){
			if(_groupList.get(i).getGroup_id().equals(groupName)){
				return _groupList.get(i).getGroup_type();
			}
		}
		return "2";
	}


	//软件更新
	public static VersionBean getVersionModel() {
		return _versionBeanModel;
	}
	public static void setVersionModel(VersionBean versionBeanModel) {
		_versionBeanModel = versionBeanModel;
	}

	// 升级
	public static void updateVersionTips(final Activity activity, String title, final GameItem gameItem) {

		// 关闭已有对话框
		if (mCommonToastDialog != null) {
			mCommonToastDialog.dismiss();
			mCommonToastDialog = null;
		}
		// Shows a new title dialog; the OK listener set below decides what happens after the user
		// answers.
		mCommonToastDialog = new CommonToastWithTitleDialog(activity, title);
		mCommonToastDialog.setCancelable(true);
		mCommonToastDialog.show();
		mCommonToastDialog.setNoCancel();
		mCommonToastDialog
						.setOnOkclickListener(new CommonToastWithTitleDialog.onOkclickListener() {
							@Override
							public void onClick(boolean bool) {
								// The field is cleared first, so a later call does not dismiss a
								// dialog that is already closed.
								mCommonToastDialog = null;
								// A confirmed answer with a download URL opens it in an external
								// viewer through ACTION_VIEW; that branch wins over the real-name
								// check, so the real-name dialog appears only when there is no
								// URL.
								if (bool
										&& gameItem.getBrck_url() != null) {
									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");
									Uri content_url = Uri.parse(gameItem.getBrck_url());
									intent.setData(content_url);
									activity.startActivity(intent);
								}else if(bool&&"1".equals(gameItem.getRealName())){//实名认证弹窗
									RealNameDialog dialog=new RealNameDialog(activity,"实名认证","确定");
									dialog.show();
									dialog.submitListener = new OnSubmitListener() {
										@Override
										public void onSubmit() {
											AppUtils.showToast(activity,"已提交实名认证！");
										}
									};
								}
							}
						});

	}

	//卡券信息
	public static CardVoucherBean getCardVoucherBean() {
		return _cardVoucherBean;
	}
	public static void setCardVoucherBean(CardVoucherBean cardVoucherBean) {
		_cardVoucherBean = cardVoucherBean;
	}
	//邮件信息
	public static HomeEmailData getEmailBean() {
		return _emailBean;
	}
	public static void setEmailBean(HomeEmailData emailBean) {
		_emailBean = emailBean;
	}

	//折扣弹窗是否打开
	public static boolean getIsOpenDiscountDlg() {
		return _isOpenDiscountDlg;
	}

	public static void setIsOpenDiscountDlg(boolean isOpen) {
		_isOpenDiscountDlg = isOpen;
	}
	/**
	 * Maps a lobby icon's link_fun code to an action and does nothing for a null icon or a null
	 * code. The code is parsed with Integer.valueOf, so a non-numeric value throws
	 * NumberFormatException. Codes 108 and 12 cast the activity to TTLMainActivity, so for those
	 * codes the caller must be that activity.
	 */
	public static void bannerEvent(final Activity activity, IndexBean.indexIconList indexIconList) {
		if(indexIconList == null){
			return;
		}
		if(null != indexIconList.getLink_fun()){
			switch (Integer.valueOf(indexIconList.getLink_fun())){
				case 101://邀请码
				{
					FriendRecommendCodeActivity.startActivity(activity,1);
					break;
				}
				case 102://充值
				{
					RechargeActivity.startActivity(activity);
					break;
				}
				case 103://手机认证
				{
					PhoneVerifyDialog phoneVerifyDialog = new PhoneVerifyDialog(activity,true);
					phoneVerifyDialog.show();
					break;
				}
				case 104://实名认证
				{
					RealNameDialog dialog = new RealNameDialog(activity,"实名认证","确定");
					dialog.show();
					break;
				}
				case 105://关于我们
				{
					AboutUsActivity.startActivity(activity);
					break;
				}
				case 106://我的邀请
				{
					InvationViewActivity.startActivity(activity);
					break;
				}
				case 107://在线客服
				{
					OnlineCustomerServiceActivity.startActivity(activity);
					break;
				}
				case 108://每日福利
				{
					((TTLMainActivity) activity).getEveryDayGift();
					break;
				}
				case 109://新人礼包
				{
					NoviceGiftBagDialog giftBagDialog = new NoviceGiftBagDialog(activity);
					giftBagDialog.show();
					giftBagDialog.callback = new NoviceGiftBagDialog.Callback2() {
						@Override
						public void execute() {
							RechargeActivity.startActivity(activity);
						}
					};
					break;
				}
				case 110://未成年认证
				{
					new TeenModeDialog(activity,AppState.getDeviceToken()).show();
					break;
				}
				case 12: {//进入房间
					// Opens a room only when icon_explain holds room data; an empty or null value
					// does nothing.
					if (indexIconList.getIcon_explain() != null && !indexIconList.getIcon_explain().equals("")){
						((TTLMainActivity)activity).enterRoom(indexIconList.getIcon_explain());
					}
					break;
				}
				case 13: {//每日任务
					HomeTaskActivity.startActivity(activity);
					break;
				}
				case 14: {//积分榜
					IntegralRankActivity.startActivity(activity,0);
					break;
				}
				case 15:
				{//幸运树
					openLuckyTree(activity);
					break;
				}
				case 16://存钱罐
				{
					getCunQianGuan(activity);
					break;
				}
				case 17://圈子
				{
					QuanZiActivity.startActivity(activity);
					break;
				}
				default:{
					// Any other code opens a help detail page that shows icon_explain, and only
					// when that text is not empty.
					if (indexIconList.getIcon_explain()!=null&&indexIconList.getIcon_explain().length()>0){
						HelpQuestionDetailsActivity.startActivity(activity,"",indexIconList.getIcon_explain());
					}
					break;
				}
			}
		}
	}
	//开启幸运树
	public static void openLuckyTree(final Activity activity){
		// Shows the lucky tree dialog; when it signals that it has finished, the recharge screen
		// opens.
		final LuckyTreeDialog dialog = new LuckyTreeDialog(activity);
		dialog.show();
		dialog.finishListener = new LuckyTreeDialog.OnFinishListener() {
			@Override
			public void execute() {
				RechargeActivity.startActivity(activity);
			}
		};
	}
	//获取存钱罐数据
	public static void getCunQianGuan(final Activity activity){
		// Adds the current user id to the request body and posts it asynchronously. A failure
		// shows the server message as a toast, and a non-null result opens the deposit dialog with
		// it.
		HttpBody body= HttpBody.getBody();
		UiHelper.addUserIdAndGetApi(body,"user_id").cunQianGuan(body.toJson()).enqueue(new MyRetrofitCallback<CunQianGuanBean>() {
			@Override
			public void onFailure(String msg, String errorCode) {
				AppUtils.showToast(activity,msg);
			}

			@Override
			public void onSuccess(CunQianGuanBean result, String msg) {
				if(result != null){
					new DepositDialog(activity,result).show();
				}
			}
		});
	}

	//获取渠道ID
	public static String getChannel(Activity activity){
		// Reads the channel id from string resources and falls back to "0" when the lookup returns
		// null.
		String currentChannel = activity.getResources().getString(R.string.channel_id);
		if(currentChannel==null){
			currentChannel = "0";
		}
		return currentChannel;
	}
	//获取设备ID
	public static String getDeviceId(Context context) {
		// Asks TelephonyManager for the hardware device id. Any exception, such as a
		// SecurityException when the phone-state permission is missing or the OS restricts the id,
		// is logged, and the method returns null.
		TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;
		try {
			if (tm != null) {
				deviceId = tm.getDeviceId();
			}
		} catch (Exception e) {
			Log.e("getDeviceId = ", e.getMessage());
		}
		return deviceId;
	}
	//检测是不是模拟器
	public static boolean isEmulator(){
		// Creates a new detector on each call and returns its result directly, with no caching.
		final EmulatorDetection detection = new EmulatorDetection();
		return detection.isDetected();
	}
	/**
	 * Returns true when the build's channel_id is one of the listed channels, or when the
	 * isOpenInstall resource is "1"; every other channel gives false.
	 */
	public static boolean isNeedInitOpeninstall(Activity activity){
		if(activity.getResources().getString(R.string.channel_id).equals("15")||
						activity.getResources().getString(R.string.channel_id).equals("0")||
						activity.getResources().getString(R.string.channel_id).equals("1")||
						activity.getResources().getString(R.string.channel_id).equals("10")||
						activity.getResources().getString(R.string.channel_id).equals("14")||
						activity.getResources().getString(R.string.channel_id).equals("22")||
						activity.getResources().getString(R.string.channel_id).equals("18")||
						activity.getResources().getString(R.string.channel_id).equals("46")||
						activity.getResources().getString(R.string.channel_id).equals("50")||
						activity.getResources().getString(R.string.channel_id).equals("8")||
						activity.getResources().getString(R.string.channel_id).equals("40")||
						activity.getResources().getString(R.string.channel_id).equals("38")||
						activity.getResources().getString(R.string.channel_id).equals("60")||
						activity.getResources().getString(R.string.channel_id).equals("26")||
						activity.getResources().getString(R.string.channel_id).equals("41")||
						activity.getResources().getString(R.string.channel_id).equals("59")||
						activity.getResources().getString(R.string.channel_id).equals("80")||
						activity.getResources().getString(R.string.isOpenInstall).equals("1")
		) {
			return true;
		}else{
			return false;
		}
	}


	/**
	 * 检测是否所有的权限都已经授权，权限列表为JSON数组
	 * @return 1:已授权,0:未授权或解析失败
	 */
	public static int hasSelfPermissions(Activity activity,String arrayObject){
		// Starts at 0, so a JSON parse error or a denied permission both return 0, and only a full
		// grant returns 1.
		int ret=0;
		try {
			// The argument must be a JSON array of permission names, for example
			// ["android.permission.CAMERA"], which becomes a one-item String array.
			JSONArray arry=new JSONArray(arrayObject);
			String[] permissions= new String[arry.length()];
			for(int i=0;i<arry.length();i++){
				permissions[i]=arry.getString(i);
			}
			boolean res = PermissionUtil.hasSelfPermissions(activity,permissions);
			if(res){
				ret=1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Parses the same JSON array format as hasSelfPermissions and passes the result to
	 * PermissionUtil with the caller's request code; invalid JSON only prints a stack trace and
	 * sends no request.
	 */
	public static void requestPermissions(Activity activity,String arrayObject,int requestCode){
		try {
			JSONArray arry=new JSONArray(arrayObject);
			String[] permissions= new String[arry.length()];
			for(int i=0;i<arry.length();i++){
				permissions[i]=arry.getString(i);
			}
			PermissionUtil.requestPermissions(activity, requestCode, permissions, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//跳转微信小程序
	public void jumpMiniProgram(Activity activity,String userName,String path) {
		// WXShareOrLogin is set up for this activity before the API object is created with its
		// APP_ID.
		WXShareOrLogin.getInstance(activity);
		IWXAPI api = WXAPIFactory.createWXAPI(activity, WXShareOrLogin.APP_ID);
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = userName;  // 填小程序原始ID
		req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
		req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
		// Sends the launch request for the release build of the mini program.
		api.sendReq(req);
	}


}
