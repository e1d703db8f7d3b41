// Stand-in for the MSA OAID SDK (com.bun.miitmdid): IIdentifierListener, told whether the ids are supported.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
