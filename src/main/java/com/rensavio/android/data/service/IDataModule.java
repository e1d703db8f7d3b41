/*
 * Declares two void lookup methods, one by primary key, one by key.
 */
package com.rensavio.android.data.service;

public interface IDataModule {

    void findDBDataById(String primaryKey);

    void findSPDataByKey(String key);

}
