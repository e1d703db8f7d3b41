// Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp): ICallBackResultService, told the registration result.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
