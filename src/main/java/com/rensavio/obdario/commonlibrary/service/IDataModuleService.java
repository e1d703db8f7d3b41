package com.rensavio.obdario.commonlibrary.service;

/**
 * 数据模块的初始化服务（通过ARouter按路径获取实现）
 */
public interface IDataModuleService extends IModuleInitService {
}
