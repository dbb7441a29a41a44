package cn.com.elrotor.mobile.common.spi.appupdate.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.CommonApiInterface
import cn.com.elrotor.mobile.common.api.beans.UnityArDownloadUrl
import cn.com.elrotor.mobile.common.spi.appupdate.UpdateAppService
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody

/**
 * The app's UpdateAppService: asks the server for the AR app's download URL and hands it to the
 * system (ACTION_VIEW), which downloads it.
 */
class UpdateAppServiceImpl : UpdateAppService {
    override fun startArDownload(activity: Activity) {
        TuiGuangApi.getService(CommonApiInterface::class.java)
            .getArDownloadUrl("v2", TuiGuangApi.getParams())
            .subscribe(BaseObserver(null, object : MvvmNetworkObserver<ResponseBody> {
                override fun onSuccess(data: ResponseBody, isFromCache: Boolean) {
                    // Moshi finds the generated UnityArDownloadUrlJsonAdapter beside the class.
                    val url = Moshi.Builder().build().adapter(UnityArDownloadUrl::class.java)
                        .fromJson(data.string())?.downloadUrl ?: return
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }

                override fun onFailure(e: ResponseThrowable) {}
            }))
    }
}
