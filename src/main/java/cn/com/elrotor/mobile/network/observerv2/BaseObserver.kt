package cn.com.elrotor.mobile.network.observerv2

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * Hands a request's answer to [observer] on the main thread; an error arrives as a
 * ResponseThrowable (code: the HTTP status of a server error, else 0).
 */
class BaseObserver<T>(
    baseModel: MvvmBaseModel<*, *>?,
    private val observer: MvvmNetworkObserver<T>
) : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T & Any) {
        AndroidSchedulers.mainThread().scheduleDirect { observer.onSuccess(t, false) }
    }

    override fun onError(e: Throwable) {
        AndroidSchedulers.mainThread().scheduleDirect {
            observer.onFailure(ResponseThrowable(e, (e as? HttpException)?.code() ?: 0))
        }
    }

    override fun onComplete() {}
}
