/*
 * Declares five void loading operations; none returns a result or takes a callback.
 */
package com.rensavio.android.data.impl;

public interface IDataService {

    void getDataBaseData();

    void findSPDataByKey();

    void getSPCacheData(String key);

    void getNetData();

    void getObjectData(String key);
}
