/*
 * Shows a grid of recommended users passed in the "recommend" intent extra and pre-fills a message
 * box with the list's custom message. The send button sends that text to every recommended user,
 * stores each message in the local chat history and the recent-message store, then closes the
 * screen. onCreate builds the views and DAOs in initUI before getIntentInfo fills them. The grid
 * is driven by the inner RecommendAdapter over the list's entities.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class NewRecommendations extends BaseActivity{
	private Button btn_next;
	private Button btn_send_contact;
	private GridView gv_new_recommed;
	private TextView tv_recommend_desc;
	/**
	 * Read from the "recommend" intent extra; when it is null the grid and message box stay
	 * unfilled and the send button sends nothing.
	 */
	private RecommendList recommendList;
	private TextView tv_title;
	private RecommendAdapter recommendAdapter;
	private EditText ed_send_message;
	private RecentMessageDao mRecentMessageDao;
	private ChatMessageDao mChatMessageDao;
	private TextView tv_title_recommend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_recommendations);
		initUI();
		// Runs after initUI because setValue writes into the views found there.
		getIntentInfo();
	}

	public void getIntentInfo(){
		recommendList = (RecommendList)getIntent().getSerializableExtra("recommend");
		setValue();
	}

	/**初始化控件*/
	private void initUI() {
		// Both DAOs are keyed by the current user's id and are written once per message in
		// sendMessage.
		mRecentMessageDao = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
		mChatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
		ed_send_message = (EditText) findViewById(R.id.ed_send_message);
		tv_title = (TextView) findViewById(R.id.public_titlebar_layou_title);
		tv_recommend_desc = (TextView) findViewById(R.id.tv_recommend_desc);
		// Both texts start as the configured welcome text; tv_recommend_desc is overwritten by the
		// list's description in setValue when a list was passed.
		tv_recommend_desc.setText(MajiabaoConfig.getTextConfig().getMsWelcome());
		tv_title_recommend = (TextView) findViewById(R.id.tv_title_recommend);
		tv_title_recommend.setText(MajiabaoConfig.getTextConfig().getMsWelcome());
		btn_next = (Button) findViewById(R.id.button_right);
		btn_send_contact = (Button) findViewById(R.id.btn_send_contact);
		gv_new_recommed = (GridView) findViewById(R.id.recommed_persons);

        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewRecommendations.this.finish();
            }
        });
        btn_send_contact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabled at once so further taps cannot start a second batch; the screen
				// finishes right after, so it is not re-enabled.
				btn_send_contact.setEnabled(false);
				//发送消息
				if(recommendList != null){
					// Sends one message per recommended user, all with the same text read from the
					// box on each pass; an empty box sends nothing because sendMessage skips empty
					// text.
					for(int i=0;i<recommendList.getRecommendEntities().size();i++){
						sendMessage(ed_send_message.getText().toString(), recommendList.getRecommendEntities().get(i).getUserid());
					}
				}
				NewRecommendations.this.finish();
			}
		});
	}

	/**
	 * Sends one text message from the current user to recv_userid and records it locally; it does
	 * nothing when the current user id or the text is empty.
	 */
	public void sendMessage(String sendMessage, String recv_userid) {
		String showName = "";
		if (ApplicationBase.getUserInfo() != null) {
            showName = ApplicationBase.getUserInfo().getNickname();
        }
		if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getUserid())) {
			// Message id is user id plus current millis plus the receiver's id, e.g. "123" at
			// 1700000000000 to "456" gives "1231700000000000456", so a batch sent within one
			// millisecond still gets one id per receiver.
			String msgID = ApplicationBase.getUserInfo().getUserid()+ String.valueOf(System.currentTimeMillis()) + recv_userid;
			if (!StringUtil.stringEmpty(sendMessage)) {
				// The message is sent as "LongText" JSON first, and is only then added to the chat
				// history and saved as the recent-message entry.
				ChatMessage msg = ChatMessageManager.createMessage(ApplicationBase.getUserInfo().getUserid(),recv_userid, showName, msgID,sendMessage, 7, "", 0, 0, "send");
				ChatMessageManager.sendMessage("LongText", ChatMessageManager.createMessageTextJson(msg, "LongText", "0"), recv_userid);
				mChatMessageDao.add(msg);
				mRecentMessageDao.save(CommonUtils.setRecentMessage(msg, false));
			}
		}
	}

	/**
	 * Picks one of two title texts from the current user's gender: "1" gives the first, any other
	 * value the second.
	 */
	private void setValue() {
		if(ApplicationBase.ctx.userInfo.getGender().equals("1")){
			tv_title.setText("女神在等你");
		}else{
			tv_title.setText("男神在等你");
		}
		if(recommendList != null){
			tv_recommend_desc.setText(recommendList.getDescription());
			// The adapter holds the list's own entity list, so it reads whatever that list
			// contains when the grid redraws.
			recommendAdapter = new RecommendAdapter(recommendList.getRecommendEntities());
			gv_new_recommed.setAdapter(recommendAdapter);
			ed_send_message.setText(recommendList.getCustom_msg());
		}
	}

	/**
	 * 推荐适配器
	 */
	private class RecommendAdapter extends BaseAdapter {

		ArrayList<RecommendEntity> arrayList = null;
		public DisplayImageOptions userRoundOptions = null;
		
		/**
		 * Builds one shared image option set for all rows: a default square header while loading
		 * or on failure, memory and disk caching, exact scaling, and corners rounded by 7 dp
		 * converted to pixels.
		 */
		public RecommendAdapter(ArrayList<RecommendEntity> arrayList) {
			this.arrayList = arrayList;
			if(userRoundOptions == null){
				userRoundOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square)
				.cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7)))
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
			}
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is the row id, since the entities carry no id used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// Only new rows are inflated and have their child views looked up; recycled rows reuse
			// the holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(NewRecommendations.this).inflate(R.layout.layout_recommend_listitem, parent, false);
				holder.recommend_head = (ImageView) convertView.findViewById(R.id.recommend_head);
				holder.recommend_name = (TextView) convertView.findViewById(R.id.recommend_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			RecommendEntity userEntity = (RecommendEntity) getItem(position);
			if(userEntity != null){
				ImageLoader.getInstance().displayImage(userEntity.getAvatar(),holder.recommend_head, userRoundOptions);
				holder.recommend_name.setText(userEntity.getNickname());
			}
			return convertView;
		}


		public class ViewHolder {
			private ImageView recommend_head;
			private TextView recommend_name;
		}


	}



}
