package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.LinkMovementClickMethod;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for chat rows. The handlers shown bind right-side messages into a shared ViewHolder, so
 * each one resets views left over from the message the holder showed before.
 */
public class NewChatListAdapter extends BaseAdapter{

	private Context mContext;
	private FaceGifHelper mFaceGifHelper;
	private MemoryCache mMemoryCache;
	private DisplayImageOptions userRoundOptions = null;

	private Bitmap fialBmp2 = null;

	/**
	 * Holds every key this adapter has put into mMemoryCache, one entry per successful thumbnail
	 * load.
	 */
	private List<String> imagesList = new ArrayList<String>();

	private void handlerRightTextMessage(final ViewHolder viewHolder , final ChatMessage item ){
		//修改隐藏列表UI聊天卡或聊天博客时左侧两个UI隐藏处理
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE) ;
		// The holder is recycled, so text from the previous message is cleared before this one is
		// bound.
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");

		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();

		viewHolder.right_iv_text.setVisibility(View.VISIBLE);
		viewHolder.right_iv_text.setBackgroundResource(R.drawable.kxq_shape_chat_bg_right);
		if(item.getCommType() == 11){ //私密提问回答消息
			if(!StringUtil.stringEmpty(item.getBody())) {
				viewHolder.layout_answer_view.setVisibility(View.VISIBLE);
				// Copies the current params, then right-aligns the block with margins of 0, 20,
				// 170, 0 in raw pixels, not dp.
				LinearLayout.LayoutParams layout_answer_viewLayout = new LinearLayout.LayoutParams(viewHolder.layout_answer_view.getLayoutParams());
				layout_answer_viewLayout.gravity = Gravity.RIGHT;
				layout_answer_viewLayout.setMargins(0, 20, 170, 0);//分别是左，上，右，下
				viewHolder.layout_answer_view.setLayoutParams(layout_answer_viewLayout);
				// The answer block and all four buttons start hidden; the block is shown again
				// below only when at least one answer exists.
				viewHolder.layout_answer_view.setVisibility(View.GONE);
				viewHolder.btn_answer_1.setVisibility(View.GONE);
				viewHolder.btn_answer_2.setVisibility(View.GONE);
				viewHolder.btn_answer_3.setVisibility(View.GONE);
				viewHolder.btn_answer_4.setVisibility(View.GONE);

				QuestionMessageEntity questionMessageEntity = new ParseServerInfo().parseQuestion(item.getBody());
				answerQuestion(viewHolder, item, questionMessageEntity);
				// UserExt type "4" takes the common badge before the question's own type is looked
				// at. "free" gets the same badge, "charge" gets the private one, and anything else
				// hides it.
				if (item.getUserExt() != null && "4".equals(item.getUserExt().getType())) {
					viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
					viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_common_superscript);
				} else if ("free".equals(questionMessageEntity.getType())) {
					viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
					viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_common_superscript);
				} else if ("charge".equals(questionMessageEntity.getType())) {
					viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_private_superscript_01);
					viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
				} else {
					viewHolder.img_private_question_right.setVisibility(View.GONE);
				}
				if (questionMessageEntity.getQuestion() != null) {
					mFaceGifHelper.setText(item.getMsgID(), viewHolder.right_iv_text, questionMessageEntity.getQuestion().getQcontent(), getFaceGetter(FaceUtil.FaceType.DefaultFace),
							getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
				}
				viewHolder.right_iv_text.setMovementMethod(LinkMovementMethod.getInstance());

				if (questionMessageEntity.getAnswer().size() > 0) {
					viewHolder.layout_answer_view.setVisibility(View.VISIBLE);
					// Only the first four answers get a button; any answer past index 3 is not
					// shown.
					for (int i = 0; i < questionMessageEntity.getAnswer().size(); i++) {
						if (i == 0) {
							viewHolder.btn_answer_1.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_1.setText(questionMessageEntity.getAnswer().get(0).getAcontent());
						} else if (i == 1) {
							viewHolder.btn_answer_2.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_2.setText(questionMessageEntity.getAnswer().get(1).getAcontent());
						} else if (i == 2) {
							viewHolder.btn_answer_3.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_3.setText(questionMessageEntity.getAnswer().get(2).getAcontent());
						} else if (i == 3) {
							viewHolder.btn_answer_4.setVisibility(View.VISIBLE);
							viewHolder.btn_answer_4.setText(questionMessageEntity.getAnswer().get(3).getAcontent());
						}
					}
				}
			}
		} else{
			viewHolder.layout_answer_view.setVisibility(View.GONE);
			// For commType 7, types "23" and "24" only set a badge. Content is then chosen in this
			// order: a game of type "1" or "2", then blog (type "1"), then card ("2" or "3"), and
			// plain text for anything else.
			if(item.getCommType() == 7){
				if(item.getUserExt() != null){
					if("23".equals(item.getUserExt().getType())){
						viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
						viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_common_yuyin);
					}else if("24".equals(item.getUserExt().getType())){
						viewHolder.img_private_question_right.setVisibility(View.VISIBLE);
						viewHolder.img_private_question_right.setBackgroundResource(R.drawable.ms_chat_common_shipin);
					}
					// The game is checked first, so a message with a game and UserExt type "1"
					// shows the game, not the blog.
					if (item.getUserExt().getGame() != null && ("1".equals(item.getUserExt().getGame().getType()) || "2".equals(item.getUserExt().getGame().getType()))) {
						viewHolder.right_iv_text.setVisibility(View.GONE);
						viewHolder.iv_game_right.setVisibility(View.VISIBLE);
						handleGameState(item, viewHolder.iv_game_right);
					} else if("1".equals(item.getUserExt().getType())){
						viewHolder.right_iv_text.setVisibility(View.GONE);
						viewHolder.messageCardView_right.setVisibility(View.GONE) ;
						viewHolder.messageBlogView_right.setVisibility(View.VISIBLE) ;
						UserExt.Blog blog = item.getUserExt().getBlog();
						// The blog view stays visible even when blog is null; only showRight is
						// skipped.
						if (blog != null) {
							viewHolder.messageBlogView_right.showRight(item);
						}
					}else if("3".equals(item.getUserExt().getType()) || "2".equals(item.getUserExt().getType())){
						viewHolder.right_iv_text.setVisibility(View.GONE) ;
						viewHolder.messageBlogView_right.setVisibility(View.GONE) ;
						viewHolder.messageCardView_right.setVisibility(View.VISIBLE) ;
						viewHolder.messageCardView_right.showRight(item);
					}else{
						showRightText(viewHolder, item);
					}
				}else{
					showRightText(viewHolder, item);
				}
			} else {
				showRightText(viewHolder, item);
			}
		}

		// States 0 and 1 are in progress, 2 is delivered and 4 is failed; any other state only
		// hides the spinner.
		if ((item.getState() == 0) || (item.getState() == 1)) {
			handleProgressDelayShow(viewHolder.right_iv_text_progress_icon, item);
		} else if(item.getState() == 2) {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
			viewHolder.right_iv_text_readState_iv.setText("送达");
			viewHolder.right_iv_text_readState_iv.setCompoundDrawables(null, null, null, null);
		} else if (item.getState() == 4) {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
			viewHolder.right_iv_text_readState_iv.setVisibility(View.VISIBLE);
			Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.kxq_icon_message_fail_state);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			viewHolder.right_iv_text_readState_iv.setCompoundDrawables(drawable, null, null, null);
			viewHolder.right_iv_text_readState_iv.setText("");
			// On failure the read label moves to the left of the bubble, centred vertically, with
			// a 4dp right margin. These rule changes stay on the recycled view's params.
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) viewHolder.right_iv_text_readState_iv.getLayoutParams();
			laParams.addRule(RelativeLayout.LEFT_OF, R.id.right_iv_text_box);
			laParams.removeRule(RelativeLayout.BELOW);
			laParams.addRule(RelativeLayout.CENTER_VERTICAL);
			laParams.setMargins(0, 0, AppTool.dip2px(mContext, 4), 0);
			viewHolder.right_iv_text_readState_iv.setLayoutParams(laParams);
		} else {
			viewHolder.right_iv_text_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_text_progress_icon.clearAnimation();
		}

	}

	/**
	 * Shows the body with face and GIF rendering. An empty body leaves the text and its movement
	 * method untouched.
	 */
	private void showRightText(final ViewHolder viewHolder , final ChatMessage item){
		if(!StringUtil.stringEmpty(item.getBody())) {
			mFaceGifHelper.setText(item.getMsgID(), viewHolder.right_iv_text, item.getBody(), getFaceGetter(FaceUtil.FaceType.DefaultFace),
					getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
		// Plain text uses LinkMovementClickMethod, while question text uses the stock
		// LinkMovementMethod.
		viewHolder.right_iv_text.setMovementMethod(LinkMovementClickMethod.getInstance());
		}
	}


	/**
	 * 处理私密消息中右侧图片类型的UI处理
	 */
	private void handlerRightPrivateImageMessage(final ViewHolder viewHolder , final ChatMessage item){
		//修改隐藏列表UI聊天卡或聊天博客时左侧两个UI隐藏处理
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE) ;
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");

		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		// Only the image view and its send state are set here; the image content itself is not
		// bound in this method.
		viewHolder.right_iv_private_image.setVisibility(View.VISIBLE);
		if ((item.getState() == 0) || (item.getState() == 1)) {
			handleProgressDelayShow(viewHolder.right_iv_private_image_progress_icon, item);
		} else if(item.getState() == 2) {
			viewHolder.right_iv_private_image_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_private_image_progress_icon.clearAnimation();
			viewHolder.right_iv_private_image_readState_iv.setCompoundDrawables(null, null, null, null);
			viewHolder.right_iv_private_image_readState_iv.setText("送达");
		} else if (item.getState() == 4) {
			viewHolder.right_iv_private_image_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_private_image_progress_icon.clearAnimation();
			viewHolder.right_iv_private_image_readState_iv.setVisibility(View.VISIBLE);
			Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.kxq_xiaoxi_fasongshibai);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			viewHolder.right_iv_private_image_readState_iv.setCompoundDrawables(drawable, null, null, null);
			// A failed private image shows a resend label next to the failure icon, while text and
			// video clear the label.
			viewHolder.right_iv_private_image_readState_iv.setText("重新发送");
		} else {
			viewHolder.right_iv_private_image_progress_icon.setVisibility(View.GONE);
			viewHolder.right_iv_private_image_progress_icon.clearAnimation();
		}
	}


	/**
	 * 处理视频消息中右侧视频类型的UI处理
	 */
	private void handlerRightVideoMessage(final ViewHolder viewHolder , final ChatMessage item){
		//修改隐藏列表UI聊天卡或聊天博客时左侧两个UI隐藏处理
		viewHolder.left_iv_sound_unread.setVisibility(View.GONE) ;
		viewHolder.left_playtime_tv.setText("");
		viewHolder.left_readState_iv.setVisibility(View.GONE);
		viewHolder.left_tv.setText("");
		viewHolder.right_tv.setText("");
		viewHolder.right_playtime_tv.setText("");

		viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
		viewHolder.right_iv_progress_icon.clearAnimation();
		// The play button is shown here and hidden again below while the upload is in progress.
		viewHolder.right_video_pic.setVisibility(View.VISIBLE);
		viewHolder.right_video_play.setVisibility(View.VISIBLE);
		if (!StringUtil.stringEmpty(item.getLocalFileName())) {
			/** 设定本地视频缩略图地址 */
			final String localVideoPic = "file:/" + Uri.parse(FileManager.AUDIO_PATH	+ "/" + item.getMsgID() + "localSmallVideo.bmp").toString();
			// A cache hit holds a bitmap that has already been through combineImages, so it is
			// shown as is and the loader is skipped.
			if (mMemoryCache.get(localVideoPic) != null) {
				Bitmap bitmap = mMemoryCache.get(localVideoPic);
				viewHolder.right_video_pic.setImageBitmap(bitmap);
			} else {
				ImageLoader.getInstance().loadImage(localVideoPic, userRoundOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						// The fallback bitmap gets the same combineImages shaping as a real
						// thumbnail, so the bubble keeps its shape while loading and after a
						// failure.
						viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
						if (bitmap != null) {
							Bitmap temp = combineImages(bitmap, 2, false, true);
							viewHolder.right_video_pic.setImageBitmap(temp);
							// The combined bitmap is cached, not the raw one, which is what lets a
							// cache hit skip combineImages. Only non-null results are cached and
							// recorded in imagesList.
							mMemoryCache.put(localVideoPic, temp);
							imagesList.add(localVideoPic);
						} else {
							viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
			}
		}else{
			/** 设定小视频预览网络图片地址 */
			final String path = HttpInterfaceUri.requestVideoPreview(item.getBody());
			AppLogs.PrintLog("chatlog","收到的小视频预览图:"+path);
			if (mMemoryCache.get(path) != null) {
				Bitmap bitmap = mMemoryCache.get(path);
				viewHolder.right_video_pic.setImageBitmap(bitmap);
			} else {
				ImageLoader.getInstance().loadImage(path, userRoundOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
						if (bitmap != null) {
							Bitmap temp = combineImages(bitmap, 2, false, true);
							viewHolder.right_video_pic.setImageBitmap(temp);
							mMemoryCache.put(path, temp);
							imagesList.add(path);
						} else {
							viewHolder.right_video_pic.setImageBitmap(combineImages(fialBmp2, 2, false, true));
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
			}
		}

		if (item.getState() == 0
				|| item.getState() == 1) {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
			viewHolder.right_video_play.setVisibility(View.GONE);
			viewHolder.right_video_upload_progress.setVisibility(View.VISIBLE);
			// Upload progress never shows 0; a pace that converts to 0 is shown as 1.
			viewHolder.right_video_upload_progress.setProgress(StringUtil.cInt(item.getPace()) != 0 ? StringUtil.cInt(item.getPace()) : 1);
		} else if (item.getState() == 1) {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
		} else if (item.getState() == 2) {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
			viewHolder.right_message_video_readState_iv.setCompoundDrawables(null, null, null, null);
			viewHolder.right_message_video_readState_iv.setText("送达");
		} else if (item.getState() == 4) {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
			viewHolder.right_message_video_readState_iv.setVisibility(View.VISIBLE);
			Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.kxq_icon_message_fail_state);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			viewHolder.right_message_video_readState_iv.setCompoundDrawables(drawable, null, null, null);
			viewHolder.right_message_video_readState_iv.setText("");
			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) viewHolder.right_message_video_readState_iv.getLayoutParams();
			laParams.addRule(RelativeLayout.LEFT_OF, R.id.right_video_pic_box_layout);
			laParams.removeRule(RelativeLayout.BELOW);
			laParams.addRule(RelativeLayout.CENTER_VERTICAL);
			laParams.setMargins(0, 0, AppTool.dip2px(mContext, 4), 0);
			viewHolder.right_message_video_readState_iv.setLayoutParams(laParams);
		} else if (item.getState() == 6) {
			viewHolder.right_video_pic.setVisibility(View.GONE);
			viewHolder.right_video_play.setVisibility(View.GONE);
			viewHolder.right_video_fired_text.setVisibility(View.VISIBLE);
			viewHolder.right_video_fired_text.setText("对方已销毁");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.ms_private_img_icon);
			drawable.setBounds(0, 0, AppTool.dip2px(mContext, 16), AppTool.dip2px(mContext, 16));
			viewHolder.right_video_fired_text.setCompoundDrawables(drawable, null, null, null);
		} else {
			viewHolder.right_video_pic_progress_icon.setVisibility(View.GONE);
			viewHolder.right_video_pic_progress_icon.clearAnimation();
		}
	}
}
