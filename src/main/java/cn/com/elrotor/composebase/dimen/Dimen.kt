package cn.com.elrotor.composebase.dimen

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes in the app's design units; one unit is one dp (sp for text). */
fun dimenDp(value: Int): Dp = value.dp

fun dimenDpResource(value: Int): Dp = value.dp

fun dimenSpResource(value: Int): TextUnit = value.sp
