/*
 * Shows the membership screen: its tabs and pages are built from a membership JSON string stored
 * in shared preferences under "VIP_INFOS", with one tab and one page per entry of that JSON's
 * "data" array. onCreate first renders whatever is already stored, then starts
 * GetVipInfosAsynctask, and a successful result (task id 1) rebuilds the screen through initData.
 * A recharge-success broadcast starts that same request again, so the screen is rebuilt after a
 * purchase. The m_tab field holds the selected tab index. The tab click handler, the pager
 * listener and the title passed in the Intent all update it. Tapping a purchase row in a page
 * launches ChooseRechargeWayActivity through the ILayoutCallback doUIAction hook.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.Function;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.BaseActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.adapter.VipViewPagerAdapter;
import com.obdario.more.asynctask.GetVipInfosAsynctask;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.entity.VipRight;
import com.obdario.more.entity.VipTotal;
import com.obdario.more.view.layout.VipBelowLineView;
import com.obdario.more.view.layout.VipTopLineView;
import com.obdario.nearby.asynctask.GetUserInfoDetailAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员界面
 */
public class VipActivity extends BaseActivity implements IAscTaskCallBack,ILayoutCallback {

	/**
	 * Shown or hidden in the layout; initData only hides top_not_vip_box, when the stored JSON
	 * parses.
	 */
	private RelativeLayout top_vip_box;//已经是会员
	private LinearLayout top_not_vip_box;//还不是会员

	private TextView top_vip_iv;//已经是超级或普通会员显示黄色皇冠标志
	
	private TextView top_vip_tx2;
	
	/**
	 * Task id that doAfterAscTask matches to rebuild the screen after the membership request
	 * succeeds.
	 */
	public  static final int ASYNCTASK_TYPE_GETVIP_INFO = 1;
	public  static final int ASYNCTASK_TYPE_BUYVIP = 1;

	/**
	 * One inflated privilege page per membership entry. It is rebuilt on every successful initData
	 * and handed to the pager adapter.
	 */
	private List<View> views = new ArrayList<View>();
	/**
	 * Indexed the same as the membership list: each entry holds the container of that page's
	 * VipInfo rows.
	 */
	private LinearLayout[] top_list_array;
	/**
	 * Container of each page's VipRight rows, indexed like top_list_array.
	 */
	private LinearLayout[] below_list_array;
	private DisplayImageOptions userRoundOptions2 = null;

