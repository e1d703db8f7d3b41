/*
 * Size and margin setters that hide which concrete layout parameter class a view uses.
 */
package com.obdario.common.util.layoutparams;

public interface BaseLayoutParams
{
    void width(int value);

    void height(int value);

    void leftMargin(int value);

    void rightMargin(int value);

    void topMargin(int value);

    void bottomMargin(int value);
}
