/*
 * Shows the recharge-success screen with the coin amount taken from the "goldcoin" intent extra,
 * and plays a sound through the shared MyRingAudio instance. The back button stops that sound,
 * opens RechargeCoinsActivity and finishes this screen; onDestroy stops the sound again.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.util.MyRingAudio;
import com.obdario.view.BaseActivity;

public class ChargeSuccessActivity extends BaseActivity {
    
    MyRingAudio audio = MyRingAudio.instance();
    private TextView tv_charge_success;
    private String goldcoin;
    private Button leftButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_success_layout);
        goldcoin = getIntent().getStringExtra("goldcoin");
        initView();
        // Stops any playback already running on the shared player before starting this screen's
        // sound.
        audio.imMessagePlayStop();
        audio.imMessagePlay(35);
    }
    
    private void initView() {
        tv_charge_success = (TextView)findViewById(R.id.tv_charge_success);
        leftButton = (Button)findViewById(R.id.leftButton);
        tv_charge_success.setText(goldcoin+"充值成功");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audio.imMessagePlayStop();
                // Opens the recharge screen and then finishes this one, so going back from there
                // does not return to the success message.
                startActivity(new Intent(ChargeSuccessActivity.this, RechargeCoinsActivity.class));
                finish();
            }
        });

    }
    
    @Override
    protected void onDestroy() {
        // Stopping here as well covers leaving the screen without the button, for example with the
        // system back key.
        audio.imMessagePlayStop();
        super.onDestroy();
    }
}
