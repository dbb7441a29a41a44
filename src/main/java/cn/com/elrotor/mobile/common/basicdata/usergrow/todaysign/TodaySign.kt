package cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign

import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.common.basicdata.usergrow.PointsLoader

/** Whether the user signed in today, and the days signed in a row. */
object TodaySign : PointsLoader(UserGrowApiInterface::getTodaySign)
