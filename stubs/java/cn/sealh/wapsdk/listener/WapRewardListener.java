// Stand-in for the Wap content SDK's cn.sealh.wapsdk.listener.WapRewardListener.
package cn.sealh.wapsdk.listener;

public interface WapRewardListener {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
