/*
 * Shows a reward panel with an amount and a text, both taken from the "money" and "reward"
 * arguments. On OK it broadcasts ACTION_CLOSE_NOTICE with index 13 through the application context
 * and leaves closing to the receivers, never dismissing itself.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;

public class LiveUserRewardFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private LinearLayout layout_live_userreward_total,layout_live_userreward_ok;
    private TextView layout_live_userreward_value,layout_live_userreward_text;
    private String reward = "";
    private String money = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present before onCreate; a missing key gives null, which onCreateView
        // then skips like an empty string.
        Bundle bundle = getArguments();
        reward = bundle.getString("reward");
        money = bundle.getString("money");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_user_reward, container, false);
        layout_live_userreward_total = (LinearLayout)view.findViewById(R.id.layout_live_userreward_total);
        // The outer layout shares the listener but has no case in the switch, so taps on it are
        // consumed without effect.
        layout_live_userreward_total.setOnClickListener(clickListener);
        layout_live_userreward_ok = (LinearLayout)view.findViewById(R.id.layout_live_userreward_ok);
        layout_live_userreward_ok.setOnClickListener(clickListener);
        layout_live_userreward_value = (TextView)view.findViewById(R.id.layout_live_userreward_value);
        layout_live_userreward_text = (TextView)view.findViewById(R.id.layout_live_userreward_text);
        // Empty or null values keep the layout's default text.
        if(StringUtil.stringNotEmpty(money)){
            layout_live_userreward_value.setText(money);
        }
        if(StringUtil.stringNotEmpty(reward)){
            layout_live_userreward_text.setText(reward);
        }
        return view;
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.layout_live_userreward_ok:

                    // Index 13 is passed as an extra for whoever handles this broadcast to read.
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    intent.putExtra("index", 13);
                    ApplicationBase.ctx.sendBroadcast(intent);
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onVisible(boolean onCreate) {

    }

    @Override
    public void onInvisible() {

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
