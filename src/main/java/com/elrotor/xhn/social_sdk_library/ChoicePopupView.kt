/*
 * Builds an option list popup at runtime. One centred TextView is created per string and added to
 * the layout's container in order, so the index handed back matches the position in items.
 */
package com.elrotor.xhn.social_sdk_library

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * 选项列表弹窗：点击一项后关闭，并把下标与文字交给 listener
 */
class ChoicePopupView(context: Context, private val items: List<String>, private val listener: OnSelectListener) :
    BasePopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_choice_list

    override fun onCreate() {
        val list = findViewById<LinearLayout>(R.id.choice_list)
        // This converts 14 dp to pixels; at a density of 3.0 it gives 42 px on every side.
        val padding = (resources.displayMetrics.density * 14).toInt()
        items.forEachIndexed { position, text ->
            list.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The popup is dismissed before the listener runs.
                    dismiss()
                    listener.onSelect(position, text)
                }
            })
        }
    }
}
