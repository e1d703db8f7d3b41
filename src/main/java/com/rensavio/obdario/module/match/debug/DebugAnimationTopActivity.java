package com.rensavio.obdario.module.match.debug;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.ui.fragment.MatchChatTopFragment;

/**
 * Debug screen that shows the chat top bar of a match (MatchChatTopFragment) on its own, to try
 * its animations. The fragment's button clicks are shown as toasts.
 */
public class DebugAnimationTopActivity extends AppCompatActivity implements BaseCommonFragment.OnFragmentInteractionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_activity_debug_animation_top);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_match_debug_top, MatchChatTopFragment.newInstance("", ""), MatchChatTopFragment.TAG_FRAGMENT)
                    .commit();
        }
    }

    @Override
    public void onFragmentInteraction(Object data, int type) {
        Toast.makeText(this, "action " + type, Toast.LENGTH_SHORT).show();
    }
}
