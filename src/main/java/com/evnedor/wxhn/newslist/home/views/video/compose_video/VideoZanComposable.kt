/*
 * Shows a like button for a video as an icon and a count, both kept in remembered state and seeded
 * from SharedPreferencesTools and the view model. A tap made while the video is not yet liked
 * calls VideoZanModel.zan with the news id. When the response has stateCode or oldStateCode equal
 * to 1, the listener marks the video as liked, raises the count and saves the status, so the liked
 * state persists.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.dimen.dimenDpResource
import cn.com.elrotor.composebase.dimen.dimenSpResource
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanModel

/***
 * 视频点赞
 */
@Composable
fun VideoZanComposable(viewModel: VideoViewModel) {
    //点赞状态
    val zanStatus = remember { mutableStateOf(SharedPreferencesTools.getZanStatus(viewModel.news_id)) }
    //点赞数量
    val zanCount = remember { mutableStateOf(viewModel.zanCount) }

    // This is created in the composable body, so each recomposition builds a new instance; its
    // listener writes back into zanStatus and zanCount.
    val videoZanModel = VideoZanModel(object : IBaseModelListener<VocBaseResponse> {
        override fun onLoadFinish(
            baseModel: MvvmBaseModel<*, *>?, data: VocBaseResponse?,
            vararg pageResult: PagingResult
        ) {
            data?.let { baseResponse ->
                if (baseResponse.stateCode == 1 || baseResponse.oldStateCode == 1) {
                    zanStatus.value = true
                    // The count comes from viewModel.zanCount, not from the current state: an
                    // empty value gives "1" and "12" gives "13". A non-numeric value makes toInt
                    // throw.
                    zanCount.value = if (viewModel.zanCount.isEmpty()) "1" else (viewModel.zanCount.toInt() + 1).toString()
                    SharedPreferencesTools.saveZanStatus(viewModel.news_id)
                }

            }
        }

        // A failed request changes nothing, so the icon stays off and another tap can try again.
        override fun onLoadFail(
            baseModel: MvvmBaseModel<*, *>?, data: VocBaseResponse?,
            vararg pageResult: PagingResult
        ) {
        }
    })

    Row(
        Modifier
            .padding(end = dimenDpResource(13))
            .clickable {
                // Once the video is liked, taps are ignored and no request is sent.
                if (!zanStatus.value) {
                    videoZanModel.zan(viewModel.news_id)
                }
            }, verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(
            model = if (zanStatus.value) R.mipmap.ic_xs_zan_on else R.mipmap.ic_xs_zan_off,
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimenDpResource(2))
                .size(dimenDpResource(14))
        )
        Text(zanCount.value, color = Color(0xFF7F7F7F), fontSize = dimenSpResource(9))
    }
}
