/*
 * Holds one process-wide ExpeBean in a lazily created singleton. The value lives only in memory
 * and stays null until someone calls setExpeBean.
 */
package com.obdario.nearby.common;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.nearby.entity.ExpeBean;

/**
 * 描述：附近配置类
 */
public class NearbyConfig {

    private ExpeBean expeBean;

    private volatile static NearbyConfig mInstance;

    /**
     * Double-checked creation. The volatile field makes the new instance visible to other threads.
     * The lock is taken on MSConfig.class, which is shared with any other code that synchronizes
     * on that class.
     */
    public static NearbyConfig getInstance() {
        if (mInstance == null) {
            synchronized (MSConfig.class) {
                if (mInstance == null) {
                    mInstance = new NearbyConfig();
                }
            }
        }
        return mInstance;
    }

    public void setExpeBean(ExpeBean expeBean) {
        this.expeBean = expeBean;
    }

    public ExpeBean getExpeBean() {
        return expeBean;
    }
}
