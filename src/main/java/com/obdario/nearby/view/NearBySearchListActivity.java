/*
 * Shows a user list filtered by search conditions. onCreate reads the condition list from the
 * KEY_DATA extra and passes it to a NearByUserFragment placed in R.id.fragment, and the title's
 * left icon closes the screen.
 */
package com.obdario.nearby.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.obdario.R;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.view.BaseFragmentActivity;

import java.util.List;

/**
 * 按搜索条件展示用户列表的页面
 */
public class NearBySearchListActivity extends BaseFragmentActivity {
    private List<SearchParameterEntity> data;
    private NearByUserFragment nearByUserFragment;
    private CommonTitleView commonTitleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (List<SearchParameterEntity>)getIntent().getSerializableExtra("KEY_DATA");
        setContentView(R.layout.ms_activity_near_by_search_list);
        commonTitleView = (CommonTitleView) findViewById(com.rensavio.im.R.id.titleBar);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when none is found; otherwise two lists would stack.
        nearByUserFragment = (NearByUserFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (nearByUserFragment == null) {
            nearByUserFragment = NearByUserFragment.getInstance(0, true, data);
            addFragment(nearByUserFragment, R.id.fragment);
        }
    }


    private void addFragment(Fragment fragment, int containerViewId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);
        fragmentTransaction.show(fragment);
        // Commits even after the activity state has been saved, at the cost that this add may not
        // be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
