/*
 * Lets the user pay for a coin recharge, a VIP or noble package, or a car with Alipay or WeChat
 * Pay, then opens the right success screen. onCreate reads the item, from the carInfo extra when
 * formIndex is 1 and otherwise from the goldcoin, money and id extras, and fills the header.
 * Tapping a pay row stores selectPayWay and starts GenerateOrderAsynctask with task id 10, whose
 * result arrives in doAfterAscTask. When errno is 0, the response is kept in resultJson and
 * CallPayInterface passes its data block to the matching payment SDK. Alipay reports back through
 * a listener, and WeChat results arrive through onNewIntent or doPayCallback; each success path
 * runs toSuccessActivity, which picks the screen from formIndex, vipInfo and fromNoble.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PayStatisticsUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.car.CarBuySuccessActivity;
import com.obdario.live.entity.LiveCar;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.asynctask.GenerateOrderAsynctask;
import com.obdario.more.entity.NobleLevel;
import com.obdario.more.entity.PayModeSubText;
import com.obdario.more.entity.VipImage;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.pay.ali.Base64;
import com.obdario.more.util.kt.AliPayHelper;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseRechargeWayActivity extends BaseActivity implements View.OnClickListener, IAscTaskCallBack {
	/**
	 * Holds the live instance. It is set in onCreate only when an intent exists, and cleared in
	 * onDestroy, so it is null once the screen is gone.
	 */
	public static ChooseRechargeWayActivity	chooseRechargeWayActivity;
	private LinearLayout			ll_noble;
	private TextView				recharge_name;
	private TextView				recharge_money;
	private ImageView				iv_recharge;
	private String					goldcoin;
	private String					money;
	private String					rId;
	/**
	 * Set before the order task starts so that CallPayInterface can compare it with the paymode
	 * the server echoes back.
	 */
	private String					selectPayWay;									// 用户已选择的支付方式
	/**
	 * Raw order response, stored only when its errno is 0.
	 */
	private String					resultJson;
	private VipInfo					vipInfo					= null;
	private LiveCar					carInfo					= null;
	private Map<String, Map<String, VipImage>>	vipImgMap				= null;
	/**
	 * A value of 1 selects the car purchase path and the purchase-failure wording; any other value
	 * takes the recharge or VIP path.
	 */
	private int						formIndex;
	private DisplayImageOptions		userRoundOptions2;

	/**
	 * Split from the comma-separated pay_type extra, e.g. "alipay,wxpay" gives two entries; it
	 * stays null when the extra is empty, so the pay rows keep their layout visibility.
	 */
	private String[]				pay_types				= null;
	private NobleLevel				nobleLevel				= null;
	/**
	 * When true, the recipient field is shown and its text is sent as the third order parameter.
	 */
	private boolean					fromNoble				= false;
	private String					username				= "";
	private TextView				tv_give;
	private EditText				et_ms_number;
	private PayModeSubText			payModeSubText;
	private TextView				tv_alipay_text;
	private TextView				tv_wechat_text;
	private CustomizecLoadingProgress customizecLoadingProgress;
	/**
	 * Checked by showToasDialog; while true, no toast is shown.
	 */
	private boolean					exitFlag				= false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set to 1 here and back to 0 in onDestroy, so the flag brackets this screen's lifetime.
		MSConfig.getInstance().setJumpActivity( 1 );
		Intent intent = getIntent();
		if (intent != null) {
			chooseRechargeWayActivity = this;
			setContentView( R.layout.choose_recharge_way_layout );
			username = intent.getStringExtra( "KEY_USERNAME" );
			payModeSubText = (PayModeSubText) getIntent().getSerializableExtra( "KEY_PAYMODE_SUBTEXT" );
			// Must run before anything below, because every view field used later is looked up
			// there and would otherwise be null.
			initView();

			// Shared by the car picture and the VIP icon: RGB_565 bitmaps cached in memory and on
			// disc, scaled EXACTLY.
			userRoundOptions2 = new DisplayImageOptions.Builder()
					.bitmapConfig( Bitmap.Config.RGB_565 ).cacheInMemory( true ).cacheOnDisc( true ).imageScaleType( ImageScaleType.EXACTLY ).build();

			formIndex = intent.getIntExtra( "formIndex", 0 );
			fromNoble = intent.getBooleanExtra( "fromNoble", false );
			if (intent.getSerializableExtra( "nobleLevel" ) != null) {
				nobleLevel = (NobleLevel) intent.getSerializableExtra( "nobleLevel" );
			}
			// Car path: title, price and product id all come from the LiveCar. A missing carInfo
			// ends the screen with the purchase-failure toast before any view is filled.
			if (formIndex == 1) {
				carInfo = (LiveCar) intent.getSerializableExtra( "carInfo" );
				if (carInfo == null) {
					showToasDialog( "购买失败，请重试", R.drawable.ms_failure_icon );
					finish();
					return;
				} else {
					if (!StringUtil.stringEmpty( carInfo.getProduct_pic() )) {
						ImageLoader.getInstance().displayImage( carInfo.getProduct_pic(), iv_recharge, userRoundOptions2 );
					}
					goldcoin = carInfo.getTitle();
					money = carInfo.getPric();
					rId = carInfo.getProduct_id();
				}
			} else {
				// Recharge or VIP path: the item comes from plain string extras, and the optional
				// vipInfo supplies the icon.
				goldcoin = intent.getStringExtra( "goldcoin" );
				money = intent.getStringExtra( "money" );
				rId = intent.getStringExtra( "id" );
				String pay_type = intent.getStringExtra( "pay_type" );
				if (!StringUtil.stringEmpty( pay_type )) {
					pay_types = pay_type.split( "," );
				}
				vipInfo = (VipInfo) intent.getSerializableExtra( "vipInfo" );
				// An empty id or goldcoin extra ends the screen with the recharge-failure toast
				// before the pay rows are configured.
				if (StringUtil.stringEmpty( rId ) || StringUtil.stringEmpty( goldcoin ) || StringUtil.stringEmpty( goldcoin )) {
					showToasDialog( "充值失败，请稍后再试", R.drawable.ms_failure_icon );
					finish();
					return;
				}
				if (vipInfo != null) {
					if (!StringUtil.stringEmpty( vipInfo.getIcon() )) {
						ImageLoader.getInstance().displayImage( vipInfo.getIcon(), iv_recharge, userRoundOptions2 );
					}
				}
			}
			// Runs after pay_types is parsed. On the car path pay_types stays null, so nothing is
			// changed.
			initPayModes();
			if (StringUtil.stringNotEmpty( goldcoin )) {
				// Noble purchases get a title prefix. A username extra locks the recipient to that
				// account and hides the friend link; otherwise the field starts with the current
				// user's name and can be edited or replaced from the friend picker.
				if (fromNoble) {
					ll_noble.setVisibility( View.VISIBLE );
					if (!StringUtil.stringEmpty( username )) {
						et_ms_number.setText( this.username );
						et_ms_number.setEnabled( false );
						tv_give.setVisibility( View.GONE );
					} else {
						et_ms_number.setText( ApplicationBase.getUserInfo().getUsername() );
						tv_give.setVisibility( View.VISIBLE );
						et_ms_number.setEnabled( true );
					}
					recharge_name.setText( "贵族·" + goldcoin );
				} else {
					recharge_name.setText( goldcoin );
				}
			}
			if (StringUtil.stringNotEmpty( money )) {
				recharge_money.setText( money );
			}
		}else {
			// Without an intent there is nothing to pay for, so the screen closes right away.
			showToasDialog( "充值失败，请稍后再试", R.drawable.ms_failure_icon );
			finish();
		}
	}

	/**
	 * Binds the views and underlines the friend link. Subtitles from payModeSubText replace the
	 * layout text only where they are non-empty, so a null object or empty field keeps the default
	 * wording.
	 */
	private void initView() {
		tv_wechat_text = (TextView) findViewById( R.id.tv_wechat_text );
		tv_alipay_text = (TextView) findViewById( R.id.tv_alipay_text );
		if (null != payModeSubText) {
			if( !StringUtil.stringEmpty( payModeSubText.getAlipay()) ){
				tv_alipay_text.setText( payModeSubText.getAlipay() );
			}
			if( !StringUtil.stringEmpty( payModeSubText.getWechat()) ){
				tv_wechat_text.setText( payModeSubText.getWechat() );
			}
		}
		ll_noble = (LinearLayout) findViewById( R.id.ll_noble );
		et_ms_number = (EditText) findViewById( R.id.et_ms_number );
		tv_give = (TextView) findViewById( R.id.tv_give );
		tv_give.getPaint().setUnderlineText( true );
		tv_give.setOnClickListener( this );
		iv_recharge = (ImageView) findViewById( R.id.iv_recharge );
		recharge_name = (TextView) findViewById( R.id.recharge_name );
		recharge_money = (TextView) findViewById( R.id.recharge_money );
		Button consult_tv = (Button) findViewById( R.id.consult_tv );
		String contact = getString( R.string.consult_small_secretary );
		consult_tv.setText(contact );
	}

	/**
	 * With a non-empty list, all three rows are hidden first and then only the matching ones are
	 * shown; unknown names are ignored. Example: a list holding only "wxpay" leaves just the
	 * WeChat row visible.
	 */
	private void initPayModes() {
		if (pay_types != null && pay_types.length > 0) {
			findViewById( R.id.rl_alipay ).setVisibility( View.GONE );
			findViewById( R.id.rl_wechat_pay ).setVisibility( View.GONE );
			findViewById( R.id.rl_uppay ).setVisibility( View.GONE );
			for (int i = 0; i < pay_types.length; i++) {
				if (pay_types[i].equals( "alipay" )) {
					findViewById( R.id.rl_alipay ).setVisibility( View.VISIBLE );
				}
				if (pay_types[i].equals( "wxpay" )) {
					findViewById( R.id.rl_wechat_pay ).setVisibility( View.VISIBLE );
				}
				if (pay_types[i].equals( "unionpay" )) {
					findViewById( R.id.rl_uppay ).setVisibility( View.GONE );
				}
			}
		}
	}

	private void showLoadingProgress() {
		// A new dialog is built on each call; doAfterAscTask dismisses it through
		// hideLoadingProgress.
		customizecLoadingProgress = new CustomizecLoadingProgress( this );
		customizecLoadingProgress.setSmallLayout();
		customizecLoadingProgress.showLoading();
	}

	private void hideLoadingProgress() {
		// The null check makes repeat calls harmless, and clearing the field lets the next show
		// build a fresh dialog.
		if (customizecLoadingProgress != null) {
			customizecLoadingProgress.dismiss();
			customizecLoadingProgress = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.leftButton :
				finish();
				break;
			case R.id.rl_alipay :
				// Offline taps return before the spinner or the task starts, so there is nothing
				// left to hide.
				if (!NetState.checkNetConnection()) {
					MyToast.SystemToast( ChooseRechargeWayActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG );
					return;
				} else {
					// The execute arguments are product id, pay mode, and recipient, which is the
					// edit text on noble purchases and empty otherwise.
					PayStatisticsUtils.firstRechargeDialogTool();
					selectPayWay = "alipay";
					showLoadingProgress();
					new GenerateOrderAsynctask( this, 10 ).execute( rId, "alipay", fromNoble?et_ms_number.getText().toString():"" );
				}
				break;
			case R.id.rl_wechat_pay :
				if (!NetState.checkNetConnection()) {
					MyToast.SystemToast( ChooseRechargeWayActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG );
					return;
				} else {
					PayStatisticsUtils.firstRechargeDialogTool();
					selectPayWay = "wxpay";
					showLoadingProgress();
					new GenerateOrderAsynctask( this, 10 ).execute( rId, "wxpay", fromNoble?et_ms_number.getText().toString():"" );
				}
				break;
			case R.id.tv_give :
				// Opens the friend picker with request code 1001; onActivityResult writes the
				// chosen name into the recipient field.
				Intent intent = new Intent( this, FriendsActivity.class );
				intent.putExtra( "name", "friend" );
				intent.putExtra( "fromPage", ChooseRechargeWayActivity.class.getName() );
				startActivityForResult( intent, 1001 );
				break;
			case R.id.consult_tv :
				// Copies a fixed string through AppTool.copy.
				AppTool.copy( this, "800000000" );
				break;
		}
	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> formFileMap) {
	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> formFileMap) {
	}

	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> result) {
		// The spinner is hidden first, so it goes away on every outcome, including the parse
		// failure caught below.
		hideLoadingProgress();
		try {
			// Only the order task, created with id 10 in onClick, is handled.
			if (taskID == 10) {
				String info = (String) result.get( "result" );
				if (!StringUtil.stringEmpty( info )) {
					JSONObject jsObjInfo = new JSONObject( info );
					if (jsObjInfo.has( "errno" )) {
						int errno = jsObjInfo.getInt( "errno" );
						// Only errno 0 moves on to payment. A non-zero or missing errno shows the
						// server's content text, e.g. {"errno":1,"content":"X"} shows X.
						if (errno == 0) {
							resultJson = info;
							CallPayInterface();
						} else {
							showToast( jsObjInfo );
						}
					} else {
						showToast( jsObjInfo );
					}
				} else {
					// An empty response gets the generic failure text chosen by formIndex.
					showToasDialog( formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon );
				}
			}
		} catch (JSONException e) {
			// A body that is not valid JSON ends up here with the same generic message.
			showToasDialog( formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon );
		}
	}

	/**
	 * Falls back to the generic failure text when content is missing or empty.
	 */
	private void showToast(JSONObject jsObjInfo) throws JSONException {
		if (jsObjInfo.has( "content" )) {
			String content = jsObjInfo.getString( "content" );
			if (!TextUtils.isEmpty( content )) {
				showToasDialog( content, R.drawable.ms_failure_icon );
			} else {
				showToasDialog( formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon );
			}
		} else {
			showToasDialog( formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon );
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> result) {
	}

	/***************************************** 支付接口调用 ***************************************/

	private void CallPayInterface() {
		// Acts only when data.paymode equals selectPayWay. A mismatch or a missing key does
		// nothing, and parse errors are swallowed, so no SDK call is made.
		if (resultJson != null) {
			if (StringUtil.stringEmpty( selectPayWay )) {
				MyToast.SystemToast( ChooseRechargeWayActivity.this, "请选择支付方式", Toast.LENGTH_LONG );
			} else if ("alipay".equals( selectPayWay )) {
				if (!StringUtil.stringEmpty( resultJson )) {
					JSONObject jsObjInfo;
					try {
						jsObjInfo = new JSONObject( resultJson );
						if (jsObjInfo.has( "data" )) {
							JSONObject jsObjData = jsObjInfo.getJSONObject( "data" );
							if (jsObjData.has( "paymode" )) {
								String paymode = jsObjData.getString( "paymode" );
								// A non-empty alipay_sign is handed to AliPayHelper. Success leads
								// to toSuccessActivity, and failure shows the helper's message
								// through CommonUtils.showPayToast.
								if (selectPayWay.equals( paymode ) && jsObjData.has( "alipay_sign" )) {
									String alipay_sign = jsObjData.getString( "alipay_sign" );
									if (StringUtils.stringEmpty( alipay_sign )) {
										ToastHelper.showRensaVioToast( "购买失败，请重试" );
										return;
									}
									AliPayHelper.INSTANCE.payByAlipay( this, StringUtils.getNotNullString( alipay_sign ), new AliPayHelper.OnAliPayListener() {
										@Override
										public void OnAliPaySuc() {
											toSuccessActivity();
										}
										@Override
										public void OnAliPayFail(String message) {
											CommonUtils.showPayToast( message, "alipay" );
										}
									} );
								}
							}
						}
					} catch (JSONException e) {
					}
				}
			} else if ("unionpay".equals( selectPayWay )) {
				if (!StringUtil.stringEmpty( resultJson )) {
					JSONObject jsObjInfo = null;
					try {
						jsObjInfo = new JSONObject( resultJson );
						if (jsObjInfo.has( "data" )) {
							JSONObject jsObjData = jsObjInfo.getJSONObject( "data" );
							if (jsObjData.has( "paymode" )) {
								String paymode = jsObjData.getString( "paymode" );
								if (selectPayWay.equals( paymode )) {
									if (jsObjData.has( "unionpay_tn" )) {
										String unionpay_tn = jsObjData.getString( "unionpay_tn" );
										// The token is Base64-decoded first; an empty token or a
										// null decode result shows the failure toast.
										byte[] data = Base64.decode( unionpay_tn );
										if (StringUtil.stringEmpty( unionpay_tn ) || data == null) {
											showToasDialog( formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon );
											return;
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if ("wxpay".equals( selectPayWay )) {
				if (!StringUtil.stringEmpty( resultJson )) {
					JSONObject jsObjInfo = null;
					try {
						jsObjInfo = new JSONObject( resultJson );
						if (jsObjInfo.has( "data" )) {
							JSONObject jsObjData = jsObjInfo.getJSONObject( "data" );
							if (jsObjData.has( "paymode" )) {
								String paymode = jsObjData.getString( "paymode" );
								if (selectPayWay.equals( paymode )) {
									if (jsObjData.has( "wxpay_args" )) {
										JSONObject wxpay_args = jsObjData.getJSONObject( "wxpay_args" );
										if (wxpay_args == null) {
											showToasDialog( formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon );
											return;
										}

										// Only appid is checked. The other six keys are read with
										// getString, so a missing one throws a JSONException,
										// which is printed, and no WeChat request is sent.
										if (wxpay_args.has( "appid" )) {
											String appid = wxpay_args.getString( "appid" );
											String partnerid = wxpay_args.getString( "partnerid" );
											String prepayid = wxpay_args.getString( "prepayid" );
											String packagee = wxpay_args.getString( "package" );
											String noncestr = wxpay_args.getString( "noncestr" );
											String timestamp = wxpay_args.getString( "timestamp" );
											String sign = wxpay_args.getString( "sign" );
											payByWXPay( appid, partnerid, prepayid, packagee, noncestr, timestamp, sign );
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/*********************************** 统一支付回调 *************************************/
	// PayApp 支付返回回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Intents without extras data are ignored. Request and result code 1001 both mark the
		// friend picker, whose username goes into the recipient field; any other return is treated
		// as a payment result whose pay_result is compared case-insensitively with "success".
		if (data == null) { return; }
		AppLogs.PrintLog( "RechargeDebug", "requestCode==" + requestCode + " resultCode==" + resultCode );
		if (requestCode == 1001 && resultCode == 1001) {
			String username = data.getStringExtra( "username" );
			et_ms_number.setText( TextUtils.isEmpty( username ) ? "" : username );
		} else if (data.getExtras().getString( "pay_result" ).equalsIgnoreCase( "success" )) {
			toSuccessActivity();
		} else {
			showToasDialog( formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon );
		}
	}

	/*********************************** 微信支付 *************************************/
	private void payByWXPay(String appid, String partnerid, String prepayid, String packagee, String noncestr, String timestamp, String sign) {
		// The API is created without an app id and then registered with UserConstant.SHARE_APPID
		// before the request is sent. sendReq only hands the server's arguments to WeChat; the
		// outcome is read later as an errCode in onNewIntent or doPayCallback.
		IWXAPI msgApi = WXAPIFactory.createWXAPI( this, null );
		// 将该app注册到微信
		msgApi.registerApp( UserConstant.SHARE_APPID );
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.packageValue = packagee;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.sign = sign;
		msgApi.sendReq( req );
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent == null) { return; }
		// The default of 1 matches no branch, so intents without errCode are only logged. -1 and
		// -2 show the failure toast, and 0 goes to toSuccessActivity.
		int code = intent.getIntExtra( "errCode", 1 );
		AppLogs.PrintLog( "PayDebug", "onNewIntent WXPay Result: " + code );
		if (code == -2 || code == -1) {
			showToasDialog( formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon );
		} else if (code == 0) {
			toSuccessActivity();
		}
	}

	private void showToasDialog( String str ,int imge) {
		// The toast uses a custom centred view for the long duration. An empty message keeps the
		// layout's text, and an image id of 0 keeps the layout's image.
		if (exitFlag) { return; }
		exitFlag = false;
		LayoutInflater inflater = LayoutInflater.from( this );
		View layout = inflater.inflate( R.layout.tos_show, (ViewGroup) null );
		TextView tv = (TextView) layout.findViewById( R.id.tv_msg );
		ImageView iv = (ImageView) layout.findViewById( R.id.Control_MyTotali_Image );
		if( !StringUtil.stringEmpty( str ) ){
			tv.setText( str );
		}
		if( imge!=0 ){
			iv.setBackgroundResource( imge );
		}

		// Toast使用自定义的View，显示图片和文字
		Toast toast = new Toast( this );
		toast.setDuration( Toast.LENGTH_LONG );
		toast.setView( layout );
		toast.setGravity( Gravity.CENTER, 0, 0 );
		toast.show();
	}

	private void toSuccessActivity() {
		// Car purchases go to the car success screen with the car's name and picture. Otherwise a
		// present vipInfo selects the noble or VIP flow, and its absence means a coin recharge.
		if (formIndex == 1) {
			Intent intent = new Intent( ChooseRechargeWayActivity.this, CarBuySuccessActivity.class );
			intent.putExtra( "car_name", carInfo.getCarname() );
			intent.putExtra( "car_pic", carInfo.getPic() );
			startActivity( intent );
			finish();
		} else {
			if (vipInfo != null) {
				if (fromNoble) {
					int isSelf = 0; // 0 自己，1 赠送好友
					// isSelf becomes 1 only when the field is non-empty and differs from the
					// logged-in username. An empty field, or the user's own name, counts as buying
					// for oneself.
					if (!TextUtils.isEmpty( et_ms_number.getText().toString() ) && !ApplicationBase.getUserInfo().getUsername().equals( et_ms_number.getText().toString() )) {
						isSelf = 1;
					}
					// The noble success screen opens only when the level is known, but this screen
					// finishes either way.
					if (nobleLevel != null && !StringUtils.stringEmpty( nobleLevel.getLevel() )) {
						Intent intent = new Intent( ChooseRechargeWayActivity.this, BuyNobleSucNewActivity.class );
						intent.putExtra( "KEY_ISSELF", isSelf );
						intent.putExtra( "KEY_NOBLE_LEVEL", nobleLevel.getLevel() );
						startActivity( intent );
					}
					finish();
					// Refreshes the noble screen only if its static instance is still alive, then
					// sends the event.
					if (MyNobleActivity.myNobleActivity != null) {
						MyNobleActivity.myNobleActivity.refreshMyNobleInfo();
					}
					EventMsgManager.getInstance().sendEvent( new MessageEvent<>( "EVENT_CODE_0045", null ) );
					// A self purchase also updates the cached user's nobility info locally with
					// the level's title, level and icon, then congratulates the user. A gift shows
					// the gift message instead.
					if (isSelf == 0) {
						if (nobleLevel != null) {
							if (ApplicationBase.getUserInfo() != null) {
								MyNobilityInfo nobilityInfo = new MyNobilityInfo();
								nobilityInfo.setNobility_name( nobleLevel.getTitle() );
								nobilityInfo.setNobility_level( nobleLevel.getLevel() );
								nobilityInfo.setNobility_page( nobleLevel.getIcon() );
								ApplicationBase.getUserInfo().setNobility_info( nobilityInfo );
							}
							ToastUtil.showToast( "恭喜您成为" + nobleLevel.getTitle() + "!" );
						}
					} else {
						ToastUtil.showToast( "恭喜，赠送贵族成功" );
					}
				} else {
					// The VIP success screen receives vipInfo and formIndex.
					Intent intent = new Intent( ChooseRechargeWayActivity.this, BuyVipSucActivity.class );
					if (formIndex == 1) {
						intent.putExtra( "carInfo", carInfo );
					}
					if (vipInfo != null) {
						intent.putExtra( "vipInfo", vipInfo );
					}
					intent.putExtra( "formIndex", formIndex );
					startActivity( intent );
					finish();
				}
			} else {
				// Coin recharge success passes the item name along as goldcoin.
				AppLogs.PrintLog( "PayDebug", "支付成功分支1-购买金币：" );
				Intent intent = new Intent( ChooseRechargeWayActivity.this, ChargeSuccessActivity.class );
				intent.putExtra( "goldcoin", goldcoin );
				startActivity( intent );
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The static reference is cleared before super.onDestroy, so it is never left pointing at
		// a destroyed screen.
		chooseRechargeWayActivity = null;
		super.onDestroy();
		MSConfig.getInstance().setJumpActivity( 0 );
	}
	/**
	 *
	 * @param code 回调code
	 * 0: 成功
	 * -1: 失败
	 * -2: 用户点击取消并返回
	 */
	public void doPayCallback( int code ) {
		// Uses the same code mapping as onNewIntent: -1 and -2 show the failure toast, 0 leads to
		// success, and any other code is only logged.
		AppLogs.PrintLog( "PayDebug", "onNewIntent WXPay Result: " + code );
		if (code == -2 || code == -1) {
			showToasDialog( formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon );
		} else if (code == 0) {
			toSuccessActivity();
		}
	}

}
