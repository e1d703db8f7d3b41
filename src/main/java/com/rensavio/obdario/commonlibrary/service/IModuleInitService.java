/*
 * Base contract for every module service: an ARouter IProvider that is looked up by path and then
 * given an explicit initModelConfig call.
 */
package com.rensavio.obdario.commonlibrary.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IModuleInitService extends IProvider {

    /**
     * 初始化 APP DEBUG/JSON网络工具/获取图片压缩尺寸等图形等 全局配置 初始化各种 Sdk
     */
    public void initModelConfig(Context context);


}
