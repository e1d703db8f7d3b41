/*
 * Shows the user's coin and points balances and a list of wallet functions that open recharge or
 * help pages. onCreate builds the function list with a SimpleAdapter over the shared data list,
 * then shows cached balances. Each onResume starts GetWalletDataAsynctask with task id 0, and
 * doAfterAscTask stores the returned balances back into the caches and redraws them. The balances
 * therefore show cached values first and the fetched ones after the task reports.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.asynctask.GetWalletDataAsynctask;
import com.obdario.more.util.NewPointUtil;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：      我的钱包界面
 */
public class MyWalletActivity extends BaseActivity implements IAscTaskCallBack {
    // 列表显示项
    private final String[] mFrom = new String[]{ "logo", "title", "haveNew" };
    /**
     * The mFrom keys bind by position to these view ids: logo, title and the new-item marker.
     */
    private final int[] mTo = new int[]{ R.id.logoImageView, R.id.titleTextView, R.id.newImageView };
    /**
     * mLogoResIds and mTitleResIds are parallel arrays. Index i gives the logo and the title
     * string of row i, four rows in all.
     */
    private final int[] mLogoResIds = new int[]{
            R.drawable.ms_my_way,
            R.drawable.ms_wallet_integral_iocn,
            R.drawable.ms_my_wallet_icon,
            R.drawable.ms_wallet_bill_icon
    };
    private final int[] mTitleResIds = new int[]{
            R.string.make_money_strategy,
            R.string.points_exchange,
            R.string.recharge_coins,
            R.string.coins_bill
    };

    // 控件定义
    private ListView              mFunctionListView;
    private SimpleAdapter         mFunctionListAdapter;
    private TextView              mCoinsBalanceTextView;    // 钻币余额
    private TextView              mPointsBalanceTextView;   // 积分数量

    /**
     * Both fields hold the balance text to show. They start from the caches and are replaced by
     * task results.
     */
    private String goldcoin;//钻币数量
    private String jifen;//积分

