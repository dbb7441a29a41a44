/*
 * Feeds a RecyclerView with a mixed list of BenKeRec recommendations and VideoViewModel videos.
 * getItemViewType picks a type from each item's class, onCreateViewHolder builds a BenKeRecView or
 * a VideoViewBen for that type, and onBindViewHolder passes the model to the holder. Under a
 * GridLayoutManager, a span lookup uses isBenKeRecAt. setItems replaces the list and redraws it,
 * while setItemList replaces it silently.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.home

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.view.BenKeRecView
import com.evnedor.wxhn.newslist.home.views.video.VideoViewBen
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

class BenKeHomeAdapter : RecyclerView.Adapter<BaseViewHolder>() {
  companion object {
    const val VIEW_TYPE_REC = 1
    const val VIEW_TYPE_VIDEO = 2
  }

  private var items: List<BaseViewModel>? = arrayListOf<BaseViewModel>()
  override fun getItemCount(): Int = items?.size ?: 0
  override fun getItemViewType(position: Int): Int {
    // An item of any other class gets RecyclerView.INVALID_TYPE, and onCreateViewHolder answers
    // that type with a holder wrapping null.
    if (items!![position] is BenKeRec) {
      return VIEW_TYPE_REC
    }
    if (items!![position] is VideoViewModel) {
      return VIEW_TYPE_VIDEO
    }
    return RecyclerView.INVALID_TYPE
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    val layoutManager = recyclerView.layoutManager
    if (layoutManager is GridLayoutManager) {
      // Recommendation items span the whole row
      layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
          // Rec items take layoutManager.getSpanCount() spans. Every other item takes one span.
          return if (isBenKeRecAt(position)) layoutManager.getSpanCount() else 1
        }
      })
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  fun setItems(newItems: List<BaseViewModel>?) {
    // A null list is ignored: the old items stay and no notify is sent.
    items = newItems ?: return
    notifyDataSetChanged()
  }

  fun getItems(): List<BaseViewModel>? {
    return items
  }

  fun isBenKeRecAt(position: Int): Boolean {
    // Position must be inside the list; the last item counts as a rec too.
    return items?.size?.let { position < it } == true && items?.get(position) is BenKeRec
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    when (viewType) {
      VIEW_TYPE_REC -> {
        val recView = BenKeRecView(parent.context)
        return BaseViewHolder(recView)
      }
      VIEW_TYPE_VIDEO -> {
        val videoViewBen = VideoViewBen(parent.context, false)
        return BaseViewHolder(videoViewBen)
      }
    }

    return BaseViewHolder(null)
  }

  fun setItemList(newItems: List<BaseViewModel>?) {
    // Unlike setItems, this stores null as given and sends no notify, so the caller must refresh
    // the adapter itself.
    items = newItems
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    items?.let {
      // Binding is skipped for positions past the end of the list, for example after setItemList
      // shrank it without a notify.
      if (position < it.size)
        holder.bind(it[position])
    }
  }
}
