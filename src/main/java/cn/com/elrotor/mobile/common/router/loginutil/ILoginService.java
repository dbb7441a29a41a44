/*
 * Declares the login and account operations that other modules call through this interface, so
 * they depend only on these signatures and not on the login module. The operations cover setting a
 * token, starting login or phone binding, logging out, refreshing and showing user data, and
 * passing network results to an MvvmNetworkObserver. The methods that take an Activity also take
 * an int request code.
 */
package cn.com.elrotor.mobile.common.router.loginutil;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;

public interface ILoginService {

    void setLoginInfo(Context context, String token, boolean toMain);

    void initLogin(Context context);

    void startLogin(Context context);

    void logout(Context context);

    void loadAvatar(Context context, ImageView imageView, int placeHolder, int error);

    void registerObserver(MvvmNetworkObserver observer);

    void toLoginPage(Context context);

    void startLoginForResult(Activity context, int requestCode);

    void observeNetwork(Context context, MvvmNetworkObserver observer);

    Fragment getLoginFragment(Context context);

    void startBindPhone(Activity context, boolean autoLogin, int requestCode);

    /**
     * All seven arguments are Strings, so the types cannot tell phone, code, nickname, avatar, url
     * and token apart; callers must keep this exact order.
     */
    void registerAccount(Context context, String phone, String vcode, String nickname, String avater, String url, String token);

    void refreshUserInfo(Context context);

    void openUserCenter(Context context);

    void startAccountSettings(Activity activity, int requestCode);

    void openPersonalInfo(Context context);

}
