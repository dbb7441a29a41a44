/*
 * Opens a given url in WebPageActivity under the "url" extra.
 */
package com.elrotor.xhn.social_sdk_library

import android.content.Context
import android.content.Intent
import cn.com.elrotor.mobile.common.services.IUmengService

/**
 * The app's IUmengService: opens outside links in WebPageActivity.
 */
class UmengServiceImpl : IUmengService {
    override fun openUrl(context: Context, url: String) {
        // NEW_TASK lets this start from a context that isn't an Activity, which otherwise throws.
        context.startActivity(
            Intent(context, WebPageActivity::class.java)
                .putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
