/*
 * Response bean that adds two payloads to the BaseBean fields: exchange details and popup
 * settings, each under its own JSON key.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.SetPopupBean;

public class ExchangeBean extends BaseBean {

    /**
     * Field names double as JSON keys, so exchange_data must match the server's key spelling.
     */
    private KXQExchangeBean exchange_data;
    /**
     * Null until set or parsed, as is exchange_data.
     */
    private SetPopupBean data;

    public KXQExchangeBean getExchange_data() {
        return exchange_data;
    }

    public void setExchange_data(KXQExchangeBean exchange_data) {
        this.exchange_data = exchange_data;
    }

    public SetPopupBean getData() {
        return data;
    }

    public void setData(SetPopupBean data) {
        this.data = data;
    }
}
