/*
 * Shows one paged list of families for a single list type, in a RecyclerView wrapped in a
 * pull-to-refresh layout. Each load runs a FamilyListAsyncTask. Its result comes back through
 * doAfterAscTask into handleFamilyList, which parses the JSON, caches the first page per user and
 * type, fills the shared items list and advances offset. Join taps on a row go through the
 * presenter, and onSuccessFamilyJoin or getError then update that row's apply state. For the
 * location-based types, isLocal lays a permission prompt over the list. The owner must call
 * ondestory to detach the presenter and unregister from EventBus.
 */
package com.obdario.chatroom.entity.binder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomizecLoadingBgTransparentProgress;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.asynctask.FamilyJoinAsyncTask;
import com.obdario.family.asynctask.FamilyListAsyncTask;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.entity.FamilyListTitlebean;
import com.obdario.family.presenter.FamilyContract;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.dao.AppCacheDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The constructor checks for this annotation to decide whether to register with EventBus.
 */
@BindEventMsg
public class FamilyListFrameLayout extends FrameLayout implements IAscTaskCallBack, FamilyContract.ViewFamilyList {
	SmartRefreshLayout smartRefreshLayout;
	RecyclerView recyclerView;
	/**
	 * The adapter is built over this same list, so every change here must be followed by a notify
	 * call. It holds FamilyInfo rows and, for the follow type, possibly one FamilyEmptyBean
	 * placeholder.
	 */
	ArrayList<Object> items = new ArrayList<Object>();
	public MultiTypeAdapter multiTypeAdapter;
	private FamilyListForRoomListBinder binder;
	private CustomizecLoadingBgTransparentProgress customizecLoadingProgress;
	private FamilyContract.Presenter mPresenter;
	/**
	 * SUM and NEW are the types that need location permission; FOLLOW is the type that gets an
	 * empty-state row.
	 */
	public static String SUM = "sum";
	public static String NEW = "new";
	public static String FOLLOW = "follow";
	/**
	 * Number of rows already fetched. It is reset to 0 by pull-to-refresh and by the reload event,
	 * and it grows by 20 after each non-empty network page.
	 */
	private int offset = 0;
	private int limit = 20;

	private String position="";
	private String type;
	private Context mContext;

	public FamilyListFrameLayout(Context context) {
		this(context, null);
		// The three-argument constructor already sets mContext before initView runs.
		mContext=context;
	}

