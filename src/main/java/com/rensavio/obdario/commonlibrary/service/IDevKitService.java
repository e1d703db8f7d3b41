/*
 * Extends the module init contract with a query for the APK build time.
 */
package com.rensavio.obdario.commonlibrary.service;

public interface IDevKitService extends IModuleInitService {
    String getApkBuildTime();
}
