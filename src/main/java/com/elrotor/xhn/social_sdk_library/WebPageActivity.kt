/*
 * Shows a web page from an Intent inside an X5WebView, under a top bar with back, close, refresh
 * and share buttons, and connects that page to native features. onCreate reads the extras, and
 * init builds the bar and web view and loads the URL; after that, the favourite state is read and
 * the RxBus subscriptions are bound, and those events change the title, colours, bar visibility,
 * scan results, screenshots and posters. The favourite flag lives in the shoucangStatus LiveData.
 * It changes through the network news service in the main app, or through the local ShoucangUtil
 * store and Messenger handlers otherwise. File and camera requests leave through
 * startActivityForResult and come back in onActivityResult, which hands the result to
 * filePathCallback and then nulls it. A step-counter sensor feeds stepCount, and
 * updateReadingSteps turns it into a stored step delta that is pushed to the page's JavaScript.
 */
package com.elrotor.xhn.social_sdk_library

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.MD5Tools
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.tips.TipsHelper
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.XhnFavBaseBean
import cn.com.elrotor.mobile.common.beans.XhnFavBaseData
import cn.com.elrotor.mobile.common.db.ShoucangUtil
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.FavoritesEvent
import cn.com.elrotor.mobile.common.rxbusevent.LongPicEvent
import cn.com.elrotor.mobile.common.rxbusevent.ScanEvent
import cn.com.elrotor.mobile.common.rxbusevent.SetEnableShareEvent
import cn.com.elrotor.mobile.common.rxbusevent.SetWebBgColorEvent
import cn.com.elrotor.mobile.common.rxbusevent.SetWebTitleEvent
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShareResultEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShortVideoCallbackEvent
import cn.com.elrotor.mobile.common.rxbusevent.WebEnableDebugMode
import cn.com.elrotor.mobile.common.rxbusevent.WebEnableTopbarEvent
import cn.com.elrotor.mobile.common.rxbusevent.WebImmersedStatusbarEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.x5webview.LongPicUtil
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import cn.com.elrotor.mobile.wxhn.statistical.Monitor

import com.lxj.xpopup.interfaces.OnSelectListener
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import com.umeng.socialize.UMShareAPI

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity listens for its own top-bar clicks and for step-counter sensor events, and through
 * SharePopupViewInterface it gives share popups access to the same favourite LiveData and click
 * action.
 */
class WebPageActivity : BaseSlideBackActivity(), View.OnClickListener, SensorEventListener, SharePopupViewInterface {
    private lateinit var detailFrame: FrameLayout
    private lateinit var detailsMain: LinearLayout
    /**
     * Loading and error overlay drawn over the web view; it is created in init, after initWebView,
     * and its retry action reloads the current page.
     */
    lateinit var tipsHelper: TipsHelper

    companion object {
        /**
         * Request codes for the page's file chooser and for camera photo and video capture;
         * onActivityResult also handles the literal codes 1011 and 1001.
         */
        const val REQUEST_FILE_CHOOSER = 1988
        const val REQUEST_CAPTURE_IMAGE = 1989
        const val REQUEST_CAPTURE_VIDEO = 1990
    }

    private lateinit var topHead: View
    private lateinit var topLayout: RelativeLayout
    private lateinit var backButton: ImageView
    private lateinit var homeButton: ImageView
    private lateinit var refreshFlipper: ViewFlipper
    private lateinit var refreshIcon: ImageView
    private lateinit var shareButton: ImageView
    private lateinit var progressBar: ProgressBar
    private var titleView: TextView? = null

    /**
     * These fields start with defaults and are overwritten in onCreate only when the matching
     * Intent extra exists.
     */
    var pageTitle: String? = ""
    var pageUrl: String? = ""
    var content: String? = ""
    /**
     * Starts as the "dbID" extra, but init replaces it with the MD5 of pageUrl whenever a URL is
     * loaded, so favourite lookups after init use that hash.
     */
    var newsId: String? = ""
    var pic: String? = ""
    var sharePic: String? = null
    var showTitle: Boolean = false
    /**
     * The "isShowShare" extra is read with a default of false, but only when the key is present,
     * so a missing key keeps this true.
     */
    var showShare: Boolean = true
    /**
     * Whatever the Intent says, onCreate sets this to the opposite of
     * ComposeBaseApplication.isMainApp; when it is false, the share dialogs get a no-op favourite
     * action and a null status.
     */
    var showShoucang: Boolean = true
    /**
     * The "IsBigPic" and "BigPic" extras, copied into the local favourite record so its item type
     * can be derived.
     */
    var bigPicFlag = 0
    var bigPic: String? = ""
    /**
     * The first non-empty colour from SetWebBgColorEvent wins; later events return early once this
     * holds a value.
     */
    var bgColor: String = ""
    private var jsObject: JSObject? = null
    /**
     * Set to false once the page navigates to a URL containing "liveapp"; after that, back closes
     * the activity instead of stepping through history, and the close button stays hidden.
     */
    private var historyEnabled = true
    /**
     * Reset to false on every http(s) navigation. Only when it is true does the share button use
     * the shareTitle/shareContent/shareUrl/shareImage fields instead of the web view's own title
     * and URL.
     */
    var shareEnabled = false
    var shareTitle: String? = null
    var shareContent: String? = null
    var shareUrl: String? = null
    var shareImage: String? = null

