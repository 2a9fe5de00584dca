/*
 * Process-wide singleton that wraps the WeChat OpenSDK API for login, customer-service chat, and
 * sharing text, web pages and images. getInstance reloads the app id and secret from resources on
 * every call but builds the instance only once, storing the application context in a static field.
 * The constructor creates the IWXAPI with that id, then registers both the app and a non-exported
 * broadcast receiver. An ACTION_SHARE_RESPONSE broadcast carrying a parcelable Response under
 * EXTRA_RESULT is mapped by the receiver onto the OnResponseListener. Login data is relayed
 * through wechatLoginByCode and wechatUserResult to the registered IWechatLogin and IWechatUser.
 */
package com.gz.goldcoin.wechat.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.gz.goldcoin.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import app.config.AppState;
import app.util.helper.UiHelper;
import app.util.AppUtils;

/**
 * 实现分享到微信
 */

public class WXShareOrLogin {

    /**
     * There is only one instance, created by getInstance. The static mContext holds the
     * application context of the Activity passed on that first call.
     */
    public static WXShareOrLogin instance;

    /**
     * Created in register, which the constructor calls, and passed to unregisterReceiver in
     * unregister.
     */
    public ResponseReceiver receiver;
    /**
     * The only share-result listener. setListener replaces the previous one, and results that
     * arrive while it is null are dropped.
     */
    public OnResponseListener listener;

    /**
     * Overwritten from resources on every getInstance call. The api field keeps the value current
     * at construction, while openCustomerServiceChat reads whatever value is current when it runs.
     */
    public static String APP_ID = "";
    public static String APP_SECRET = "";

    public static Context mContext;
    /**
     * The action and extra key a broadcast must use for ResponseReceiver to pick it up and read
     * the Response.
     */
    public static final String ACTION_SHARE_RESPONSE = "action_wx_share_response";
    public static final String EXTRA_RESULT = "result";
    /**
     * Built once in the constructor from mContext and APP_ID. Every method here reaches WeChat
     * through it except openCustomerServiceChat, which makes its own.
     */
    public final IWXAPI api;

    public IWechatLogin mIWechatLogin;
    public IWechatUser mIWechatUser;
    public boolean isWxLine = false;

    /**
     * Resources are read before the null check, so APP_ID and APP_SECRET are refreshed even when
     * the existing instance is returned.
     */
    public static WXShareOrLogin getInstance(Activity context) {
        WXShareOrLogin.APP_ID = context.getResources().getString(R.string.wx_id);
        WXShareOrLogin.APP_SECRET = context.getResources().getString(R.string.wx_secret);
        if (null == instance) {
            // mContext must be set before construction because the constructor reads it. The
            // application context is stored so the static field does not keep the Activity.
            mContext = context.getApplicationContext();
            instance = new WXShareOrLogin();
        }
        return instance;
    }

    public static String getAppId() {
        return APP_ID;
    }

    /**
     * Registers the app id with the SDK and listens for ACTION_SHARE_RESPONSE with
     * RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach the receiver. It returns this
     * for chaining.
     */
    public WXShareOrLogin register() {
        api.registerApp(APP_ID);
        receiver = new ResponseReceiver();
        IntentFilter filter = new IntentFilter(ACTION_SHARE_RESPONSE);
        mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        return this;
    }

    /**
     * Depends on getInstance having set mContext and APP_ID first, because both are read here.
     */
    public WXShareOrLogin() {
        api = WXAPIFactory.createWXAPI(mContext, APP_ID);
        register();
    }

    public IWXAPI getApi() {
        return api;
    }

    //注册微信登录回调
    public void setOnWechatLoginListener(IWechatLogin iWechatLogin) {
        this.mIWechatLogin = iWechatLogin;
    }

    public void setOnWechatUserListener(IWechatUser iWechatUser) {
        this.mIWechatUser = iWechatUser;
    }

    public IWechatLogin getIWechatLogin() {
        return mIWechatLogin;
    }

    public IWechatUser getIWechatUser() {
        return mIWechatUser;
    }

    //回调微信登录用code请求登录接口
    public void wechatLoginByCode(String code) {
        // Does nothing if no login listener has been set, so a code that arrives before
        // registration is dropped.
        if (null != mIWechatLogin)
            mIWechatLogin.wechatLoginByCode(code);
    }

