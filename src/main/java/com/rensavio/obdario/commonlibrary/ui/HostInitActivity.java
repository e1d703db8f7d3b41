/*
 * Screen for viewing and replacing the stored server host. It shows the "baseUrl" value from app
 * data. On a button press it stores the trimmed edit-field text as the new host and sets the
 * "<host>_canUse" flag to true. initContentView, initViews and initDatas override hooks of
 * BaseCommonActivity and supply the layout, the view lookups and the data wiring.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;

public class HostInitActivity extends BaseCommonActivity {
    private TextView textHost;
    private EditText editText;
    private CommonTitleView commonTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRootView();
        setRootViewFitsSystemWindows(true);
    }

    @Override
    protected int initContentView() {
        return R.layout.common_activity_host_init;
    }

    @Override
    protected void initViews() {
        textHost = (TextView) findViewById(R.id.textHost);
        editText = (EditText) findViewById(R.id.editext);
        commonTitleView = (CommonTitleView) findViewById(R.id.titleBar);


        // The title bar's left icon closes the screen.
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        // Shows the stored host, or "api.example" when none has been saved.
        textHost.setText(SharePreferenceHelper.getInstance().getAppDataStringValue("baseUrl", "api.example"));

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String host = editText.getText().toString().trim();
                // Empty or whitespace-only input leaves storage unchanged. For example, "  " trims
                // to "", and only the label refresh below runs.
                if (StringUtils.isNotEmpty(host)) {
                    SharePreferenceHelper.getInstance().setAppDataStringValue("baseUrl", host);
                    // The flag key appends "_canUse" to the host, so "host.example" sets
                    // "host.example_canUse" to true.
                    SharePreferenceHelper.getInstance().setAppDataValue(host + "_canUse", true);
                }

                // Re-reads storage rather than echoing the input, so the label shows what is
                // actually saved. The default here is "", unlike the initial read.
                textHost.setText(SharePreferenceHelper.getInstance().getAppDataStringValue("baseUrl", ""));
            }
        });
    }
}
