package cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi

/** The app's points rules: what signing in, reading and sharing earn. */
object AppPointsInfo {
    class Bean(val data: Data?)
    class Data(val signPoints: Int, val readPoints: Int, val sharePoints: Int)

    var data: Data? = null

    fun load() {
        TuiGuangApi.getService(UserGrowApiInterface::class.java)
            .getPointsConfig("v2", TuiGuangApi.getCommonParams())
            .subscribe(BaseObserver(null, object : MvvmNetworkObserver<Bean> {
                override fun onSuccess(data: Bean, isFromCache: Boolean) {
                    this@AppPointsInfo.data = data.data
                }

                override fun onFailure(e: ResponseThrowable) {}
            }))
    }
}
