package cn.com.elrotor.mobile.base.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * A holder whose view shows the model it binds. Without a view (an item no view shows) it holds
 * an empty View.
 */
class BaseViewHolder(view: View?) : RecyclerView.ViewHolder(view ?: View(ComposeBaseApplication.appContext)) {
    fun bind(model: BaseViewModel) {
        (itemView as? ICustomView)?.setData(model)
    }
}
