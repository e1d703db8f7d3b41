/*
 * Shows a choice screen with three buttons: one closes it, one opens a chat and one opens
 * KXQAuthAvatarActivity, and each branch that navigates also finishes this screen.
 */
package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obdario.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.common.MajiabaoConfig;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;
import com.obdario.view.BaseActivity;

public class SetYourRealAuthActivity extends BaseActivity {

    /**
     * One listener serves all three buttons and dispatches on view id. Finishing after each
     * navigation keeps this screen out of the back stack.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_left) {
                finish();
            } else if (id == R.id.button_right) {
                // The chat opens with fixed string extras and a display name taken from
                // MajiabaoConfig's text config.
                Intent intent = new Intent(SetYourRealAuthActivity.this, ChatActivity.class);
                intent.putExtra("userid", "8000");
                intent.putExtra("friendShowName", MajiabaoConfig.getTextConfig().getMsSecretary());
                intent.putExtra("distance", "0.0");
                startActivity(intent);
                finish();
            } else if (id == R.id.btn_Auth_photo) {
                startActivity(new Intent(SetYourRealAuthActivity.this,
                        KXQAuthAvatarActivity.class));
                finish();
            }
        }
    };
    private Button btn_Auth_photo;
    private Button button_left;
    private Button button_right;
    private String from;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yourrealauth);
        // Holds the KEY_AUTH_FROM extra, or null when the caller did not set it.
        from = getIntent().getStringExtra("KEY_AUTH_FROM");
        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        // All three buttons must exist in activity_yourrealauth, or setOnClickListener fails on
        // null.
        button_left = findViewById(R.id.button_left);
        button_left.setOnClickListener(clickListener);
        button_right = findViewById(R.id.button_right);
        button_right.setOnClickListener(clickListener);
        btn_Auth_photo = findViewById(R.id.btn_Auth_photo);
        btn_Auth_photo.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
