/*
 * Decides whether a link clicked in a web page leaves the web view for another app. handleUrl
 * reads the app config on each call, and a scheme found in either allowed list is launched with
 * ACTION_VIEW from the application context.
 */
package cn.com.elrotor.mobile.common.x5webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.beans.xiangwen.Data;

/**
 * 网页中的应用 scheme：应用配置 allow_scheme / allow_scheme_toast 列出的 scheme 交给系统打开对应应用
 */
public class SchemeUtil {

    /**
     * allow_scheme_toast 中的 scheme 没有应用可打开时提示
     *
     * @return true 表示已处理，WebView 不再加载
     */
    public static boolean handleUrl(String url) {
        Data config = AppConfigInstance.INSTANCE.getAppConfigData();
        String scheme = Uri.parse(url).getScheme();
        // With no config, or with no scheme (as in a relative link), the web view keeps handling
        // the link itself.
        if (config == null || scheme == null) return false;
        // A scheme listed in both lists counts as a toast scheme, so a failed launch shows the
        // message.
        boolean toast = contains(config.getAllowSchemeToast(), scheme);
        if (!toast && !contains(config.getAllowScheme(), scheme)) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The launch starts from the application context rather than an activity, which
            // requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComposeBaseApplication.application.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (toast) MyToast.show(ComposeBaseApplication.appContext, "未安装可以打开该链接的应用");
        }
        // This returns true even when no app took the link, so the web view never loads an allowed
        // scheme itself.
        return true;
    }

    private static boolean contains(List<String> schemes, String scheme) {
        // A list missing from the config matches no scheme.
        return schemes != null && schemes.contains(scheme);
    }
}
