/*
 * Shows one red packet's sender name and avatar in a title bar, its amount, unit and remark in a
 * list header, and a paged list of users below them. onCreateView first renders any cached JSON
 * stored under the packet id, then sends task 100 through LiveRedPacketsDetailAsyncTask. The
 * result comes back in doAfterAscTask, which passes the text to explainStr, advances offset and
 * rewrites the cache. Pull-down resets offset to 0, while pull-up or reaching the last row asks
 * for the next page. The static ContentFragment.redPacketShowing is 5 while this fragment exists
 * and goes back to 0 in onDestroy.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.adapter.LiveRedDetailListAdapter;
import com.obdario.live.asynctask.LiveRedPacketsDetailAsyncTask;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:直播间红包详情及用户列表
 */
public class LiveRedPacketDetail extends BaseFragment implements
        OnRefreshListener2<ListView>,OnItemClickListener,IAscTaskCallBack {

    /**
     * Only looked up when a red packet was passed in, so it stays null otherwise; the visibility
     * and result callbacks check for that.
     */
    private PullToRefreshListView plv_user_list;
    private LiveRedDetailListAdapter mAdapter;
    private ListView mListView;

    //标题
    private FrameLayout layout_live_red_detail;
    private TextView live_red_nickname;
    private LinearLayout layout_live_red_close;
    private ImageView live_red_close;
    private ImageView live_red_header;

    private TextView tv_red_remark;
    private TextView tv_red_nums;
    private TextView tv_red_type;

    /**
     * Read from the "redPacket" argument; explainStr replaces its avatar and nickname with values
     * from the response before they are shown again.
     */
    private LiveRedPacket redPacket = null;
	private DisplayImageOptions userHeadOptions = null;
    /**
     * Next page start. Advanced by limit after each successful page with users (0, 20, 40, ...) and reset
     * to 0 by pull-down.
     */
    private int offset = 0;
    /**
     * Page size sent with each request and the step by which offset grows.
     */
    private int limit = 20;
	/**
	 * Rows held by the adapter; explainStr swaps in a new list rather than editing this one, so
	 * mAdapter.resetData must follow each swap.
	 */
	private LinkedList<LiveUsersEntity> data = new LinkedList<LiveUsersEntity>();
    /** Pull To Refresh 上拉或下拉列表视图 */
    private Mode mMode = Mode.BOTH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ContentFragment.redPacketShowing = 5;

        // Requires arguments to be set; without a "redPacket" entry the field stays null and
        // onCreateView builds no list and sends no request.
        redPacket = (LiveRedPacket) getArguments().getSerializable("redPacket");
        if(userHeadOptions == null){
            userHeadOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)   //设置图片的解码类型
                    .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                    .displayer(new CircleBitmapDisplayer())   // 设置成圆形图片
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build(); // 创建配置过得DisplayImageOption对象
        }

        // The adapter starts on the empty list so rows can appear as soon as cached data is parsed
        // in onCreateView.
        mAdapter = new LiveRedDetailListAdapter(getActivity() ,data);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_red_detail, container, false);

        layout_live_red_detail = (FrameLayout)view.findViewById(R.id.layout_live_red_detail);
        layout_live_red_detail.setOnClickListener(clickListener);

        // Header views are found here because getCacheData below fills them through explainStr
        // before the list is set up.
        View viewHeader =  View.inflate(getActivity(), R.layout.live_red_detail_header, null);
        tv_red_remark = (TextView)viewHeader.findViewById(R.id.tv_red_remark);
        tv_red_nums = (TextView)viewHeader.findViewById(R.id.tv_red_nums);
        tv_red_type = (TextView)viewHeader.findViewById(R.id.tv_red_type);


        //标题栏
        live_red_nickname = (TextView)view.findViewById(R.id.live_red_nickname);
        layout_live_red_close = (LinearLayout)view.findViewById(R.id.layout_live_red_close);
        live_red_close = (ImageView) view.findViewById(R.id.live_red_close);
        live_red_header = (ImageView) view.findViewById(R.id.live_info_header);
        live_red_close.setOnClickListener(clickListener);
        layout_live_red_close.setOnClickListener(clickListener);

        if(redPacket != null){
            setNameAndHeader();

            // Cached data is parsed while offset is still 0, so the cached page becomes the whole
            // list until the network answer arrives.
            getCacheData();
            getServiceInfo();
            plv_user_list = (PullToRefreshListView) view.findViewById(R.id.pull_live_reddetail_list);
            // Image loading pauses while the list is flung but keeps running during a touch
            // scroll.
            plv_user_list.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
            plv_user_list.setOnRefreshListener(this);
            plv_user_list.setOnItemClickListener(LiveRedPacketDetail.this);
            if (plv_user_list != null) {
                if (mMode == Mode.BOTH) {
                    // Clears any refresh indicator left from an earlier pass before the mode is
                    // applied.
                    plv_user_list.onRefreshComplete();
                }
                plv_user_list.setMode(mMode);
            }
            plv_user_list.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                    // Limits the list to pull-from-end while the next page loads; doAfterAscTask
                    // sets it back to BOTH.
                    plv_user_list.setMode(Mode.PULL_FROM_END);
                    getServiceInfo();
                }
            });

            mListView = plv_user_list.getRefreshableView();
            // The header is added before setAdapter, since older ListView versions reject headers
            // added after an adapter is set.
            mListView.addHeaderView(viewHeader);
            mListView.setAdapter(mAdapter);
        }

		return view;
	}
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The close icon, its container and the full-screen background all send the same close
            // broadcast with index 7.
            switch (view.getId()){
                case R.id.live_red_close:
                case R.id.layout_live_red_close:
                case R.id.layout_live_red_detail:
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    intent.putExtra("index", 7);
                    ApplicationBase.ctx.sendBroadcast(intent);
                    break;
            }
        }
    };

    /**
     * 判断缓存中是否有数据
     */
    private void getCacheData() {
        // Same key that doAfterAscTask writes, so the cache holds the last successful response for
        // this packet id.
        String cacheData = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_REDPACKET_DETAIL_" + StringUtils.getNotNullString(redPacket != null ? redPacket.getPacketsid() : ""));
        if (!StringUtils.stringEmpty(cacheData)) {
            explainStr(cacheData);
        }
    }

    /**
     * 设置用户名称和头像
     */
    private void setNameAndHeader() {
        //设置用户名称和头像
        if(StringUtil.stringNotEmpty(redPacket.getNickname())){
            // Empty values leave the view as it was rather than clearing it, so a later call with
            // blanks keeps what was shown.
            live_red_nickname.setText(redPacket.getNickname());
        }
        if(StringUtil.stringNotEmpty(redPacket.getAvatar())){
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), live_red_header,userHeadOptions);
        }
    }

    @Override
	public void onStart() {
		super.onStart();
	}

    @Override
	public void onVisible(boolean isVisibleToUser) {
        // When the page becomes visible again, any refresh indicator is closed and the stored mode
        // is re-applied.
        if (isVisibleToUser && plv_user_list != null) {
            if (mMode == Mode.BOTH) {
                plv_user_list.onRefreshComplete();
            }
            plv_user_list.setMode(mMode);
        }
	}

	@Override
	public void onInvisible() {

	}

    private void getServiceInfo() {
        // Task id 100 is the only id doAfterAscTask handles; the packet id, offset and limit are
        // passed as strings in that order, with an empty id when the packet has none.
        LiveRedPacketsDetailAsyncTask task = new LiveRedPacketsDetailAsyncTask(this,100);
        String packetsid = "";
        if(redPacket != null && StringUtil.stringNotEmpty(redPacket.getPacketsid())){
            packetsid = redPacket.getPacketsid();
        }
        task.execute(packetsid,String.valueOf(offset), String.valueOf(limit));
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
        ContentFragment.redPacketShowing = 0;
	}


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> reqParam) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> reqParam) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> resultMap) {
        if(taskID == 100){
            String sResult = (String) resultMap.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                // explainStr runs before offset moves, so it sees the offset this page was
                // requested with: at 0 the rows replace the list and offset becomes 20; the next
                // page, requested at 20, is appended and offset becomes 40.
                explainStr(sResult);
                JSONObject resultObj = OperateJson.ReadJsonString(sResult, false);
                if (resultObj != null && "0".equals(resultObj.optString("errno"))) {
                    // Offset moves only when the page has users, so an empty page is requested
                    // again next time.
                    JSONArray pageArr = resultObj.optJSONArray("data");
                    if (pageArr != null && pageArr.length() > 0) {
                        offset = offset + limit;
                    }

                    // Every successful response overwrites the cache entry, including later pages.
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_REDPACKET_DETAIL_" + StringUtils.getNotNullString(redPacket != null ? redPacket.getPacketsid() : ""), StringUtils.getNotNullString(sResult));
                }
            }

            if (plv_user_list != null) {
                // Runs after every response, failed or not, so the indicator always closes one
                // second later and the mode returns to BOTH.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        plv_user_list.onRefreshComplete();
                    }
                }, 1000);
                plv_user_list.setMode(Mode.BOTH);
            }
            mMode = Mode.BOTH;
        }
    }

    private void explainStr(String str) {
        if (!StringUtil.stringNotEmpty(str)) {
            return;
        }

        JSONObject object = OperateJson.ReadJsonString(str, false);

        if (object == null) {
             return;
        }

        String errno = object.optString("errno");
        String content = object.optString("content");
        // A missing or non-zero errno shows the server's content text as a toast and leaves the
        // header and rows untouched.
        if (!StringUtil.stringNotEmpty(errno) || !"0".equals(errno)){
            ToastUtil.showToast(content);
            return;
        }

        String packetstp = object.optString("packetstp");//红包类型
        String packetsname = object.optString("packetsname");
        String avatar = object.optString("avatar");
        String remark = object.optString("remark");
        String goldnum = object.optString("goldnum");

        // Only type "1" changes the unit label to 元 and switches the adapter to type 1; any other
        // type keeps the label from the layout.
        if("1".equals(packetstp)){
            tv_red_type.setText("元");
            mAdapter.setType(1);
        }
        // An amount that is empty, "0" or "0.00" hides both the number and its unit; INVISIBLE
        // keeps their space in the header.
        if(StringUtil.stringNotEmpty(goldnum) && !"0".equals(goldnum) && !"0.00".equals(goldnum)){
            tv_red_nums.setText(goldnum);
        }else {
            tv_red_nums.setVisibility(View.INVISIBLE);
            tv_red_type.setVisibility(View.INVISIBLE);
        }

        if(StringUtil.stringNotEmpty(remark)){
            tv_red_remark.setText(remark);
        }

        if(StringUtil.stringNotEmpty(avatar)){
            redPacket.setAvatar(avatar);
        }
        if(StringUtil.stringNotEmpty(packetsname)){
            redPacket.setNickname(packetsname);
        }

        // Redraws the title bar so a name and avatar taken from the response replace those from
        // the argument.
        setNameAndHeader();

        // 解析用户列表
        JSONArray data_temp = object.optJSONArray("data");
        // The first page replaces the adapter contents; later pages are added after them. An
        // empty or missing array keeps the current rows.
        if (data_temp != null && data_temp.length() > 0) {
            LinkedList<LiveUsersEntity> page = new Gson().fromJson(data_temp.toString(), new TypeToken<LinkedList<LiveUsersEntity>>() {
            }.getType());

            if (page != null && page.size() > 0) {
                // When offset is above 0, the rows already shown are put in front of the new page,
                // so the list grows in request order.
                if (offset > 0 && data != null) {
                    page.addAll(0, data);
                }
                data = page;
                mAdapter.resetData(data);
                mAdapter.notifyDataSetChanged();
            }
        }

        


    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> reqParam) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarting at 0 makes the next result replace the list instead of adding to it.
        offset = 0;
        getServiceInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reuses the current offset, which only moves past pages that held users.
        getServiceInfo();
    }
}
