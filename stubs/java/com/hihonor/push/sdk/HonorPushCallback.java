// Stand-in for the Honor push SDK (com.hihonor.push.sdk): HonorPushCallback, the result of a push call.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
