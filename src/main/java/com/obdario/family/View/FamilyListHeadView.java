/*
 * Shows the signed-in user's family card above a family list: the family's logo, level icon, name,
 * head, prestige, member count, introduction and a horizontal strip of member avatars. When the
 * family or its member list is absent or empty, both the family panel and the no-family panel are
 * hidden. updateData fills the views, remembers the user id of the first member whose role is
 * "15", and refills the shared memberList that the MemberAdapter reads. The create button shows a
 * loading dialog and runs FamilyCheckAsyncTask with this view as its callback, and doAfterAscTask
 * dismisses the dialog and opens either the create screen or an alert. Taps on the card, the
 * head's name and an avatar each open a detail screen.
 */
package com.obdario.family.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyCreateActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.adapter.MemberAdapter;
import com.obdario.family.asynctask.FamilyCheckAsyncTask;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.entity.FamilyMember;
import com.obdario.live.view.HorizontalListView;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyListHeadView extends FrameLayout
		implements View.OnClickListener, IAscTaskCallBack {

	/**
	 * 上下文对象
	 */
	private Context        mContext;
	private LayoutInflater mInflater;
	/**
	 * Rounded corners of 10dp, with the square default header shown while loading and on failure;
	 * used for the family logo.
	 */
	private DisplayImageOptions userRoundOptions = null;
	/**
	 * Plain options with no placeholder, used for the level icon, which is hidden instead when
	 * there is no URL.
	 */
	private DisplayImageOptions userRoundOptions_pic = null;
	private CustomizecLoadingProgress mLoadingDialog;       // Loading框

	private ImageView iv_family_avatar, iv_level_icon;
	private TextView tv_family_name, tv_patriarch, tv_prestige_value, tv_family_count, tv_family_introduce;
	private LinearLayout ll_family_info, ll_no_family;
	private HorizontalListView hlv_head;
	private Button btn_create;
	private RelativeLayout rel_my_family;

	private FamilyInfoMembers mFamilyInfoMembers;//家族信息以及成员
	/**
	 * Stays empty until getHeadUserid finds a match. While it is empty, tapping the head's name
	 * does nothing.
	 */
	private String head_userid = "";

	/**
	 * The same list instance is handed to the MemberAdapter, so updateData clears and refills it
	 * in place and only has to notify the adapter.
	 */
	List memberList = new ArrayList<FamilyMember>();

	public FamilyListHeadView(Context context) {
		this(context, null);
	}

	public FamilyListHeadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FamilyListHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mInflater = LayoutInflater.from(context);

		userRoundOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(AppTool.dip2px(context, 10)))
				.showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		userRoundOptions_pic = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		initView();
	}

	private void initView() {
		View layout = mInflater.inflate(R.layout.layout_family_create_header, null);
		addView(layout);
		iv_family_avatar = layout.findViewById(R.id.iv_family_avatar);
		iv_level_icon = layout.findViewById(R.id.iv_level_icon);
		tv_family_name = layout.findViewById(R.id.tv_family_name);
		tv_prestige_value = layout.findViewById(R.id.tv_prestige_value);
		tv_patriarch = layout.findViewById(R.id.tv_patriarch);
		tv_patriarch.setOnClickListener(this);
		tv_family_introduce = layout.findViewById(R.id.tv_family_introduce);
		hlv_head = layout.findViewById(R.id.hlv_head);
		tv_family_count = layout.findViewById(R.id.tv_family_count);
		ll_family_info = layout.findViewById(R.id.ll_family_info);
		ll_no_family = layout.findViewById(R.id.ll_no_family);
		btn_create = layout.findViewById(R.id.btn_create);
		btn_create.setOnClickListener(this);
		rel_my_family = layout.findViewById(R.id.rel_my_family);
		rel_my_family.setOnClickListener(this);
		// The clicked position is looked up in memberAdapter. The user id and avatar are passed to
		// the profile screen, with the avatar turned into a non-null string.
		hlv_head.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FamilyMember item = memberAdapter.getItem(position);
				if(item!=null) {
					Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
					intent.putExtra("userid", item.getUserid());
					intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(item.getAvatar()));
					mContext.startActivity(intent);
				}
			}
		});
	}

	MemberAdapter memberAdapter;
	/**
	 * A null argument leaves every view as it was. Any exception thrown while filling the views is
	 * caught, so they may be left partly updated.
	 */
	public void updateData(FamilyInfoMembers familyInfoMembers){
		try {
			mFamilyInfoMembers=familyInfoMembers;
			if(mFamilyInfoMembers!=null) {
				// The family panel needs both a family and at least one member; otherwise the else
				// branch hides both panels.
				if (mFamilyInfoMembers.getMyfamily() != null&&mFamilyInfoMembers.getMember_list()!=null&&mFamilyInfoMembers.getMember_list().size()>0) {
					ll_family_info.setVisibility(View.VISIBLE);
					ll_no_family.setVisibility(View.GONE);
					if (mFamilyInfoMembers.getMyfamily() != null) {
						FamilyInfo mFamilyInfo = mFamilyInfoMembers.getMyfamily();
						String level_icon = mFamilyInfo.getLevel_icon();
						if (!StringUtil.stringEmpty(level_icon)) {
							ImageLoader.getInstance().displayImage(level_icon, iv_level_icon, userRoundOptions_pic);
							iv_level_icon.setVisibility(View.VISIBLE);
						} else {
							iv_level_icon.setVisibility(View.GONE);
						}
						String aLogo = StringUtil.stringEmpty(mFamilyInfo.getLogo()) ? "" : mFamilyInfo.getLogo();
						ImageLoader.getInstance().displayImage(aLogo, iv_family_avatar, userRoundOptions);
						tv_family_introduce.setText("" + mFamilyInfo.getIntroduce());
						tv_family_name.setText("" + mFamilyInfo.getName());
						tv_patriarch.setText(CommonUtils.getMaxString("" + mFamilyInfo.getPatriarch_nickname(), 5));
						tv_prestige_value.setText("" + mFamilyInfo.getPrestige());
						// A count of "12" is shown as "(12)"; an empty or null count leaves the
						// text blank.
						tv_family_count.setText(!TextUtils.isEmpty(mFamilyInfo.getMembercount()) ? "(" + mFamilyInfo.getMembercount() + ")" : "");
					}
					if (mFamilyInfoMembers.getMember_list() != null && mFamilyInfoMembers.getMember_list().size() > 0) {
						// Called before the list is refilled, so the head is looked up in the
						// newly passed members.
						getHeadUserid();
						if (mFamilyInfoMembers.getMember_list() != null) {
							memberList.clear();
							memberList.addAll(mFamilyInfoMembers.getMember_list());
						}
						// The adapter is created on the first update that has members; later
						// updates reuse it and only signal the change.
						if (memberAdapter==null) {
							memberAdapter = new MemberAdapter(mContext,memberList);
							hlv_head.setAdapter(memberAdapter);
						}else {
							memberAdapter.notifyDataSetChanged();
						}
					}
				} else {
					ll_family_info.setVisibility(View.GONE);
					ll_no_family.setVisibility(View.GONE);
				}
			}
		}catch (Exception e){

		}
	}

	/**
	 * Scans the members in list order and keeps the first one whose role is "15". If none matches,
	 * head_userid keeps its previous value.
	 */
	private void getHeadUserid(){
		for (FamilyMember mFamilyMember:mFamilyInfoMembers.getMember_list()){
			if("15".equals(mFamilyMember.getRole())){
				head_userid=mFamilyMember.getUserid();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_create:
				// Back and outside taps can both cancel the dialog. The check result is handled in
				// doAfterAscTask.
				showLoadingDialog(true, true);
				new FamilyCheckAsyncTask(this).execute();
				break;
			case R.id.rel_my_family:
				// Does nothing until updateData has supplied a family, because the detail screen
				// needs its id.
				if(mFamilyInfoMembers!=null&&mFamilyInfoMembers.getMyfamily()!=null) {
					Intent intent = new Intent(mContext, FamilyInfoDetailActivity.class);
					intent.putExtra("familyId", mFamilyInfoMembers.getMyfamily().getId());
					mContext.startActivity(intent);
				}
				break;
			case R.id.tv_patriarch:
				if(!TextUtils.isEmpty(head_userid)) {
					Intent intent = new Intent(ApplicationBase.ctx, UserInfoDetailActivity.class);
					intent.putExtra("userid", head_userid);
					ApplicationBase.ctx.startActivity(intent);
				}
				break;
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
		// Runs before the task id is checked, so the dialog closes whatever the task was.
		dismissLoadingDialog();
		// Only task 100 is handled. Its reply is read from the "resultStr" entry of params.
		if (100 == taskID) {
			String sResult = (String) params.get("resultStr");
			if (!StringUtil.stringEmpty(sResult)) {
				try {
					JSONObject jsonObj = new JSONObject(sResult);

					// A reply without "errno" is ignored. An errno of 0 opens the create screen;
					// any other value shows the server's "content" text in an alert screen. A
					// parse error is swallowed.
					if (jsonObj.has("errno")) {
						int errno = jsonObj.getInt("errno");
						if (errno == 0) {
							Intent intent = new Intent(mContext, FamilyCreateActivity.class);
							mContext.startActivity(intent);
						} else {
							Intent intent = new Intent(mContext, AlertDialogActivity.class);
							intent.putExtra("title", "温馨提示");
							intent.putExtra("content", jsonObj.getString("content"));
							intent.putExtra("ok_text", "我知道了");
							mContext.startActivity(intent);
						}
					}

				} catch (JSONException e) {
				}
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> params) {

	}

	/**
	 * 关闭等待对话框
	 */
	private void dismissLoadingDialog() {
		// The reference is cleared after dismissing, so the next showLoadingDialog builds a new
		// dialog.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	/**
	 * 显示等待对话框
	 */
	private void showLoadingDialog(boolean canBack, boolean canOutside) {
		// Closes any dialog that is still showing, so only one is shown at a time.
		dismissLoadingDialog();
		mLoadingDialog = new CustomizecLoadingProgress(mContext);
		mLoadingDialog.setCancelable(canBack);
		mLoadingDialog.setCanceledOnTouchOutside(canOutside);
		mLoadingDialog.setSmallLayout();
		mLoadingDialog.showLoading();
	}

	public void setCallback(FastCallBack callback) {
		this.mCallback = callback;
	}

	private FastCallBack mCallback;
}
