/*
 * A FrameLayout that shows a paged list of families. It inflates familylist_view, registers
 * FamilyListForRoomListBinder for FamilyInfo on a MultiTypeAdapter, and fetches pages with
 * FamilyListAsyncTask, passing offset, limit and type as strings. Results return through
 * doAfterAscTask, which parses the JSON into items and advances offset, and each load-more gesture
 * requests the next page. setType must be called before the first posted request runs, because
 * that request reads type.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.family.asynctask.FamilyListAsyncTask;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyListTitlebean;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

public class FamilyListFragment extends FrameLayout implements IAscTaskCallBack {

	RecyclerView recyclerView;
	SmartRefreshLayout smartRefreshLayout;
	public MultiTypeAdapter multiTypeAdapter;
	/**
	 * Shared with the adapter by reference. It is changed in place and then announced with
	 * notifyDataSetChanged.
	 */
	Items items = new Items();
	private String type;
	/**
	 * Grows by 20 after each non-empty page. Items are cleared only while it is still 0.
	 */
	private int offset = 0;
	private int limit = 20;

	public FamilyListFragment(Context context) {
		this(context,null);
	}

	public FamilyListFragment(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public FamilyListFragment(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context,attrs,defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.familylist_view, this, true);
		initView();
	}

	private void initView() {

		smartRefreshLayout = findViewById(com.rensavio.im.R.id.smartRefreshLayout);
        // Load-more reuses familyList(), so it fetches from the current offset.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                familyList();
            }
        });
		recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		multiTypeAdapter = new MultiTypeAdapter(items);
		// The no-argument constructor puts the binder in default mode, and its type is never set
		// here, so its isLocal() returns false.
		multiTypeAdapter.register(FamilyInfo.class, new FamilyListForRoomListBinder());
		recyclerView.setAdapter(multiTypeAdapter);
		// items is always empty here, so the first page is requested once the view is attached,
		// after its owner has called setType().
		if (CheckUtils.isEmpty(items)) {
			post(() -> familyList());
		}
	}

	//家族列表请求
	private void familyList() {
		// The task gets offset and limit as strings and a null type as a non-null string. It
		// reports back to this view through the IAscTaskCallBack methods.
		new FamilyListAsyncTask(this).execute(
				offset + "",
				limit + "",
				StringUtil.getNotNullString(type)
		);
	}
    public void setType(String type) {
        this.type = type;
    }

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> pMap) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> pMap) {

	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> map) {
		// Only task id 101 is handled; callbacks with any other id are ignored.
		if (101 == taskID) {
			//家族列表
			String sResult = (String) map.get("resultStr");
			if (!StringUtil.stringEmpty(sResult)) {
				handleFamilyList(sResult);
			} else {
                // An empty or missing resultStr is shown as a network error toast, and items stay
                // unchanged.
                ToastHelper.showDefaultToast("网络异常，请检查网络");
			}
			// Runs for both outcomes, so the load-more indicator always stops.
			finishRefresh();
		}

	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {

	}


	//处理家族列表请求结果
	private void handleFamilyList(String sResult) {
		try {
			JSONObject jsonObject = new JSONObject(sResult);
			// Starts at -1, so a response without errno is rejected the same way as a non-zero
			// code.
			int err_code = -1;
			if (jsonObject.has("errno")) err_code = jsonObject.getInt("errno");
			if (err_code != 0) {
				return;
			}
			Gson gson = new Gson();
			FamilyListTitlebean familyList = gson.fromJson(sResult, FamilyListTitlebean.class);
			if (familyList != null && CheckUtils.isNotEmpty(familyList.getFamily_list())) {
				// Example: the first page arrives with offset 0 and replaces any existing rows.
				// Offset then becomes 20, so the next load-more appends rows 20 to 39.
				if (offset == 0) {
					items.clear();
				}
				items.addAll(familyList.getFamily_list());
				multiTypeAdapter.notifyDataSetChanged();
				// An empty page leaves offset unchanged, so the next load-more asks for the same
				// offset again.
				offset += 20;
			}
		} catch (Exception e) {
		}
	}


	private void finishRefresh() {
        // Both finish calls are made so whichever indicator is active gets stopped.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
	}

}
