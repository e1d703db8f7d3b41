/*
 * Fragment subclass whose onCreate only calls the superclass, adding nothing of its own.
 */
package com.obdario.common.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseShareFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
