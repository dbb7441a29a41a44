/*
 * Wraps the SDK's WebView with fixed browser settings, a custom user-agent, load-state tracking
 * and URL routing. MyWebViewClient sets loadState when a page starts and finishes. onPause reads
 * that state to set reloadOnResume, and onResume uses the flag to reload a page cut off mid-load.
 * Navigation goes through shouldOverrideUrlLoading, then shouldInterceptUrl, a scheme filter and
 * handleFileDownload, which sends links with an application/ MIME type to an external browser
 * through openInBrowser. MyWebChromeClient can overlay a console-log panel whose views live in
 * static fields shared by every instance.
 */
package cn.com.elrotor.mobile.common.x5webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.CommonDialog;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.utils.Tools;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.MimeTypeMap;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    public static final String TAG = "X5WebView";

    // Base64 编码的 UA 前缀
    public static String uaPrefix = "eGhu";  

    // Base64 编码的签名后缀
    public static final String ENCODED_SIGN_SUFFIX = "9OzzW4OQ5ZkC6ICi";

    /**
     * The prefix is Base64-decoded from the uaPrefix field on each call. The "cloud-<key>-"
     * segment is added only when the app_ua_key string resource is non-empty and
     * ComposeBaseApplication.disableCloudUa is false. With decoded prefix P, key K and suffix S
     * the result is "P-cloud-K-S-", and without a key it is "P-S-". The trailing dash separates it
     * from the default user-agent that configureSettings appends.
     */
    public static String buildUserAgent(String uaSuffix) {
        String uaPrefix =new String(Base64.decode(X5WebView.uaPrefix, Base64.DEFAULT));
        String cloudString = "";
        if (!TextUtils.isEmpty(ComposeBaseApplication.application.getResources().getString(R.string.app_ua_key)) && !ComposeBaseApplication.disableCloudUa) {
            cloudString = "cloud-" + ComposeBaseApplication.application.getResources().getString(R.string.app_ua_key) + "-";
        }

        return uaPrefix + "-" + cloudString + uaSuffix + "-";
    }

    // 正在加载
    public static final int WEBVIEW_LOADING = 1;
    // 加载完成
    public static final int WEBVIEW_FINISHED = 2;
    // 加载失败
    public static final int WEBVIEW_FAILED = 0;
    // 当前加载状态
    public int loadState = WEBVIEW_FAILED;

    /**
     * Set by onPause only while loadState is WEBVIEW_LOADING, and consumed by the next onResume.
     */
    public boolean reloadOnResume = false;


    /**
     * Both fields are assigned only by the two-argument constructor and stay null for views built
     * with the one-argument constructor.
     */
    public X5WebView webView = null;
    public Context context = null;
    
	@SuppressLint("SetJavaScriptEnabled")
	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The client is installed first so that load-state callbacks reach this instance from the
		// first load. The context field is set before configureSettings because the download
		// listener's dialog reads it.
		this.setWebViewClient(new MyWebViewClient(X5WebView.this));
		webView = this;
		this.context = context;
		// The derived context is used only to resolve settings and storage directories in
		// configureSettings. The caller's own context stays in this.context for anything that
		// needs a window.
		Context configureContext = createConfigContext(context);
        configureSettings(configureContext);
        setBackgroundColor(Color.TRANSPARENT);
		getView().setClickable(true);
	}


    // 创建一个干净的上下文配置，不使用外面界面调用的context的配置
    public static Context createConfigContext(Context oriContext) {
        Configuration configuration = new Configuration();
        return oriContext.createConfigurationContext(configuration);
    }


	/**
	 * This constructor only sets a background colour. It installs no MyWebViewClient, applies no
	 * settings and leaves the context field null, so loadState is never updated by page callbacks
	 * for views created this way.
	 */
	public X5WebView(Context context) {
		super(context);
	    setBackgroundColor(85621);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The SDK's super_ hook does the real dispatch. An IllegalArgumentException thrown while
		// handling the event is swallowed, and the event is reported as not consumed.
		try{
			return super_onTouchEvent(event);
		} catch (IllegalArgumentException ignored) {
		}
		return false;
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super_onInterceptTouchEvent(ev);
    }

    @Override
    public void onPause() {
        Logcat.D(TAG, "onPause-------" + getUrl());
        // The superclass pause runs first. The flag is raised only when a page started but has not
        // finished, because onPageFinished has not moved loadState to WEBVIEW_FINISHED.
        super.onPause();
        if (loadState == WEBVIEW_LOADING) {
            reloadOnResume = true;
        }
    }
    
    @Override
    public void onResume() {
        Logcat.D(TAG, "onResume-------" + getUrl());
        super.onResume();
        if (reloadOnResume) {
            // The flag is cleared before reload() so a later resume does not reload again.
            // reload() then sets loadState back to WEBVIEW_LOADING through onPageStarted.
            reloadOnResume = false;
            reload();
        }
    }

    public static class MyWebChromeClient extends WebChromeClient {
        /**
         * These fields are static and shared by every instance. The console view is attached to
         * the last web view that enabled it; enabling it again on that view adds nothing.
         */
        public static boolean consoleEnabled;
        // 显示console log的控件
        public static View consoleView;
        // 展开/收起console log的按钮
        public static Button toggleButton;
        public static ScrollView consoleScroll;
        public static StringBuffer consoleLog;
        public static Button cleanButton;
        public static TextView consoleText;
        public X5WebView webView;
        /**
         * Handler() with no arguments binds to the Looper of the constructing thread, so this
         * client must be created on a thread that has one, normally the main thread.
         */
        public Handler handler = new Handler();

        /**
         * The static consoleEnabled flag is written here and again inside setConsoleEnabled.
         * Because it is static, creating a client for one web view changes the flag that every
         * other client's onConsoleMessage reads. Remote content debugging is on when the app is a
         * debug build or the console is requested, and off otherwise.
         */
        public MyWebChromeClient(X5WebView webView, boolean consoleEnabled) {
            this.webView = webView;
            MyWebChromeClient.consoleEnabled = consoleEnabled;
            setConsoleEnabled(MyWebChromeClient.consoleEnabled);

            // 是否开启远程调试
            if (ComposeBaseApplication.application.isDebug() || consoleEnabled) {
                setWebContentsDebuggingEnabled(true);
            } else {
                setWebContentsDebuggingEnabled(false);
            }
        }

        public void setConsoleEnabled(boolean consoleEnabled) {
            MyWebChromeClient.consoleEnabled = consoleEnabled;
            if (consoleEnabled) {
                // 已经添加过控制台则不重复添加
                if (consoleView != null && consoleView.getParent() == webView) return;
                // Attaching to a new web view starts an empty buffer, so text logged for a
                // previously attached view is not carried over.
                consoleLog = new StringBuffer();
                consoleView = LayoutInflater.from(webView.getContext()).inflate(R.layout.view_webview_console, webView, false);
                consoleText =  consoleView.findViewById(R.id.tv_console_log);
                consoleText.setMovementMethod(ScrollingMovementMethod.getInstance());
                consoleScroll = consoleView.findViewById(R.id.scrollView);
                toggleButton = consoleView.findViewById(R.id.btn_close_open);
                cleanButton = consoleView.findViewById(R.id.btn_clean);
                // The panel is laid over the bottom of the web view at the x200 height. This same
                // params object is later changed by the toggle button.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webView.getContext().getResources().getDimensionPixelOffset(R.dimen.x200));
                params.gravity = Gravity.BOTTOM;
                webView.addView(consoleView, params);
                consoleText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every setText from onConsoleMessage or the clean button fires this
                        // callback, which keeps the newest line in view.
                        scrollToBottom(consoleScroll, consoleText);
                    }
                });
                toggleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Collapsing hides the scroll area and sets the shared layout params to
                        // the smaller x40 height, leaving room for the buttons. Expanding restores
                        // x200 and shows the scroll area again.
                        if (consoleScroll.getVisibility() == View.GONE) {
                            consoleScroll.setVisibility(View.VISIBLE);
                            params.height = webView.getContext().getResources().getDimensionPixelOffset(R.dimen.x200);
                            toggleButton.setText("收起");
                        } else {
                            consoleScroll.setVisibility(View.GONE);
                            params.height = webView.getContext().getResources().getDimensionPixelOffset(R.dimen.x40);
                            toggleButton.setText("打开");
                        }
                    }
                });
                cleanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The buffer is replaced rather than truncated, and the empty buffer is
                        // shown right away.
                        consoleLog = new StringBuffer();
                        consoleText.setText(consoleLog);
                    }
                });
            } else {
                // On disable, the panel is removed from the web view this client holds. The log
                // and text references are nulled, which is why onConsoleMessage checks
                // consoleEnabled before touching them.
                if (consoleView != null) {
                    webView.removeView(consoleView);
                    consoleView = null;
                }
                consoleLog = null;
                consoleText = null;
            }
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (MyWebChromeClient.consoleEnabled) {
                // A message with level LOG and text "hi" appends "[LOG] hi\n". The whole buffer is
                // then set again, and that triggers scrollToBottom.
                consoleLog.append(String.format("[%s] %s\n", consoleMessage.messageLevel(), consoleMessage.message()));
                consoleText.setText(consoleLog);
            }
            return super.onConsoleMessage(consoleMessage);
        }


        public final void scrollToBottom(final ScrollView scrollView, final View view) {
            // Posting defers the scroll until after the pending text layout, so the measured
            // heights include the new line.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView == null || view == null) return;

                    // The target offset is the content height minus the viewport height, clamped
                    // at zero. Content of 900 px in a 300 px viewport scrolls to 600. Content of
                    // 200 px gives -100, which becomes 0.
                    int offset = view.getMeasuredHeight() - scrollView.getMeasuredHeight();
                    if (offset < 0) {
                        offset = 0;
                    }

                    scrollView.scrollTo(0, offset);
                }
            });
        }

    }

    /**
     * Maps page start and finish callbacks onto the owning X5WebView's loadState, which drives the
     * pause and resume reload logic.
     */
    public static class MyWebViewClient extends WebViewClient {
        public X5WebView webView;

        public MyWebViewClient(X5WebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (this.webView != null) {
                this.webView.loadState = X5WebView.WEBVIEW_FINISHED;
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            if (this.webView != null) {
                this.webView.loadState = X5WebView.WEBVIEW_LOADING;
            }
        }

        // 返回 true 表示拦截该 url，不在 WebView 中继续加载；返回 false 表示继续加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Checks run in order. First come the empty-URL, SchemeUtil and download checks. Then
            // any scheme other than http, https or javascript is blocked, so a URL such as "tel:…"
            // that SchemeUtil does not handle is swallowed rather than loaded. Only after that
            // does the download check run again.
            if (this.webView.shouldInterceptUrl(url)) return true;

            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript")) {
                return true;
            }
            if (this.webView.handleFileDownload(url)) {
                return true;
            }
            return false;
        }

    }


        /**
         * 处理文件下载链接
         *
         * @param url
         * @return true 表示需要拦截。false 不处理
         */
        public boolean handleFileDownload(String url) {
            // 返回True, 代表下载Link已经被处理，不再继续路由。
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Only web URLs are classified here, so other schemes return false and are left to the
            // caller.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return false;
            }
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

            Logcat.D(TAG, "fileExtension：" + fileExtension);
            Logcat.D(TAG, "mimeType：" + mimetype);
            // 只拦截文件下载
            if (!TextUtils.isEmpty(mimetype) && mimetype.startsWith("application/")) {
                // 有前台界面时先提示，再在浏览器中打开
                if (ForegroundManager.getInstance().getCurrentActivity() != null) {
                    // Confirming opens the link in a browser, while cancelling does nothing more.
                    // In both cases the method has already returned true, so the web view does not
                    // load the URL.
                    CommonDialog.Companion.showConfirmDialog(ForegroundManager.getInstance().getCurrentActivity(), "提示", "即将离开" + ComposeBaseApplication.appName + "，在浏览器打开", "取消", "允许", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                           openInBrowser(url);
                        }

                    });
                } else {
                    // With no foreground activity available to host a dialog, the link is opened
                    // at once without asking.
                    openInBrowser(url);
                }
                return true;
            }
            return false;
        }

    public final void openInBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The activity is started from the application context rather than an activity, so
            // FLAG_ACTIVITY_NEW_TASK is needed. Any failure, such as no app able to view the URI,
            // is printed and swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComposeBaseApplication.application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否应该取消加载url
     * @param url
     * @return true 取消加载
     */
    public boolean shouldInterceptUrl (String url) {
        // An empty or null URL is always cancelled.
        if (TextUtils.isEmpty(url)) return true;

        // SchemeUtil gets the first chance to handle the URL. The file-download check runs only
        // when SchemeUtil returns false.
        if (SchemeUtil.handleUrl(url)) {
            return true;
        }

        if (handleFileDownload(url)) {
            return true;
        }

        return false;
    }

	@SuppressLint("SetJavaScriptEnabled")
	public final void  configureSettings(Context context) {
		WebSettings webSetting = this.getSettings();

        /**
         * 设置是否允许WebView使用File协议
         */
        webSetting.setAllowFileAccess(true);

        /**
         * 配置WebView 的布局算法
         */
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        /**
         * 设置支持放大缩小
         */
		webSetting.setSupportZoom(true);

        /**
         * 设置WebView内置的缩放方法
         */
		webSetting.setBuiltInZoomControls(true);

        /**
         * 隐藏缩放控件
         */
        webSetting.setDisplayZoomControls(false);

        /**
         * 使用宽视口
         */
		webSetting.setUseWideViewPort(true);

        /**
         * 缩小内容以适合 WebView 的宽度
         */
		webSetting.setLoadWithOverviewMode(true);

        /**
         * 不支持多窗口
         */
		webSetting.setSupportMultipleWindows(false);

        /**
         * 关闭密码保存提醒功能
         */
		webSetting.setSavePassword(false);

        /**
         * 不保存表单数据
         */
		webSetting.setSaveFormData(false);

        /**
         * 设置支持Js
         */
		webSetting.setJavaScriptEnabled(true);
        // Lets page scripts call window.open without a user gesture, although multiple windows are
        // disabled above.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        /**
         * 设置H5应用缓存机制
         */
		webSetting.setAppCacheEnabled(true);

        /**
         * 开启DOM storage
         */
        webSetting.setDomStorageEnabled(true);

        /**
         * 设置是否授权webview访问定位
         */
        webSetting.setGeolocationEnabled(true);
		// Raises the app-cache size limit to the largest long value.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        /**
         * 设置缓存内容
         */
		String appCachePath = context.getDir("appcache", Context.MODE_PRIVATE).getPath();
		webSetting.setAppCachePath(appCachePath);
		String databasePath = context.getDir("databases", Context.MODE_PRIVATE).getPath();
		webSetting.setDatabasePath(databasePath);
		String geolocationDatabasePath = context.getDir("geolocation", Context.MODE_PRIVATE).getPath();
		webSetting.setGeolocationDatabasePath(geolocationDatabasePath);

        /**
         * 设置WebView 优先级为高
         */
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Builds the custom prefix and places it before the engine's default user-agent string,
		// giving "P-S-" followed by the default string.
		webSetting.setUserAgentString(buildUserAgent(Tools.getUaSuffix())  + webSetting.getUserAgentString());
		// The constant comes from the platform's android.webkit settings and is passed to the
		// SDK's settings object.
		webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // This only turns debugging on in debug builds. It never switches it off, so
        // MyWebChromeClient's constructor decides the value in release builds.
        if (ComposeBaseApplication.application.isDebug()) {
            setWebContentsDebuggingEnabled(true);
        }

        // Raised for responses the engine treats as downloads rather than pages. The URL and
        // metadata are logged, and the user is asked to confirm.
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
                Logcat.D("url: " + url);

                // The dialog needs the caller's window, which the configuration context has not
                new AlertDialog.Builder(X5WebView.this.context)
                        .setTitle("是否下载？")
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // In this anonymous class, context is the configureSettings
                                // parameter, which shadows the field. So the toasts use the
                                // configuration context, while the dialog uses
                                // X5WebView.this.context.
                                MyToast.show(context,"马上开始下载...");
                            }
                        })
                        .setNegativeButton("不", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                MyToast.show(context,"取消下载");
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog with back or an outside tap shows the same
                                // message as the negative button.
                                MyToast.show(context,"取消下载");
                            }
                        })
                        .show();
            }
        });

	}


}
