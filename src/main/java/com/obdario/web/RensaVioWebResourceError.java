/*
 * An abstract load error that exposes a description and an integer code.
 */
package com.obdario.web;

public abstract class RensaVioWebResourceError {
    public RensaVioWebResourceError() {
    }

    public abstract CharSequence getDescription();

    public abstract int getErrorCode();
}
