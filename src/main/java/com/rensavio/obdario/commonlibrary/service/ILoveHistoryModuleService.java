package com.rensavio.obdario.commonlibrary.service;

/**
 * 恋爱史模块的初始化服务（通过ARouter按路径获取实现）
 */
public interface ILoveHistoryModuleService extends IModuleInitService {
}
