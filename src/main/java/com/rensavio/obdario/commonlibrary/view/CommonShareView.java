/*
 * Builds a share panel by inflating its layout, wiring a five-column grid RecyclerView to a
 * MultiTypeAdapter backed by the items list, and filling the panel from stored preferences. Title,
 * content and reward text come from the "share_dialog" app-data JSON, keyed by the source view
 * name. The share channels come from the "shareInfo" preference, parsed by getShareInfo.
 * initShareView turns each recognised channel type into a ShareBean carrying the current
 * reward_desc, so the reward text has to be read before the list is built.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.binder.ShareBinder;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义分享布局
 */
@Deprecated
public class CommonShareView extends FrameLayout {

    /**
     * Backing list shared with multiTypeAdapter; initShareView appends to it and then notifies the
     * adapter.
     */
    private Items items = new Items();
    private RecyclerView recyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    private TextView tv_share_title;
    private TextView tv_share_content;
    private String reward_desc;

    public CommonShareView(Context context) {
        this(context, null);
    }

    public CommonShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.common_share_view, this);

        initView();
    }

    private void initView(){
        tv_share_title = findViewById(R.id.tv_share_title);
        tv_share_content = findViewById(R.id.tv_share_content);

        recyclerView = findViewById(R.id.recyclerView);
        multiTypeAdapter = new MultiTypeAdapter(items);
        multiTypeAdapter.register(ShareBinder.ShareBean.class, new ShareBinder());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    /**
     * 初始化分享
     */
    private void initData(String from_view) {
        if (!TextUtils.isEmpty(from_view)){

            try {
                // A missing key or unparsable stored JSON throws JSONException, which skips the
                // rest of the block, including building the channel list; an empty stored value
                // fails to parse the same way.
                JSONObject shareJsonObject = new JSONObject(SharePreferenceHelper.getInstance().getAppDataStringValue("share_dialog", ""));
                tv_share_title.setText(shareJsonObject.getJSONObject(from_view).getString("title"));
                tv_share_content.setText(shareJsonObject.getJSONObject(from_view).getString("content"));
                reward_desc = shareJsonObject.getJSONObject(from_view).getString("reward_desc");
                // Ensures reward_desc is not null before it is copied into each ShareBean.
                reward_desc = !TextUtils.isEmpty(reward_desc) ? reward_desc : "";
                initShareView();
            } catch (JSONException ignored) {
            }
        }
    }

    private void initShareView() {
        List<ShareEntity> shareInfo = getShareInfo();
        if (shareInfo != null && shareInfo.size() > 0) {
            for (int i = 0; i < shareInfo.size(); i++) {
                ShareEntity shareEntity = shareInfo.get(i);
                String type = shareEntity.getType();
                // Types other than the five listed match no case and are left out of the grid;
                // each recognised type maps to its own icon and display label.
                switch (type) {
                    case "weixin":
                        items.add(new ShareBinder.ShareBean(R.drawable.common_ms_dynamic_share_wechat, "微信好友", reward_desc, shareEntity));
                        break;
                    case "weixin_moments":
                        items.add(new ShareBinder.ShareBean(R.drawable.common_ms_dynamic_share_pyq, "微信朋友圈", reward_desc, shareEntity));
                        break;
                    case "qq":
                        items.add(new ShareBinder.ShareBean(R.drawable.common_ms_dynamic_share_qq, "QQ好友", reward_desc, shareEntity));
                        break;
                    case "qzone":
                        items.add(new ShareBinder.ShareBean(R.drawable.common_ms_dynamic_share_qqzone, "QQ空间", reward_desc, shareEntity));
                        break;
                    case "sina_weibo":
                        items.add(new ShareBinder.ShareBean(R.drawable.common_ms_dynamic_share_weibo, "新浪微博", reward_desc, shareEntity));
                        break;
                }
            }
        }

        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the "shareInfo" preference and returns its "data" array as ShareEntity objects, or an
     * empty list when the preference is empty, unparsable, carries a non-zero errno, or has no
     * "data".
     */
    public static List<ShareEntity> getShareInfo() {
        List<ShareEntity> ret = new ArrayList();
        String share_info = SharePreferenceHelper.getInstance().getStringValue("shareInfo", "");
        if (!TextUtils.isEmpty(share_info)) {
            JSONObject json = ReadJsonString(share_info, false);
            // A missing errno counts as success; an errno that is present must equal 0.
            if (json != null && (!json.has("errno") || getJsonError(json) == 0)) {

                Gson gson = new Gson();
                JSONArray jsonObject;
                try {
                    if (json.has("data")) {
                        jsonObject = json.getJSONArray("data");
                        ret = gson.fromJson(jsonObject.toString(), new TypeToken<List<ShareEntity>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    private static int getJsonError(JSONObject json) {
        int ret = -1;

        try {
            // Only called when errno exists, so the -1 fallback covers a non-integer errno and
            // makes it count as an error.
            ret = json.getInt("errno");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static JSONObject ReadJsonString(String data, boolean isReturn) {
        try {
            // Trims any text around the outermost braces, e.g. cb({"a":1}); becomes {"a":1}; with
            // no brace, indexOf gives -1 and substring throws.
            String str = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
            return new JSONObject(str);
        } catch (Exception e) {
            // isReturn picks between an empty object and null on any failure; getShareInfo passes
            // false and checks for null.
            return isReturn ? new JSONObject() : null;
        }
    }
}
