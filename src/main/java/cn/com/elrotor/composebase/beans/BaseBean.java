package cn.com.elrotor.composebase.beans;

/**
 * The status fields that every answer of the app's server carries.
 */
public class BaseBean {
    public int statecode;
    public int errorID;
    public String message;

    public BaseBean(int statecode, int errorID, String message) {
        this.statecode = statecode;
        this.errorID = errorID;
        this.message = message;
    }

    /** Copies the status fields of bean. */
    public BaseBean(BaseBean bean) {
        this(bean.statecode, bean.errorID, bean.message);
    }
}
