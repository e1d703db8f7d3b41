package com.obdario.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.asynctask.GetQuickMessageListAsyncTaskOld;
import com.obdario.chat.asynctask.OperateQuickMessageAsyncTaskOld;
import com.obdario.chat.entity.QuickMessage;
import com.obdario.chat.view.KXQMsgItemOperationDialog;
import com.obdario.common.Globals;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetNewQuickMessageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen listing quick-reply messages. Tapping a row sends it into the open NewChatActivity, and
 * long-pressing a row whose type is "0" offers deletion.
 */
public class QuickMessageListActivity extends BaseActivity implements
        IAscTaskCallBack {
    private ListView messagelist;

    private QuickMessageListAdapter quickMessageListAdapter;
    private TextView rightButton;

    public static final int ASYNC_GET_QUICK_MESSAGE_LIST = 1;
    public static final int ASYNC_DEL_QUICK_MESSAGE = 2;

    private String toUserId = "";
    private String type = "";

    private boolean addAction=false;

    /**
     * Set in onCreate and cleared in onDestroy, so other classes can reach the open instance. It
     * is null when no instance exists.
     */
    public static QuickMessageListActivity quickMessageListActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickmessage_list);
        quickMessageListActivity=this;

        messagelist = (ListView) findViewById(R.id.messagelist);
        rightButton=(TextView)findViewById(R.id.rightButton);

        quickMessageListAdapter = new QuickMessageListAdapter(this);
        messagelist.setAdapter(quickMessageListAdapter);
        // Rows appear at once from the local cache, before onResume starts the network refresh.
        loadlistFromCatch();

        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QuickMessageListActivity.this,SetNewQuickMessageActivity.class));
            }
        });

        messagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The send goes through the static NewChatActivity reference, so nothing is sent
                // if that screen is gone. The full content is sent, including any tags that the
                // list row hides.
                finish();
                if(NewChatActivity.newChatActivity!=null){
                    NewChatActivity.newChatActivity.sendTextMessageWithoutClear(quickMessageListAdapter.getData().get(position).getContent());
                }
            }
        });

        messagelist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>();
                ListDialogBinder.ListDialogBean dialogBean = new ListDialogBinder.ListDialogBean(1, "发送");
                ListDialogBinder.ListDialogBean item = new ListDialogBinder.ListDialogBean(0, "删除");
                // Only type "0" messages get the delete entry. For other types the menu stays
                // empty, and the long press is consumed without showing a dialog.
                if(quickMessageListAdapter.getData().get(position).getType().equals("0")){
                    longMenuList.add(item);
                }
                if(longMenuList.size()==0){
                    return true;
                }
                KXQMsgItemOperationDialog itemOperationDialog = new KXQMsgItemOperationDialog(QuickMessageListActivity.this);
                itemOperationDialog.setOperationData(longMenuList);
                itemOperationDialog.setCanceledOnTouchOutside(true);
                itemOperationDialog.setCallback(new BaseDialog.IDialogCallback() {
                    @Override
                    public void onConfirm(int type, Object data) {
                        if (data instanceof Integer) {
                            int i = ((Integer) data).intValue();
                            switch (i) {
                                case 0:
                                    // Deletes by message id. The result arrives as
                                    // ASYNC_DEL_QUICK_MESSAGE, and on success the whole list is
                                    // fetched again.
                                    new OperateQuickMessageAsyncTaskOld(QuickMessageListActivity.this).execute("3",quickMessageListAdapter.getData().get(position).getId(),"");
                                    break;
                                case 1:
                                    finish();
                                    if(NewChatActivity.newChatActivity!=null){
                                        NewChatActivity.newChatActivity.sendTextMessageWithoutClear(quickMessageListAdapter.getData().get(position).getContent());
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onCancel(int type) {
                    }
                });
                itemOperationDialog.show();
                return true;
            }
        });
        YouMengTools.onEvent("liaotian_cyy");
    }

    @Override
    protected void onResume() {
        super.onResume();
            // Refetches on every resume, including after returning from
            // SetNewQuickMessageActivity, so newly added messages show up.
            new GetQuickMessageListAsyncTaskOld(QuickMessageListActivity.this,type,toUserId).execute();
    }

    /**
     * Parses the JSON list cached under "quick_message". An empty string or an empty parsed list
     * leaves the current rows unchanged.
     */
    private void loadlistFromCatch(){
        String quickMessageStr = AppData.getStringData("quick_message", "");
        if(!StringUtil.stringEmpty(quickMessageStr)){

            List<QuickMessage> newsGsonDatalist = Globals.gson.fromJson(quickMessageStr,new TypeToken<List<QuickMessage>>() {}.getType());

            if(newsGsonDatalist != null && newsGsonDatalist.size() > 0){
                quickMessageListAdapter.setData(newsGsonDatalist);
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> result) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        if (taskID == ASYNC_GET_QUICK_MESSAGE_LIST) {
            boolean isSuccessful = (Boolean) result.get("result");
            if(isSuccessful){
                // On success the rows are re-read from the cache, not from the result map.
                loadlistFromCatch();
            }
        }else if(taskID==ASYNC_DEL_QUICK_MESSAGE){
            boolean isSuccessful = (Boolean) result.get("result");
            if(!isSuccessful){
                Toast.makeText(QuickMessageListActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
            }else{
                new GetQuickMessageListAsyncTaskOld(QuickMessageListActivity.this,type,toUserId).execute();
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        quickMessageListActivity=null;
    }

    /**
     * The click handlers index getData() by list position, so data must stay the list that is
     * being displayed.
     */
    private class QuickMessageListAdapter extends BaseAdapter {
        public List<QuickMessage> data = new ArrayList<QuickMessage>();
        private final Context mContext;

        public QuickMessageListAdapter(Context context) {
            mContext = context;
        }

        public List<QuickMessage> getData() {
            return data;
        }

        public void setData(List<QuickMessage> data) {
            // This replaces the list reference rather than copying it, then redraws.
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_quickmessage_list, parent, false);
                viewHolder.content = (TextView)convertView.findViewById(R.id.content);
                viewHolder.divider_line=(ImageView)convertView.findViewById(R.id.divider_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            QuickMessage quickMessage = data.get(position);
            // Strips anything shaped like a tag before display. For example, "<b>Hi</b> there"
            // shows as "Hi there".
            String str = quickMessage.getContent().replaceAll(tagRegex, "");
            viewHolder.content.setText(str);
            // Both branches are needed because rows are recycled. Only the last row hides its
            // divider.
            if(position==data.size()-1){
                viewHolder.divider_line.setVisibility(View.GONE);
            }else {
                viewHolder.divider_line.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        public class ViewHolder {
            public TextView content;
            public ImageView divider_line;
        }
    }

    public static final String tagRegex = "<[^>]+>";
}
