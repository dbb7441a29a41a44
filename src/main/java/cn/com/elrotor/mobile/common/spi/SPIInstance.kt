/*
 * Holds one implementation per service interface in a process-wide singleton, each obtained by
 * passing the interface's class to VocServiceLoader.load. All properties are initialised together,
 * in declaration order, the first time any member of SPIInstance is accessed, so every loader call
 * runs then even if only one service is needed. Properties with a nullable type must be
 * null-checked by callers, while the others can be used directly. Each property is a var, so code
 * can assign a different implementation at runtime, and later reads see the new one.
 */
package cn.com.elrotor.mobile.common.spi

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.splashactivity.ISplashService
import cn.com.elrotor.mobile.common.router.gaodemapservice.IGaodeMapService
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.router.scan.IScanService
import cn.com.elrotor.mobile.common.router.search.ISearchService
import cn.com.elrotor.mobile.common.router.share.ShareService
import cn.com.elrotor.mobile.common.router.unityar.IUnityArService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.services.IAudioPlayerService
import cn.com.elrotor.mobile.common.services.ICommonService
import cn.com.elrotor.mobile.common.services.ILocationService
import cn.com.elrotor.mobile.common.services.IUmengService
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import cn.com.elrotor.mobile.common.services.IZhengWuService
import cn.com.elrotor.mobile.common.services.MonitorService
import cn.com.elrotor.mobile.common.spi.appupdate.UpdateAppService
import cn.com.elrotor.mobile.common.spi.media.IMediaService

object SPIInstance {
    /**
     * If any load call here throws, initialisation of the whole object fails, and later accesses
     * to SPIInstance fail too rather than retrying.
     */
    var locationService: ILocationService? = VocServiceLoader.load(ILocationService::class.java)


    var audioPlayerService: IAudioPlayerService? = VocServiceLoader.load(IAudioPlayerService::class.java)
    /**
     * splashService and the other properties declared without ? can be called without a null check
     * by Kotlin callers.
     */
    var splashService: ISplashService = VocServiceLoader.load(ISplashService::class.java)

    var monitorService: MonitorService = VocServiceLoader.load(MonitorService::class.java)
    var shareService: ShareService = VocServiceLoader.load(ShareService::class.java)
    var updateAppService: UpdateAppService = VocServiceLoader.load(UpdateAppService::class.java)

    var xinHuNanHaoService: IXinHuNanHaoService = VocServiceLoader.load(IXinHuNanHaoService::class.java)
    var zhengWuService: IZhengWuService? = VocServiceLoader.load(IZhengWuService::class.java)
    var mediaService: IMediaService = VocServiceLoader.load(IMediaService::class.java)

    var unityArService: IUnityArService? = VocServiceLoader.load(IUnityArService::class.java)



    var newsService: INewsService = VocServiceLoader.load(INewsService::class.java)
    var searchService: ISearchService = VocServiceLoader.load(ISearchService::class.java)

    var umengService: IUmengService = VocServiceLoader.load(IUmengService::class.java)
    var commonService: ICommonService = VocServiceLoader.load(ICommonService::class.java)
    var loginService: ILoginService = VocServiceLoader.load(ILoginService::class.java)
    var scanService: IScanService = VocServiceLoader.load(IScanService::class.java)
    var newsListFragmentService: INewsListFragmentService = VocServiceLoader.load(INewsListFragmentService::class.java)
    var gaodeMapService: IGaodeMapService? = VocServiceLoader.load(IGaodeMapService::class.java)
}
