/*
 * Network API whose formal and test base URLs are the same H5 host, with no extra interceptor.
 */
package cn.com.elrotor.mobile.network.xhn

import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import okhttp3.Interceptor

object H5XhnCloudApi : KotlinCoroutineBaseNetworkApi() {
    override fun getFormalUrl(): String = "https://h5.news.example/"
    override fun getTestUrl(): String = "https://h5.news.example/"
    override fun getInterceptor(): Interceptor? = null
}
