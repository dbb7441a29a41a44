package cn.com.elrotor.mobile.common.router.share

import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

/**
 * Shares pages, posters and pictures. The favourite entry of the share panel shows while
 * shoucangStatus gives a LiveData (its state); a click on it calls onShoucangClicked.
 */
interface ShareService {

    fun showShareDialog(
        activity: Activity,
        title: String?,
        content: String?,
        target_url: String?,
        img_url: String?,
        isNeedPoster: Boolean,
        isH5: Boolean,
        onShoucangClicked: () -> Unit,
        shoucangStatus: () -> MutableLiveData<Boolean>?
    )

    /**
     * Shares a poster (posterImgUrl) of the page; contentType tells what the page is.
     */
    fun sharePoster(
        title: String?,
        content: String?,
        target_url: String?,
        img_url: String?,
        posterImgUrl: String?,
        contentType: Int,
        onShoucangClicked: () -> Unit,
        shoucangStatus: () -> MutableLiveData<Boolean>?
    )

    /**
     * Shares a picture of the page; platform null lets the user choose where.
     */
    fun shareBitmap(activity: Activity, platform: String?, bitmap: Bitmap, url: String?, title: String?)
}
