/*
 * Callback contract for a click on one expression item and its position.
 */
package com.rensavio.obdario.commonlibrary.view.express;

public interface AnimationExpressListener {
    void OnItemClickListener(ExpressionImageInfo expressionImageInfo, int position);
}
