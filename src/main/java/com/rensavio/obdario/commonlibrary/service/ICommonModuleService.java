package com.rensavio.obdario.commonlibrary.service;

/**
 * common模块的初始化服务（通过ARouter按路径获取实现）
 */
public interface ICommonModuleService extends IModuleInitService {
}
