package cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig

import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.common.basicdata.usergrow.PointsLoader

/** The app's points rules: what signing in, reading and sharing earn. */
object AppPointsInfo : PointsLoader(UserGrowApiInterface::getPointsConfig)
