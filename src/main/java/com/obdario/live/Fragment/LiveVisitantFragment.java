/*
 * Shows an intro text, taken from the "introText" argument, in a panel whose root swallows taps;
 * it has no other behaviour.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;

public class LiveVisitantFragment extends BaseFragment{

    private View view;
    private LinearLayout layout_live_vistant;
    private TextView tv_live_introtext;
    private String introText = "";

    @Override
    public void onVisible(boolean onCreate) {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments to be set; a missing key yields null, which onCreateView skips like
        // an empty string.
        introText = bundle.getString("introText");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_vistantinfo, container, false);
        layout_live_vistant = (LinearLayout)view.findViewById(R.id.layout_live_vistant);
        // The empty listener makes the root clickable, so taps land here and do nothing instead of
        // passing through to views behind the panel.
        layout_live_vistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tv_live_introtext = (TextView)view.findViewById(R.id.live_vistant_introtext);
        if(StringUtil.stringNotEmpty(introText)){
            tv_live_introtext.setText(introText);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
