/*
 * Draws one BenKe recommendation inside a list as a Compose view. The list calls setData, which
 * replaces the state and recomposes the card.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import cn.com.elrotor.mobile.base.recyclerview.ICustomView
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.video.CoverCard

/**
 * A recommendation of the BenKe home: its picture and title.
 */
class BenKeRecView(context: Context) : AbstractComposeView(context), ICustomView {
    /**
     * Because this is Compose state, a value set by setData recomposes Content. While it is null,
     * nothing is drawn.
     */
    private var rec by mutableStateOf<BenKeRec?>(null)

    override fun setData(data: BaseViewModel) {
        // Only BenKeRec items may be bound here; any other type throws ClassCastException.
        rec = data as BenKeRec
    }

    @Composable
    override fun Content() {
        rec?.let { CoverCard(it.pic, it.title, 2.5f) }
    }
}
