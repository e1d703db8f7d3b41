/*
 * Lazily created, process-wide holder for the latest sign-info and sign-success results.
 * DailyPresenter stores each sign-info result here that arrives while a view is attached. The two
 * result fields use plain getters and setters with no locking.
 */
package com.obdario.daily.common;

import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.daily.data.SignSuccessResultBean;

public class DailySignManager {

    private volatile static DailySignManager dailySignManager;

    private SignInfoResultBean signInfoResultBean;
    private SignSuccessResultBean signSuccessResultBean;

    /**
     * Double-checked locking: the volatile field makes the finished instance visible to other
     * threads, and the lock is taken only while the instance is still null.
     */
    public static DailySignManager getInstance() {
        if (dailySignManager == null) {
            synchronized (DailySignManager.class) {
                if (dailySignManager == null) {
                    dailySignManager = new DailySignManager();
                }
            }
        }
        return dailySignManager;
    }

    public SignInfoResultBean getSignInfoResultBean() {
        return signInfoResultBean;
    }

    public void setSignInfoResultBean(SignInfoResultBean signInfoResultBean) {
        this.signInfoResultBean = signInfoResultBean;
    }

    public SignSuccessResultBean getSignSuccessResultBean() {
        return signSuccessResultBean;
    }

    public void setSignSuccessResultBean(SignSuccessResultBean signSuccessResultBean) {
        this.signSuccessResultBean = signSuccessResultBean;
    }
}
