/*
 * Contract for indicators driven by a MyViewFlows: attach, scroll and switch callbacks.
 */
package com.obdario.control.viewflow;

/**
 * 与ViewFlows相关连的状态指示器需要实现此接口
 *
 */
public interface MyFlowsIndicator extends MyViewFlows.ViewSwitchListener {
    void setViewFlows(MyViewFlows view);

    void onScrolled(int h, int v, int oldh, int oldv);
}
