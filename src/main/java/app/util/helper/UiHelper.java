/*
 * Stateless static helpers, each doing one small step for its caller. They build strings with a
 * StringBuilder or + concatenation, fill Bundles, set TextView text, read and write values through
 * XML pull parsers and serializers, log, create layout params and add the current user id to
 * request bodies. Methods that take a StringBuilder append to it in place. Those that return a
 * String return the builder's whole content, not only the part just appended. No method keeps
 * state, so they can be called in any order.
 */
package app.util.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.GameItem;
import com.example.http.retrofit.ApiUtil;
import com.example.http.retrofit.HttpBody;
import com.example.http.retrofit.TtlApi;
import com.umeng.commonsdk.debug.UMLogUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;
import app.ui.adapter.GameMachineSeatAdapter;
import app.ui.adapter.ItemViewHolder;
import app.user.UserManager;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class UiHelper {
    public static String appendTagName(XmlPullParser p, StringBuilder builder) {
        return builder.append(p.getName()).toString();
    }

    public static String appendPositionAndText(XmlPullParser p, StringBuilder builder, String text) {
        return builder.append(p.getPositionDescription()).append(text).toString();
    }

    /**
     * The string goes into data, but the message receives the separate bundle argument, so data
     * reaches the message only if the caller passes the same Bundle for both. A new, empty builder
     * is returned.
     */
    public static StringBuilder putStringAndData(Bundle data, String opcode, String currentPrice, Message auctionMessage, Bundle bundle) {
        data.putString(opcode, currentPrice);
        auctionMessage.setData(bundle);
        return new StringBuilder();
    }

    public static StringBuilder newBuilderOf(String connectionId) {
        return new StringBuilder().append(connectionId);
    }

    /**
     * The int is appended as decimal text, so ("id", 42, "B") gives "id42B".
     */
    public static StringBuilder buildIntMessage(String incomingRemoteUser, int byteCount, String context) {
        return new StringBuilder().append(incomingRemoteUser).append(byteCount).append(context);
    }

    public static StringBuilder buildMixedMessage(String responseBody, int begin, String start, int length, String elapsed) {
        return new StringBuilder().append(responseBody).append(begin).append(start).append(length).append(elapsed);
    }

    public static StringBuilder newBuilderWith(String connectionId, String page) {
        return new StringBuilder(connectionId).append(page);
    }

    public static StringBuilder concatTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static Bundle bundleWithInt(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static StringBuilder concatThree(String i0, String i1, String i2) {
        return new StringBuilder().append(i0).append(i1).append(i2);
    }

    /**
     * Because one operand is a String, + concatenates instead of adding: 3 and "px" show "3px".
     */
    public static void setTextWithPrefix(int current_position, String request_method, TextView w) {
        w.setText(current_position + request_method);
    }

    /**
     * The builder keeps the appended number after the call, so repeated calls keep growing the
     * shown text.
     */
    public static void appendIntAndShow(int current_degree, StringBuilder builder, TextView w) {
        builder.append(String.valueOf(current_degree));
        w.setText(builder.toString());
    }

    /**
     * Only the text and the closing tag are written, so the caller must already have called
     * startTag with the same namespace and name.
     */
    public static void writeIntTag(int current_rotation, XmlSerializer serializer, String NAMESPACE, String item_name) throws IOException {
        serializer.text(String.valueOf(current_rotation));
        serializer.endTag(NAMESPACE, item_name);
    }

    public static void startActivityOf(Context w, Class photoActivityClass) {
        Intent intent = new Intent(w, photoActivityClass);
        w.startActivity(intent);
    }

    public static void addUserIdTo(HttpBody body, String k) {
        body.add(k, UserManager.getInstance().getUserId());
    }

    public static void logDebugWithInt(String s, int optInt, String TAG) {
        Log.d(TAG, s + optInt);
    }

    public static void logThrowable(String s, Throwable t, String TAG) {
        Log.e(TAG, s + t);
    }

    public static void onError(String s, Exception e, String TAG) {
        Log.e(TAG, s + e);
    }

    /**
     * This mirrors writeIntTag for a String value; String.valueOf writes a null value as the text
     * "null".
     */
    public static void writeStringTag(String current_state, XmlSerializer serializer, String NAMESPACE, String item_name) throws IOException {
        serializer.text(String.valueOf(current_state));
        serializer.endTag(NAMESPACE, item_name);
    }

    public static Bundle bundleWithString(String opcode, String TAG) {
        Bundle m = new Bundle();
        m.putString(opcode, TAG);
        return m;
    }

    /**
     * The arguments are first substituted into the format string, and the result is then parsed as
     * HTML, so markup in either part is rendered, not shown literally.
     */
    public static void setFormattedHtml(String join2, Object[] result, TextView resultTv) {
        resultTv.setText(Html.fromHtml(String.format(join2 , result)));
    }

    /**
     * The char overload adds a single character, not its numeric code.
     */
    public static void appendWithChar(StringBuilder builder, String append, char foregroundColor, String character) {
        builder.append(append);
        builder.append(foregroundColor);
        builder.append(character);
    }

    public static void logInfoAppended(StringBuilder builder, String joinString, String TAG) {
        builder.append(joinString);
        Log.i(TAG,builder.toString());
    }

    public static void appendThree(StringBuilder builder, String sdk, String version, String packageName) {
        builder.append(sdk);
        builder.append(version);
        builder.append(packageName);
    }

    public static void appendFour(StringBuilder builder, String enBuilder, String s, String encode, String s2) {
        builder.append(enBuilder);
        builder.append(s);
        builder.append(encode);
        builder.append(s2);
    }

    /**
     * The view id is looked up by resource name in the adapter context's package. getIdentifier
     * returns 0 when no resource matches, and that 0 is then passed to holder.getView.
     */
    public static View findViewByResourceName(GameMachineSeatAdapter adapter, Resources resources, String resName, String defType, ItemViewHolder holder) {
        return holder.getView(resources.getIdentifier(resName, defType, adapter.getContext().getPackageName()));
    }

    /**
     * This maps v linearly from an origin at source onto a range starting at min; with v 5, source
     * 1, scale 2 and min 10 it gives (5-1)*2+10 = 18.
     */
    public static float interpolateLinear(float v, float source, float scale, float min) {
        return (v - source) * scale + min;
    }

    /**
     * The new params are returned, not applied; the caller must attach them to a view itself.
     */
    public static LinearLayout.LayoutParams setBackgroundAndParams(LinearLayout layout, int color, int w, int h) {
        layout.setBackgroundColor(color);
        return new LinearLayout.LayoutParams(w, h);
    }

    /**
     * The parser advances exactly one event and that event's text is parsed. Non-numeric text
     * throws NumberFormatException, so this works only when the next event is the number's text.
     */
    public static float nextFloat(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.next();
        return Float.parseFloat(parser.getText());
    }

    /**
     * The first two values are width and height, and the last two are a relative-layout verb and
     * the view id it refers to.
     */
    public static RelativeLayout.LayoutParams createRelativeParams(int i0, int i1, int i2, int i3) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i0, i1);
        params.addRule(i2, i3);
        return params;
    }

    /**
     * The body gets the user id under the given key before the shared API client is returned, so a
     * request built from the body afterwards includes it.
     */
    public static TtlApi addUserIdAndGetApi(HttpBody body, String key) {
        body.add(key, UserManager.getInstance().getUserId());
        return ApiUtil.getTtlApi();
    }

    /**
     * The whole JSON object is sent as a single form parameter whose name is the MediaType
     * argument.
     */
    public static RequestCall buildRequestWithJson(JSONObject newAddGameSuccess, PostFormBuilder newPost, String MediaType) {
        newPost.addParams(MediaType, newAddGameSuccess.toString());
        return newPost.build();
    }

    public static String appendExceptionLabel(RecyclerView p, StringBuilder builder) {
        // the text of RecyclerView's package-private exceptionLabel()
        return builder.append(" ").append(p).append(", adapter:").append(p.getAdapter())
                .append(", layout:").append(p.getLayoutManager()).append(", context:").append(p.getContext()).toString();
    }

    /**
     * The class's simple name appears twice, before and after the separator, e.g. "Home" with "->"
     * and "!" gives "Home->Home!".
     */
    public static String appendSimpleNames(Class baseActivity, StringBuilder builder, String joinString, String ttlApi) {
        return builder.append(baseActivity.getSimpleName()).append(joinString).append(baseActivity.getSimpleName()).append(ttlApi).toString();
    }

    public static String concatStringInt(String this_taskName, int NotRegisterGot) {
        return this_taskName + NotRegisterGot;
    }

    /**
     * Evaluation runs left to right starting from a String, so the int is appended as text and
     * never added: ("task", 7, "k") gives "task7k".
     */
    public static String concatStringIntString(String this_taskName, int NotRegisterGot, String getSortKey) {
        return this_taskName + NotRegisterGot + getSortKey;
    }

    /**
     * ("a", 1, "b", 2, "c") gives "a1b2c".
     */
    public static String concatFiveParts(String s, int index, String s1, int defaultValue, String s2) {
        return s + index + s1 + defaultValue + s2;
    }

    public static String concatLong(String this_taskName, long NotRegisterGot) {
        return this_taskName + NotRegisterGot;
    }

    /**
     * The machine position is stored as text and parsed here. A value that is not a decimal
     * integer throws NumberFormatException, and the Integer result is unboxed to int.
     */
    public static int getMachinePosition(GameItem.DataBean dataBean) {
        return Integer.valueOf(dataBean.getMachine_position());
    }

    public static String concatUri(String opcode, Uri uri) {
        return opcode + uri;
    }

    /**
     * The fragment appears through its toString().
     */
    public static String concatFragment(String s, Fragment fragment, String s1) {
        return s + fragment + s1;
    }

    public static String concatStrings(String property, String string) {
        return property + string;
    }

    public static String concatThreeStrings(String s, String s1, String s2) {
        return s + s1 + s2;
    }

    public static String concatFiveStrings(String s, String s1, String s2, String s3, String s4) {
        return s + s1 + s2 + s3 + s4;
    }

    /**
     * Whatever UMLogUtils.makeUrl returns for the environment is appended to the builder, and the
     * builder's full content is returned.
     */
    public static String appendUrl(String appEnvironment, StringBuilder builder) {
        return builder.append(UMLogUtils.makeUrl(appEnvironment)).toString();
    }

    /**
     * The Type appears through its toString(), e.g. the class or parameterized type name.
     */
    public static String concatType(String TAG, Type type) {
        return TAG + type;
    }

    public static String appendIntAndString(StringBuilder builder, int NotRegisterGot, String resultValue) {
        return builder.append(NotRegisterGot).append(resultValue).toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String mediaPlayer, String url) {
        return builder.append(mediaPlayer).append(url).toString();
    }

    /**
     * This works like nextFloat: one parser step, then the event text is parsed as a decimal int,
     * and text that is not an integer throws NumberFormatException.
     */
    public static int nextInt(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.next();
        return Integer.parseInt(parser.getText());
    }

    public static String appendThreeAndBuild(StringBuilder builder, String launchParams, String outcomingMessage, String postTraceOfflineUuid) {
        return builder.append(launchParams).append(outcomingMessage).append(postTraceOfflineUuid).toString();
    }

    /**
     * A throwable without a message makes StringBuilder append the text "null".
     */
    public static String appendThrowableMessage(Throwable error, StringBuilder builder) {
        return builder.append(error.getMessage()).toString();
    }
}