    private var webView: X5WebView? = null

    private val newsService = VocServiceLoader.load(INewsService::class.java)
    private val loginService = VocServiceLoader.load(ILoginService::class.java)
    /**
     * The single favourite flag for the bar and the share popups; it starts as false, which is why
     * onShoucangClicked can unwrap value safely.
     */
    var shoucangStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 收藏成功
     */
    var addShoucangObserver = object : MvvmNetworkObserver<VocBaseResponse> {
        override fun onSuccess(data: VocBaseResponse, isFromCache: Boolean) {
            // A stateCode of 1 means success: the flag is set, a FavoritesEvent is posted so
            // favourite lists reload, and any server message is shown.
            if (data.stateCode == 1) {
                markShoucang()
                refreshFavorites()
                if (!TextUtils.isEmpty(data.message))
                    MyToast.show(data.message)
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message))
                MyToast.show(e.message)
        }
    }

    /**
     * Set to true by FileChooserSelectListener as soon as any option in the chooser dialog is
     * tapped.
     */
    private var selectionMade: Boolean = false

    /**
     * 取消收藏
     */
    var delShoucangObserver = object : MvvmNetworkObserver<VocBaseResponse> {
        override fun onSuccess(data: VocBaseResponse, isFromCache: Boolean) {
            // On a stateCode of 1 the flag is cleared and favourite lists are told to reload.
            if (data.stateCode == 1) {
                clearShoucang()
                refreshFavorites()
                if (!TextUtils.isEmpty(data.message))
                    MyToast.show(data.message)
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message))
                MyToast.show(e.message)
        }
    }

    /**
     * 查询收藏状态
     */
    var checkShoucangObserver = object : MvvmNetworkObserver<VocBaseResponse> {
        override fun onSuccess(data: VocBaseResponse, isFromCache: Boolean) {
            if (data.stateCode == 1) {
                // Only an XhnFavBaseBean carries isFav. This observer can only mark the page as a
                // favourite; it never clears the flag, so a negative answer leaves the current
                // value as it is.
                when (data) {
                    is XhnFavBaseBean -> {
                        val favData: XhnFavBaseData? = data.data
                        val isFav: Int? = favData?.isFav
                        if (favData != null && isFav != null && isFav == 1)
                            markShoucang()
                    }
                }
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            if (!TextUtils.isEmpty(e.message))
                MyToast.show(e.message)
        }
    }

    private lateinit var topicContainer: ViewGroup

    /**
     * Set only when Tools.hasStepSensor reports a sensor; onDestroy unregisters the listener only
     * when both are non-null.
     */
    var sensorManager: SensorManager? = null
    var stepSensor: Sensor? = null
    /**
     * The raw TYPE_STEP_COUNTER value, which counts steps since the device booted, not steps since
     * this page opened.
     */
    var stepCount: Int = 0

    /**
     * Output URIs passed to the camera app; they are kept as fields because the result comes back
     * later, in onActivityResult.
     */
    private var cameraImageUri: Uri? = null
    private var cameraVideoUri: Uri? = null

    /**
     * Pending result for the page's file request. Whichever path handles it (select, cancel, or
     * activity result) calls onReceiveValue once and then sets it to null.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFormat(PixelFormat.TRANSLUCENT)
        setContentView(R.layout.activity_web_page)

        // Applies immersive status bar handling to the root frame right after the layout is
        // inflated.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.detail_framelayout))

        if (intent.hasExtra("title")) {
            pageTitle = intent.getStringExtra("title")
        }
        if (intent.hasExtra("url")) {
            pageUrl = intent.getStringExtra("url")
        }
        if (intent.hasExtra("content")) {
            content = intent.getStringExtra("content")
        }
        if (intent.hasExtra("dbID")) {
            newsId = intent.getStringExtra("dbID")
        }
        if (intent.hasExtra("isShowTitle")) {
            showTitle = intent.getBooleanExtra("isShowTitle", false)
        }
        if (intent.hasExtra("isShowShare")) {
            // hasExtra guards each read, so the getXxxExtra defaults only matter when a key is
            // present with a mismatched type.
            showShare = intent.getBooleanExtra("isShowShare", false)
        }
        if (intent.hasExtra("isShowShoucang")) {
            showShoucang = intent.getBooleanExtra("isShowShoucang", false)
        }
        if (intent.hasExtra("pic")) {
            pic = intent.getStringExtra("pic")
        }
        if (intent.hasExtra("IsBigPic")) {
            bigPicFlag = intent.getIntExtra("IsBigPic", 0)
        }
        if (intent.hasExtra("BigPic")) {
            bigPic = intent.getStringExtra("BigPic")
        }

        // This overrides any "isShowShoucang" extra read above.
        showShoucang = !ComposeBaseApplication.isMainApp

        // init must run first: it creates the views and web view and may replace newsId with the
        // URL hash that refreshShoucangStatus then looks up.
        init()
        refreshShoucangStatus()
        bindRxBus()

        // Counting starts only on devices that report a step sensor; the other step methods still
        // work but see a stepCount of 0.
        if (Tools.hasStepSensor(this)) {
            initSensor()
        }
    }

    /**
     * Hands the download URL to whatever app the system resolves for ACTION_VIEW; the web view
     * itself never downloads.
     */
    private fun downloadFile(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * 初始化计步
     */
    private fun initSensor() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // TYPE_STEP_COUNTER reports a cumulative count; it is registered at SENSOR_DELAY_NORMAL
        // because only the latest total is needed.
        stepSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        if (stepSensor == null || sensorManager == null) {
            return
        }
        sensorManager!!.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        try {
            if (sensorEvent.sensor.type == Sensor.TYPE_STEP_COUNTER) {
                // The event value is a float total, truncated to an Int here.
                stepCount = sensorEvent.values[0].toInt()
                // A non-zero stored end time means a counting session has been closed by
                // updateReadingSteps.
                val isFirst = SharedPreferencesTools.getStepEndTime() != 0L
                // The counter starts again from zero after a reboot, so a stored start above the
                // live value is invalid. For example, start 5000 and a live value of 120 reset the
                // start to 0, so the next delta is not negative.
                if (isFirst && SharedPreferencesTools.getStartStepCount() > stepCount) {
                    SharedPreferencesTools.setStartStepCount(0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    /**
     * 根据本地收藏记录刷新收藏状态
     */
    private fun refreshShoucangStatus() {
        // Looks up the local favourite record by newsId and pageUrl with an empty second key and
        // type "0"; only a result of 1 counts as a favourite.
        val isCollected = ShoucangUtil.checkShoucang(this,
                newsId, "",
                "0", pageUrl)
        if (isCollected == 1) {
            shoucangStatus.setValue(true)
        } else {
            shoucangStatus.setValue(false)
        }
    }


    /**
     * selectMode 1 offers a photo, mode 2 a video, and mode 3 has no capture option; the text
     * labels are not read, only the position.
     */
    inner class FileChooserSelectListener(private val selectMode: Int, private val acceptTypes: String) : OnSelectListener {
        override fun onSelect(position_: Int, text: String?) {
            selectionMade = true
            // 模式3时没有拍摄选项，下标顺延一位
            val position = if (selectMode == 3) position_ + 1 else position_
            when (position) {
                0 -> {
                    // If the capture cannot start, the pending callback gets null, so the page's
                    // file input is not left waiting.
                    if (selectMode == 1) {
                        if (!launchImageCapture()) {
                            cancelFileChooser()
                        }
                    } else if (selectMode == 2 && !launchVideoCapture()) {
                        cancelFileChooser()
                    }
                }
                1 -> {
                    openFileChooser(selectMode, acceptTypes)
                }
                2 -> {
                    cancelFileChooser()
                }
            }
        }
    }

    /**
     * Returns true only if the camera activity was started. Missing CAMERA permission, no camera
     * app, or an exception all return false, and the caller then cancels the chooser.
     */
    private fun launchImageCapture(): Boolean {
        var launched = false
        // The photo is written to the external cache when storage is mounted and to the internal
        // cache otherwise; the file name is the current time in milliseconds with ".jpg".
        val extraStoragePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) getExternalCacheDir() else null
        val dir = extraStoragePath ?: cacheDir
        val file = File(dir, "${System.currentTimeMillis()}.jpg")
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            cameraImageUri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            cameraImageUri = Uri.fromFile(file)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            cameraIntent.addCategory(Intent.CATEGORY_DEFAULT)
        }
        // This only checks the permission and shows a toast; requesting it is done earlier by
        // showCameraDialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (cameraIntent.resolveActivity(packageManager) != null) {
                try {
                    startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE)
                    launched = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else {
            Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show()
        }
        return launched
    }

    /**
     * Same flow as launchImageCapture, but for a ".mp4" file, ACTION_VIDEO_CAPTURE and
     * REQUEST_CAPTURE_VIDEO; the result is stored in cameraVideoUri.
     */
    private fun launchVideoCapture(): Boolean {
        var launched = false
        val extraStoragePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) getExternalCacheDir() else null
        val dir = extraStoragePath ?: cacheDir
        val file = File(dir, "${System.currentTimeMillis()}.mp4")
        val cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            cameraVideoUri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraVideoUri)
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            cameraVideoUri = Uri.fromFile(file)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraVideoUri)
            cameraIntent.addCategory(Intent.CATEGORY_DEFAULT)
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (cameraIntent.resolveActivity(packageManager) != null) {
                try {
                    startActivityForResult(cameraIntent, REQUEST_CAPTURE_VIDEO)
                    launched = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else {
            Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show()
        }
        return launched
    }

    private fun openFileChooser(selectMode: Int, acceptTypes: String) {
        // acceptTypes becomes the MIME filter of a GET_CONTENT request; the picked URI is
        // delivered under REQUEST_FILE_CHOOSER.
        val intent = Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = acceptTypes
        startActivityForResult(intent, REQUEST_FILE_CHOOSER)
    }

    /**
     * Delivers null to the page so its pending file request completes with no file, then drops the
     * callback.
     */
    private fun cancelFileChooser() {
        filePathCallback?.run {
            onReceiveValue(null)
            filePathCallback = null
        }
    }


    /**
     * 清除收藏状态
     */
    private fun clearShoucang() {
        shoucangStatus.setValue(false)
    }

    private fun markShoucang() {
        shoucangStatus.setValue(true)
    }

    /**
     * The main app talks to the server and needs a logged-in user; otherwise the favourite is
     * stored locally and the result comes back through a Handler via Messenger.
     */
    private fun onShoucangClicked() {
        // false means "add", true means "remove".
        if (!shoucangStatus.value!!) {
            if (ComposeBaseApplication.isMainApp) {
                if (SharedPreferencesTools.isLogin()) {
                    newsService.addFavorite(newsId, pageUrl, pageTitle, addShoucangObserver)
                } else {
                    //用户未登录 请先去登录
                    MyToast.show("您还未登录,请先登录")
                    loginService.toLoginPage(this@WebPageActivity);
                }
            } else {
                // The local record uses IsAtlas 6 and IsPic 0. The title falls back to the web
                // view's own title when no title extra was given, and publishTime and classCn are
                // read straight from the Intent.
                ShoucangUtil.addShoucang(this, SharedPreferencesTools.getString("oauth_token"), Shoucang().apply {
                    newsID = newsId
                    flag = 1
                    IsAtlas = 6
                    IsPic = 0
                    PublishTime = intent.getLongExtra("publishTime", 0)
                    title = if (TextUtils.isEmpty(pageTitle)) webView!!.title else pageTitle
                    Url = pageUrl
                    pic = this@WebPageActivity.pic
                    IsBigPic = bigPicFlag
                    BigPic = this@WebPageActivity.bigPic
                    ClassCn = intent.getStringExtra("classCn")
                    // The list item type is derived from the same three flags set above, so it has
                    // to come after them.
                    itemType = News_list.getFavItemType(IsAtlas, IsBigPic, IsPic)
                }, Messenger(AddShoucangHandler(this@WebPageActivity)))
            }
        } else {
            if (ComposeBaseApplication.isMainApp) {
                if (SharedPreferencesTools.isLogin()) {
                    newsService.deleteFavorite(newsId, pageUrl, pageTitle, delShoucangObserver)
                } else {
                    //用户未登录 请先去登录
                    MyToast.show("您还未登录,请先登录")
                    loginService.toLoginPage(this@WebPageActivity);
                }
            } else {
                // Local removal is keyed by newsId, with the same empty key and "0" type used in
                // refreshShoucangStatus.
                ShoucangUtil.delShoucang(this,
                        SharedPreferencesTools.getString("oauth_token"),
                        newsId,
                        "",
                        "0",
                        Messenger(DelShoucangHandler(this)))
            }
        }
    }

    /**
     * Holds the activity weakly so a late reply cannot keep a finished activity alive. arg1 1
     * means success, while -1 and -99 only show the message in obj, which is expected to be a
     * String.
     */
    class DelShoucangHandler(activity: WebPageActivity?) : Handler() {
        var activityRef: WeakReference<WebPageActivity?> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() == null) return
            when (msg.arg1) {
                -1, -99 -> {
                    MyToast.show(activityRef.get(), msg.obj as String)
                }
                1 -> {
                    // Clears the flag, shows the message, and posts a FavoritesEvent so favourite
                    // lists reload.
                    activityRef.get()!!.shoucangStatus.setValue(false)
                    MyToast.show(activityRef.get(), msg.obj as String)

                    activityRef.get()!!.refreshFavorites()
                }
            }
        }
    }

    /**
     * 刷新收藏页
     */
    private fun refreshFavorites() {
        RxBus.getDefault().post(FavoritesEvent())
    }

    /**
     * Mirror of DelShoucangHandler: on arg1 1 it sets the flag to true and refreshes favourites,
     * and on -1 or -99 it only shows the message.
     */
    class AddShoucangHandler(activity: WebPageActivity?) : Handler() {
        var activityRef: WeakReference<WebPageActivity?> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (activityRef.get() == null) return
            when (msg.arg1) {
                -1, -99 -> {
                    MyToast.show(activityRef.get(), msg.obj as String)
                }
                1 -> {
                    activityRef.get()!!.shoucangStatus.setValue(true)
                    MyToast.show(activityRef.get(), msg.obj as String)
                    activityRef.get()!!.refreshFavorites()
                }
            }
        }
    }

    /**
     * Binds the top bar, builds the web view, and starts loading pageUrl; if pageUrl is empty,
     * nothing is loaded and newsId stays as the "dbID" extra.
     */
    private fun init() {
        detailFrame = findViewById(R.id.detail_framelayout)
        detailsMain = findViewById(R.id.details_main)
        backButton = findViewById(R.id.title_back)
        backButton.setOnClickListener(this)
        topHead = findViewById(R.id.include_head)
        titleView = findViewById(R.id.title_tv)
        topLayout = findViewById(R.id.top_layout)
        progressBar = findViewById(R.id.myProgressBar)
        homeButton = findViewById(R.id.web_page_home_iv)
        refreshFlipper = findViewById(R.id.web_page_refresh_vf)
        refreshIcon = findViewById(R.id.iv_refresh)

        shareButton = findViewById(R.id.web_page_share_iv)
        // Stays disabled until the first onPageFinished enables it.
        shareButton.setEnabled(false)


        //set onclick listeners
        homeButton.setOnClickListener(this)
        refreshFlipper.setOnClickListener(this)
        shareButton.setOnClickListener(this)

        if (!showShare)
            shareButton.visibility = View.GONE
        if (showTitle && !TextUtils.isEmpty(pageTitle))
            titleView!!.text = pageTitle


        initWebView()

        // Needs webView, so it is created only after initWebView.
        tipsHelper = DefaultTipsHelper(this, webView) {
            reloadWebPage()
        }


        if (!TextUtils.isEmpty(pageUrl)) {
            (tipsHelper as DefaultTipsHelper).showLoading(true)

            // URLs the web view says it intercepts are not shown here; the activity just closes.
            if (webView!!.shouldInterceptUrl(pageUrl!!)) {
                finish()
            } else {
                webView!!.loadUrl(pageUrl)
                // Replaces the intent id with the hex MD5 of the URL, so the same page maps to the
                // same favourite key no matter how it was opened.
                newsId = MD5Tools.md5(pageUrl!!)
                // Records a "web_open" analytics event with the URL and title.
                Monitor.getInstance().onEvent("web_open", Monitor.buildParams(
                        Pair("url", pageUrl),
                        Pair("title", pageTitle)
                ))
            }
        }

    }

    private fun reloadWebPage() {
        webView!!.reload()
    }


    @SuppressLint("CheckResult")
    @Subscribe
    fun onLongPicEvent(event: LongPicEvent?) {
        if (null != event) {
            showCustomDialog(R.string.please_wait)

            // The content size is read on the main thread, before the background work starts.
            val contentWidth = webView!!.contentWidth
            val contentHeight = webView!!.contentHeight

            Observable.create<Bitmap> { emitter ->
                var bitmap = LongPicUtil.captureLongPage(webView, contentWidth, contentHeight)
                // 在保存的图片下方追加一个二维码图片
                if (ComposeBaseApplication.isMainApp) {
                    val qrCode = BitmapFactory.decodeResource(resources, R.mipmap.xhn_qrcode)
                    bitmap = LongPicUtil.appendBitmapBelow(bitmap, qrCode)
                }

                // A null capture throws here, which routes to the error callback and so to
                // shareLongPic(null).
                emitter.onNext(bitmap!!)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bitmap ->
                        shareLongPic(bitmap)
                    }, { shareLongPic(null) })
        }
    }

    /**
     * A null bitmap shows "capture failed"; either way the wait dialog opened by onLongPicEvent is
     * dismissed here.
     */
    private fun shareLongPic(bitmap: Bitmap?) {
        if (null == bitmap) {
            MyToast.show(this, "截图失败")
        } else {
            SPIInstance.shareService.shareBitmap(this, null, bitmap, pageUrl, pageTitle)
        }

        dismissCustomDialog()
    }

    /**
     * A new chrome client replaces the current one; onEnableDebugMode calls this with true.
     */
    private fun configureChromeClient(isDebug: Boolean) {
        webView!!.setWebChromeClient(WebPageChromeClient(isDebug, this, webView))
    }

    /**
     * The web view is created in code and added to the R.id.webView container, which onDestroy
     * removes it from. The favourite check at the end runs before init hashes the URL, so it sends
     * the "dbID" extra, or "0" when that is empty.
     */
    private fun initWebView() {
        topicContainer = findViewById(R.id.webView)
        webView = X5WebView(this, null)
        topicContainer.addView(webView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        jsObject = JSObject(webView!!)
        // Page scripts reach JSObject through the global name "vmobile".
        webView!!.addJavascriptInterface(jsObject, "vmobile")
        webView!!.setDownloadListener({ url, userAgent, contentDisposition, mimetype,
                                        contentLength ->

            run { downloadFile(url, userAgent, contentDisposition, mimetype, contentLength) }
        })
        // When the X5 extension is unavailable, media playback is allowed without a user gesture
        // through the standard settings.
        if (webView!!.getX5WebViewExtension() == null) {
            webView!!.getSettings().setMediaPlaybackRequiresUserGesture(false)
        }
        webView!!.requestFocus()
        webView!!.requestFocusFromTouch()

        webView!!.setWebViewClient(object : X5WebView.MyWebViewClient(webView) {
            // Enables sharing after each page load, and shows the close button only when there is
            // history to go back through and history is still enabled.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logcat.D("test_webview", "onPageFinished " + view.getUrl())
                Logcat.D("test_webview", "onPageFinished " + url)

                if (!TextUtils.isEmpty(url)) {
                    if (!TextUtils.isEmpty(view.getUrl())) {
                        // A load of a non-http URL while the view is still on the starting pageUrl
                        // closes the activity.
                        if (!url.startsWith("http")) {
                            if (view.getUrl() == pageUrl) {
                                finish()
                            }
                        }
                    }
                }
                if (webView!!.canGoBack() && historyEnabled) {
                    //如果当前webView有回退网页的栈 显示关闭按钮
                    homeButton.visibility = View.VISIBLE
                } else {
                    //如果当前webView没有回退网页的栈 隐藏关闭按钮
                    homeButton.visibility = View.INVISIBLE
                }

                shareButton.isEnabled = true

            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                Logcat.D("test_webview", "onPageStarted " + view.getUrl())
                Logcat.D("test_webview", "onPageStarted " + url)
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?,
                                         failingUrl: String?) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                // Network errors replace the page with the error overlay, which shows the
                // description.
                tipsHelper.showError(true, description)
            }

            // Each navigation puts the refresh flipper back on its first child. Any http(s) link
            // resets shareEnabled, and a "liveapp" link also turns off history.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logcat.D("test_webview", "shouldOverrideUrlLoading " + view.getUrl())
                Logcat.D("test_webview", "shouldOverrideUrlLoading " + url)
                refreshFlipper.displayedChild = 0
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.contains("liveapp")) {
                        historyEnabled = false
                    }
                    shareEnabled = false
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        })

        configureChromeClient(false)

        // Creates the cookie sync manager and flushes cookies before the page requests go out.
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().sync()

        // 查询收藏状态
        newsService.checkFavorite(
                if (TextUtils.isEmpty(newsId)) "0" else newsId!!,
                if (TextUtils.isEmpty(pageUrl)) "" else pageUrl!!,
                pageTitle,
                checkShoucangObserver)
    }

    /**
     * Keeps the screen on while in landscape, for example during full-screen video, and releases
     * it in portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else if (this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * The view is removed from its container before destroy, and both references are nulled so
     * late events see null.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            topicContainer.removeView(webView)
            webView!!.destroy()
            webView = null
        }
        jsObject?.let {
            it.destroy()
            jsObject = null
        }
        unBindRxBus()
        if (sensorManager != null && stepSensor != null) {
            sensorManager!!.unregisterListener(this, stepSensor)
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    override fun onPause() {
        super.onPause()
        webView?.onPause()
        jsObject?.onPause()
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    @Subscribe
    fun onSetWebTitle(event: SetWebTitleEvent) {
        titleView?.text = event.title
    }

    @Subscribe
    fun onSetWebBgColor(event: SetWebBgColorEvent) {
        // 不为空说明已经设置过背景色了，不再重复设置
        if (!TextUtils.isEmpty(bgColor)) return

        // The value is stored before it is checked, so "#0" or "#" still blocks every later colour
        // event.
        bgColor = event.color
        // Color.parseColor throws on strings it cannot parse, such as "red1"; the catch below logs
        // that and leaves the bar partly or fully unchanged.
        if (bgColor == "#0" || bgColor == "#" || null == topHead) return
        try {
            topLayout.setBackgroundColor(Color.parseColor(bgColor))
            detailFrame.setBackgroundColor(Color.parseColor(bgColor))
            titleView!!.setTextColor(getResources().getColor(R.color.white))
            // On a coloured bar, the title, status bar and icons switch to their white variants.
            ImmersedStatusbarUtils.init(this, false, false, false)
            backButton.setImageResource(R.mipmap.icon_back_white)
            homeButton.setImageResource(R.mipmap.icon_finish_white)
            shareButton.setImageResource(R.mipmap.icon_share_white)
            refreshIcon.setImageResource(R.mipmap.icon_fresh_w)
        } catch (e: Exception) {
            Logcat.E(e.message)
        }

    }

    @Subscribe
    public fun onImmersedStatusbarEvent(event: WebImmersedStatusbarEvent?) {
        event?.run {
            // Passes the event's fullScreen, darkFont and color settings to the immersive status
            // bar helper for the root frame.
            ImmersedStatusbarUtils.initAfterSetContentView(this@WebPageActivity, event!!.fullScreen, event!!.darkFont, event!!.color, findViewById(R.id.detail_framelayout))
        }
    }

    @Subscribe
    public fun onEnableDebugMode(event: WebEnableDebugMode) {
        try {
            if (event.enable) {
                configureChromeClient(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    public fun onScanEvent(event: ScanEvent) {
        // JSONObject.quote wraps the scan result in quotes and escapes it, so it becomes a valid
        // JavaScript string argument.
        webView!!.loadUrl("javascript:setScanCode(" + JSONObject.quote(event.result) + ")")
    }

    @Subscribe
    public fun onEnableTopbar(event: WebEnableTopbarEvent?) {
        // Only the exact string "false" hides the bar; any other non-empty value shows it, and an
        // empty value changes nothing.
        if (null != event && !TextUtils.isEmpty(event.enable)) {
            if (event.enable == "false") {
                topHead.visibility = View.GONE
            } else {
                topHead.visibility = View.VISIBLE
            }
        }
    }


    @Subscribe
    public fun onEnableShare(event: SetEnableShareEvent?) {
        // Same rule as onEnableTopbar, applied to the share button.
        if (null != event && !TextUtils.isEmpty(event.enable)) {
            if (event.enable == "false") {
                shareButton.visibility = View.GONE
            } else {
                shareButton.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe
    public fun onShareResultEvent(shareResultEvent: ShareResultEvent?) {
        if (shareResultEvent != null) {
            // Passes the share result from ShareResultEvent to the page through
            // JSObject.onShareResult.
            jsObject!!.onShareResult(shareResultEvent.result)
        }
    }

    @Subscribe
    public fun onSharePosterEvent(event: SharePosterEvent?) {
        if (event != null) {
            val posterImg = event.posterImg
            SPIInstance.shareService.sharePoster(title = shareTitle,
                    content = shareContent,
                    target_url = shareUrl,
                    img_url = shareImage,
                    posterImgUrl = if (TextUtils.isEmpty(shareImage)) posterImg else shareImage,
                    contentType = 2,
                    onShoucangClicked = { onShoucangClicked() },
                    shoucangStatus = { shoucangStatus })
        }
    }

    /**
     * Share popups watch this same LiveData, so a change made from a popup also updates this page.
     */
    override fun getShoucangStatusLiveData(): MutableLiveData<Boolean> {
        return shoucangStatus
    }

    override fun onShoucangClick() {
        onShoucangClicked()
    }

    /**
     * Asks for camera, audio and storage permissions under the "web_add_head" declaration before
     * ShowCameraDialogCallback runs with the same mode and types.
     */
    fun showCameraDialog(selectMode: Int, acceptTypes: String) {
        DeclarationPermissionManager.requestPermissions(mContext,
                "web_add_head",
                DeclarationPermissionManager.permissionsOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                ShowCameraDialogCallback(selectMode, this, acceptTypes)
        )
    }

    @Subscribe
    fun onShortVideoCallback(event: ShortVideoCallbackEvent?) {
        if (null != webView && null != jsObject) {
            // JSObject turns the event into JSON text that is placed directly as the argument of
            // setShortVideo.
            webView!!.loadUrl(
                    // 将对象转字符串传递给js
                    "javascript:setShortVideo(${jsObject!!.getShortVideoJson(event!!)})")
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var result: Uri? = null
        when (requestCode) {
            REQUEST_FILE_CHOOSER -> {
                // When a file is picked, it is delivered and the callback is nulled here, so the
                // shared block below skips it. A cancelled pick leaves the callback set, and the
                // block then delivers null.
                if (resultCode == Activity.RESULT_OK && filePathCallback != null) {
                    filePathCallback!!.onReceiveValue(arrayOf(data?.data!!))
                    filePathCallback = null
                }
            }

            REQUEST_CAPTURE_IMAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A photo result has no data URI; the image is at the output URI passed to the
                    // camera.
                    result = cameraImageUri
                }
            }

            REQUEST_CAPTURE_VIDEO -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The URI returned by the camera app is preferred, with the output URI as
                    // fallback.
                    result = data?.data ?: cameraVideoUri
                }
            }

            1011 -> {// 第三方账号绑定页面
                webView!!.loadUrl("javascript:openThirdPartBindPageCallback()")
            }

            1001 -> { // 用户登录页面
                // After the login page returns, the current user info from JSObject.getUserInfo(1)
                // is passed to the page's setUserInfo.
                webView!!.loadUrl(
                        // 将对象转字符串传递给js
                        "javascript:setUserInfo(${JSObject.getUserInfo(1)})")
                Logcat.D("" + resultCode)
            }

            else -> {}
        }

        // result is only set by the two capture cases, so it is null for every other request code.
        filePathCallback?.run {
            if (result != null) {
                onReceiveValue(arrayOf(result))
            } else {
                onReceiveValue(null)
            }
            filePathCallback = null
        }

        // Forwarded so the share SDK can finish its own authorisation and share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Routes clicks from the four top-bar controls registered in init.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.title_back) {
            // Back steps through the page history while there is history and it is enabled;
            // otherwise it closes the activity.
            if (webView!!.canGoBack() && historyEnabled) {
                webView!!.goBack()
            } else {
                finish()
            }
        } else if (viewId == R.id.web_page_home_iv) {
            finish()
        } else if (viewId == R.id.web_page_refresh_vf) {
            // Puts the flipper back on its first child, then reloads the current page.
            refreshFlipper.displayedChild = 0
            webView!!.reload()
        } else if (viewId == R.id.web_page_share_iv) {
            // When shareEnabled is true, the share* fields are used, with sharePic as the image if
            // shareImage is empty. Otherwise the web view's current title (falling back to
            // pageTitle) and URL are used. In both cases, a false showShoucang gives a no-op
            // favourite action and a null status.
            if (shareEnabled) {
                SPIInstance.shareService.showShareDialog(
                        this,
                        title = shareTitle,
                        content = shareContent,
                        target_url = shareUrl,
                        img_url = if (shareImage.isNullOrEmpty()) sharePic else shareImage,
                        isNeedPoster = true,
                        isH5 = true,
                        onShoucangClicked = if (showShoucang) { { onShoucangClicked() } } else { {} },
                        shoucangStatus = if (showShoucang) { {
                            shoucangStatus
                        } } else { { null } })
            } else {
                webView!!.apply {
                    SPIInstance.shareService.showShareDialog(
                            this@WebPageActivity,
                            title = if (title.isNullOrEmpty()) pageTitle else title,
                            content = content,
                            target_url = url,
                            img_url = if (TextUtils.isEmpty(shareImage)) sharePic else shareImage,
                            isNeedPoster = true,
                            isH5 = true,
                            onShoucangClicked = if (showShoucang) { { onShoucangClicked() } } else { {} },
                            shoucangStatus = if (showShoucang) { {
                                shoucangStatus
                            } } else { { null } })
                }

            }
        }
    }

    /**
     * The JSON object is written into the script text as an object literal for the page's
     * setStepCount.
     */
    fun pushStepCount(jsonObject: JSONObject) {
        webView!!.loadUrl("javascript:setStepCount($jsonObject)")
    }

    /**
     * beginTime names a counting session. A new value starts the session at the current stepCount;
     * while the stored end time is 0, the total follows the live count; a non-zero endTime closes
     * the session.
     */
    fun updateReadingSteps(beginTime: Long, endTime: Long) {
        if (webView == null && stepCount <= 0) return
        val steps: Int
        if ((SharedPreferencesTools.getStepBeginTime() != null && SharedPreferencesTools.getStepBeginTime() == 0L) || (SharedPreferencesTools.getStepBeginTime() == null || SharedPreferencesTools.getStepBeginTime() != 0L)) {
            // A changed begin time resets the session: start and total become the current count,
            // and the end time is cleared to 0.
            if (SharedPreferencesTools.getStepBeginTime() == null || SharedPreferencesTools.getStepBeginTime() != beginTime) {
                SharedPreferencesTools.setStepBeginTime(beginTime)
                SharedPreferencesTools.setStepEndTime(0)
                SharedPreferencesTools.setStartStepCount(stepCount)
                SharedPreferencesTools.setTotalStepCount(stepCount)
            }
        }
        // A stored end time of 0 means the session is still open, so the total tracks the live
        // counter; once it is closed, the total stays frozen.
        if (SharedPreferencesTools.getStepEndTime() != null && SharedPreferencesTools.getStepEndTime() == 0L)
            SharedPreferencesTools.setTotalStepCount(stepCount)
        // Example: a start of 3000 and a total of 3420 give 420 steps for this session.
        steps = SharedPreferencesTools.getTotalStepCount() - SharedPreferencesTools.getStartStepCount()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("step", steps)
            jsonObject.put("status", "1")
            // The script call is posted to the web view's thread so it runs on the UI thread.
            webView!!.post { pushStepCount(jsonObject) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // An endTime of 0 keeps the session open; any other value closes it, which stops the total
        // from updating and turns on the reset check in onSensorChanged.
        if (endTime != 0L)
            SharedPreferencesTools.setStepEndTime(endTime)
    }
}
