// Stand-in for the Wap content SDK's cn.sealh.wapsdk.listener.WapInitListener.
package cn.sealh.wapsdk.listener;

public interface WapInitListener {
    void onSuccess();

    void onError(String message);
}
