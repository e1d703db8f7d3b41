/*
 * Lets the user pick a server IP and port, either typed in or chosen from a history list, and
 * saves them to preferences under setIp and setIpPort. The history is kept as a JSON list of
 * "ip:port" strings under Alliplist. getAllIpPort loads it before initView hands the list to the
 * adapter. Submitting adds the pair to the history, asks SipManager to fetch the server IP list
 * again, and closes the screen.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.more.adapter.SetIpAdapter;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sip.SipManager;

import java.util.ArrayList;
import java.util.List;

public class SetIpActivity extends BaseActivity {
	
	private ListView listview_setip;
	private Button public_titlebar_layou_image_left,btn_sub;
	
	private EditText setIp,setIpPort;
	SharePreferenceHelp help= SharePreferenceHelp.getInstance(this);
	
	List<String> ipList = new ArrayList<String>();
	Gson gson = new Gson();
	SetIpAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setip_layout);
		getAllIpPort();
		initView();
	}
	
	private void initView(){
		 ((TextView) findViewById(R.id.titleTextView)).setText("设置ip");
		 listview_setip=(ListView) findViewById(R.id.listview_setip);
		 adapter=new SetIpAdapter(this,ipList);
		 listview_setip.setAdapter(adapter);
		 listview_setip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String listtext= ipList.get(arg2);
				if(!StringUtil.stringEmpty(listtext)){
					String[] textip =listtext.split(":");
					if(textip.length>1){
						String ip=textip[0];
						if(!StringUtil.stringEmpty(ip)){
							setIp.setText(ip);
						}
						String pro=textip[1];
						if(!StringUtil.stringEmpty(pro)){
							setIpPort.setText(pro);
						}
					}
				}
			}
		}); 
		 public_titlebar_layou_image_left=(Button) findViewById(R.id.leftButton);
		 btn_sub =(Button) findViewById(R.id.btn_sub);
		 setIp =(EditText) findViewById(R.id.setIp);
		 setIpPort =(EditText) findViewById(R.id.setIpPort);
		 String ip=help.getStringValue("setIp");
		 String IpPort=help.getStringValue("setIpPort");
		 setIp.setText(ip);
		 setIpPort.setText(IpPort);
		btn_sub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both fields must be non-empty. If either is empty, only an error toast is shown
				// and nothing is saved.
				if(!StringUtil.stringEmpty(setIp.getText().toString())&&!StringUtil.stringEmpty(setIpPort.getText().toString())){
					String ip=setIp.getText().toString();
					String IpPort=setIpPort.getText().toString();
					help.setStringValue("setIp", ip);
					help.setStringValue("setIpPort", IpPort);
					setAllIp(ip, IpPort);
					MyToast.SystemToast(SetIpActivity.this, "设置成功", 1);
					SipManager.getInstance().getServerIpList(1);
					finish();
				}else{
					MyToast.SystemToast(SetIpActivity.this, "ip端口不能为空", 1);
				}
			}
		});
		public_titlebar_layou_image_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	
	//获取ip端口列表
	public void getAllIpPort(){
		String allip=help.getStringValue("Alliplist");
		if(!StringUtil.stringEmpty(allip)){
			// This replaces ipList with the parsed list, so it must run before initView builds the
			// adapter on that list.
			ipList=gson.fromJson(allip, new TypeToken<List<String>>() {
			}.getType());
		}
	}
	
	public void setAllIp(String ip,String port){
		if(ipList.size()>0){
			for(int i=0;i<ipList.size();i++){
				// Duplicates are found by exact string match on "ip:port", so the same pair with
				// added spaces is stored as a separate entry.
				if (ipList.get(i).equals(ip+":"+port)) {
					return;
				}
			}
		}
		ipList.add(ip+":"+port);
		String allip=gson.toJson(ipList);
		help.setStringValue("Alliplist", allip);
	}
	
	
}