	public FamilyListFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	/**
	 * The layout must be inflated before initView, because initView looks up child views by id.
	 */
	public FamilyListFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		if (this.getClass().isAnnotationPresent(BindEventMsg.class)) {
			EventBus.getDefault().register(this);
		}
		// mPresenter is assigned only through setPresenter, so join clicks depend on that call
		// having happened.
		new FamilyPresenter(this);
		LayoutInflater.from(context).inflate(R.layout.familylist_view, this);
		initView();
	}

	private void initView() {
		this.smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Resetting offset makes handleFamilyList treat the reply as a first page, so it
				// clears the rows and rewrites the cache.
				offset = 0;
				familyList();
			}
		});
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Load-more keeps the current offset, so the next page is appended after the rows
				// already shown.
				familyList();
			}
		});
		this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

		multiTypeAdapter = new MultiTypeAdapter(items);
		binder = new FamilyListForRoomListBinder();
		// type is still null here because the constructors call initView before anyone can call
		// setType; the binder only gets a real type later, through setType.
		binder.setType(type);
		binder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<FamilyInfo>() {
			@Override
			public void OnItemClick(View v, FamilyInfo item) {
				// Taps are ignored while the location prompt is showing. This call also refreshes
				// the prompt's visibility.
				if (isLocal()) {
					return;
				}
				if (v.getId() == R.id.chat_room_into_tv) {
					if (item != null) {
						// Apply state 1 marks the row as in progress, and the "LOADING" payload
						// repaints only that row. The join result later sets the state to 2 on
						// success or 0 on failure.
						item.setApplyState(1);
						int position = items.indexOf(item);
						if (position >= 0 && multiTypeAdapter != null) {
							multiTypeAdapter.notifyItemChanged(position, "LOADING");
						}
						showLoadingProgress();
						mPresenter.familyJoin(item.getId(), "");
					}


				}
			}
		});

		this.multiTypeAdapter.register(FamilyInfo.class, binder);
		this.multiTypeAdapter.register(FamilyListForRoomListEmptyBinder.FamilyEmptyBean.class, new FamilyListForRoomListEmptyBinder());


		this.recyclerView.setAdapter(multiTypeAdapter);

	}

	//读取该类型列表的本地缓存并展示
	public void getFamilyListCache() {
		// The cache key is per type under the current user, e.g. type "follow" reads
		// KEY_FAMILYLIST_TYPE_follow. A cached load does not advance offset, so the next network
		// load still starts at 0 and replaces these rows.
		if (!TextUtils.isEmpty(type)) {
			String result = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).get("KEY_FAMILYLIST_TYPE_" + type);
			if (!TextUtils.isEmpty(result)) {
				handleFamilyList(result, true);
			}
		}
		// Called only for its side effect of showing or hiding the location prompt.
		isLocal();
	}

	private void showLoadingProgress() {
		// A new dialog is created on every call; hideLoadingProgress dismisses it and drops the
		// reference.
		customizecLoadingProgress = new CustomizecLoadingBgTransparentProgress(getContext());
		customizecLoadingProgress.setSmallLayout();
		customizecLoadingProgress.showLoading();
	}

	private void hideLoadingProgress() {
		if (this.customizecLoadingProgress != null) {
			this.customizecLoadingProgress.dismiss();
			this.customizecLoadingProgress = null;
		}
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void getFamilyList() {
			familyList();
	}

	private void familyList() {
		// The task parameters are strings in the order offset, limit, type, position. A null type
		// or position is passed as a non-null string.
		new FamilyListAsyncTask(this).execute(offset + "", limit + "", StringUtil.getNotNullString(type), StringUtil.getNotNullString(position));

	}

	public int getOffset() {
		return this.offset;
	}

	public void setType(String type) {
		this.type = type;
		// The binder only receives the new type when this view is hosted in a FamilyActivity.
		if (binder != null && mContext != null && mContext instanceof FamilyActivity) {
			binder.setType(type);
		}
	}

	public String getType() {
		return this.type;
	}

	/**
	 * Set to false when the permission check fails and to true when it passes. onMessageEvent
	 * compares this value with the event's Boolean to decide whether to reload.
	 */
	private boolean isLocal = true;

	/**
	 * Returns true only when the prompt is shown. That requires a non-empty type of new or sum,
	 * the location feature enabled, API 23 or later, a context, and coarse location not granted.
	 * Every other path hides the prompt and returns false.
	 */
	public boolean isLocal() {

		if (StringUtils.isEmpty(type)) {
			findViewById(R.id.local_empty).setVisibility(GONE);
			return false;
		}
		//附近/同城列表需要定位权限，没有权限时显示开启提示
		if (CommonUtils.taskLocalPermission() && (NEW.equals(type) || SUM.equals(type)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (getContext() != null) {
				if (!PermissionUtils.hasSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
					isLocal = false;
					// When allowed, stores the current time in preferences and opens the
					// permission screen for a result with request code 9911. mContext is cast to
					// Activity for this.
					if (mContext != null && CommonUtils.canLocationPermission()) {
						SharePreferenceHelper.getInstance().setValue("common_key_huawei_location_permisson_time", System.currentTimeMillis());
						ARouter.getInstance().build("/app/PermissionsActivity")
								.withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION)
								.withInt("KEY_PERMISSION_KEY", 1)
								.navigation((Activity) mContext, 9911);
					}
					findViewById(R.id.local_empty).setVisibility(View.VISIBLE);
					findViewById(R.id.local_empty_ll).setVisibility(View.VISIBLE);
					// The button asks for the permission directly (request code 9922), but only
					// when hosted in FamilyActivity and the permission is still missing.
					findViewById(R.id.open_local).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mContext != null && mContext instanceof FamilyActivity) {
								if (PermissionUtils.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
									PermissionUtil.requestPermissions((FamilyActivity) mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 9922);
								}
							}
						}
					});

					if (NEW.equals(type)) {
						((TextView) findViewById(R.id.empty_tv)).setText("需要到手机系统设置中，启用位置权限，才可以看到附近的家族");
						((TextView) findViewById(R.id.empty_tilte_tv)).setText("开启附近的功能");
					} else if (SUM.equals(type)) {
						((TextView) findViewById(R.id.empty_tv)).setText("需要到手机系统设置中，启用位置权限，才可以看到同城的家族");
						((TextView) findViewById(R.id.empty_tilte_tv)).setText("开启同城的功能");
					}
					// Pushes the prompt block down 28dp and its button down 42dp, converted to
					// pixels.
					RelativeLayout.LayoutParams linearP1 = (RelativeLayout.LayoutParams) findViewById(R.id.local_empty_ll).getLayoutParams();
					linearP1.topMargin = AppTool.dip2px(mContext, 28);
					findViewById(R.id.local_empty_ll).setLayoutParams(linearP1);
					LinearLayout.LayoutParams linearP = (LinearLayout.LayoutParams) findViewById(R.id.open_local).getLayoutParams();
					linearP.topMargin = AppTool.dip2px(mContext, 42);
					findViewById(R.id.open_local).setLayoutParams(linearP);
					return true;
				}
			}

			// Reached when the permission is granted or there is no context.
			findViewById(R.id.local_empty).setVisibility(GONE);
			isLocal = true;
			return false;
		} else {
			findViewById(R.id.local_empty).setVisibility(GONE);
			return false;
		}

	}

	/**
	 * Only acts on JSON whose errno is present and equal to 0. A parse exception leaves the list
	 * as it was.
	 */
	private void handleFamilyList(String sResult, boolean cache) {
		try {
			JSONObject object = new JSONObject(sResult);
			if (object.has("errno")) {
				int errno = object.getInt("errno");
				if (errno == 0) {
					Gson gson = new Gson();
					FamilyListTitlebean familyListTitlebean = gson.fromJson(sResult, FamilyListTitlebean.class);
					if(familyListTitlebean!=null){
						if (CheckUtils.isNotEmpty(familyListTitlebean.getFamily_list())) {
							// First page: store the raw JSON as the cache and replace the rows.
							// For example, a refresh returns 20 families, so items holds 20 rows
							// and offset becomes 20; a load-more appends the next page and offset
							// becomes 40.
							if (offset == 0) {
								AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).put("KEY_FAMILYLIST_TYPE_" + type, sResult);
								items.clear();
							}
							items.addAll(familyListTitlebean.getFamily_list());
							multiTypeAdapter.notifyDataSetChanged();
							if (!cache) {
								offset += 20;
							}
						} else if (offset == 0) {
							items.clear();
							multiTypeAdapter.notifyDataSetChanged();
						}

						// Only the follow type gets the placeholder row, and only when no rows
						// remain.
						if (items.size() == 0 && FOLLOW.equals(type)) {
							items.add(new FamilyListForRoomListEmptyBinder.FamilyEmptyBean());
							multiTypeAdapter.notifyDataSetChanged();
						}

						//只有网络获取的时候，才更新自己的家族信息
						if (!cache) {
							showFamilyInfo(familyListTitlebean);
						}

						// The recommendation dialog is shown only while the preference flag is not
						// "1"; the flag is set to "1" before showing. getError also sets the flag,
						// which suppresses this dialog.
						if (familyListTitlebean.getPopo_info() != null && getContext() != null) {
							String value = SharePreferenceHelper.getInstance().getStringValue("common_key_show_family_recommend", "0");

							if (!"1".equals(value)) {
								SharePreferenceHelper.getInstance().setValue("common_key_show_family_recommend", "1");
								CustomFamilyRecommendDialog customFamilyRecommendDialog = new CustomFamilyRecommendDialog(getContext());
								customFamilyRecommendDialog.setShowRecommend(false);
								customFamilyRecommendDialog.setCommonFamilyRecommendBean(familyListTitlebean.getPopo_info());
								customFamilyRecommendDialog.show();
							}
						}
					}
					// Re-checks the location prompt after each successful parse.
					isLocal();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only runs inside FamilyActivity. A returned family with a non-empty name becomes the user's
	 * family; otherwise the user's family is cleared. The members and family are then handed to
	 * the activity's header view.
	 */
	private void showFamilyInfo(FamilyListTitlebean familyListTitlebean) {
		if(getContext() != null && getContext() instanceof FamilyActivity){
			FamilyInfoMembers familyInfoMembers=new FamilyInfoMembers();
			if(CheckUtils.isNotEmpty(familyListTitlebean.getMember_list())){
				familyInfoMembers.setMember_list(familyListTitlebean.getMember_list());
			}
			FamilyInfo familyInfo=familyListTitlebean.getMyfamily();
			if(familyInfo != null && !StringUtil.stringEmpty(familyInfo.getName())) {
				familyInfoMembers.setMyfamily(familyInfo);
				if (ApplicationBase.getUserInfo() != null)
					ApplicationBase.getUserInfo().setFamily(familyInfo);
			}else {
				if (ApplicationBase.getUserInfo() != null)
					ApplicationBase.getUserInfo().setFamily(null);
			}

			((FamilyActivity)getContext()).familyListHeadView.updateData(familyInfoMembers);
		}
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> params) {

	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> params) {

	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> params) {
		// Task 101 carries the list reply. An empty reply shows a network toast instead. Both
		// spinners are stopped in either case.
		if (101 == taskID) {
			String sResult = (String) params.get("resultStr");
			if (!StringUtil.stringEmpty(sResult)) {
				handleFamilyList(sResult, false);
			} else {
				ToastHelper.showDefaultToast("网络异常，请检查网络");
			}
			finishRefresh();
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> params) {

	}

	@Override
	public void onSuccessFamilyJoin(FamilyJoinResult bean) {
		hideLoadingProgress();
		// Apply state 2 marks the joined family's row as successful.
		handleFamilyJoinResult(bean.getFamilyId(), 2);
		ToastHelper.showDefaultToast(bean.getContent());
		CommonUtils.handleJoinFreeTag(getContext(), bean.getTag());
	}

	@Override
	public void setPresenter(FamilyContract.Presenter presenter) {
		this.mPresenter=presenter;
	}

	@Override
	public void getError(ErrorItem errorItem) {
		hideLoadingProgress();
		// Join failures carry a FamilyJoinErrorBean, and the row is reset to state 0. The code
		// then shows the recommendation dialog if there is one, otherwise handles the error tag,
		// otherwise shows the message. Any other error only shows a toast.
		if (errorItem.getTag() instanceof FamilyJoinAsyncTask.FamilyJoinErrorBean) {
			FamilyJoinAsyncTask.FamilyJoinErrorBean error = (FamilyJoinAsyncTask.FamilyJoinErrorBean) errorItem.getTag();
			handleFamilyJoinResult(error.getId(), 0);
			if (error.getPopo_info() != null) {
				if (getContext() != null) {
					SharePreferenceHelper.getInstance().setValue("common_key_show_family_recommend", "1");
					CustomFamilyRecommendDialog customFamilyRecommendDialog = new CustomFamilyRecommendDialog(getContext());
					customFamilyRecommendDialog.setCommonFamilyRecommendBean(error.getPopo_info());
					customFamilyRecommendDialog.show();
				}
			} else {
				if (!StringUtils.stringEmpty(error.getTag())) {
					CommonUtils.handleJoinFreeTag(getContext(),error.getTag());
				} else {
					ToastHelper.showDefaultToast(errorItem.getMessage());
				}
			}
		} else {
			ToastHelper.showDefaultToast(errorItem.getMessage());
		}

	}

	/**
	 * Updates only the first FamilyInfo whose id equals id; a null item id is compared as a
	 * non-null string.
	 */
	private void handleFamilyJoinResult(String id, int i) {
		for (int j = 0; j < items.size(); j++) {
			if (items.get(j) instanceof FamilyInfo) {
				FamilyInfo familyInfo=(FamilyInfo)items.get(j);
				if(StringUtil.getNotNullString(familyInfo.getId()).equals(id)){
					familyInfo.setApplyState(i);
					if (multiTypeAdapter != null) {
						multiTypeAdapter.notifyItemChanged(j, "LOADING");
					}
					break;
				}
			}
		}
	}

	private void finishRefresh() {

		this.smartRefreshLayout.finishLoadMore();
		this.smartRefreshLayout.finishRefresh();
	}


	public void ondestory() {
		mPresenter.onDetached();
		if(mContext!=null){
			mContext=null;
		}
		EventBus.getDefault().unregister(this);

	}



	/**
	 * Reacts only to EVENT_CODE_00116 carrying a Boolean. It reloads from offset 0 for the new or
	 * sum types when the location feature is on and the Boolean differs from the isLocal field.
	 * For example, isLocal is false and the event carries true, so the list reloads.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent<Object> messageEvent) {
		String code = messageEvent.getCode();
		boolean isRresh = false;
		switch (code) {
			case "EVENT_CODE_00116":
				isRresh = true;
				break;
		}
		if (isRresh) {
			//判断需要刷新的数据
			if (messageEvent.getData() != null && messageEvent.getData() instanceof Boolean) {
				if (CommonUtils.taskLocalPermission() && (Boolean) isLocal != (Boolean) messageEvent.getData() && (NEW.equals(StringUtils.getNotNullString(type)) || SUM.equals(StringUtils.getNotNullString(type)))) {
					offset = 0;
					familyList();
				}
			}
		}
	}
}