	private LinearLayout vip_tab;
	/**
	 * tabs, tabs_view and tabs_Line are filled in the same loop, so index k refers to the same tab
	 * in all three and in views.
	 */
	private String[] tabs = null;
	private ArrayList<TextView> tabs_view = null;
	private ArrayList<TextView> tabs_Line = null;
	/**
	 * Selected tab index. It is preset from the Intent title, changed by taps and swipes, and kept
	 * across rebuilds, so a refresh returns to the same page.
	 */
	private int m_tab;
	private VipViewPager pager = null;
	private VipViewPagerAdapter adapter = null;
	private String m_title = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);

		((TextView)findViewById(R.id.titleTextView)).setText(R.string.obdario_vip);
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText(R.string.settings);
		rightButton.setVisibility(View.VISIBLE);
		
		// Must run before initData, because initData compares each entry title with m_title to
		// choose the starting tab.
		getIntentInfo();

		top_not_vip_box  = (LinearLayout) findViewById(R.id.top_not_vip_box);
		top_vip_box  = (RelativeLayout) findViewById(R.id.top_vip_box);
		vip_tab  = (LinearLayout) findViewById(R.id.vip_tab);

		top_vip_iv  = (TextView) findViewById(R.id.top_vip_iv);
		top_vip_tx2 = (TextView) findViewById(R.id.top_vip_tx2);
		
		userRoundOptions2 = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();  
		
		// 初始化已经是会员界面
		initData();
		// 请求会员信息
		new GetVipInfosAsynctask(this).execute();

		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction(BoardCastContacts.ACTION_RECHARGE_OK);
		// Paired with unregisterReceiver in onDestroy; the receiver stays registered for the whole
		// life of the activity.
		registerReceiver(broadcastReceiver, intfilter);
		
		setActivityKeyDownListener(new CallBackListener() {
			@Override
			public void EventActivated(EventArges eventObject) {
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void getIntentInfo() {
		// Optional. When it is null or empty, the screen opens on the first tab.
		m_title  = getIntent().getStringExtra("title");
	}
	
	// 广播监听接受消息
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
    public void onReceive(Context context, Intent intent) {
			// 充值成功
			if (intent.getAction().equals(BoardCastContacts.ACTION_RECHARGE_OK)) {
				// Asks for membership info again. Its success path in doAfterAscTask calls
				// initData, which redraws the tabs and pages.
				new GetVipInfosAsynctask(VipActivity.this).execute();
				Double[] location = ApplicationBase.getLocation();
				// Passes the user id, then element 1 and element 0 of the stored location, as
				// strings.
				new GetUserInfoDetailAsynctask(VipActivity.this, 1).execute(ApplicationBase.getUserLoginInfo().getUserid(),
						String.valueOf(location[1]), String.valueOf(location[0]));//获取用户详细资料
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
		broadcastReceiver = null;
		
		// Resets the selection so it does not carry over into a later instance of this activity.
		m_tab = 0;
	}
	
	/**
	 * Called from initData only when at least one page exists. A new adapter is created each time,
	 * so the pager shows the freshly built views.
	 */
	private void initPages() {
		pager = (VipViewPager) this.findViewById(R.id.vip_pager);
		adapter = new VipViewPagerAdapter(views);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				m_tab = position;
				setTabTextColor(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

		// initData already highlights tab 0. Only a nonzero selection needs the pager moved and
		// the colors redrawn. Example: a title matching the third entry sets m_tab to 2, so page 2
		// opens with tab 2 highlighted.
		if (m_tab > 0) {
			pager.setCurrentItem(m_tab);
			setTabTextColor(m_tab);
		}
	}
	
	/**
	 * Highlights the tab at index tab and shows its underline, and greys out and hides every other
	 * tab. It assumes tabs_view and tabs_Line have as many entries as views.
	 */
	private void setTabTextColor(int tab) {
		if (views != null && views.size() > 0) {
			for (int k = 0; k < views.size(); k++) {
				if (k == tab) {
					tabs_view.get(k).setTextColor(Function.GetResourcesColor(R.color.skin_Default_Color));
					tabs_Line.get(k).setVisibility(View.VISIBLE);
				} else {
					tabs_view.get(k).setTextColor(Function.GetResourcesColor(R.color.privilege_tab_default_color));
					tabs_Line.get(k).setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	private void initData() {
		ArrayList<VipTotal> vip_list = null;
		ParseServerInfo info          = new ParseServerInfo();
		String my_vip_infos = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("VIP_INFOS", "");
		// With no stored membership data the screen keeps its layout defaults and builds no tabs.
		if(StringUtil.stringEmpty(my_vip_infos)){
			return;
		}
		// The second argument is passed as false. The not-member box is hidden as soon as the
		// stored string parses as JSON.
		JSONObject docsss = OperateJson.ReadJsonString(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("VIP_INFOS", ""),false);
		if(docsss != null){
			top_not_vip_box.setVisibility(View.GONE);
		}
		try {
			JSONArray total = docsss.optJSONArray("data");
			// Gson maps each element of the "data" array to a VipTotal. A parse failure is only
			// logged and leaves vip_list null, so no tabs are built.
			if (total != null) {
				vip_list = new Gson().fromJson(total.toString(), 
						new TypeToken<ArrayList<VipTotal>>() {
	            }.getType());
			}
		} catch (Exception e) {
			AppLogs.PrintRensavioLog("===total=e===" + e.getMessage());
		}

		if (vip_list != null && vip_list.size() > 0) {
			// 上面就是我当前的特权
			if (top_list_array != null) {
				top_list_array = null;
			}
			top_list_array = new LinearLayout[vip_list.size()];
			// 查看更多特权
			if (below_list_array != null) {
				below_list_array = null;
			}

			if (vip_tab != null) {
				// Clears the tabs from an earlier build so a refresh does not append a second row
				// of tabs.
				vip_tab.removeAllViews();
			}
			below_list_array = new LinearLayout[vip_list.size()];

			tabs = new String[vip_list.size()];
			tabs_view = new ArrayList<TextView>();
			tabs_Line = new ArrayList<TextView>();
			views = new ArrayList<View>();
			LayoutInflater inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			int tab_px = AppTool.dip2px(this, 120);
			int tab_px_height = AppTool.dip2px(this, 43);
			for (int i = 0; i < vip_list.size(); i++) {
				tabs[i] = vip_list.get(i).getTitle();

				// An exact match with the Intent title selects this tab. If several titles match,
				// the last one wins.
				if (StringUtil.stringNotEmpty(m_title)
						&& m_title.equals(tabs[i])) {
					m_tab = i;
				}

				// Width 0 with weight 1 gives every tab an equal share of the row width.
				LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(
						0, tab_px_height, 1.0f);

				View view_tab = inflater.inflate(R.layout.view_vip_tab_text,
						null);
				RelativeLayout tab_layout = (RelativeLayout) view_tab.findViewById(R.id.tab_layout_new);
				TextView tv_tab_text = (TextView) view_tab.findViewById(R.id.tab_name);
				TextView tv_tab_line = (TextView) view_tab.findViewById(R.id.tab_down);

				// The tag carries the tab index for clickListener. It is needed because each tab
				// is followed by a divider, so tab i sits at child index 2*i in vip_tab.
				tab_layout.setTag(i);
				tab_layout.setOnClickListener(clickListener);

				if (StringUtil.stringNotEmpty(tabs[i])) {
					tv_tab_text.setText(tabs[i]);
				}

				if (i == 0) {
					tv_tab_text.setTextColor(Function
							.GetResourcesColor(R.color.skin_Default_Color));
					tv_tab_line.setVisibility(View.VISIBLE);
				} else {
					tv_tab_text
							.setTextColor(Function
									.GetResourcesColor(R.color.privilege_tab_default_color));
					tv_tab_line.setVisibility(View.INVISIBLE);
				}

				tabs_view.add(tv_tab_text);
				tabs_Line.add(tv_tab_line);

				if (vip_tab != null) {
					vip_tab.addView(view_tab, lp_tab);
					// A 1px by 14dp light-grey divider is added after every tab, including the
					// last one.
					View line = new View(this);
					int lineW = 1;
					int lineHeight = AppTool.dip2px(this, 14);
					LinearLayout.LayoutParams lp_line = new LinearLayout.LayoutParams(
							lineW, lineHeight);
					line.setBackgroundColor(Color.parseColor("#e8e8e8"));
					vip_tab.addView(line, lp_line);
				}

				LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				List<VipInfo> vipInfo = vip_list.get(i).getInfo();

				View view = inflater.inflate(R.layout.layout_privilege, null);
				
				top_list_array[i] = (LinearLayout) view.findViewById(R.id.top_list_box);
				top_list_array[i].removeAllViews();
				int j=1;
				// The first row gets a 1px top margin; every later row uses the shared lp. Each
				// row gets this activity as its callback and then its data.
				for (VipInfo vip : vipInfo) {
					VipTopLineView viptl = new VipTopLineView(this);
					//为第一个view显示上边框
					if(j==1){
						LinearLayout.LayoutParams  llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						llp.topMargin = 1;
						top_list_array[i].addView(viptl,llp);
					}else{
						top_list_array[i].addView(viptl, lp);
					}
					viptl.setiLayoutCallback(this);
					viptl.setData(vip);
					j++;
				}

				List<VipRight> vipRight = vip_list.get(i).getRights();
				below_list_array[i] = (LinearLayout) view.findViewById(R.id.below_list_box);
				below_list_array[i].removeAllViews();
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				int k=1;
				// Same layout rule as the top list, applied to the rights rows of this entry.
				for (VipRight vv : vipRight) {
					VipBelowLineView vipBotom = new VipBelowLineView(this);
					//为第一个view显示上边框
					if(k==1){
						LinearLayout.LayoutParams  llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						llp.topMargin = 1;
						below_list_array[i].addView(vipBotom,llp);
					}else{
						below_list_array[i].addView(vipBotom, lp2);
					}
					vipBotom.setiLayoutCallback(this);
					vipBotom.setData(vv);
					k++;
				}
				// The pages are added in list order, so page i matches tab i.
				views.add(view);
			}

			if (views != null && views.size() > 0) {
				initPages();
			}
		}
	}
	
	View.OnClickListener clickListener= new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Reads the index stored by initData. Taps on the tab that is already selected do
			// nothing.
			int index = (Integer)v.getTag();
			if (m_tab != index) {
				m_tab = index;
				if (pager != null) {
					pager.setCurrentItem(m_tab);
					setTabTextColor(m_tab);
				}
			}
		}
	};
	
  public void onClick(View v) {
	  // The left buttons close the screen, and the right "settings" button opens the rights
	  // settings screen.
	  switch (v.getId()) {
		case R.id.rl_leftButton:
		case R.id.leftButton:
			finish();
			break;
		case R.id.rightButton:
			ActivityJumper.jumpToVipRightsSettingsActivity(VipActivity.this);
			break;
		default:
			break;
		}
  }

	@Override
  public void dobeforeAscTask(int taskID, Map<String, Object> hm) {

  }

	@Override
  public void doInAscTask(int taskID, Map<String, Object> hm) {
  }

	@Override
  public void doAfterAscTask(int taskID, Map<String, Object> hm) {
		switch (taskID){
			case ASYNCTASK_TYPE_GETVIP_INFO:
				// Cast with no null check: the task's result map has to contain a Boolean under
				// "suc".
				final boolean suc = (Boolean) hm.get("suc");
				if (suc) {
					// initData rereads the stored JSON and rebuilds all tabs and pages. If m_tab
					// is nonzero, the selection is kept.
					initData();
				}
				break;
			default:
				break;
		}
  }

	@Override
  public void doWhenCancelAscTask(int taskID, Map<String, Object> hm) {

  }

	@Override
  public void doUIAction(int actionID, Map map) {
		// Action 1 carries the chosen VipInfo under "vipInfo". Its title, price text, product id
		// and pay modes are copied into extras for the recharge screen, along with the whole
		// object.
		switch (actionID) {
			case 1:
				VipInfo vipInfo = (VipInfo) map.get("vipInfo");
				Intent intent = new Intent(this, ChooseRechargeWayActivity.class);
				intent.putExtra("goldcoin", vipInfo.getTitle());
				intent.putExtra("money", vipInfo.getPrice_text());
				intent.putExtra("id", vipInfo.getProduct_id());
				intent.putExtra("pay_type", vipInfo.getPay_modes());
				intent.putExtra("vipInfo", vipInfo);
				startMyActivity(intent);
				break;
			default:
				break;
		}
  }
	
}
