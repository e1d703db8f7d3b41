/*
 * Shows a car's detail and buy page for the id passed as the "carid" intent extra, with an
 * optional LiveCar passed as "livecar". initView starts LiveCarDetailAsyncTask as task 101, and
 * the result comes back through the IAscTaskCallBack method doAfterAscTask. That callback fills
 * the name, picture and intro, records the car the user already owns, and parses the "price" array
 * into a list of duration/price options. initData binds those options to a four-column grid, and
 * setTextGold copies the selected option into mCar. Buying passes mCar to
 * ChooseRechargeWayActivity. A separate task 102 branch handles a purchase result, either opening
 * CarBuySuccessActivity or a recharge prompt.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.asynctask.LiveCarDetailAsyncTask;
import com.obdario.live.entity.LiveCar;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 座驾详情页
 */
public class CarDetailActivity extends FragmentActivity implements IAscTaskCallBack{

	private ImageView car_img_bg;
	private RelativeLayout layout_car_buy_reset;
	private SuperGridView gridview_car_time;
	private ImageView img_car_pic;
	private ImageView img_car_pic_reset;
	private TextView tv_car_name;
	private TextView tv_car_gold;
	private TextView tv_car_gold_old;
	private TextView tv_car_reset_buy;
	private TextView tv_intro_title;
	private TextView tv_intro_text;
	private Button button_buy;
	private DisplayImageOptions userRoundOptions = null;
	private CustomizecLoadingProgress toastLoading;
	private String mId;
	private String mCar_name = "";
	private String mCar_pic = "";
	/**
	 * Id and picture of the car the user already owns, read from "my_index_car";
	 * setLayout_car_buy_reset compares this id with mId.
	 */
	private String mIdHas = "";
	private String mIdPic = "";
	/**
	 * Timelong of the currently selected price option, set in setTextGold.
	 */
	private String mTimeLong;
	private ArrayList<LiveCar> mData_time;
	private CarAdapter mAdapter_time;
	/**
	 * Starts as the "livecar" extra, or is created on first selection. It is sent as "carInfo"
	 * when buying and written through UserBiz after a successful purchase.
	 */
	private LiveCar mCar;

	private CommonTitleView commonTitleView;
	private View statusBarTintView;

