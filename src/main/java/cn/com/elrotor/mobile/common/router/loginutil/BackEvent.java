/*
 * Carries one public, mutable flag that records whether a back action has already been handled.
 */
package cn.com.elrotor.mobile.common.router.loginutil;

public class BackEvent {

    public boolean backHandled;

    public boolean isBackHandled() {
        return backHandled;
    }

    public void setBackHandled(boolean backHandled) {
        this.backHandled = backHandled;
    }


}
