/*
 * Debug screen with two buttons. The first passes a fixed encoded message body, together with
 * fixed sender, recipient and time strings, into BoardCastManager.getSipMessage. The second opens
 * DebugAppDBTestActivity.
 */
package com.obdario.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obdario.R;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.view.BaseActivity;

/**
 * @name: Obdario_Android
 * @description: 发送消息
 */
public class DebugAppSendMsgActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_debug_app_send_msg);

        findViewById(R.id.btnSendMsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Encoded body passed unchanged to getSipMessage. The literal pieces are joined
                // exactly as written, including any leading spaces.
                String messageBodyEncode = "eyJ1c2VyRXh0Ijp7InJldHJhY3QiOjAsIm1zZ1RpcHMiOiJ7XG5cbn0ifSwiTG9uIjoxMTYuNjMwOTAwNTQ3NjIzNT" +
                        " MsImlzX2NoYXR0ZXJzIjoiMSIsIm5pY2tuYW1lIjoi6buYIiwiTGF0IjoyMy42NTI4NDIwMDMzMDA1NzcsIk1zZ" +
                        " 1R5cGUiOiJMb25nVGV4dCIsImNtZCI6IkNsaWVudE1zZyIsIk1zZ0lEIjoiMjUzRjJDMjctQjY3NC00OTNDLTg3M" +
                        "jEtNkRCNDA5NUYwQThEIiwiZmlsZWxlbmd0aCI6IjAiLCJNZXNzYWdlIjoi5ZeoIn0=";
                String from = "10000000000002";
                String  to = "10000000000003";
                String timestr = "1563889096";
                // The from, to and timestr values are passed as plain strings, in the order
                // getSipMessage takes its arguments.
                BoardCastManager.getSipMessage(messageBodyEncode, from, to, timestr);
            }
        });

        findViewById(R.id.btnIntentDBTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent to the database debug screen in the same package.
                Intent intent = new Intent(DebugAppSendMsgActivity.this, DebugAppDBTestActivity.class);
                startActivity(intent);
            }
        });
    }
}
