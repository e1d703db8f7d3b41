// Stand-in for the Wap content SDK's cn.sealh.wapsdk.listener.WapStatusListener.
package cn.sealh.wapsdk.listener;

public interface WapStatusListener {
    void loadDataError();

    void onTitleChanged(String title);
}
