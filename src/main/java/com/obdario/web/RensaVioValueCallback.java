package com.obdario.web;

public interface RensaVioValueCallback<T> {
    /**
     * Invoked when a value is available.
     *
     * @param value The value.
     */
    void onReceiveValue(T value);
}
