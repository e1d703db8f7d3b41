/*
 * Shows a publishing tip screen. Its OK button opens Dynamic_PublicActivity and then finishes this
 * tip, so going back from the publish screen does not return here.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.obdario.R;
import com.obdario.view.BaseObdaRioActivity;

public class DynamicPublishTipActivity extends BaseObdaRioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_publish_tip);
        findViewById(com.talraro.jy.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ActivityUtils.isFastClick flags as too quick are ignored, which avoids
                // repeated launches.
                if (ActivityUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(DynamicPublishTipActivity.this, Dynamic_PublicActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
