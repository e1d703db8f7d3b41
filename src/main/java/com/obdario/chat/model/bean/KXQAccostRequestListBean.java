/*
 * Wraps a list of KXQBlindDateRequestEntity items with a count held as a String; it inherits from
 * BaseBean and adds only these two stored fields, with no check that the count matches the list
 * size.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;

import java.util.List;

public class KXQAccostRequestListBean extends BaseBean {

    private String accost_num;
    private List<KXQBlindDateRequestEntity> data;

    public String getAccost_num() {
        return accost_num;
    }

    public void setAccost_num(String accost_num) {
        this.accost_num = accost_num;
    }

    public List<KXQBlindDateRequestEntity> getData() {
        return data;
    }

    public void setData(List<KXQBlindDateRequestEntity> data) {
        this.data = data;
    }
}
