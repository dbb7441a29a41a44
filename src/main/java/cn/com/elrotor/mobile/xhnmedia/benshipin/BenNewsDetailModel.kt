/*
 * Fetches one news detail through the BenRmtApiInterface service and reports it to a
 * BaseCallbackInterface. loadBenNewsDetail makes the suspend request, then passes the
 * NetworkResponse to handleBenNewsDetail on the main dispatcher. That handler turns a success into
 * a view model with a router and sends each error kind to onFailure with a message.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.live.api.BenRmtApiInterface
import cn.com.elrotor.mobile.xhnmedia.live.bean.benshipin.BenNormalNewsBean
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Description   :   获取本视频的详情
 */
suspend fun loadBenNewsDetail(
  newsId: String,
  metaid: String?,
  callback: BaseCallbackInterface<Any>
) {
  val api = XhnRmtApi.instance.getService(BenRmtApiInterface::class.java)
  val resp = api.getNewsDetail(
    newsId,
    ComposeBaseApplication.instance!!.getAppId(),
    metaid
  )
  // Result handling runs in a separate coroutine on Dispatchers.Main, so this function returns once
  // the request finishes, without waiting for the callback.
  GlobalScope.launch(Dispatchers.Main) {
    handleBenNewsDetail(resp, callback, metaid)
  }
}
private fun handleBenNewsDetail(
  response: NetworkResponse<BenNormalNewsBean>,
  callback: BaseCallbackInterface<Any>,
  metaid: String?
) {
  when (response) {
    is NetworkResponse.Success -> {
      // A success with no newsItem, or a null metaid, gives null here; the router step then does
      // nothing and onSuccess is still called with null.
      val value = response.body.newsItem?.let {
        metaid?.let { metaid -> XhnRmtNewsListConverterUtil.convertToViewModel(it, metaid) }
      }
      value?.router = response.body.newsItem?.let { XhnRmtNewsListConverterUtil.getRouter(it) }
      callback.onSuccess(value)
    }
    is NetworkResponse.ApiError -> callback.onFailure(response.body?.toString())
    is NetworkResponse.NetworkError -> callback.onFailure(response.error?.message)
    is NetworkResponse.UnknownError -> callback.onFailure(response.error?.message)
  }

}
