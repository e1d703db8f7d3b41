/*
 * Shows the outcome of an identity check and routes the user onward. onCreate reads the errno,
 * content and auth-origin extras and picks the success or failure icon, text and button label, and
 * onClick then branches on the same errno. On success, both the request button and the back button
 * go to CapStreamingActivity, or to UpLoadingActivity when BeautyDownloadManager reports a
 * download is needed. On failure, the request button reopens SetYourRealAuthActivity.
 */
package com.obdario.live.streaming.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.util.StringUtil;
import com.obdario.view.activity.SetYourRealAuthActivity;

public class IdentificationSucFailActivity extends Activity implements View.OnClickListener {

    /**
     * Passed through unchanged to SetYourRealAuthActivity when the user retries.
     */
    private String from;
    /**
     * 0 means success; any other value, including the -1 used when the extra is missing, takes the
     * failure path in both onCreate and onClick.
     */
    private int errno;

    private ImageView ivIDCard;
    private TextView tvTips;
    private Button btnRequest;
    private Button btnBack;
    private TextView tvSecretary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and works together with the setRequestedOrientation override
        // below.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_suc_fail);
        from = getIntent().getStringExtra("KEY_AUTH_FROM");
        errno = getIntent().getIntExtra("errno",-1);
        String content = getIntent().getStringExtra("content");
        ivIDCard = (ImageView) findViewById(R.id.iv_id_card);
        // This id comes from the im library's R class, unlike the other views.
        tvTips = (TextView) findViewById(com.rensavio.im.R.id.tv_tips);
        btnRequest = (Button) findViewById(R.id.btn_request);
        btnRequest.setOnClickListener(this);
        btnBack = (Button) findViewById(R.id.navbar_leftButton);
        btnBack.setOnClickListener(this);
        tvSecretary = (TextView) findViewById(R.id.tv_Secretary);
        tvSecretary.setText(MajiabaoConfig.getTextConfig().getMsSecretary());
        tvSecretary.setOnClickListener(this);
        if (errno == 0){
            ivIDCard.setImageResource(R.drawable.ms_live_qualification_success_icon);
            tvTips.setText("恭喜你认证成功，立即开播享受欢呼和礼物吧");
            btnRequest.setText("立即开播");
        }else {
            ivIDCard.setImageResource(R.drawable.ms_live_qualification_failed_icon);
            // Server-supplied content is shown when it is non-empty; otherwise a fixed failure
            // text is used.
            if (!StringUtil.stringEmpty(content)) {
            tvTips.setText(content);
            }else {
            tvTips.setText("认证失败");
            }
            btnRequest.setText("重新认证");

        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer returns true, the request is dropped and super is never called.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_request:
                if (errno == 0){
                    // Example: errno 0 with no download needed starts streaming with role 1,
                    // roomName "1" and orientation false.
                    if (!BeautyDownloadManager.getInstance().checkNeedDownload()){
                        Intent intent = new Intent(IdentificationSucFailActivity.this, CapStreamingActivity.class);
                        intent.putExtra("role", 1);
                        intent.putExtra("roomName", "1");
                        intent.putExtra("orientation", false);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(this, UpLoadingActivity.class);
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(IdentificationSucFailActivity.this, SetYourRealAuthActivity.class);
                    intent.putExtra("KEY_AUTH_FROM", from);
                    startActivity(intent);
                }
                // Because every request-button path finishes here, going back from the next screen
                // does not return to this one.
                finish();
                break;
            case R.id.navbar_leftButton:
                // Back repeats the success routing of the request button; on failure it only
                // finishes.
                if (errno == 0){
                    if (!BeautyDownloadManager.getInstance().checkNeedDownload()){
                        Intent intent = new Intent(IdentificationSucFailActivity.this, CapStreamingActivity.class);
                        intent.putExtra("role", 1);
                        intent.putExtra("roomName", "1");
                        intent.putExtra("orientation", false);
                        startActivity(intent);
                    }else {
                        Intent intent2 = new Intent(this, UpLoadingActivity.class);
                        startActivity(intent2);
                    }
                }
                finish();
                break;
            case R.id.tv_Secretary:
                // Opens a chat with the fixed userid "8000", titled with the same secretary text
                // as the label; unlike the other cases, this one leaves the activity open.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userid", "8000");
                intent.putExtra("friendShowName", MajiabaoConfig.getTextConfig().getMsSecretary());
                intent.putExtra("distance", "0.0");
                startActivity(intent);
                break;
        }
    }

}
