/*
 * Lifecycle callback for a task with before, during, after and cancel hooks, each given an event
 * tag and a parameter map.
 */
package com.obdario.nearby.interfaces;

import java.util.Map;

public interface IAscTaskCallBack {

    void dobeforeAscTask(int eventTag, Map<String, Object> params);

    /**
     * 在Task线程中
     */
    void doInAscTask(int eventTag, Map<String, Object> params);

    void doAfterAscTask(int eventTag, Map<String, Object> params);

    void doWhenCancelAscTask(int eventTag, Map<String, Object> params);

}
