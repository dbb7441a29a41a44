/*
 * Exposes a method to web page JavaScript that sends the current user's stored profile, device and
 * app details back into the page as a JSON object. buildUserInfoJson gathers values from
 * SharedPreferencesTools, the application and the notification manager into a JSONObject.
 * getUserInfoForVote posts work onto the WebView, checks the page URL with
 * TuiGuangApi.isServerPage, and only then calls the page's setUserInfoForVote function with that
 * JSON. The constructor takes the context and activity from the given WebView, so each instance is
 * tied to one WebView.
 */
package cn.com.elrotor.mobile.common.systemwebview;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.app.NotificationManagerCompat;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.common.x5webview.X5WebView;
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi;

import org.json.JSONObject;

/**
 * JS 接口：向网页提供当前用户信息
 */
public class SystemWebviewJavascriptInterface {

    public Activity activity;
    public Context context;

    public WebView webView;

    public SystemWebviewJavascriptInterface(WebView webView) {
        this.context = webView.getContext();
        this.activity = CommonTools.getActivity(context);
        this.webView = webView;
    }

    /**
     * Joins the literal prefix, the device id and the Base64-decoded
     * X5WebView.ENCODED_SIGN_SUFFIX; new String decodes those bytes with the platform's default
     * charset.
     */
    public static String signParams(String deviceid_str) {
        return "321" + deviceid_str + new String(Base64.decode(X5WebView.ENCODED_SIGN_SUFFIX.getBytes(), Base64.DEFAULT));
    }

    /**
     * Any stored value may be null, and JSONObject.put with a null value removes that key, so
     * absent entries are left out of the output instead of appearing as null.
     */
    public static String buildUserInfoJson(int status) {
        JSONObject json = new JSONObject();
        // An exception stops filling partway and is only printed, so the method still returns the
        // keys put before the failure, possibly just "{}".
        try {
            String deviceid_str = Tools.getDeviceId();
            String timestamp_str = DateUtil.getTimestamp();

            String uid = SharedPreferencesTools.getUserInfo("uid");
            String username = SharedPreferencesTools.getUserInfo("nickname");
            String token = SharedPreferencesTools.getUserInfo("oauth_token");
            String photo = SharedPreferencesTools.getUserInfo("photo");
            String dateline = SharedPreferencesTools.getUserInfo("dateline");
            String mobile = SharedPreferencesTools.getUserInfo("mobile");
            String appid = ComposeBaseApplication.application.getString(R.string.appid);
            json.put("uid", uid);
            json.put("username", username);
            json.put("token", token);
            json.put("photo", photo);
            json.put("deviceid", deviceid_str);
            json.put("timestamp", timestamp_str);
            json.put("dateline", dateline);
            json.put("mobile", mobile);
            json.put("appid", appid);
            // status is "1" only when a user is logged in and the caller passed 1; for example, a
            // logged-in user with status 0 still gets "0".
            json.put("status", SharedPreferencesTools.isLogin() && status == 1 ? "1" : "0");
            json.put("version", ComposeBaseApplication.versionName);
            json.put("build", ComposeBaseApplication.versionCode);
            // Reads the app-wide notification setting at call time, so each call reports the
            // current system state as "1" or "0".
            json.put("notification_status", NotificationManagerCompat.from(ComposeBaseApplication.application).areNotificationsEnabled() ? "1" : "0");
            json.put("hasZhengWuDetail", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    /**
     * JavaScript calls this on a background thread rather than the UI thread, so the WebView work
     * is posted instead of being done here.
     */
    @JavascriptInterface
    public void getUserInfoForVote() {

        // Both getUrl and loadUrl must run on the WebView's UI thread, and post queues the
        // Runnable there.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The user's token, uid and number go only to the app's own pages
                if (!TuiGuangApi.isServerPage(webView.getUrl())) return;
                // The JSON text is placed directly as the argument of a javascript: URL, so the
                // page must define a global setUserInfoForVote function to receive it.
                final String url = "javascript:setUserInfoForVote(" + buildUserInfoJson(1) + ")";
                webView.loadUrl(url);
            }
        });
    }
}
