package com.evnedor.wxhn.newslist.home.views.video

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import cn.com.elrotor.composebase.dimen.dimenDpResource
import cn.com.elrotor.composebase.dimen.dimenSpResource
import cn.com.elrotor.mobile.base.recyclerview.ICustomView
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.home.views.video.compose_video.VideoZanComposable

/**
 * A video of the BenKe home: its cover (16:9 when isBig, else 4:3), title and like.
 */
class VideoViewBen(context: Context, private val isBig: Boolean) : AbstractComposeView(context), ICustomView {
    private var video by mutableStateOf<VideoViewModel?>(null)

    override fun setData(data: BaseViewModel) {
        video = data as VideoViewModel
    }

    @Composable
    override fun Content() {
        val model = video ?: return
        CoverCard(model.pic, model.title, if (isBig) 16f / 9f else 4f / 3f) {
            // The like keeps its state per model: a view bound to another video starts afresh.
            key(model) { VideoZanComposable(model) }
        }
    }
}

/** A card of the BenKe home: the cover at width:height [ratio], the title, then [below]. */
@Composable
fun CoverCard(pic: String, title: String, ratio: Float, below: @Composable () -> Unit = {}) {
    Column(Modifier.padding(dimenDpResource(5))) {
        AsyncImage(
            model = pic,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(ratio)
        )
        Text(title, maxLines = 2, fontSize = dimenSpResource(14))
        below()
    }
}
