/*
 * Wraps ARouter for looking up module services. The constructor initialises the router with the
 * given context, which must be the Application because it is cast. Both methods build a route from
 * a path string and navigate to it to get the provider instance.
 */
package com.rensavio.obdario.commonlibrary.service;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public class ServiceRegist {
    public ServiceRegist(Context context) {
        ARouter.init((Application) context);
        ARouter.getInstance().inject(this);
    }

    public IModuleInitService addModuleInitService(String moduleVideoInitService) {
        IModuleInitService mService = (IModuleInitService) ARouter.getInstance().build(moduleVideoInitService).navigation();
        // addModuleInitService throws a NullPointerException naming the path when no provider is
        // found; getService returns null in that case instead.
        if (mService == null) {
            throw new NullPointerException(moduleVideoInitService + " ModuleInitService 初始化失败,检查是否有正常引入Module");
        }
        return mService;
    }

    public IProvider getService(String moduleVideoInitService) {
        return (IProvider) ARouter.getInstance().build(moduleVideoInitService).navigation();
    }
}
