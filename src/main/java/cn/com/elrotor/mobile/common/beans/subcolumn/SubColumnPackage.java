/*
 * Wraps a list of SubColumn rows read under the data key, plus BaseBean status fields copied from
 * another bean; datas is not copied and starts null.
 */
package cn.com.elrotor.mobile.common.beans.subcolumn;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.db.tables.SubColumn;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard
public class SubColumnPackage extends BaseBean {

    public SubColumnPackage(BaseBean base) {
        super(base.statecode, base.errorID, base.message);
    }

    @SerializedName("data")
    public List<SubColumn> datas;



}
