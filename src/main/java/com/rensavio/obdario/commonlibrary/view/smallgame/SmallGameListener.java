/*
 * Callback that takes an ExpressionImageInfo model and its position, through a method named
 * OnItemClickListener.
 */
package com.rensavio.obdario.commonlibrary.view.smallgame;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;

public interface SmallGameListener {
    void OnItemClickListener(ExpressionImageInfo model, int position);
}
