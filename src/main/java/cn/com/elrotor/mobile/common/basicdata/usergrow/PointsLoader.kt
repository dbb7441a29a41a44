/*
 * A subclass passes an unbound reference such as UserGrowApiInterface::getPointsConfig. This fits
 * the request type because the service receiver becomes its first parameter.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import io.reactivex.Observable

/** One of the points answers: load() asks the server with [request] and keeps the answer's data object in [data]. */
abstract class PointsLoader(
    private val request: (UserGrowApiInterface, String, Map<String, String>) -> Observable<Map<String, Any>>
) {
    /**
     * Null until a successful answer, and null again when an answer has no data key. Callers cast
     * it to the map or value they expect.
     */
    var data: Any? = null

    fun load() {
        request(TuiGuangApi.getService(UserGrowApiInterface::class.java), "v2", TuiGuangApi.getCommonParams())
            .subscribe(BaseObserver(null, object : MvvmNetworkObserver<Map<String, Any>> {
                override fun onSuccess(answer: Map<String, Any>, isFromCache: Boolean) {
                    data = answer["data"]
                }

                // Failures are ignored, so data keeps whatever an earlier success stored.
                override fun onFailure(e: ResponseThrowable) {}
            }))
    }
}