	/**
	 * 初始化自定义标题.
	 */
	private void initTitle(){
		commonTitleView = (CommonTitleView)findViewById(com.talraro.jy.R.id.commonTitleView);
		commonTitleView.getRel_commontitleView().setBackgroundResource(R.drawable.ms_car_top_bg);
		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		commonTitleView.getTv_title().setTextColor(getResources().getColor(R.color.white));
		commonTitleView.getTv_title().setText("购买座驾");
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon_white);
		commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * The buy button and the reset panel's rebuy text both go to getNewCar; tapping the reset
	 * panel itself hides it.
	 */
	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_buy:
				getNewCar();
				break;
			case R.id.layout_car_buy_reset:
				setLayout_car_buy_reset(0);
				break;
			case R.id.tv_car_reset_buy://重新购买
				getNewCar();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called ahead of super.onCreate and paired with the setRequestedOrientation override
		// below.
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detail);
		AppBar.setStatusBarFullTransparent(this);

		mId = getIntent().getStringExtra("carid");
		mCar = (LiveCar) getIntent().getSerializableExtra("livecar");

		userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true) .cacheOnDisk(true).build();
		initTitle();
		initView();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// When the fixer returns true, the orientation request is dropped instead of passed to the
		// framework.
		if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {return;}
		super.setRequestedOrientation(requestedOrientation);
	}

	private void initView(){
		// The root does not fit system windows, so statusBarTintView is sized by AppBar to occupy
		// the transparent status bar area.
		findViewById(R.id.fl_root).setFitsSystemWindows(false);
		statusBarTintView = findViewById(com.talraro.jy.R.id.statusBarTintView);
		AppBar.setBarHeight(statusBarTintView);

		button_buy = (Button) findViewById(R.id.button_buy);
		gridview_car_time = (SuperGridView) findViewById(R.id.gridview_car_time);
		gridview_car_time.setNumColumns(4);
		car_img_bg = (ImageView) findViewById(R.id.car_img_bg);
		img_car_pic = (ImageView) findViewById(R.id.img_car_pic);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		tv_car_gold = (TextView) findViewById(R.id.tv_car_gold);
		tv_car_gold_old = (TextView) findViewById(R.id.tv_car_gold_old);

		tv_intro_title = (TextView) findViewById(R.id.tv_intro_title);
		tv_intro_text = (TextView) findViewById(R.id.tv_intro_text);

		Matrix matrix = new Matrix();
		matrix.setSkew(0.9f, 0f);
		car_img_bg.setImageMatrix(matrix);

		layout_car_buy_reset = (RelativeLayout) findViewById(R.id.layout_car_buy_reset);
		tv_car_reset_buy = (TextView) findViewById(R.id.tv_car_reset_buy);
		img_car_pic_reset = (ImageView) findViewById(R.id.img_car_pic_reset);

		button_buy.setOnClickListener(onclick);
		layout_car_buy_reset.setOnClickListener(onclick);
		tv_car_reset_buy.setOnClickListener(onclick);

		// Empty until task 101 returns, so initData does nothing before then.
		mData_time = new ArrayList<LiveCar>();

		// Issued last because the callback writes into the views looked up above.
		getNetData();
	}

	private void initData(){
		// With no price options, no adapter is set and mCar keeps whatever the intent supplied.
		if(mData_time != null && mData_time.size()>0){
			mAdapter_time = new CarAdapter(this,1,mData_time,false,null);
			gridview_car_time.setAdapter(mAdapter_time);
			gridview_car_time.setOnItemClickListener(new SuperGridView.OnItemClickListener() {
				@Override
				public void onItemClick(LinearLayout parent, View view, int position) {
					setTextGold(position);
				}
			});
			// Selects the first option by default so a price shows and mCar is filled before any
			// tap.
			setTextGold(0);
		}
	}

	/**
	 * Copies the option at position into mCar, shows its price and struck-through market price,
	 * and sets isSelect to "1" on that option and "" on all others. For example, with three
	 * options and position 1, the flags become "", "1", "".
	 */
	private void setTextGold(int position){
		LiveCar liveCar = null;
		if(mData_time != null){
			liveCar = mData_time.get(position);
		}
		if(liveCar != null){
			// Both branches call setLiveCar; the only difference is creating mCar first when no
			// "livecar" extra was given.
			if(mCar != null){
				setLiveCar(liveCar);
			}else{
				mCar = new LiveCar();
				setLiveCar(liveCar);
			}
			mTimeLong = liveCar.getTimelong();
			if(tv_car_gold != null){
				if(StringUtil.stringNotEmpty(liveCar.getPric())){
					tv_car_gold.setText(liveCar.getPric());
					tv_car_gold.setVisibility(View.VISIBLE);
				}else{
					tv_car_gold.setVisibility(View.GONE);
				}
			}
			if(tv_car_gold_old != null){
				if(StringUtil.stringNotEmpty(liveCar.getMarket_price())){
					tv_car_gold_old.getPaint().setAntiAlias(true);
					// setFlags replaces the paint's flags with exactly these two.
					tv_car_gold_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);//在价格中间划一横线
					tv_car_gold_old.setText(liveCar.getMarket_price());
					tv_car_gold_old.setVisibility(View.VISIBLE);
				}else{
					tv_car_gold_old.setVisibility(View.GONE);
				}
			}
			for(int z=0;z<mData_time.size();z++){
				LiveCar liveCar_temp = mData_time.get(z);
				if(liveCar_temp != null){
					if(z == position){
						liveCar_temp.setIsSelect("1");
					}else{
						liveCar_temp.setIsSelect("");
					}
				}
			}
			if(mAdapter_time != null){
				mAdapter_time.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Overwrites only these six fields, so any other fields already on mCar keep their values.
	 */
	private void setLiveCar(LiveCar liveCar){
		mCar.setMarket_price(liveCar.getMarket_price());
		mCar.setPay_modes(liveCar.getPay_modes());
		mCar.setPric(liveCar.getPric());
		mCar.setProduct_pic(liveCar.getProduct_pic());
		mCar.setProduct_id(liveCar.getProduct_id());
		mCar.setTitle(liveCar.getTitle());
	}

	/**@param index 1:显示布局 0：隐藏布局
	 * 
	 */
	private boolean setLayout_car_buy_reset(int index){
		// Shows the panel only when index is 1, the owned id is non-empty and not "0", and mId is
		// non-empty and different from it. For example, owned "5" and target "8" shows the panel,
		// while owned "8" hides it. Returns whether the panel was shown.
		if(index == 1 && StringUtil.stringNotEmpty(mIdHas) && !"0".equals(mIdHas) && StringUtil.stringNotEmpty(mId) && !mId.equals(mIdHas)){
			if(layout_car_buy_reset != null){
				layout_car_buy_reset.setVisibility(View.VISIBLE);
			}
			if(StringUtil.stringNotEmpty(mIdPic) && img_car_pic_reset != null && userRoundOptions != null){
				ImageLoader.getInstance().displayImage(mIdPic, img_car_pic_reset, userRoundOptions);
			}
			return true;
		}
		if(layout_car_buy_reset != null){
			layout_car_buy_reset.setVisibility(View.GONE);
		}
		return false;
	}

	private void getNetData(){
		// The task id 101 routes the result to the matching branch of doAfterAscTask; an empty id
		// sends no request and only shows a toast.
		if(StringUtil.stringNotEmpty(mId)){
			LiveCarDetailAsyncTask asyncTask = new LiveCarDetailAsyncTask(this, 101);
			asyncTask.execute(new String[]{mId});
		}else{
			ToastUtil.showToast("请求错误:座驾ID为空");
		}
	}

	private void getNewCar(){
		// Does nothing while mCar is null, i.e. with no "livecar" extra and no option selected
		// yet.
		if(mCar != null){
			Intent intent_requ = new Intent(this, ChooseRechargeWayActivity.class);
			intent_requ.putExtra("formIndex", 1);
			intent_requ.putExtra("carInfo", mCar);
			startActivity(intent_requ);
		}
	}
	
	/**
	 * Index 1 shows the loading view, creating it on first use; any other value dismisses it if it
	 * exists.
	 */
	private void showLoading(int index) {
		if(index == 1){
			if(toastLoading == null){
				toastLoading = new CustomizecLoadingProgress(this);
				toastLoading.setSmallLayout();
			}
			toastLoading.showLoading();
		}else{
			if(toastLoading != null){
				toastLoading.dismiss();
			}
		}
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> param) {}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> param) {}

	/**
	 * Dispatches on taskID. Any exception, including malformed JSON, is caught by the outer
	 * handler and only logged.
	 */
	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> resultMap) {
		try {
			if(taskID == 101){
				String resultStr = (String) resultMap.get("resultStr");
				if(StringUtil.stringNotEmpty(resultStr)){
					JSONObject object = new JSONObject(resultStr);					
					// An absent "errno" stays -1 and is treated as a failure.
					int errno = -1;
					if(object.has("errno")){
						errno = object.optInt("errno");
					}
					if(errno == 0){
						if(object.has("data")){
							JSONObject object_data = object.optJSONObject("data");
							if(object_data != null){
								// optString returns "" for a missing key, so the stringNotEmpty
								// checks leave the view unchanged in that case.
								mCar_name = object_data.optString("carname");
								if(StringUtil.stringNotEmpty(mCar_name)){
									tv_car_name.setText(mCar_name);
								}
								mCar_pic = object_data.optString("pic");
								if(StringUtil.stringNotEmpty(mCar_pic)){
									ImageLoader.getInstance().displayImage(mCar_pic, img_car_pic, userRoundOptions);
								}
								
								String car_title = object_data.optString("smalltitle");
								if(StringUtil.stringNotEmpty(car_title)){
									tv_intro_title.setText(car_title);
								}
								
								String car_intro = object_data.optString("remark");
								if(StringUtil.stringNotEmpty(car_intro)){
									tv_intro_text.setText(car_intro);
								}
								
								JSONObject object_mycar = object_data.optJSONObject("my_index_car");
								if(object_mycar != null){
									mIdHas = object_mycar.optString("id");
									mIdPic = object_mycar.optString("pic");
								}
								JSONArray price = object_data.optJSONArray("price");
								if(price != null){
									try {
										// A parse failure is ignored and leaves the previous list
										// (initially empty) in place; initData still runs.
										mData_time = Globals.gson.fromJson(price.toString(), new TypeToken<ArrayList<LiveCar>>(){}.getType());
									} catch (Exception e) {}
								}

								initData();
							}
						}
					}else{
						if(object.has("content")){				
							String content = object.optString("content");
							ToastUtil.showToast(content);
						}
					}
				}
			}else if(taskID == 102){//购买座驾
				// The loading view is hidden before the result is inspected, whatever the outcome.
				showLoading(0);
				String resultStr = (String) resultMap.get("resultStr");
				if(StringUtil.stringNotEmpty(resultStr)){
					JSONObject object = new JSONObject(resultStr);					
					int errno = -1;
					if(object.has("errno")){
						errno = object.optInt("errno");
					}
					if(errno == 0){
						if(mCar != null){
							// Records the bought car locally before the success page opens.
							new UserBiz().updateUserCar(mCar);
						}
						Intent intent_req = new Intent(CarDetailActivity.this,CarBuySuccessActivity.class);
						// Name and picture come from the task 101 response; both stay "" if it
						// never filled them.
						intent_req.putExtra("car_name", mCar_name);
						intent_req.putExtra("car_pic", mCar_pic);
						startActivity(intent_req);
						finish();
					}else{
						String content = "";
						if(object.has("content")){
							content = object.optString("content");
						}
						if(!StringUtil.stringNotEmpty(content)){
							// Default message used when the server sends no "content".
							content = "无法购买改座驾，请先充值";
						}
						// Error 619 opens a recharge prompt instead of a toast. A first-time
						// recharger gets CommonDialogActivity, started from the application
						// context, which requires FLAG_ACTIVITY_NEW_TASK. Everyone else gets
						// AlertDialogActivity with the message and button labels.
						if(errno == 619) {//余额不足
							if (CommonUtils.isFirstRecharge()) {
								Intent intent = new Intent(CarDetailActivity.this, CommonDialogActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								ApplicationBase.ctx.startActivity(intent);
							} else {
								Intent intent = new Intent(CarDetailActivity.this, AlertDialogActivity.class);
								intent.putExtra("from", "recharge");
								intent.putExtra("title", "金币余额不足");
								intent.putExtra("content", content);
								intent.putExtra("ok_text", "去充值");
								intent.putExtra("cancel_text", "取消");
								startActivity(intent);
							}
						}else{
							ToastUtil.showToast(content);
						}
					}
				}
			}
		} catch (Exception e) {
			AppLogs.appLog("=====carstore===e=="+e.getMessage());
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {}

}
