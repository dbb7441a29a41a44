package com.evnedor.wxhn.newslist.home.views.video.zan

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import com.evnedor.wxhn.newslist.api.NewsListApiInterface
import java.lang.reflect.ParameterizedType

/**
 * The like of a video: zan(id) sends it to the server. The listener hears the answer as the type it
 * takes (VocBaseResponse, or BaseBean for VideoZanUtil), or onLoadFail without data when the request failed.
 */
class VideoZanModel(listener: IBaseModelListener<*>) : MvvmBaseModel<VocBaseResponse, Any>() {
    private val takesBaseBean =
        (listener.javaClass.genericInterfaces[0] as ParameterizedType).actualTypeArguments[0] == BaseBean::class.java
    private var newsId = ""

    init {
        @Suppress("UNCHECKED_CAST")
        register(listener as IBaseModelListener<Any>)
    }

    fun zan(id: String) {
        newsId = id
        load()
    }

    override suspend fun requestData() {
        val params = TuiGuangApi.getCommonParams().apply { put("news_id", newsId) }
        TuiGuangApi.getService(NewsListApiInterface::class.java).zanVideo("v2", params)
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(data: VocBaseResponse, isFromCache: Boolean) {
        notifyResultToListener(if (takesBaseBean) BaseBean(data.oldStateCode, 0, data.message) else data, false, false)
    }
}
