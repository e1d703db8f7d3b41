/*
 * Renders each ChatMessage of a shared LinkedList as a chat row for ChatActivity, picking a layout
 * from the message's commType and from whether it was sent or received. getView hands each kind
 * (text, image, voice, call record, hint, activity card) to its own builder. Each builder inflates
 * a fresh layout, fills the avatar, the send status and an optional time header, and wires clicks
 * back through a FastCallBack or by starting activities. Image loads and voice downloads write new
 * state codes to the message and through ChatMessageDao, then call notifyDataSetChanged so the
 * rows rebuild. Voice playback is coordinated with ChatActivity.m_playing through playPosition and
 * each message's play flag.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatImagePagerActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.LinkMovementClickMethod;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.List_HashMap;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.ViewConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

public class ChatMessageAdapter extends BaseAdapter {
    /**
     * 周的天数
     */
    public final static int WEEKDAYS = 7;
    /**
     * 周几的数据
     */
    public static String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    /**
     * Shared formatters used only by getTime: sdf2 gives the clock time for today and yesterday,
     * and sdf3 gives month and day for older messages.
     */
    private SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd");
    /**
     * Typed as ChatActivity, not a plain Context, because the voice rows read its m_playing field
     * and the sender avatar calls startActivityForResult with its request code.
     */
    private ChatActivity mContext;
    /**
     * Held by reference, not copied, so messages the activity adds or removes show up here once
     * notifyDataSetChanged runs.
     */
    private LinkedList<ChatMessage> mMessageList;
    /**
     * Configured and started once in the constructor, then reused by every row to render message
     * text with static and animated faces.
     */
    private FaceGifHelper mFaceGifHelper;
    private LayoutInflater mInflater;
    private FaceUtil.MyFaceImageGetter myFaceGetter;
    private FaceUtil.MyFaceImageGetter myGifFaceGetter;
    /**
     * Receives code 15 on a long press of any bubble, 16 when a voice bubble is tapped to play,
     * and 17 when the row already playing is tapped again, each with the row position.
     */
    FastCallBack mAdapterCallBack = null;
    /**
     * Row index of the voice message last tapped for playback; -1 means none, which
     * setSoundPlayoutItemStop checks before touching the list.
     */
    private int playPosition = -1;
    private String friendId = "";
    /**
     * 用户信息
     */
    private UserInfo friendInfo = null;
    
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions activityRoundOptions = null;
    /**
     * Bound to the looper of the thread that builds the adapter; used only to delay the start of
     * the voice playing animation.
     */
    private Handler mHandler = new Handler();

    /**
     * The message list and friendId come from the activity; the friend's UserInfo is looked up
     * once here and can later be replaced through setFriendInfo.
     */
    public ChatMessageAdapter(ChatActivity context, LinkedList<ChatMessage> messageList,String friendId) {
        this.mContext = context;
        this.mMessageList = messageList;
        this.mFaceGifHelper = new FaceGifHelper(context);
        this.mFaceGifHelper.setShowHtml(false);
        this.mFaceGifHelper.setColorRes(R.color.common_c_ff1556);
        this.mFaceGifHelper.setShowUnderLine(false);
        // The helper is configured before start so all later setText calls use the pink link
        // colour, no underline and no HTML.
        this.mFaceGifHelper.start();
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressWarnings("unused")
        List_HashMap pools = new List_HashMap(1);
        this.friendId = friendId;
        UserBiz biz = new UserBiz();
        // May be null if the lookup finds nothing; setUserHeader then leaves the friend avatar on
        // its layout default.
        friendInfo = biz.selectUserInfo(friendId);
        
        // Activity card images are cached in memory and on disk with EXACTLY scaling, and have no
        // placeholder and no rounded displayer.
        activityRoundOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)//直接按照新的
		.build();
        
        // Avatars show the default header while loading and on failure, with corners rounded by
        // 8dp converted to pixels.
        userRoundOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header)
		.cacheInMemory(true).cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 8F)))
		.imageScaleType(ImageScaleType.EXACTLY)//直接按照新的
		.build();
        
    }
    
    public int getPlayPosition() {
        return playPosition;
    }
    /**
     * ChatActivity can set this when it starts or stops playback on its own, so the next rebind
     * animates the right row.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Only swaps the field; the caller must call notifyDataSetChanged for rows already on screen
     * to pick up the new avatar.
     */
    public void setFriendInfo(UserInfo friendInfo){
    	this.friendInfo = friendInfo;
    }
    /**
     * 设置回调监听
     * 
     * @param listener
     */
    public void setAdapterCallBackListener(FastCallBack listener) {
        this.mAdapterCallBack = listener;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the ListView draws nothing instead of failing.
        return mMessageList != null ? mMessageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, which dataOne treats as "no date header"; an index out of range
        // still throws from LinkedList.get.
        return mMessageList != null ? mMessageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when messages are inserted above.
        return position;
    }
    /**
     * One getter is created lazily and reused; each call resets its face type, and only
     * DefaultFace forces a 25x25 size, so other types keep whatever size was last set.
     */
    FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType faceType) {
        if (myFaceGetter == null) {
            myFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        myFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            myFaceGetter.setImageSize(25, 25);
        }
        return myFaceGetter;
    }

    /**
     * Same lazy reuse as getFaceGetter, kept as a second instance so animated faces can hold their
     * own 27x27 size while static faces use 25x25.
     */
    FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType faceType) {
        if (myGifFaceGetter == null) {
            myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        myGifFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            myGifFaceGetter.setImageSize(27, 27);
        }
        return myGifFaceGetter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused: each builder inflates a new layout, so no listener or
        // visibility from a previous message carries over into this row.
        ChatMessage item = mMessageList.get(position);
        if (item.getCommType() == 0) {
            return setTextView(position, item);
        } else if (item.getCommType() == 1) {
            return setImageView(position, item);
        } else if (item.getCommType() == 2) {
            return setSoundView(position, item);
        } else if (item.getCommType() == 3) {
            return setCallRecordView(position, item);
        } else if (item.getCommType() == 4) {
            return setHintView(position, item);
        }else if (item.getCommType()==12) {
        	return setActivityView(position, item);
        }
        // Any commType not listed, such as 5, falls back to the plain text layout.
        return setTextView(position, item);
    }
    
    
    
    /**
     * Builds a card from a JSON body: type "text" shows a title with the face-rendered
     * description, "teletext" shows an image and a title that open the card link, and any other
     * type hides both layouts.
     */
    private View setActivityView(final int position, final ChatMessage item){
    	View convertView = mInflater.inflate(R.layout.chat_message_item_activity, null, false);
    	RelativeLayout image_layout = (RelativeLayout) convertView.findViewById(R.id.chat_item_activity_image_layout);
    	RelativeLayout text_layout = (RelativeLayout) convertView.findViewById(R.id.chat_item_activity_text_layout);
    	ImageView chat_item_activity_image = (ImageView) convertView.findViewById(R.id.chat_item_activity_image);
    	ImageView titleImg = (ImageView) convertView.findViewById(R.id.title_img);
    	TextView chat_item_activity_title = (TextView) convertView.findViewById(R.id.chat_item_activity_title);
    	TextView chat_item_activity_text_title = (TextView) convertView.findViewById(R.id.chat_item_activity_text_title);
    	TextView chat_item_activity_text_content = (TextView) convertView.findViewById(R.id.chat_item_activity_text_content);
    	TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
    	if(item!=null){
    		// Unlike the other rows, the date is shown on every card without the five-minute
    		// grouping of dataOne.
    		tv_date.setText(getTime(item.getCreateTime()));
    		// Final so both click listeners below read the same parsed entity when the user taps
    		// later.
    		final ActivityEntity	activityEntity = new ParseJsonData().parserActivityInfo(item.getBody());
    		if(activityEntity.getType().equals("text")){
    			image_layout.setVisibility(View.GONE);
    			text_layout.setVisibility(View.VISIBLE);
    			chat_item_activity_text_title.setText(activityEntity.getTitle());
    			mFaceGifHelper.setText(item.getMsgID(), chat_item_activity_text_content, activityEntity.getBody().getDesc(), getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
    			// LinkMovementMethod makes links in the rendered description clickable.
    			chat_item_activity_text_content.setMovementMethod(LinkMovementMethod.getInstance());
    		}else if(activityEntity.getType().equals("teletext")){
    			ImageLoader.getInstance().displayImage(activityEntity.getBody().getImg(), chat_item_activity_image, activityRoundOptions);
    			chat_item_activity_title.setText(activityEntity.getTitle());
    			image_layout.setVisibility(View.VISIBLE);
    			text_layout.setVisibility(View.GONE);
    			// The image and the title share the same action: parseWebViewTag receives the card
    			// href and the activity as context.
    			chat_item_activity_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转至WebPage
						ParseJsonData jsonData = new ParseJsonData();
						jsonData.parseWebViewTag(activityEntity.getBody().getHref(), mContext);
					}
				});
    			chat_item_activity_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转至WebPage
						ParseJsonData jsonData = new ParseJsonData();
						jsonData.parseWebViewTag(activityEntity.getBody().getHref(), mContext);
					}
				});
    		}else{
    			// Unknown card types leave only the date row visible.
    			image_layout.setVisibility(View.GONE);
    			text_layout.setVisibility(View.GONE);
    		}
    	}
    	return convertView;
    }
    
    private View setHintView(final int position, final ChatMessage item) {
        // Hint rows show the body as plain text with no avatar, status or face rendering.
        View convertView = mInflater.inflate(R.layout.chat_message_item_hint, null, false);
        TextView tv_message_hint = (TextView) convertView.findViewById(R.id.tv_message_hint);
        tv_message_hint.setText(item.getBody());
        return convertView;
    }

    private View setTextView(int position, ChatMessage item) {
        View convertView;
        // "receiver" selects the left-aligned layout; every other send type, including null, uses
        // the right-aligned one.
        if ("receiver".equals(item.getMsgSendType())) {
            convertView = mInflater.inflate(R.layout.chat_message_item_text_left, null, false);
        } else {
            convertView = mInflater.inflate(R.layout.chat_message_item_text_right, null, false);
        }
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        ImageView iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
        TextView tv_message_body = (TextView) convertView.findViewById(R.id.tv_message_body);
        LinearLayout  header_layout=(LinearLayout) convertView.findViewById(R.id.header_layout);
        if ("receiver".equals(item.getMsgSendType())) {
        	// For friendId "8000" a received bubble stretches to full width with a white rounded
        	// background, 14sp text and no avatar column; all other friends get the normal left
        	// bubble with 16sp text and a visible avatar.
        	if ("8000".equals(friendId)) {
        		tv_message_body.setBackgroundResource(R.drawable.kxq_shape_white_radius_12);
        		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_message_body.getLayoutParams();
        		params.width = RelativeLayout.LayoutParams.MATCH_PARENT; 
        		tv_message_body.setLayoutParams(params);
        		header_layout.setVisibility(View.GONE);
        		tv_message_body.setTextSize(14F);
        	} else {
        		tv_message_body.setTextSize(16F);
        		tv_message_body.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
        		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_message_body.getLayoutParams();
        		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT; 
        		tv_message_body.setLayoutParams(params);
        		header_layout.setVisibility(View.VISIBLE);
        	}
		}
        setUserHeader(item, iv_header);
        setSendFail(item, tv_status);
        // The time header appears for the first row or when this message is at least five minutes
        // after the previous one (see dataOne).
        if (item.getCreateTime() > 0 && dataOne(position, position - 1) == true) {
            tv_date.setText(getTime(item.getCreateTime()));
            tv_date.setVisibility(View.VISIBLE);
        } else {
            tv_date.setVisibility(View.GONE);
        }
        // Empty bodies skip face rendering, so the bubble keeps the layout's default text.
        if (!StringUtil.stringEmpty(item.getBody())) {
            mFaceGifHelper.setText(item.getMsgID(), tv_message_body, item.getBody(), getFaceGetter(FaceUtil.FaceType.DefaultFace),
                    getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
            tv_message_body.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
        // Returning false leaves the long press unconsumed; the callback gets code 15 and this
        // row's position.
        tv_message_body.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                mAdapterCallBack.callback(15, position);
                return false;
            }
        });
        return convertView;
    }

    /**
     * Call record rows reuse the text bubble id with left or right layouts and an avatar, but have
     * no send status.
     */
    private View setCallRecordView(final int position, final ChatMessage item) {
        View convertView;
        if ("receiver".equals(item.getMsgSendType())) {
            convertView = mInflater.inflate(R.layout.chat_message_item_call_left, null, false);
        } else {
            convertView = mInflater.inflate(R.layout.chat_message_item_call_right, null, false);
        }
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        ImageView iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
        TextView tv_message_body = (TextView) convertView.findViewById(R.id.tv_message_body);
        setUserHeader(item, iv_header);
        // "send" shows the outgoing label and everything else the incoming one; a non-empty body
        // below replaces this label.
        if ("send".equals(item.getMsgSendType())) {
            tv_message_body.setText("去电");
        } else {
            tv_message_body.setText("来电");
        }
        if (item.getCreateTime() > 0 && dataOne(position, position - 1) == true) {
            tv_date.setText(getTime(item.getCreateTime()));
            tv_date.setVisibility(View.VISIBLE);
        } else {
            tv_date.setVisibility(View.GONE);
        }
        if (!StringUtil.stringEmpty(item.getBody())) {
            mFaceGifHelper.setText(item.getMsgID(), tv_message_body, item.getBody(), getFaceGetter(FaceUtil.FaceType.DefaultFace),
                    getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
            tv_message_body.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
        /**
         * 长按事件处理
         */
        tv_message_body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAdapterCallBack.callback(15, position);
                return false;
            }
        });
        return convertView;
    }

    /**
     * Image rows take the picture from a local file when one is recorded, else load it from the
     * server using the body as the image key, else show a loading placeholder.
     */
    private View setImageView(int position,final ChatMessage item) {
        View convertView;
        if ("receiver".equals(item.getMsgSendType())) {
            convertView = mInflater.inflate(R.layout.chat_message_item_image_left, null, false);
        } else {
            convertView = mInflater.inflate(R.layout.chat_message_item_image_right, null, false);
        }

        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        ImageView iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
        ImageView iv_progress_icon = (ImageView) convertView.findViewById(R.id.iv_progress_icon);
        final ImageView iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
		final LinearLayout ll_picture_layout = (LinearLayout) convertView.findViewById(R.id.ll_picture_layout);
		final RelativeLayout rl_picture_layout = (RelativeLayout) convertView.findViewById(R.id.rl_picture_layout);
		final ImageView iv_picture_load_state = (ImageView) convertView.findViewById(R.id.iv_picture_load_state);
		final TextView tv_load_desc = (TextView) convertView.findViewById(R.id.tv_load_desc);
		
        setUserHeader(item, iv_header);
        setSendFail(item, tv_status);
        if (item.getCreateTime() > 0 && dataOne(position, position - 1) == true) {
            tv_date.setText(getTime(item.getCreateTime()));
            tv_date.setVisibility(View.VISIBLE);
        } else {
            tv_date.setVisibility(View.GONE);
        }

        // A local file name is set after sending or downloading, so the picture is read from disk
        // without a network request.
        if (item.getLocalFileName() != null && !"".equals(item.getLocalFileName())) {
            String filePath=item.getLocalFileName();
            if(filePath!=null){
        		iv_picture.setTag(filePath);
        		// If the file cannot be decoded, the loading bubble drawable stands in, so the
        		// sizing below always has a bitmap.
        		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        		if (bitmap == null) bitmap = ImageUtils.drawableToBitamp(mContext.getResources().getDrawable(R.drawable.ms_air_bubbles_loading_bg));
    			// The height is clamped to 80..120dp in pixels; at density 2 that is 160..240px,
    			// so a 100px-high image is scaled up to 160px and a 500px one down to 240px.
    			int h=bitmap.getHeight();
    			int maxH = DensityUtil.dip2px(mContext, 120f);
    			int minH = DensityUtil.dip2px(mContext, 80f);
    			if(h<minH){
    				h=minH;
    			}
    			if(h>maxH){
    				h=maxH;
    			}
    			// The wrapper is sized to the zoomed bitmap, so the bubble fits the picture
    			// exactly.
    			bitmap = ImageUtils.zoomBitmap(bitmap, h);
    			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				int marginSize = DensityUtil.dip2px(mContext, 5f);
				// The 5dp margin goes on the side facing the avatar: the right for sent messages
				// and the left for received ones.
				if ("send".equals(item.getMsgSendType())) {
					lp.setMargins(0, 0, marginSize, 0);
				} else {
					lp.setMargins(marginSize, 0, 0, 0);
				}
				rl_picture_layout.setLayoutParams(lp);
				iv_picture.setImageBitmap(bitmap);
				
				iv_picture_load_state.setVisibility(View.GONE);
    			tv_load_desc.setVisibility(View.GONE);
        	}
        } else if (!StringUtil.stringEmpty(item.getBody())){
        	final String imageurl=item.getBody();
        	iv_picture.setTag(imageurl);
        	// These options cache in memory and on disk but have no placeholder, so the view stays
        	// empty until the load finishes.
        	ImageLoader.getInstance().displayImage(HttpInterfaceUri.downChatImage(item.getBody()), iv_picture, new DisplayImageOptions.Builder()
		    .cacheInMemory(true).cacheOnDisc(true)
		.build(), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}
				
				@Override
				public void onLoadingFailed(String arg0, View view, FailReason arg2) {
					// The state check stops a loop: notifyDataSetChanged rebinds the row, which
					// starts the load again, and without the guard each failure would trigger
					// another refresh.
					if (item.getState() != 4) {
					item.setState(4);
	        		getChatMessageDao().updataMessageState(item.getMsgID(), 4);
	        		notifyDataSetChanged();
					}
				}
				
				@Override
				public void onLoadingComplete(String arg0, View view, Bitmap bitmap) {
					// The tag is compared with this row's key so a bitmap that arrives late is not
					// applied to a view rebound to another picture.
					String url = (String) view.getTag();
		        	if(imageurl.equals(url)){
						int h=bitmap.getHeight();
						int maxH = DensityUtil.dip2px(mContext, 120f);
						int minH = DensityUtil.dip2px(mContext, 80f);
						if(h<minH){
							h=minH;
						}
						if(h>maxH){
							h=maxH;
						}
						bitmap = ImageUtils.zoomBitmap(bitmap, h);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				    	int marginSize = DensityUtil.dip2px(mContext, 5f);
				    	if ("send".equals(item.getMsgSendType())) {
							lp.setMargins(0, 0, marginSize, 0);
						} else {
							lp.setMargins(marginSize, 0, 0, 0);
						}
						rl_picture_layout.setLayoutParams(lp);
						iv_picture.setImageBitmap(bitmap);
		        	}
		        	// The state is set to 1 and saved only once; later rebinds hit the memory
		        	// cache and skip the refresh, which prevents an endless notify cycle.
		        	if (item.getState() != 1) {
		        	item.setState(1);
	        		getChatMessageDao().updataMessageState(item.getMsgID(), 1);
	        		notifyDataSetChanged();
		        	}
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			}, new ImageLoadingProgressListener() {
				
				@Override
				public void onProgressUpdate(String arg0, View arg1, int arg2, int arg3) {
				}
			});
        } else {
            // With neither a file nor a body, the placeholder is fixed at 80dp high, and the
            // load-state icon and text are shown.
            Bitmap bitmap = ImageUtils.drawableToBitamp(mContext.getResources().getDrawable(R.drawable.ms_air_bubbles_loading_bg));
			iv_picture_load_state.setVisibility(View.VISIBLE);
			tv_load_desc.setVisibility(View.VISIBLE);
			int h = DensityUtil.dip2px(mContext, 80f);
			bitmap = ImageUtils.zoomBitmap(bitmap, h);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			int marginSize = DensityUtil.dip2px(mContext, 5f);
			if ("send".equals(item.getMsgSendType())) {
				lp.setMargins(0, 0, marginSize, 0);
			} else {
				lp.setMargins(marginSize, 0, 0, 0);
			}
			rl_picture_layout.setLayoutParams(lp);
			iv_picture.setImageBitmap(bitmap);
        }
        // State 0 shows a rotating progress icon; every other state hides it together with the
        // placeholder's load-state icon and text.
        if (item.getState() == 0) {
            iv_progress_icon.setVisibility(View.VISIBLE);
            com.obdario.control.tools.AppTool.AnimationSetting(mContext, iv_progress_icon, R.anim.chating_send_proess_rotate);
        } else {
            iv_progress_icon.setVisibility(View.GONE);
			iv_picture_load_state.setVisibility(View.GONE);
			tv_load_desc.setVisibility(View.GONE);
        }
        ll_picture_layout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
				mAdapterCallBack.callback(15, position);
                return false;
            }
        });
		// Tapping any picture opens ChatImagePagerActivity with the friend id and this message id.
		ll_picture_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, ChatImagePagerActivity.class);
				it.putExtra("friendId", friendId);
				it.putExtra("msgID", item.getMsgID());
				mContext.startActivity(it);
			}
		});
        return convertView;
    }

    /**
     * Voice rows size the bubble by duration, show progress, unread and failure marks, start a
     * download for a pending received clip, and route taps to play or stop through the callback.
     */
    private View setSoundView(final int position, final ChatMessage item) {
        View convertView;
        if ("receiver".equals(item.getMsgSendType())) {
            convertView = mInflater.inflate(R.layout.chat_message_item_sound_left, null, false);
        } else {
            convertView = mInflater.inflate(R.layout.chat_message_item_sound_right, null, false);
        }
        ImageView iv_sound_icon = (ImageView) convertView.findViewById(R.id.iv_sound_icon);
        final ImageView iv_progressbar = (ImageView) convertView.findViewById(R.id.iv_progressbar);
        ImageView iv_progress_icon = (ImageView) convertView.findViewById(R.id.iv_progress_icon);
        TextView tv_status_time = (TextView) convertView.findViewById(R.id.tv_status_time);
        ImageView iv_sound_unread = (ImageView) convertView.findViewById(R.id.iv_sound_unread);
        LinearLayout ll_sound_layout = (LinearLayout) convertView.findViewById(R.id.ll_sound_layout);
        TextView tv_sound_text = (TextView) convertView.findViewById(R.id.tv_sound_text);
        // Length is in milliseconds; any parse failure is ignored and leaves the layout defaults
        // in place.
        if (item.getFileLength() > 0) {
            try {
                // Whole seconds by integer division: 4500 gives 4 and the label 4', while 800
                // gives 0, so the label reads 0' and the width stays at its default.
                long leng = Long.valueOf(item.getFileLength()) / 1000;
                String temp = "";
                tv_sound_text.setText(temp + leng + "'");
                // Both directions use the same width: 60dp in pixels plus
                // ViewConfig.GetScreenScaleSize for the seconds.
                if ("send".equals(item.getMsgSendType()) && leng > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_sound_layout.getLayoutParams();
                    params.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                            mContext.getResources().getDisplayMetrics())
                            + ViewConfig.GetScreenScaleSize(leng));
                    ll_sound_layout.setLayoutParams(params);
                } else if ("receiver".equals(item.getMsgSendType()) && leng > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_sound_layout.getLayoutParams();
                    params.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                            mContext.getResources().getDisplayMetrics())
                            + ViewConfig.GetScreenScaleSize(leng));
                    ll_sound_layout.setLayoutParams(params);
                }
            } catch (Exception e) {
            }

        }
        ImageView iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
        TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        setUserHeader(item, iv_header);
        setSendFail(item, tv_status);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        if (item.getCreateTime() > 0 && dataOne(position, position - 1) == true) {
            tv_date.setText(getTime(item.getCreateTime()));
            tv_date.setVisibility(View.VISIBLE);
        } else {
            tv_date.setVisibility(View.GONE);
        }
        // The HH:mm text is used only for received rows, where tv_status_time is set and then
        // hidden.
        String timedate = "";
        try {
            if (item.getCreateTime() > 0) {
                long longValue = Long.valueOf(item.getCreateTime());
                Date date = new Date(longValue);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                timedate = format.format(date);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // As with images, state 0 shows the rotating send progress icon.
        if (item.getState() == 0) {
            iv_progress_icon.setVisibility(View.VISIBLE);
            com.obdario.control.tools.AppTool.AnimationSetting(mContext, iv_progress_icon, R.anim.chating_send_proess_rotate);
        } else {
            iv_progress_icon.setVisibility(View.GONE);
        }
        // Sent clips never show the unread dot; received ones show it only in state 5, which a
        // finished download sets.
        if ("send".equals(item.getMsgSendType())) {
            iv_sound_unread.setVisibility(View.GONE);
        } else if ("receiver".equals(item.getMsgSendType())) {
            tv_status_time.setText(timedate);
            tv_status_time.setVisibility(View.GONE);
            if (item.getState() == 5) {
                iv_sound_unread.setVisibility(View.VISIBLE);
            } else {
                iv_sound_unread.setVisibility(View.GONE);
            }
        }
        // The animation plays only when the message is flagged, the activity reports playback and
        // this row is the one tapped; all three must hold, because the flag alone can go stale
        // after another row starts.
        if (item.isPlayFlag() && mContext.m_playing && position == playPosition) {
            iv_progressbar.setVisibility(View.VISIBLE);
            iv_sound_icon.setVisibility(View.GONE);
            AnimationDrawable drawable;
            if ("send".equals(item.getMsgSendType())) {
                drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.im_sound_play);
            } else {
                drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.im_sound_in);
            }
            iv_progressbar.setBackgroundDrawable(drawable);
            // The start is delayed 200ms, as an AnimationDrawable set as a background may not run
            // if started during the same bind.
            if( null != mHandler ) {
                mHandler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // The background is checked again because a later rebind in the else
                        // branch may have cleared it before the delay ran.
                        if(null != iv_progressbar && iv_progressbar.getBackground() instanceof AnimationDrawable ) {
                            iv_progressbar.setFocusable( true );
                            ( ( AnimationDrawable ) iv_progressbar.getBackground() ).start();
                        }
                    }
                } , 200l);
            }
        } else {
            iv_sound_icon.setVisibility(View.VISIBLE);
            iv_progressbar.setVisibility(View.GONE);
            // The stop and clear are posted to the view's queue, so any running animation is
            // stopped before its drawable is dropped.
            final AnimationDrawable drawable = (AnimationDrawable) iv_progressbar.getBackground();
            iv_progressbar.post(new Runnable() {
                @Override
                public void run() {
                    if (drawable != null) {
                        drawable.stop();
                    }
                    if (iv_progressbar != null) {
                        iv_progressbar.setImageDrawable(null);
                        iv_progressbar.setBackgroundDrawable(null);
                    }
                }
            });
        }
        // A body with state 0 marks a clip still to download; state 11 is saved first so the
        // rebinds that notifyDataSetChanged causes do not start a second download.
        if (!StringUtil.stringEmpty(item.getBody()) && item.getState() == 0) {
            item.setState(11);
            getChatMessageDao().updataMessageState(item.getMsgID(), 11);
            new DownLoadAsyncTask().execute(item);
        }
        // The tag records the row position on the bubble.
        ll_sound_layout.setTag(Integer.valueOf(position));
        ll_sound_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Idle: a received clip in state 4 or 0 has no usable file yet, so the tap is
                // ignored; sent clips always go through.
                if (!mContext.m_playing) {
                    if (item.getState() == 4 || item.getState() == 0) {
                        if (!"send".equals(item.getMsgSendType())) {
                            return;
                        }
                    }
                    if (mAdapterCallBack != null) {
                        mAdapterCallBack.callback(16, position);
                    }
                    playPosition = position;
                } else {
                    // While playing, a tap on another row switches to it with code 16; a tap on
                    // the playing row clears its flag, sends 17 and releases the proximity wake
                    // lock.
                    if (playPosition != position) {
                        if (mAdapterCallBack != null) {
                            mAdapterCallBack.callback(16, position);
                        }
                        playPosition = position;
                    } else {
                        // playPosition is left unchanged here, so the rebound row falls to the
                        // stopped branch only because its flag is now false.
                        if (mMessageList != null && mMessageList.get(playPosition) != null) {
                            mMessageList.get(playPosition).setPlayFlag(false);
                        }
                        if (mAdapterCallBack != null) {
                            mAdapterCallBack.callback(17, position);
                        }
                        MyWakeLockManager.getInstance().releaseProximityWakeLock();
                    }
                }
            }
        });
        ll_sound_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mAdapterCallBack != null) {
                    mAdapterCallBack.callback(15, position);
                }
                return false;
            }
        });
        // The row is also tagged with its position, and its long-click listener returns false,
        // leaving long presses on the row unconsumed.
        convertView.setTag(Integer.valueOf(position));
        convertView.setOnLongClickListener(mDataItemLongClickListener);
        return convertView;
    }

    /**
     * Not attached to any view by the code here; taps do nothing.
     */
    View.OnClickListener mMediaItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Attached to voice rows; it returns false so the press is not consumed.
     */
    View.OnLongClickListener mDataItemLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

    };

    /**
     * Downloads one voice clip off the main thread and saves the result through the DAO on the
     * main thread.
     */
    class DownLoadAsyncTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {

        @Override
        protected ChatMessage doInBackground(ChatMessage... params) {
            // The downloader callbacks run inside this synchronous download, so they change the
            // message object, and onPostExecute reads the result from it.
            final ChatMessage cm = params[0];
            if (cm != null) {
                String downlaodUrl = HttpInterfaceUri.downChatImage(cm.getBody());
                // The URL is built the same way as for chat images, from the message body.
                FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {
                    @Override
                    public void downloading(int progress) {
                        publishProgress(progress);
                    }

                    @Override
                    public void downloadFailed(int errorCode) {
                        // The failure and success callbacks only touch the object; the database
                        // write waits for onPostExecute on the main thread.
                        cm.setState(4);
                    }

                    @Override
                    public void downloadComplete(String filePath) {
                        cm.setState(5);
                        cm.setLocalFileName(filePath);
                    }
                }, false);

                // Clips are saved as AUDIO_PATH/<msgID>.amr, so each message gets one file and a
                // repeat download overwrites it.
                fd.setSavePath(FileManager.AUDIO_PATH + "/" + cm.getMsgID() + ".amr");
                // downFile_NoThread blocks this background thread until the download ends, so the
                // state is final by the time doInBackground returns.
                fd.downFile_NoThread();
            }
            return cm;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * Only the final states are saved: 4 with no file, 5 with the local path; the row then
         * rebinds and shows the unread dot or stays unplayable.
         */
        @Override
        protected void onPostExecute(ChatMessage result) {
            if (result != null) {
                if (result.getState() == 4) {
                    getChatMessageDao().updataMessageState(result.getMsgID(), 4);
                    notifyDataSetChanged();
                } else if (result.getState() == 5) {
                    getChatMessageDao().updataMessageState(result.getMsgID(), 5, result.getLocalFileName());
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Only sent messages change the status view; received rows keep the layout default.
     */
    private void setSendFail(final ChatMessage chatMessage, TextView tv_status) {
        if ("send".equals(chatMessage.getMsgSendType())) {
        	// 状态4显示发送失败图标
        	if(chatMessage.getState() == 4) {
        		tv_status.setText("");
        		tv_status.setBackgroundResource(R.drawable.ms_send_failure_icon);
        		tv_status.setVisibility(View.VISIBLE);
        	} else {
        		// In both branches for messages that did not fail, the status stays hidden; the
        		// read text and background are set but not shown.
        		if (chatMessage.getAck() == 1) {
        			tv_status.setText("已读");
        			tv_status.setBackgroundResource(R.drawable.ms_read_bg);
        			tv_status.setVisibility(View.GONE);
        		} else {
        			tv_status.setVisibility(View.GONE);
        		}
        	}
        }
    }

    /**
     * Sent messages show the signed-in user's avatar, received ones the friend's, and a tap opens
     * UserInfoDetailActivity with that user id and the same comefrom extra.
     */
    private void setUserHeader(final ChatMessage chatMessage, ImageView iv_header) {
        if ("send".equals(chatMessage.getMsgSendType())) {
            // With no signed-in user info, the avatar is neither loaded nor clickable.
            if (ApplicationBase.getUserInfo() != null) {
            	if	(!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())){
            		ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), iv_header, userRoundOptions);
            	}
            	iv_header.setOnClickListener(new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
						Intent intent=new Intent();
						intent.putExtra("userid",ApplicationBase.getUserInfo().getUserid());
						intent.setClass(mContext, UserInfoDetailActivity.class);
						intent.putExtra("comefrom", "xms_8000");
						// Started for a result so ChatActivity can react when the user returns
						// from their own profile.
						mContext.startActivityForResult(intent, ChatActivity.PREVIEW_MYINFO_REQUEST_CODE);
            		}
            	});
            }
        } else {
        	// A null friendInfo or empty avatar keeps the layout's default image, but the tap
        	// still opens the friend's profile by friendId.
        	if(friendInfo!=null){
        		if	(!StringUtil.stringEmpty(friendInfo.getAvatar())){
        			ImageLoader.getInstance().displayImage(friendInfo.getAvatar(), iv_header, userRoundOptions);
        		}
        	}
        	iv_header.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(mContext, UserInfoDetailActivity.class);
					it.putExtra("comefrom", "xms_8000");
					it.putExtra("userid", friendId);
					mContext.startActivity(it);
				}
			});
        }
    }

    /**
     * Each call reads the logged-in user id from shared preferences and asks for that user's DAO,
     * so the message state is written under whoever is signed in at that moment.
     */
    private ChatMessageDao getChatMessageDao() {
        SharePreferenceHelp sph = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
        String loginUserid = sph.getStringValue("userid");
        return ChatMessageDao.getInstance(loginUserid);
    }

    /**
     * Decides whether the row at position1 gets a time header, comparing its creation time with
     * the row at position2, which callers pass as the row just above.
     */
    public boolean dataOne(int position1, int position2) {
        // Row 0 always gets a header, which also keeps position - 1 from ever being -1.
        if (position1 == 0) {
            return true;
        }
        ChatMessage item1 = (ChatMessage) getItem(position1);
        ChatMessage item2 = (ChatMessage) getItem(position2);
        long t1 = 0L;
        long t2 = 0L;
        if (item1 != null && item2 != null) {
            t1 = item1.getCreateTime();
            t2 = item2.getCreateTime();
            if (t1 > 0 && t2 > 0) {
                // The gap must be at least 300000 ms, five minutes: 1,000,000 after 700,000 shows
                // a header, and 999,999 after 700,000 does not; a missing time on either side also
                // hides it.
                if (t1 - t2 >= 300000) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Year, month and day are compared with now. Same year and month with a day difference of 0 or
     * less gives "HH:mm", a difference of 1 gives "昨天HH:mm", and anything else gives "MM-dd". For
     * example, the 14th seen on the 15th shows as 昨天, but the 31st seen on the 1st of the next
     * month shows as MM-dd.
     */
    private String getTime(long time) {
        // The deprecated Date getters read year, month and day in the device's default time zone.
        Date date = new Date(time);
        Date d = new Date(System.currentTimeMillis());
        if (d.getYear() == date.getYear() && d.getMonth() == date.getMonth() && d.getDate() - date.getDate() <= 0) {
            return sdf2.format(date);
        } else if (d.getYear() == date.getYear() && d.getMonth() == date.getMonth() && d.getDate() - date.getDate() == 1) {
            return "昨天" + sdf2.format(date);
        } else if (d.getMonth() == date.getMonth() && d.getDate() - date.getDate() == 2) {
            return sdf3.format(date);
        } else {
            return sdf3.format(date);
        }
    }

    /**
     * 日期转星期
     */
    public String dateToWeek(Date datetime) {
        // Calendar uses the default locale and time zone, so the weekday is the local one.
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(datetime);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // 获得星期几(注意(这里是从星期日开始的)
        if (dayOfWeek >= 1 && dayOfWeek <= 7) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching WEEK from index 0; a
            // Monday, value 2, gives WEEK[1].
            return WEEK[dayOfWeek - 1];
        }
        return null;
    }

    /**
     * Clears the play flag on the tapped row if it is still in range, then rebinds, so that row
     * stops its animation; playPosition itself is kept.
     */
    public void setSoundPlayoutItemStop() {
        if (playPosition != -1 && playPosition < mMessageList.size()) {
            mMessageList.get(playPosition).setPlayFlag(false);
        }
        notifyDataSetChanged();
    }
}
