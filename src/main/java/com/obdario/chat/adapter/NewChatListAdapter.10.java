package com.obdario.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.LinkMovementClickMethod;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.live.entity.UserExt;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class NewChatListAdapter extends BaseAdapter
{

	private Context mContext;

	private GsonParse mGson= new GsonParse();
	private FaceGifHelper mFaceGifHelper;

	private UserInfo friendInfo = null;

	/**
	 * Listeners shared by every reply row. They find their row through the R.id.item_position tag.
	 */
	private View.OnTouchListener replyTouchListener;
	private View.OnLongClickListener replyLongClickListener;
	private View.OnClickListener replyClickListener;

	/**
	 * Runs the big-emotion handling first, then shows the blog notice box. Fields are filled in
	 * order (pictures, description, dateline, tips), and the first missing key throws, so the
	 * fields after it keep whatever the recycled row last showed.
	 */
	private void handlerLeftBlogNoticeMessage(ViewHolder viewHolder, ChatMessage item) {
		handlerLeftBigEmotionMessage(viewHolder,item);
		viewHolder.blog_notice_box.setVisibility(View.VISIBLE);
		try {
			JSONObject docsss = OperateJson.ReadJsonString(item.getBody(), false);
			AppLogs.PrintLog("Morgan","docsss.getString(\"pictures\")=="+docsss.getString("pictures"));
			ImageLoader.getInstance().displayImage(docsss.getString("pictures"), (RoundedImageView)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_blog_img),UserConstant.Options);
			((TextView)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_content)).setText(docsss.getString("description"));
			((TextView)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_datetime)).setText(docsss.getString("dateline"));
			((TextView)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_top)).setText(docsss.getString("tips"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		((RelativeLayout)viewHolder.blog_notice_box.findViewById(R.id.blog_notice_bottom_box)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, DynamicListActivity.class);
				i.putExtra("indexFrom", 1);
				i.putExtra("userid", NewChatActivity.friendId);
				i.putExtra("userName", null==friendInfo?"":friendInfo.getNickname());
				i.putExtra("userRemarkName", null==friendInfo?"":friendInfo.getRemark());
				i.putExtra("isfollowed", null==friendInfo?"":friendInfo.getIsfollowed());
				mContext.startActivity(i);
			}
		});
	}

	/**
	 * Each left/right handler clears the playtime, text and progress fields of the other layouts
	 * first, because rows are recycled across message types.
	 */
	private void handlerLeftAccostGiftMessage(ViewHolder viewHolder, ChatMessage item) {
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		viewHolder.left_iv_text.setVisibility(View.VISIBLE);
		viewHolder.left_iv_text.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
		// The bubble shows the accost text, not the message body.
		mFaceGifHelper.setText(item.getMsgID(), viewHolder.left_iv_text,item.getAccostText(),getFaceGetter(FaceUtil.FaceType.DefaultFace),getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true) ;
		viewHolder.left_iv_text.setMovementMethod(LinkMovementMethod.getInstance());


		// An extension of type "21" with non-empty tips shows the tip in place of the gift icon.
		if (item.getUserExt() != null && "21".equals(item.getUserExt().getType()) && !StringUtil.StringEmpty(item.getUserExt().getMsgTips())) {
			viewHolder.img_accost_gift_ico.setVisibility(View.GONE);
			handlerMessageTip(viewHolder.left_iv_message_tips, viewHolder.left_iv_message_tips_ico, viewHolder.left_iv_message_tips_text, item);
		} else {
			viewHolder.img_accost_gift_ico.setVisibility(View.VISIBLE);
			// getGiftCancled() must be non-null here. "0" and "2" show the unclaimed icon, and any
			// other value shows the claimed one.
			if (item.getGiftCancled().equals("0") || item.getGiftCancled().equals("2")) {// 未领取
				viewHolder.img_accost_gift_ico.setBackgroundResource(R.drawable.chat_add_redbags_icon_n);
			} else {
				viewHolder.img_accost_gift_ico.setBackgroundResource(R.drawable.news_accosted_redbags_icon_2);
			}
		}
	}

	private void handlerLeftRedPacketMessage(ViewHolder viewHolder, ChatMessage item) {
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();

		// An empty body, or a body that parses to null, leaves the red packet view untouched.
		if(!StringUtil.stringEmpty(item.getBody())) {
			RedPacket redPacket = mGson.fromJson(item.getBody(), RedPacket.class);
			if (redPacket != null) {
				viewHolder.messageRedPacketView_left.showLeft(redPacket);
			}
		}
	}

	private void handlerRightRedPacketMessage(ViewHolder viewHolder, ChatMessage item) {
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		viewHolder.layout_answer_view.setVisibility(View.GONE);

		if(!StringUtil.stringEmpty(item.getBody())) {
			RedPacket redPacket = mGson.fromJson(item.getBody(), RedPacket.class);
			if (redPacket != null) {
				viewHolder.messageRedPacketView_right.showRight(redPacket);
			}
		}


		// States 0 and 1 show the delayed progress icon. State 2 shows "送达" with no icon. State 4
		// shows the fail icon and moves the state view to the left of the bubble, centred
		// vertically with a 4dp right margin. Any other state only hides the spinner.
		if (item.getState() == 0 || item.getState() == 1) {
			handleProgressDelayShow(viewHolder.right_iv_text_progress_icon, item);
		}else if (item.getState() == 2) {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
			viewHolder.right_iv_text_readState_iv.setText("送达");
			viewHolder.right_iv_text_readState_iv.setCompoundDrawables(null, null, null, null);
		}else if (item.getState() == 4) {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
			viewHolder.right_iv_text_readState_iv.setVisibility(View.VISIBLE);
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kxq_icon_message_fail_state);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.right_iv_text_readState_iv.setCompoundDrawables(drawable, null, null, null);
			viewHolder.right_iv_text_readState_iv.setText("");

			// Edits the existing layout params in place and sets them back so the new rules take
			// effect.
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolder.right_iv_text_readState_iv.getLayoutParams();
			rl.addRule(RelativeLayout.LEFT_OF, R.id.right_iv_text_box);
			rl.removeRule(RelativeLayout.BELOW);
			rl.addRule(RelativeLayout.CENTER_VERTICAL);
			rl.setMargins(0, 0, AppTool.dip2px(mContext, 4.0F), 0);
			viewHolder.right_iv_text_readState_iv.setLayoutParams(rl);
		}else {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
		}
	}



	/**
	 * 左边的回复消息 ,回复消息，目前文本回复支持，其他暂不支持
	 * @param viewHolder
	 * @param item
	 * @param position
	 */
	private void handlerLeftReplyTextMessage(ViewHolder viewHolder, ChatMessage item, int position) {
		// Returns before any shared view fields are reset when there is no extension or no reply,
		// so such a row is left as it was.
		if(null==item.getUserExt()){
			return;
		}
		if(null==item.getUserExt().getReply()) return;
		UserExt.Reply reply = item.getUserExt().getReply();

		viewHolder.left_iv_reply_text_box.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);
		// The reply listeners are shared by all rows, so each view carries its row index under
		// R.id.item_position. The two content views also carry the message itself as their plain
		// tag, and only they get a click listener. The box and the name get only touch and
		// long-click.
		viewHolder.left_iv_reply_text_box.setTag(R.id.item_position,position);
		viewHolder.left_iv_reply_text_box.setOnTouchListener(replyTouchListener);
		viewHolder.left_iv_reply_text_box.setOnLongClickListener(replyLongClickListener);

		viewHolder.left_reply_name.setTag(R.id.item_position,position);
		viewHolder.left_reply_name.setOnTouchListener(replyTouchListener);
		viewHolder.left_reply_name.setOnLongClickListener(replyLongClickListener);

		viewHolder.left_reply_content.setTag(item);
		viewHolder.left_reply_content.setTag(R.id.item_position,position);
		viewHolder.left_reply_content.setOnTouchListener(replyTouchListener);
		viewHolder.left_reply_content.setOnClickListener(replyClickListener);
		viewHolder.left_reply_content.setOnLongClickListener(replyLongClickListener);

		viewHolder.left_reply_content_text.setTag(item);
		viewHolder.left_reply_content_text.setTag(R.id.item_position,position);
		viewHolder.left_reply_content_text.setOnTouchListener(replyTouchListener);
		viewHolder.left_reply_content_text.setOnClickListener(replyClickListener);
		viewHolder.left_reply_content_text.setOnLongClickListener(replyLongClickListener);

		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		viewHolder.left_layout_reply_text_box.setVisibility(View.VISIBLE);
		// Null reply fields become empty strings, so no literal "null" is shown.
		viewHolder.left_reply_name.setText(StringUtils.getNotNullString(reply.getBeReplyName()));
		String replyParse = StringUtils.getNotNullString(reply.getBeReplyContent());
		viewHolder.left_reply_content.setRensaVioText(replyParse);

		// With an empty body the reply's own text is left unset.
		if(StringUtils.isNotEmpty(item.getBody())){
			mFaceGifHelper.setText(item.getMsgID(), viewHolder.left_reply_content_text,item.getBody(),getFaceGetter(FaceUtil.FaceType.DefaultFace),getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
			viewHolder.left_reply_content_text.setMovementMethod(LinkMovementClickMethod.getInstance());
		}
	}



	private void handlerLeftTextMessage(ViewHolder viewHolder, ChatMessage item) {
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");
		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();

		viewHolder.left_iv_text.setVisibility(View.VISIBLE);
		viewHolder.left_iv_text.setBackgroundResource(R.drawable.kxq_shape_chat_bg_left);

		// commType 7 shows the message tip before its body is rendered below.
		if(item.getCommType()==7){
			handlerMessageTip(viewHolder.left_iv_message_tips,viewHolder.left_iv_message_tips_ico,viewHolder.left_iv_message_tips_text,item);
		}

		// commType 11 is a question message. All four answer buttons are hidden first, then one is
		// shown per answer. At most four are shown, and any further answers are ignored.
		if (item.getCommType() == 11) {
			if(!(StringUtil.stringEmpty (item.getBody ()))) {
				// Copies the current params into LinearLayout params, aligned left. The margins
				// 170 and 20 are raw pixels, not dp.
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(viewHolder.layout_answer_view.getLayoutParams());
				linearParams.gravity = Gravity.LEFT;
				linearParams.setMargins(170, 20, 0, 0);
				viewHolder.layout_answer_view.setLayoutParams(linearParams);
				viewHolder.layout_answer_view.setVisibility(View.GONE);
				viewHolder.btn_answer_1.setVisibility(View.GONE);
				viewHolder.btn_answer_2.setVisibility(View.GONE);
				viewHolder.btn_answer_3.setVisibility(View.GONE);
				viewHolder.btn_answer_4.setVisibility(View.GONE);
				QuestionMessageEntity entity = new ParseServerInfo().parseQuestion(item.getBody());
				//按不同提问类型显示不同图标
				answerQuestion(viewHolder,item,entity);
				// An extension of type "4" always gets the common superscript, whatever the
				// question's own type is. Otherwise "free" uses the common superscript, "charge"
				// the private one, and anything else hides it.
				if(null!=item.getUserExt()&& "4".equals(item.getUserExt().getType())){
					viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
					viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_common_superscript01);
				}else{
					if ("free".equals(entity.getType())) {
						viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
						viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_common_superscript01);
					} else if ("charge".equals(entity.getType())) {
						viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
						viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_private_superscript);
					} else {
						viewHolder.img_private_question_left.setVisibility(View.GONE);
					}

				}
				mFaceGifHelper.setText(item.getMsgID(), viewHolder.left_iv_text,entity.getQuestion().getQcontent(),getFaceGetter(FaceUtil.FaceType.DefaultFace),getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true) ;
				viewHolder.left_iv_text.setMovementMethod(LinkMovementMethod.getInstance());
				if (entity.getAnswer().size() > 0) {
					// The message tip is shown only for received messages that carry answers.
					if (item.getMsgSendType ().equals ("receiver")) {
						handlerMessageTip(viewHolder.left_iv_message_tips,viewHolder.left_iv_message_tips_ico,viewHolder.left_iv_message_tips_text,item);
					}

					viewHolder.layout_answer_view.setVisibility(View.VISIBLE);
					for (int i = 0; i < entity.getAnswer().size(); i++) {
						if (i==0) {
							viewHolder.btn_answer_1.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_1.setText(((AnswerEntity) entity.getAnswer().get(0)).getAcontent());
						} else if (i==1) {
							viewHolder.btn_answer_2.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_2.setText(((AnswerEntity) entity.getAnswer().get(1)).getAcontent());
						} else if (i==2) {
							viewHolder.btn_answer_3.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_3.setText(((AnswerEntity) entity.getAnswer().get(2)).getAcontent());
						} else if (i==3) {
							viewHolder.btn_answer_4.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_4.setText(((AnswerEntity) entity.getAnswer().get(3)).getAcontent());
						}
					}
				}else{
					viewHolder.layout_answer_view.setVisibility(View.GONE);
				}
			}
		} else{
			// An empty body renders nothing, so the bubble keeps its previous text.
			if(!(StringUtil.stringEmpty(item.getBody()))){
				if(item.getCommType()==7){
					/**增加特权消息类型*/
					if(null!=item.getUserExt()){
						// Types "23" and "24" only set the badge. The body is still rendered by
						// the branches below.
						if ("23".equals(item.getUserExt().getType())) {
							viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
							viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_common_yuyin01);
						} else if ("24".equals(item.getUserExt().getType())) {
							viewHolder.img_private_question_left.setVisibility(View.VISIBLE);
							viewHolder.img_private_question_left.setBackgroundResource(R.drawable.ms_chat_common_shipin01);
						}

						//游戏消息
						if(null!=item.getUserExt().getGame()&&(("1".equals(item.getUserExt().getGame().getType()))||( "2".equals(item.getUserExt().getGame().getType())))){
							viewHolder.left_iv_text.setVisibility(View.GONE);
							viewHolder.iv_game_left.setVisibility(View.VISIBLE);
							handleGameState(item,viewHolder.iv_game_left);

						}else if ("1".equals(item.getUserExt().getType())) {// 动态
							viewHolder.left_iv_text.setVisibility(View.GONE);
							viewHolder.messageBlogView_left.setVisibility(View.VISIBLE);
							viewHolder.messageCardView_left.setVisibility(View.GONE);
							UserExt.Blog blog = item.getUserExt().getBlog();
							// The blog view is made visible even when blog is null. Only its
							// content is left unrefreshed.
							if (null!=blog) {
								viewHolder.messageBlogView_left.showLeft(item);
							}
						}else if("3".equals(item.getUserExt().getType()) || "2".equals(item.getUserExt().getType()) ) {// 名片

							viewHolder.left_iv_text.setVisibility(View.GONE);
							viewHolder.messageBlogView_left.setVisibility(View.GONE);
							viewHolder.messageCardView_left.setVisibility(View.VISIBLE);
							viewHolder.messageCardView_left.showLeft(item);
						}else {
							showLeftText(viewHolder,item);
						}
					}else{
						showLeftText(viewHolder,item);
					}
				}else{
					showLeftText(viewHolder,item);
				}
			}
		}

	}

	private void showLeftText(ViewHolder viewHolder,ChatMessage item){
		mFaceGifHelper.setText(item.getMsgID(), viewHolder.left_iv_text,item.getBody(),getFaceGetter(FaceUtil.FaceType.DefaultFace),getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true) ;
		viewHolder.left_iv_text.setMovementMethod(LinkMovementClickMethod.getInstance());
	}



	private void handleGameState(ChatMessage item, ImageView iv_game_left){
	}


	private void setFingerImage(ChatMessage item, ImageView iv_game_left){

	}

	private void setDiceImage(ChatMessage item, ImageView iv_game_left){

	}

	//消息回执
	private void sendAck(ChatMessage item){
		// The read receipt is sent only once friendInfo is known. It goes as "ReadMsg" to the
		// friend's user id and is built with the local user's id.
		if(friendInfo!=null){

			String jsonStr = ChatMessageManager.createMessageAckJson(item,MSConfig.getInstance().getObdarioUserId());

			ChatMessageManager.sendAckMessage("ReadMsg",jsonStr, StringUtils.getNotNullString(friendInfo.getUserid()));
		}
	}

}
