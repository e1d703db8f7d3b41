// Stand-in for the YW task-wall SDK's page com.component.dly.xzzq_ywsdk.YwSDK_WebActivity: the task list
// (or one task's detail) as a plain placeholder page. It must be declared in the manifest.
package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class YwSDK_WebActivity extends Activity {
    static final String EXTRA_TASK_ID = "task_id";
    static final String EXTRA_TYPE = "type";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Opens the task list; nothing opens before YwSDK was initialised. */
        public void open(Context context) {
            open(context, null, 0);
        }

        /** Opens one task's page. */
        public void open(Context context, String taskId, int type) {
            if (context == null || !YwSDK.Companion.isInitialized()) {
                return;
            }
            Intent i = new Intent(context, YwSDK_WebActivity.class);
            if (taskId != null) {
                i.putExtra(EXTRA_TASK_ID, taskId);
                i.putExtra(EXTRA_TYPE, type);
            }
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView v = new TextView(this);
        v.setText("AD");
        v.setTextSize(24);
        v.setTextColor(Color.WHITE);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.rgb(0x33, 0x66, 0xcc));
        setContentView(v);
    }
}
