/*
 * Frame view that shows one user's short videos in a non-scrolling grid and fetches them a page at
 * a time. init stores the user and asks for the first page through an async task; the callback
 * parses the JSON "data" array, replaces or appends to the adapter's list, and advances the
 * offset. The callback also switches between the list and two empty-state panels, depending on
 * whether the shown user is the logged-in user. Both add buttons check the network and open the
 * composer limited to video.
 */
package com.obdario.nearby.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.util.IntentUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.SVideoAdapter;
import com.obdario.dynamic.asynctask.GetSVideoListAsynctask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Dynamic_Multipic_Activity;
import com.obdario.model.net.NetState;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SVideoView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;
    private NoScrollGridView gv_gift_list;
    /**
     * Offset of the next page; it grows by limit only after a non-empty page, and 0 means the next
     * result replaces the list.
     */
    private int mOffset = 0;
    private int limit = 20;
    private RelativeLayout add_box;
    private TextView add_video_button;
    private TextView add_video_button2;
    private LinearLayout view_videolist;
    private RelativeLayout view_videolist2;
    private UserInfo mUserInfo;
    private SVideoAdapter mSVideoAdapter;
    private TextView tv_empty;
    /**
     * Guards against overlapping requests; it is set in getBlogList and cleared only in
     * doAfterAscTask for task 0.
     */
    public boolean isLoading = false;

    /**
     * All constructors end here, so initView always runs and the child views exist before any
     * other method uses them.
     */
    public SVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public SVideoView(Context context) {
        this(context, null);
    }

    public SVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void getBlogList() {
        // Does nothing until init supplies a user, or while a request is still running.
        if (mUserInfo == null || isLoading ) {
            return;
        }
        isLoading = true;
        // Arguments are passed positionally with the offset and limit fourth and fifth; with
        // mOffset 20 and limit 20 the task asks for items 20 to 39.
        new GetSVideoListAsynctask(mTaskCallBack, "")
                .execute(mUserInfo.getUserid(), "", "", String.valueOf(mOffset), String.valueOf(limit), "");
    }

    public void initView() {
        // Passing this as the root attaches the inflated children directly to this FrameLayout.
        View view = mInflater.inflate(R.layout.short_video_view, this);
        add_box = (RelativeLayout) view.findViewById(R.id.add_box);
        add_video_button2 = (TextView) view.findViewById(R.id.add_video_button2);
        view_videolist = (LinearLayout) view.findViewById(R.id.view_videolist);
        view_videolist2 = (RelativeLayout) view.findViewById(R.id.view_videolist2);
        add_video_button = (TextView) view.findViewById(R.id.add_video_button);
        add_video_button.setOnClickListener(this);
        add_video_button2.setOnClickListener(this);
        gv_gift_list = (NoScrollGridView) view.findViewById(R.id.gv_gift_list);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);

        mSVideoAdapter = new SVideoAdapter(mContext);
        gv_gift_list.setAdapter(mSVideoAdapter);
        gv_gift_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Passes the adapter's own list, cast to ArrayList, with the tapped index so the
                // player can open at that video.
                IntentUtils.jumpToPLVideoTextureActivity(mContext, (ArrayList<BlogEntity>) mSVideoAdapter.mBlogList, position);
            }
        });
    }

    private IAscTaskCallBack mTaskCallBack = new IAscTaskCallBack() {
        @Override
        public void dobeforeAscTask(int taskID, Map<String, Object> dataMap) {

        }

        @Override
        public void doInAscTask(int taskID, Map<String, Object> dataMap) {

        }

        @Override
        public void doAfterAscTask(int taskID, Map<String, Object> dataMap) {
            // Only task 0 is handled, and isLoading is cleared only inside this branch.
            if (taskID == 0) {
                String result = (String) dataMap.get("resultStr");
                // An empty result changes neither the list nor the panels, but the loading flag is
                // still cleared below.
                if (StringUtil.stringNotEmpty(result)) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        String dataStr = jo.optString("data");

                        List<BlogEntity> rankingUserList = Globals.gson.fromJson(dataStr, new TypeToken<List<BlogEntity>>() {}.getType());

                        if (rankingUserList != null && rankingUserList.size() > 0) {
                            // Trace: first call at offset 0 returns 20 items, which replace the
                            // list and move the offset to 20; the next call appends its items and
                            // moves the offset to 40.
                            if (mOffset == 0) {
                                mSVideoAdapter.mBlogList.clear();
                            }
                            mSVideoAdapter.mBlogList.addAll(rankingUserList);
                            mSVideoAdapter.notifyDataSetChanged();
                            mOffset += limit;
                            // With videos present both empty panels are hidden, and the add box is
                            // shown only on the logged-in user's own page.
                            view_videolist.setVisibility(INVISIBLE);
                            view_videolist2.setVisibility(INVISIBLE);
                            if (ApplicationBase.getUserInfo().getUserid().equals(mUserInfo.getUserid())) {
                                add_box.setVisibility(VISIBLE);
                            } else {
                                add_box.setVisibility(GONE);
                            }
                        } else {
                            // An empty page after offset 0 means the end of the list and changes
                            // nothing; an empty first page shows view_videolist2 on the user's own
                            // page and view_videolist otherwise.
                            if (mOffset == 0) {
                                if (ApplicationBase.getUserInfo().getUserid().equals(mUserInfo.getUserid())) {
                                    view_videolist2.setVisibility(VISIBLE);
                                    view_videolist.setVisibility(INVISIBLE);
                                } else {
                                    view_videolist2.setVisibility(INVISIBLE);
                                    view_videolist.setVisibility(VISIBLE);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Parse errors are logged and shown as a toast; the list is left as it
                        // was, and the loading flag is still cleared.
                        Log.e("SVideoView", "Failed to load short video list", e);
                        Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
                isLoading = false;
            }
        }

        @Override
        public void doWhenCancelAscTask(int taskID, Map<String, Object> dataMap) {

        }
    };

    public void init(UserInfo userInfo) {
        mUserInfo = userInfo;
        // userInfo must be non-null, since its id is compared right after the request starts.
        getBlogList();
        if (ApplicationBase.getUserInfo().getUserid().equals(mUserInfo.getUserid())) {
            tv_empty.setText("TA暂时还没传小视频哦");
        } else {
            tv_empty.setText("TA暂时还没传小视频哦");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Before any visibility change, raises view_videolist to at least defaultHeight; an
        // unlaid-out view reports height 0, so a positive default is applied on the first call.
        int h = view_videolist.getHeight();

        if(h < defaultHeight){
            ViewGroup.LayoutParams param = view_videolist.getLayoutParams();
            param.height = defaultHeight;
            view_videolist.setLayoutParams(param);
        }

        super.setVisibility(visibility);
    }

    /**
     * Stays 0 until setDefaultHeight is called, and then no height is below it, so setVisibility
     * leaves the layout alone.
     */
    private int defaultHeight;
    public void setDefaultHeight(int height) {
        this.defaultHeight = height;
    }

    @Override
    public void onClick(View view) {
        // Both buttons behave the same way, and mContext must be an Activity because it is cast
        // for the toast and to start the composer.
        if (view.getId() == R.id.add_video_button) {
            if (!NetState.CheckNetConnection()) {
                MyToast.SystemToast((Activity) mContext, "网络异常，请检查网络", 1);
                return;
            }

            Intent intent = new Intent((Activity) mContext, Dynamic_Multipic_Activity.class);
            intent.putExtra("tempindex", 0);
            intent.putExtra("onlyVideo", true);
            ((Activity) mContext).startActivity(intent);
        } else if (view.getId() == R.id.add_video_button2) {
            if (!NetState.CheckNetConnection()) {
                MyToast.SystemToast((Activity) mContext, "网络异常，请检查网络", 1);
                return;
            }

            Intent intent = new Intent((Activity) mContext, Dynamic_Multipic_Activity.class);
            intent.putExtra("tempindex", 0);
            intent.putExtra("onlyVideo", true);
            ((Activity) mContext).startActivity(intent);
        }
    }
}
