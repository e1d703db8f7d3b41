/*
 * Generic callback that hands the clicked item of type T to its listener.
 */
package com.obdario.pay.callback;

public interface PayItemCallBack<T> {

    void onClick(T t);
}