    //回调微信用户信息
    public void wechatUserResult(WxLoginUserBean wxUser) {
        // Likewise drops the user data when no IWechatUser is registered.
        if (null != mIWechatUser)
            mIWechatUser.wechatUserInfo(wxUser);
    }

    /**
     * 是否已安装微信
     */
    public boolean isInstanceWechat() {
        return api.isWXAppInstalled();
    }

    /**
     * 检查微信注册
     */
    public void loginToWeiXin() {
        // The app-wide paying flag is cleared before the auth request is sent.
        AppState.isPaying = false;
        if (api == null) {
            Toast.makeText(mContext, "注册微信失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (api.isWXAppInstalled()) {
            final SendAuth.Req authReq = new SendAuth.Req();
            // Asks for the user-info scope. The state string goes out with the request, and the
            // SDK echoes it back in the auth response.
            authReq.scope = "snsapi_userinfo";
            authReq.state = "jbttl_wx_login";
            api.sendReq(authReq);
        } else {
            Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拉起客服会话
     */
    public void openCustomerServiceChat() {
        // Builds a separate IWXAPI from the current APP_ID instead of reusing api.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, APP_ID);
        if (wxApi.getWXAppSupportAPI() >= 671090490) { //微信版本是否支持客服会话
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "xxxx";
            req.url = "https://work.weixin.qq.com/kfid/kfcxxxxx";
            wxApi.sendReq(req);
        } else {
            AppUtils.showToast(mContext, "当前微信版本不支持拉起客服会话");
        }
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Exceptions from either call are caught and printed. For example, unregistering a receiver
     * that is no longer registered, as on a repeated call, does not crash.
     */
    public void unregister() {
        try {
            api.unregisterApp();
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ResponseReceiver extends BroadcastReceiver {

        private ResponseReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a Response extra are ignored.
            Response resp = intent.getParcelableExtra(EXTRA_RESULT);
            if (resp == null) {
                return;
            }

            if (listener != null) {
                // OK maps to onSuccess and user cancel maps to onCancel. Any other code maps to
                // onFail, with a message made of a label for the known error types followed by the
                // numeric code.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onSuccess();
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    listener.onCancel();
                } else {
                    String errorDesc = "";
                    switch (resp.errCode) {
                        case BaseResp.ErrCode.ERR_BAN:
                            errorDesc = UiHelper.newBuilderOf("返回").append(resp.errCode).toString();
                            break;
                        case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            errorDesc = UiHelper.newBuilderOf("发送被拒绝").append(resp.errCode).toString();
                            break;
                        case BaseResp.ErrCode.ERR_UNSUPPORT:
                            errorDesc = UiHelper.newBuilderOf("不支持错误").append(resp.errCode).toString();
                            break;
                        default:
                            errorDesc = UiHelper.newBuilderOf("发送返回").append(resp.errCode).toString();
                            break;
                    }
                    listener.onFail(errorDesc);
                }
            }
        }
    }

    /**
     * 将文字分享到微信
     */

    public WXShareOrLogin shareText(String text, boolean isCircle) {
        // Returns null instead of this when WeChat is missing, so chained calls must check for
        // null.
        if (!api.isWXAppInstalled()) {
            AppUtils.showToast(mContext, "微信未安装");
            return null;
        }

        // init text object
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // init wechat msg
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        // init request
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "text" followed by the current time in milliseconds. This
        // separates shares sent at different moments.
        req.transaction = buildTransaction("text");
        req.message = msg;
        // Selects the timeline scene when isCircle is true, and a chat session otherwise.
        req.scene = (isCircle ? (SendMessageToWX.Req.WXSceneTimeline) : (SendMessageToWX.Req.WXSceneSession));
        api.sendReq(req);

        return this;
    }

    public WXShareOrLogin shareUrl(Bitmap bitmap, String url, String title, String dis, boolean isCircle) {
        if (!api.isWXAppInstalled()) {
            AppUtils.showToast(mContext, "微信未安装");
            return null;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = dis;
        // The thumbnail is an 80 by 80 scaled copy, PNG-encoded by bmpToByteArray, which also
        // recycles the copy. The caller's bitmap is recycled here, so the caller must not use it
        // after this call.
        Bitmap thump = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thump, true);

        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the bare millisecond time as the transaction id, with no type prefix.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (isCircle ? (SendMessageToWX.Req.WXSceneTimeline) : (SendMessageToWX.Req.WXSceneSession));
        // The SDK's accept flag is only logged; the method returns this either way.
        boolean send = api.sendReq(req);
        Log.i("WXShare", "result" + send);
        return this;
    }

    public void shareAppImage(int resId, boolean isCircle) {
        if (!api.isWXAppInstalled()) {
            AppUtils.showToast(mContext, "微信未安装");
            return;
        }

        WXMediaMessage msg = new WXMediaMessage();
        // Decodes the resource and keeps only an 80 by 80 PNG thumbnail; the full bitmap and the
        // scaled copy are both recycled.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), resId);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = (isCircle ? (SendMessageToWX.Req.WXSceneTimeline) : (SendMessageToWX.Req.WXSceneSession));
        req.transaction = onlySign("AppImage");
    }

    public WXShareOrLogin shareLocalImage(String imagePath, boolean isCircle) {
        if (!api.isWXAppInstalled()) {
            AppUtils.showToast(mContext, "微信未安装");
            return null;
        }

        // The path is checked before decoding, so a missing file shows a toast and returns null.
        File file = new File(imagePath);
        if (!file.exists()) {
            Toast.makeText(mContext, "图片不存在", Toast.LENGTH_LONG).show();
            return null;
        }

        WXImageObject imageObj = new WXImageObject();
        // The image goes into the message by path, and only the thumbnail is encoded as bytes.
        imageObj.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        Bitmap thump = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thump, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = (isCircle ? (SendMessageToWX.Req.WXSceneTimeline) : (SendMessageToWX.Req.WXSceneSession));
        req.transaction = onlySign("LocalImage");
        boolean send = api.sendReq(req);
        Log.i("WXShare", "result" + send);

        return this;
    }

    //app分享判断符
    public String onlySign(String type) {
        // Uses the same format as buildTransaction: the type followed by the millisecond time, or
        // the bare time when type is null. For example, "AppImage" plus the clock value.
        if (null == type)
            return String.valueOf(System.currentTimeMillis());
        else
            return String.valueOf(UiHelper.newBuilderOf(type).append(System.currentTimeMillis()).toString());
    }

    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : UiHelper.newBuilderOf(type).append(System.currentTimeMillis()).toString();
    }

    /**
     * Encodes to PNG, which is lossless, so quality 100 has no effect on the output. The input is
     * recycled only when needRecycle is true. The close call is wrapped only because it declares
     * IOException.
     */
    private byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parcelable copy of a BaseResp, so an SDK response can travel inside an Intent extra. It
     * copies the plain fields and stores the results of getType and checkArgs.
     */
    public static class Response extends BaseResp implements Parcelable {
        public int errCode;
        public String errStr;
        public String transaction;
        public String openId;
        public int type;
        public boolean checkResult;

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        /**
         * Captures getType and checkArgs from the source at construction, so the overrides below
         * return those saved values and not recomputed ones.
         */
        public Response(BaseResp baseResp) {
            this.errCode = baseResp.errCode;
            this.errStr = baseResp.errStr;
            this.transaction = baseResp.transaction;
            this.openId = baseResp.openId;
            this.type = baseResp.getType();
            this.checkResult = baseResp.checkArgs();
        }

        @Override
        public boolean checkArgs() {
            return checkResult;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Response(Parcel): an int, three
            // strings, an int, then a byte for the boolean.
            dest.writeInt(this.errCode);
            dest.writeString(this.errStr);
            dest.writeString(this.transaction);
            dest.writeString(this.openId);
            dest.writeInt(this.type);
            // The flag is stored as byte 1 or 0 and read back as true when the byte is nonzero.
            dest.writeByte(this.checkResult ? (byte) 1 : (byte) 0);
        }

        public Response(Parcel in) {
            this.errCode = in.readInt();
            this.errStr = in.readString();
            this.transaction = in.readString();
            this.openId = in.readString();
            this.type = in.readInt();
            this.checkResult = in.readByte() != 0;
        }
    }
}
