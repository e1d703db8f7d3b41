package com.obdario.common;

import com.obdario.model.net.HttpInterfaceUri;

/**
 * Interface constants are initialised once, so getBaseUrl() is read on first access and later
 * changes are not picked up. Each URL uses the "u." subdomain of that base.
 */
public interface UrlConstants {

    /**
     * 隐私协议用户授权链接
     * */
    String USER_PRIVACY_URL = "http://u." + HttpInterfaceUri.getBaseUrl() + "/privacy.php";

    /**
     * 第三方sdk列表
     * */
    String USER_PRIVACY_SDK_URL = "http://u." + HttpInterfaceUri.getBaseUrl() + "/privacy_sdk.php";

    /**
     * 个人信息收集及使用清单
     * */
    String USER_PRIVACY_INFORMATION_URL = "http://u." + HttpInterfaceUri.getBaseUrl() + "/privacy_information.php";

    /**
     * 用户协议
     * */
    String USER_POLICY_URL = "http://u." + HttpInterfaceUri.getBaseUrl() + "/policy.php";

}
