package cn.com.elrotor.mobile.common.customview;

/**
 * The base of the models that list items show; router says where the item leads.
 */
public class BaseViewModel {
    public BaseRouter router = new BaseRouter();
}
