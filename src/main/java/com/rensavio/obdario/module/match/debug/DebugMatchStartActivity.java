/*
 * Debug screen with two buttons that open animation screens: one starts HeartMatchLoadingActivity
 * and the other starts DebugAnimationTopActivity, each through a plain Intent with no extras.
 */
package com.rensavio.obdario.module.match.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.ui.heart.HeartMatchLoadingActivity;

public class DebugMatchStartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_activity_debug_match_start);

        // Both button ids must exist in match_activity_debug_match_start; if either is missing,
        // findViewById returns null and the setOnClickListener call throws.
        findViewById(R.id.buttonAnimation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DebugMatchStartActivity.this, HeartMatchLoadingActivity.class));
            }
        });
        
        findViewById(R.id.buttonAnimationChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DebugMatchStartActivity.this, DebugAnimationTopActivity.class));

            }
        });
    }

}
