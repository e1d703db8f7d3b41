/*
 * Gives subclasses an offset starting at 0 and a shared constant limit of 20.
 */
package com.obdario.dynamic.view;

import com.obdario.view.BaseObdaRioActivity;

/**
 * 此类是Activity基类
 *
 */
public class BaseDynamicActivity extends BaseObdaRioActivity {

	protected int offset = 0;

	protected static final int limit = 20;

}
