/*
 * Debug screen for inspecting the per-user database. On creation it opens the database through
 * UserDBHelper for a fixed user name. It then logs the opened database's path next to the path
 * that getDatabasePath gives for the expected file name, and lists the files in the app's
 * databases directory. A button deletes a database by file name through Context.deleteDatabase and
 * logs whether that worked.
 */
package com.obdario.debug;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.obdario.R;
import com.obdario.common.db.UserDBHelper;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseActivity;

/**
 * @name: Obdario_Android
 * @description: 测试appdb
 */
public class DebugAppDBTestActivity extends BaseActivity {
    public static final String TAG = "DebugAppDBTestActivity";
    /**
     * Fixed test user. UserDBHelper is opened with this name, and onCreate builds the file name
     * passed to getDBInfo by adding the _users.db suffix to it.
     */
    private String userName = "10000000000001";
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_debug_app_dbtest);

        textView = (TextView) findViewById(R.id.textViewDBInfo);
        findViewById(R.id.btnDBDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delDB("1000000000_users.db");
            }
        });

        getDBInfo(userName + "_users.db");
    }


    private void getDBInfo(String dbName) {
        // The database that gets opened is chosen by userName. dbName is used only for the
        // getDatabasePath log line below.
        SQLiteDatabase mDb = UserDBHelper.getInstant(this, userName).getWritableDatabase();
        String  PATH = mDb.getPath();
        AppLogs.PrintLog(TAG, "PATH:" + PATH);
        AppLogs.PrintLog(TAG, "getDatabasePath():" + getDatabasePath(dbName));


        FileUtils.getFiles("/data/user/0/com.obdario/databases/");

    }

    /**
     * 删除数据库
     *
     * @param dbName
     */
    private void delDB(String dbName) {
        // deleteDatabase returns true only if the named database was deleted, so false also covers
        // a file that does not exist.
        boolean issuc =deleteDatabase(dbName);
        AppLogs.PrintLog(TAG,"删除数据:"+issuc);
    }
}
