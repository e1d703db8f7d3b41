/*
 * Registers MeNavBinder as the binder for MeNavBean items in the supplied multi-type adapter,
 * changing that adapter in place.
 */
package com.obdario.common.util;

import com.obdario.me.model.bean.MeNavBean;
import com.obdario.me.model.binder.MeNavBinder;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 注册
 */
public class Register {
    /**
     * 注册“我的”tab的item
     */
    public static void registerMeNavItem(MultiTypeAdapter adapter) {
        adapter.register(MeNavBean.class, new MeNavBinder());
    }
}
