/*
 * Base fragment for match screens; TAG takes the runtime subclass's simple name, and mRootView is
 * left for subclasses to set.
 */
package com.rensavio.obdario.module.match.ui;

import android.view.View;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;

public class BaseMatchFragment extends BaseCommonFragment {

    protected final String TAG = getClass().getSimpleName();
    protected View mRootView;
}
