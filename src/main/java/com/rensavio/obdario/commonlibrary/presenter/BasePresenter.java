/*
 * Presenter contract with two calls, start and onDetached; when each is called is left to the
 * caller.
 */
package com.rensavio.obdario.commonlibrary.presenter;

public interface BasePresenter {

    void start();

    void onDetached();
}
