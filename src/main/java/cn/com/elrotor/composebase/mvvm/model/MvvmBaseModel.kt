package cn.com.elrotor.composebase.mvvm.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Base of the app's models: F is what a request answers, R what the listener gets.
 * load() runs requestData() in [coroutineScope]; a subclass hands its result to
 * notifyResultToListener or onError, which clear [isLoading] and tell the registered listener,
 * with a PagingResult. A paging model ([isPaging]) moves to the next page after each answer that
 * held data; refresh() goes back to the first page, and a failed request leaves the paging where
 * the last answer left it. [spName] names where a model keeps its data.
 */
abstract class MvvmBaseModel<F, R> @JvmOverloads constructor(
    protected val isPaging: Boolean = false,
    protected val spName: String? = null,
    private val initPageNumber: Int = 1,
    protected val coroutineScope: CoroutineScope = MainScope()
) : MvvmNetworkObserver<F> {

    var isLoading = false
    protected var page = initPageNumber
    private var pageAfterLastAnswer = initPageNumber
    private var listener: IBaseModelListener<R>? = null

    fun register(listener: IBaseModelListener<R>) {
        this.listener = listener
    }

    /** Loads the first page again, unless a load is running. */
    fun refresh() {
        if (!isLoading) {
            page = initPageNumber
            load()
        }
    }

    /** Loads the next page, unless a load is running. */
    fun loadNextPage() {
        if (!isLoading) {
            load()
        }
    }

    fun load() {
        isLoading = true
        coroutineScope.launch { requestData() }
    }

    abstract suspend fun requestData()

    protected fun notifyResultToListener(data: R?, isEmpty: Boolean, hasNextPage: Boolean) {
        isLoading = false
        val result = PagingResult(isEmpty, page == initPageNumber, hasNextPage)
        if (isPaging && !isEmpty) page++
        pageAfterLastAnswer = page
        listener?.onLoadFinish(this, data, result)
    }

    override fun onFailure(e: ResponseThrowable) {
        onError(e)
        page = pageAfterLastAnswer
    }

    /** A failed request: the listener hears onLoadFail without data. */
    open fun onError(e: ResponseThrowable?) {
        isLoading = false
        listener?.onLoadFail(this, null, PagingResult(true, page == initPageNumber, true))
    }
}
