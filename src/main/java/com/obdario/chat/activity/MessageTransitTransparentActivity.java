/*
 * Invisible hop that routes to a chat screen from a user id passed as the userid extra. An empty
 * id finishes at once; an id that CommonUtils.isUser rejects opens ChatActivity with no extras.
 * Otherwise the user's info is loaded by GetUserinfoBaseAsyncTaskNew with this activity as
 * callback, and doAfterAscTask picks the destination.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.nearby.asynctask.GetUserinfoBaseAsyncTaskNew;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.model.UserInfo;

/**
 * 中转activity，透明
 */
public class MessageTransitTransparentActivity extends FragmentActivity implements IAscNewTaskCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kxq_activity_message_transit_transparent);
        String userId = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        if (CommonUtils.isUser(userId)) {
            GetUserinfoBaseAsyncTaskNew getUserinfoBaseAsyncTaskNew = new GetUserinfoBaseAsyncTaskNew(this, "recent");
            // finish is left to doAfterAscTask, so the activity stays until the task reports back.
            getUserinfoBaseAsyncTaskNew.execute(userId);
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) return;
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // A result with a non-zero errno or of another type opens nothing. An xq_status of "3"
        // leads to NewChatActivity with the user's id and nickname; any other status opens
        // ChatActivity with the fixed id "8000".
        if (result.errno == 0 && result instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) result;
            if (TextUtils.equals(userInfo.getXq_status(), "3")) {
                Intent intent = new Intent(this, NewChatActivity.class);
                intent.putExtra("userid", userInfo.getUserid());
                intent.putExtra("friendShowName", userInfo.getNickname());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userid", "8000");
                startActivity(intent);
            }
        }
        // Reached on every outcome, so the relay never stays on screen.
        finish();
    }
}
