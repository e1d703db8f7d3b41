/*
 * Shows the user's recent friends inside a single fragment so a family share can be sent to one of
 * them. onCreate reads the share text and family id from the intent, and initView sets the title
 * and back button before showFragments places a RecentFriendFragment with those values as
 * arguments. Both the title-bar button and the first back press finish the activity.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdario.R;
import com.obdario.chat.activity.fragment.RecentFriendFragment;
import com.obdario.view.BaseFragmentActivity;

/**
 * 陌声好友列表
 */
public class ObdarioFriendActivity extends BaseFragmentActivity implements View.OnClickListener{
    private FragmentManager mFragMgr;
    private String mShareBody;
    private Button leftButton;

    private String familyId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_NewMessageListActivity);
        setContentView(R.layout.activity_obdario_friend_list);
        mFragMgr=getSupportFragmentManager();
        // Either extra may be null; both are forwarded unchanged to the fragment's arguments.
        mShareBody = getIntent().getStringExtra("shareBody");
        familyId = getIntent().getStringExtra("familyId");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.titleTextView)).setText("好友");
        leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        showFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示最近好友列表
     */
    private void showFragments() {
        if (mFragMgr!=null){
            FragmentTransaction ft=mFragMgr.beginTransaction();

            RecentFriendFragment mFragment=new RecentFriendFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("into_friend",1);
            bundle.putString("shareBody",mShareBody);
            bundle.putString("familyId",familyId);
            mFragment.setArguments(bundle);
            // The fragment replaces whatever is in the list container and is added to the back
            // stack under the same tag.
            ft.replace(R.id.layout_list_friend, mFragment, "family_share_list_friend").addToBackStack("family_share_list_friend");
            // commitAllowingStateLoss does not throw if state has already been saved, at the cost
            // of the transaction being lost on restore.
            ft.commitAllowingStateLoss();
            // Runs the commit at once, so the fragment is attached before onCreate returns.
            mFragMgr.executePendingTransactions();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.leftButton) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the first back press finishes the activity directly, so the default back
        // handling never pops the fragment entry added in showFragments and leaves an empty
        // container. Repeated key events fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
