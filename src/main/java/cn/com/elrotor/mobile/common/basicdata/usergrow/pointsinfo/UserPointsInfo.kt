package cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo

import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.common.basicdata.usergrow.PointsLoader

/** The signed-in user's points and level. */
object UserPointsInfo : PointsLoader(UserGrowApiInterface::getPointsInfo)
