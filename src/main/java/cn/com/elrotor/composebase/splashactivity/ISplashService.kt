package cn.com.elrotor.composebase.splashactivity

/** The splash screen's service; this app registers no implementation. */
interface ISplashService
