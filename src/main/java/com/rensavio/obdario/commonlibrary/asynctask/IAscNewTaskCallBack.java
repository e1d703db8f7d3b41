/*
 * Callback pair: one hook before a task runs, one receiving its BaseBean result.
 */
package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 网络任务返回用户线程
 */

public interface IAscNewTaskCallBack {
    void dobeforeAscTask();
    void doAfterAscTask(BaseBean bean);
}
