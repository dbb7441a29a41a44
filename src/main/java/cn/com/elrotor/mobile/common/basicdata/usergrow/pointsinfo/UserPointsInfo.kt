package cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi

/** The signed-in user's points and level. */
object UserPointsInfo {
    class Bean(val data: Data?)
    class Data(val points: Int, val level: Int)

    var data: Data? = null

    fun load() {
        TuiGuangApi.getService(UserGrowApiInterface::class.java)
            .getPointsInfo("v2", TuiGuangApi.getCommonParams())
            .subscribe(BaseObserver(null, object : MvvmNetworkObserver<Bean> {
                override fun onSuccess(data: Bean, isFromCache: Boolean) {
                    this@UserPointsInfo.data = data.data
                }

                override fun onFailure(e: ResponseThrowable) {}
            }))
    }
}
