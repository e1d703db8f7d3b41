/*
 * Two-step callback: one hook before a task, one after it with its BaseBean result.
 */
package com.obdario.nearby.interfaces;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public interface IAscNewTaskCallBack {
    void dobeforeAscTask();
    void doAfterAscTask(BaseBean result);
}
