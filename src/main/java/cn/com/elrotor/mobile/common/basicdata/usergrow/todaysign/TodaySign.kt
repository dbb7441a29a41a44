package cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi

/** Whether the user signed in today, and the days signed in a row. */
object TodaySign {
    class Bean(val data: Data?)
    class Data(val signed: Boolean, val days: Int)

    var data: Data? = null

    fun load() {
        TuiGuangApi.getService(UserGrowApiInterface::class.java)
            .getTodaySign("v2", TuiGuangApi.getCommonParams())
            .subscribe(BaseObserver(null, object : MvvmNetworkObserver<Bean> {
                override fun onSuccess(data: Bean, isFromCache: Boolean) {
                    this@TodaySign.data = data.data
                }

                override fun onFailure(e: ResponseThrowable) {}
            }))
    }
}
