/*
 * Lets the user pick a country, then a province, then a city from the citys.xml asset, and returns
 * the chosen pair to the caller. Each screen is one instance of this activity showing a single
 * level. initData picks the list for the level passed in the intent, and showRegion builds one row
 * per entry through updateUI. Tapping a row either opens a new instance one level deeper or
 * finishes with result code 2. onActivityResult passes a deeper instance's code-2 result back up
 * and closes this one, so a finished choice unwinds the stack of level screens.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.model.entity.Country;
import com.obdario.model.entity.Province;
import com.obdario.model.net.XmlReader;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.LocationItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class SetAreaActivity extends BaseActivity implements OnClickListener {
	Button button_left, button_right;
	TextView tv_title;
	private LinearLayout mRegionLayout;
	private Country mCountry;
	private Province mProvince;
	private  final String Tag ="SetAreaActivity";
	/**
	 * Which list this instance shows, as one of the LEVEL_ constants; initData reads it from the
	 * intent.
	 */
	private int level=0;
	private ArrayList<String> cityArray = new ArrayList<String>();
	/**
	 * Filled by parseCountrys on every start, because province and city screens still use it to
	 * default mCountry.
	 */
	private ArrayList<Country> countryList;
	private ArrayList<Province> provinceArray = new ArrayList<Province>();
	
	private final int LEVEL_COUNTRY= 0;
	private final int LEVEL_PROVINCE= 1;
	private final int LEVEL_CITY= 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_area_layout);
		init();
		initData();	
		showRegion();
	}
	
	public void init() {
		button_left = (Button) findViewById(R.id.button_left);
		button_right = (Button) findViewById(R.id.button_right);
		tv_title = (TextView) findViewById(R.id.tv_title_center);
		mRegionLayout = (LinearLayout) findViewById(R.id.region_list);
		button_right.setOnClickListener(this);
		button_left.setOnClickListener(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;

		// Returns result code 1 with an intent that has no extras; a parent instance's
		// onActivityResult closes on any code except cancelled but forwards only code 2.
		case R.id.button_right:
			Intent bundle = new Intent(SetAreaActivity.this,UserBaseInfoActivity.class);
			setResult(1, bundle);
			finish();
			break;
		}
	}
	
	private void initData() {
		// The default of 1 means a launch without extras opens at province level.
		level   = this.getIntent().getIntExtra("level", 1);
		mCountry=(Country) this.getIntent().getSerializableExtra("region");
		mProvince=(Province) this.getIntent().getSerializableExtra("province");
		
		try {
			countryList = parseCountrys();//国家数据
			// With no country passed in, the first country in the file is used, so a plain launch
			// lists that country's provinces.
			if (mCountry == null)
				mCountry=countryList.get(0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		switch (level) {
		case LEVEL_COUNTRY:
			try {
				countryList = parseCountrys();//国家数据
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case LEVEL_PROVINCE:
			if(mCountry!=null)
				provinceArray = mCountry.getProvinceArray();
			break;
		case LEVEL_CITY:
			// City level needs the Province passed by the province screen, and its city list comes
			// straight from that object.
			if((mCountry!=null)&&(mProvince!=null))
				cityArray = (mProvince.getCityArray());
			break;
		}
	}
	
	private void showRegion() {
		switch (level) {
		case LEVEL_COUNTRY:
			showCountryList();
			break;
		case LEVEL_PROVINCE:
			showProvince();
			break;
		case LEVEL_CITY:
			showCity();
			break;
		}
	}
	
	private void showCountryList(){
		
		for (int i = 0; i < countryList.size(); i++)
			updateUI(level, i, null,null);
	}

	private void showProvince() {
		
		for (int i = 0; i < provinceArray.size(); i++)
			updateUI(level, i, provinceArray.get(i).getProvince(),provinceArray.get(i));
	}

	private void showCity() {
		for (int i = 0; i < cityArray.size(); i++)
			updateUI(level, i, cityArray.get(i),null);
	}
	
	/**
	 * Builds and appends the row for entry i of the current level; msg is the display text for
	 * province and city rows, and province is the row's Province at province level. The jumper
	 * arrow is hidden where a tap cannot go deeper: on every city row and on provinces without a
	 * third level.
	 */
	private void updateUI(int method,int i,String msg,Province province){
		
		final LocationItem item = new LocationItem(this);
		item.setGravity(Gravity.CENTER);
		String location = "";
		int length=0;
		switch (method) {
		case LEVEL_COUNTRY:
			location = countryList.get(i).getCountry();
			item.mLocation.setText(location);
			length = countryList.size();
			break;
		case LEVEL_PROVINCE:
			if (!province.isThreeLevelEnable())
				item.mJumper.setVisibility(View.INVISIBLE);
			length = provinceArray.size();
			item.mLocation.setText(msg);
			break;
		case LEVEL_CITY:
			length = cityArray.size();
			item.mJumper.setVisibility(View.INVISIBLE);
			item.mLocation.setText(msg);
			break;
		default:
			break;
		}
		
		mRegionLayout.addView(item);
		item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(SetAreaActivity.this,SetAreaActivity.class);
				//切换到下一个层级
				switch (level) {
				case LEVEL_COUNTRY:
					intent.putExtra("level", LEVEL_PROVINCE);
					// mCountry is replaced by the tapped country before it is sent, so the next
					// screen gets the chosen one.
					mCountry=countryList.get(i);
					intent.putExtra("region", mCountry);
					startMyActivity(intent);//根据不同的国家，打开不同的地区
					break;
				
				case LEVEL_PROVINCE:
				{
					if(province!=null){
						if(province.isThreeLevelEnable()){
							intent.putExtra("level", LEVEL_CITY);
							intent.putExtra("region", mCountry);
							// This is the same object as provinceArray.get(i), because initData
							// took provinceArray from mCountry. onActivityResult acts on the
							// result code, not on this request code.
							intent.putExtra("province", (Serializable) mCountry.getProvinceArray().get(i));
							startMyActivityForResult(intent, 2);
						}else{
							// Without a city level the keys shift up by one: "province" carries
							// the country name and "city" carries the province name.
							Intent resultIntent = new Intent(SetAreaActivity.this,UserBaseInfoActivity.class);
							resultIntent.putExtra("province", mCountry.getCountry());
							resultIntent.putExtra("city", province.getProvince());
							setResult(2, resultIntent);
							finish();
						}
					}
					
				}
					
					break;
				case LEVEL_CITY:
					//不存在第三层级					
					{
						// Returns the province name and the tapped city name under the same keys
						// the province level uses.
						Intent resultIntent = new Intent(SetAreaActivity.this,UserBaseInfoActivity.class);
						resultIntent.putExtra("province", mProvince.getProvince());
						resultIntent.putExtra("city", msg);
						setResult(2, resultIntent);
						finish();
				
					}
					break;
				}
						
				
			}
		});
		
	}

	/*
	 * 加载citys.xml文件数据信息<br/>
	 */
	private ArrayList<Country> parseCountrys() throws IOException {

		InputStream is = null;

		ArrayList<Country> countryList = new ArrayList<Country>();
		
		// A failure to open the asset is only logged; the stream stays null, parsing is skipped
		// and an empty list is returned.
		try {
			is = getAssets().open("citys.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (is != null) {
			Country mCountry=null;
			Province mProvince=null;
			String tagname="";
			ArrayList<Province> provinceList = null;
			ArrayList<String> cityList = null;

			XmlReader reader = new XmlReader(is);
			try {

			// Pull loop: each country element becomes a Country with its provinces, and each
			// province becomes a Province with its city texts. The loop ends at the closing
			// countrys tag.
			do {
				reader.next();

				if (reader.getType() == XmlPullParser.START_TAG
						&& reader.getName().equals("country")) {
					mCountry = new Country();
					mCountry.setCountry(reader.getAttribute("name"));//add the country information
					provinceList = new ArrayList<Province>();
					do{
						reader.next();
						tagname=reader.getName();
						// Events without a name, such as text between tags, are skipped.
						if(tagname==null)
							continue;
						else if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("province")){
							mProvince = new Province();
							mProvince.setProvince(reader.getAttribute("name"));
							cityList = new ArrayList<String>();
							do {
								reader.next();
								tagname=reader.getName();
								if(tagname==null)
									continue;
								else if(reader.getType() == XmlPullParser.START_TAG && reader.getName().equals("city")){
									String text=parseText(reader);
									// parseText always returns a String, so every city element
									// sets the province's third-level flag and adds its text. A
									// province with no city elements never has the flag set here.
									if(text!=null)
									{
										mProvince.setThreeLevelEnable(true);
										cityList.add(text);
									}
									
								}
								else if(tagname.equals("province")){
									mProvince.setCityArray(cityList);
									provinceList.add(mProvince);
									break;
								}
							} while (true);
						}
						else if(reader.getType() == XmlPullParser.END_TAG&&tagname.equals("country")){
							mCountry.setProvinceArray(provinceList);
							countryList.add(mCountry);
							break;
						}
						
					}while(true);
				
				} else if (reader.getType() == XmlPullParser.END_TAG
						&& reader.getName().equals("countrys")) {
					break;
				}
			} while (true);
			} finally {
				is.close();
			}

		}
		
		return countryList;
	}
	/**
	 * 
	 * 解析xml标签文本<br/>
	 */
	private String parseText(XmlReader reader) throws IOException {
		// Called with the reader on a start tag; joins every text event until the next event with
		// the same name, normally the matching end tag, and leaves the reader there. For
		// <city>Foo</city> it returns "Foo", and an empty element gives "".
		String endTagName = reader.getName();
		StringBuffer str = new StringBuffer("");
		int t = reader.next();
		while (!endTagName.equals(reader.getName())) {
			if (t == XmlPullParser.TEXT) {
				str.append(reader.getText());
			}
			t = reader.next();
		}
		return str.toString();
	}
	
	/**
	 * A code-2 result from a deeper screen becomes this screen's result unchanged. Any result
	 * other than cancelled then closes this screen too, so the user comes back past every level
	 * screen.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==2){
			this.setResult(2, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_CANCELED)
			finish();
	}
	

}
