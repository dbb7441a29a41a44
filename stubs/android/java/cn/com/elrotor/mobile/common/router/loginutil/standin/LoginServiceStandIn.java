// Stand-in for the app's sign-in service (ILoginService), not the real one: nobody is logged in here,
// no page is started; toLoginPage only counts its calls.
package cn.com.elrotor.mobile.common.router.loginutil.standin;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;

public class LoginServiceStandIn implements ILoginService {
    /** How many times a page asked for the sign-in page. */
    public static int loginPageRequests;

    @Override
    public void toLoginPage(Context context) {
        loginPageRequests++;
    }

    @Override
    public void setLoginInfo(Context context, String token, boolean toMain) {
    }

    @Override
    public void initLogin(Context context) {
    }

    @Override
    public void startLogin(Context context) {
    }

    @Override
    public void logout(Context context) {
    }

    @Override
    public void loadAvatar(Context context, ImageView imageView, int placeHolder, int error) {
    }

    @Override
    public void registerObserver(MvvmNetworkObserver observer) {
    }

    @Override
    public void startLoginForResult(Activity context, int requestCode) {
    }

    @Override
    public void observeNetwork(Context context, MvvmNetworkObserver observer) {
    }

    @Override
    public Fragment getLoginFragment(Context context) {
        return null;
    }

    @Override
    public void startBindPhone(Activity context, boolean autoLogin, int requestCode) {
    }

    @Override
    public void registerAccount(Context context, String phone, String vcode, String nickname, String avater, String url, String token) {
    }

    @Override
    public void refreshUserInfo(Context context) {
    }

    @Override
    public void openUserCenter(Context context) {
    }

    @Override
    public void startAccountSettings(Activity activity, int requestCode) {
    }

    @Override
    public void openPersonalInfo(Context context) {
    }
}
