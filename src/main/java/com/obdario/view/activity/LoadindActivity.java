package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.view.BaseActivity;

/**
 *
 * 引导页
 */
public class LoadindActivity extends BaseActivity {

	private volatile boolean mDestroyed = false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView mImageView = new ImageView(this);
        mImageView.setImageResource(R.drawable.bg_splash_app);

        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(mImageView);
        // Runs off the main thread. It sends the broadcast with event_tag 2, waits a fixed 2000
        // ms, then, unless this screen has been destroyed meanwhile, opens MainTabActivity and
        // closes this screen. The splash therefore stays up for
        // at least two seconds.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                intent.putExtra("event_tag", 2);
                sendBroadcast(intent);
                SystemClock.sleep(2000);
                if (mDestroyed) {
                    return;
                }
                startMyActivity(new Intent(LoadindActivity.this, MainTabActivity.class));
                finish();
            }
        });
        mThread.start();

    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

}
