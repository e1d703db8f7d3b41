package com.zj.zjsdk.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * 插件页面的基类：插件的页面就是宿主里声明的 Activity，getProxyActivity 给出承载它的 Activity
 * （这里就是它自己）；showActionBar 显示带返回键的标题栏，按返回键关闭页面。
 */
public class PlugBaseActivity extends Activity {

    /** The activity the plugin page runs in. */
    public Activity getProxyActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Shows the title bar with a back (home-as-up) button. */
    public void showActionBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.show();
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
