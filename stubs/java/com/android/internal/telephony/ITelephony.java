// Stand-in for the framework's hidden telephony binder interface (com.android.internal.telephony.ITelephony, as the
// app's own ITelephony.aidl declared it): only the two calls Phone makes. The SDK's own copy no longer has them.
package com.android.internal.telephony;

import android.os.RemoteException;

public interface ITelephony {
    boolean endCall() throws RemoteException;

    void answerRingingCall() throws RemoteException;
}
