package com.rensavio.obdario.commonlibrary.service;

/**
 * 速配模块的初始化服务（通过ARouter按路径获取实现）
 */
public interface IMatchModuleService extends IModuleInitService {
}
