package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar of an activity, set through its Window: hidden or shown (fullScreen), dark or light
 * icons (darkFont), and its colour. The initAfterSetContentView... calls draw the page under the
 * status bar and pad the given top view by the bar's height, so that view's background fills the bar.
 */
public class ImmersedStatusbarUtils {

    /**
     * @param whiteBar a white status bar; otherwise it is transparent
     */
    public static void init(Activity activity, boolean fullScreen, boolean darkFont, boolean whiteBar) {
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(whiteBar ? Color.WHITE : Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A white status bar over the page, with dark icons when darkFont.
     */
    public static void initAfterSetContentView(Activity activity, boolean darkFont) {
        init(activity, false, darkFont, true);
    }

    public static void initAfterSetContentViewForActivity(Activity activity, boolean darkFont, boolean fullScreen, View topView) {
        initAfterSetContentView(activity, fullScreen, darkFont, null, topView);
    }

    /**
     * @param color the status bar's colour as "#RRGGBB"; empty keeps it transparent
     */
    public static void initAfterSetContentView(Activity activity, boolean fullScreen, boolean darkFont, String color, View topView) {
        init(activity, fullScreen, darkFont, false);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (!TextUtils.isEmpty(color)) {
            activity.getWindow().setStatusBarColor(Color.parseColor(color));
        }
        if (topView != null) {
            // A hidden status bar needs no room.
            int top = fullScreen ? 0 : getStatusBarHeight(activity);
            topView.setPadding(topView.getPaddingLeft(), top, topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
