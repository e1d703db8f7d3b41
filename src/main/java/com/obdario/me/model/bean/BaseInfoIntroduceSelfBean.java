/*
 * Serializable holder with no logic. It pairs a name given at construction with the about-me data
 * type nested in UserAboutMeInfoAsyncTask and an optional tips bean.
 */
package com.obdario.me.model.bean;

import com.obdario.me.asynctask.UserAboutMeInfoAsyncTask;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;

public class BaseInfoIntroduceSelfBean implements Serializable {

    private String name;
    /**
     * Because the bean is Serializable, Java serialization of it succeeds only if this value is
     * serializable too, or null.
     */
    private UserAboutMeInfoAsyncTask.UserAboutMeInfo userAboutMeInfo;
    private KXQUserInfoPerfectBean introduceMyselfTips;

    /**
     * The only constructor, so every instance gets a name; the other two fields start null.
     */
    public BaseInfoIntroduceSelfBean(String name) {
        this.name = name;
    }

    public UserAboutMeInfoAsyncTask.UserAboutMeInfo getUserAboutMeInfo() {
        return userAboutMeInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserAboutMeInfo(UserAboutMeInfoAsyncTask.UserAboutMeInfo userAboutMeInfo) {
        this.userAboutMeInfo = userAboutMeInfo;
    }

    public KXQUserInfoPerfectBean getIntroduceMyselfTips() {
        return introduceMyselfTips;
    }

    public void setIntroduceMyselfTips(KXQUserInfoPerfectBean introduceMyselfTips) {
        this.introduceMyselfTips = introduceMyselfTips;
    }
}
