package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.view

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import cn.com.elrotor.composebase.dimen.dimenDpResource
import cn.com.elrotor.composebase.dimen.dimenSpResource
import cn.com.elrotor.mobile.base.recyclerview.ICustomView
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import coil.compose.AsyncImage

/**
 * A recommendation of the BenKe home: its picture and title.
 */
class BenKeRecView(context: Context) : AbstractComposeView(context), ICustomView {
    private var rec by mutableStateOf<BenKeRec?>(null)

    override fun setData(data: BaseViewModel) {
        rec = data as BenKeRec
    }

    @Composable
    override fun Content() {
        val model = rec ?: return
        Column(Modifier.padding(dimenDpResource(5))) {
            AsyncImage(
                model = model.pic,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(2.5f)
            )
            Text(model.title, fontSize = dimenSpResource(15))
        }
    }
}