    NewPointUtil newPointUtil = new NewPointUtil();
    /**
     * Backing list of the SimpleAdapter. Each row maps the mFrom keys to a logo id, a title string
     * id and a Boolean marker flag.
     */
    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    // 当Activity被创建时被调用
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        // When the user's gender value is "1", the points balance area is hidden.
        if(ApplicationBase.getUserInfo().getGender().equals("1")){
            findViewById(R.id.jifenyueLayout).setVisibility(View.GONE);
        }
        // 标题
        ((TextView) findViewById(R.id.titleTextView)).setText(R.string.my_wallet);
        Button rightButton = (Button)findViewById(R.id.rightButton);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mywallet_question_bg, 0);
        rightButton.setVisibility(View.VISIBLE);

        mCoinsBalanceTextView = (TextView) findViewById(R.id.coinsBalanceTextView);
        mPointsBalanceTextView = (TextView) findViewById(R.id.pointsBalanceTextView);

        // 功能列表
        mFunctionListAdapter = new SimpleAdapter(this, data, R.layout.my_wallet_function_item, mFrom, mTo);
        mFunctionListAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                switch (view.getId()) {
                    case R.id.logoImageView:
                        // The logo falls through to the default binding, which loads the Integer
                        // as an image resource.
                        break;
                    case R.id.titleTextView: {
                        ((TextView) view).setText(((Integer)data).intValue());
                        return true;
                    }
                    case R.id.newImageView:
                        // INVISIBLE rather than GONE keeps the marker's space, so titles stay
                        // aligned across rows.
                        view.setVisibility(((Boolean)data).booleanValue() ? View.VISIBLE : View.INVISIBLE);
                        return true;
                }
                return false;
            }
        });
        mFunctionListView = (ListView) findViewById(R.id.functionListView);

        mFunctionListView.setAdapter(mFunctionListAdapter);
        mFunctionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> item = (HashMap<String, Object>)parent.getItemAtPosition(position);
                // Rows are matched by their title resource id rather than by position, because
                // loadData may drop the first two rows and shift the positions.
                if (item.containsValue(mTitleResIds[2])) {        // 点击了钻币充值
                    CommonUtils.goRechargeCoinsActivity(MyWalletActivity.this);
                }
                else if (item.containsValue(mTitleResIds[3])) {   // 点击了钻币账单
                    Intent intent = new Intent(MyWalletActivity.this, SetHelpActivity.class);
                    intent.putExtra("helpName", "GoldList");
                    startActivity(intent);
                }
                else if(item.containsValue(mTitleResIds[0])){    //赚钱金点子
                    Intent intent = new Intent(MyWalletActivity.this, SetHelpActivity.class);
                    intent.putExtra("helpName", "makemoneystrategy");
                    startActivity(intent);
                }
                else if(item.containsValue(mTitleResIds[1])){         //积分兑换有礼
                	Intent intent = new Intent(MyWalletActivity.this, SetHelpActivity.class);
                	intent.putExtra("helpName", "PointsMall");
                    startActivity(intent);
                }
            }
        });
        // Fills the list before the cached balances are shown.
        loadData(data);

        getCacheData();
    }
    public void loadData(List<Map<String, Object>> data) {

        // When the stored isGirl flag is false (it defaults to true), rows 0 and 1 are skipped.
        // Only recharge and bill are then added, at list positions 0 and 1.
        for (int i = 0, l = mLogoResIds.length; i < l; i++) {
            if ((i == 0 || i == 1) && !AppData.getBooleanData("isGirl", true)) {
                continue;
            }
            Map<String, Object> map = new HashMap<String, Object>();

            map.put(mFrom[0], Integer.valueOf(mLogoResIds[i]));
            map.put(mFrom[1], Integer.valueOf(mTitleResIds[i]));
            // Only the points-exchange row can show the new marker. It is set when NewPointUtil
            // reports a daily or newbie task point.
            if (i == 1) {
                if (newPointUtil.isDailyTaskPoint() || newPointUtil.isNewbieTaskPoint()) {
                    map.put(mFrom[2], Boolean.valueOf(true));
                } else {
                    map.put(mFrom[2], Boolean.valueOf(false));
                }
            } else {
                map.put(mFrom[2], Boolean.valueOf(false));
            }
            // Rows are appended without clearing the list, which is why this runs once, from
            // onCreate.
            data.add(map);
        }
        mFunctionListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, the first included, and asks for the goldcoin and jifen fields.
        // Task id 0 matches the check in doAfterAscTask.
        new GetWalletDataAsynctask(this, 0).execute("goldcoin,jifen");
    }

    // 点击事件的回调
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.leftButton:           // 返回按钮
                finish();
                break;
            case R.id.rightButton:          // 右按钮
                // Without a network only the toast is shown; the help page does not open.
                if(!NetState.checkNetConnection()){
                    MyToast.SystemToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(this,SetHelpActivity.class);
                intent.putExtra("helpName", "mycredit");
                startActivity(intent);
                break;
        }
    }

    /**
     * A null balance shows "0", while an empty string is shown as is.
     */
    private void fillContent() {
        if (null != goldcoin) {
            mCoinsBalanceTextView.setText(goldcoin);
        } else {
            mCoinsBalanceTextView.setText("0");
        }

        if (null != jifen) {
            mPointsBalanceTextView.setText(jifen);
        } else {
            mPointsBalanceTextView.setText("0");
        }
    }

    private void getCacheData() {
        goldcoin = CommonUtils.getGoldCoin();
        jifen = ApplicationBase.settings.getString("jifen", "");

        // Cached values are shown only when both are non-empty. Otherwise the fields keep their
        // layout text until fillContent runs after the fetch.
        if (!StringUtil.stringEmpty(goldcoin) && !StringUtil.stringEmpty(jifen)) {
            fillContent();
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // Keys missing from the result keep the earlier values. Both values are then written back
        // to the caches, so the next start can show them at once.
        if (taskID == 0) {
            JSONObject docsss = (JSONObject)data.get("result");
            if (null != docsss) {
                try {
                    if (docsss.has("goldcoin")) {
                        goldcoin = docsss.getString("goldcoin");
                    }
                    if (docsss.has("jifen")) {
                        jifen = docsss.getString("jifen");
                    }

                    CommonUtils.updateGoldCoin(goldcoin);
                    // commit writes the preference synchronously on this thread.
                    ApplicationBase.settings.edit().putString("jifen", jifen).commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs even when no result arrived, showing the current values or "0".
            fillContent();
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
    }
}
