package cn.com.elrotor.mobile.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The app's TextView for layouts.
 */
class VocTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs)
