/*
 * Holds shared, reassignable static int state codes; STATE_OTHER has no initializer, so it reads 0
 * until something assigns it.
 */
package cn.com.elrotor.mobile.common.router.xhnmedia;

public class XhnmediaRouter {
    public static int STATE_DEFAULT = 0;
    public static int STATE_ONE = 1;
    public static int STATE_TWO = 2;
    public static int STATE_OTHER;
}
