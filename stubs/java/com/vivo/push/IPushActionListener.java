// Stand-in for the vivo push SDK: IPushActionListener, the state of a push action (0: done).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
