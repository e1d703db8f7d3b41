package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for chat rows. The methods here bind left-side (received) messages of each kind into a
 * ViewHolder, resetting fields a reused row may still hold.
 */
public class NewChatListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Pixel size for emoji pictures of image types 1 and 2 when showFixXYEmoji() is false.
     * gifRounder is their corner radius.
     */
    private int gifSize = 180;
    private int gifRounder = 10;
    private DisplayImageOptions userRoundOptions = null;
    private FaceGifHelper       mFaceGifHelper;
    private View.OnLongClickListener   mOnLongClickListener;
    private MemoryCache mMemoryCache;
    /**
     * Placeholder for picture thumbnails while loading or after a failure. fialBmp2 plays the same
     * role for video previews.
     */
    private Bitmap fialBmp = null;
    private Bitmap fialBmp2 = null;
    /**
     * Paths of processed bitmaps that this adapter has put into mMemoryCache.
     */
    private List<String> imagesList = new ArrayList<String>();

    private void handlerLeftFlowerMessage(final ViewHolder viewHolder, ChatMessage item) {
        viewHolder.left_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.left_iv_progress_icon.clearAnimation();
        viewHolder.left_iv_sound_unread.setVisibility(View.GONE);
        // The count falls into three ranges: below 3, exactly 3 or 4, and 5 and up.
        int flowerCount = StringUtil.cInt(item.getBody());
        if(flowerCount < 3) {
            viewHolder.left_tv.setText("");
        }
        else if(flowerCount == 3 || flowerCount == 4) {
            viewHolder.left_tv.setText("");
        }
        else{
            viewHolder.left_tv.setText("");
        }
        viewHolder.left_playtime_tv.setText("");
        // Right-side fields are cleared so a reused row shows no text left from an earlier
        // right-side message.
        viewHolder.right_tv.setText("");
        viewHolder.right_playtime_tv.setText("");
        viewHolder.right_iv_progress_icon.setVisibility(View.GONE);
        viewHolder.right_iv_progress_icon.clearAnimation();
    }

    private void handlerLeftImageMessage(final ViewHolder viewHolder,
            final ChatMessage item) {
        handlerLeftBigEmotionMessage(viewHolder, item);
        viewHolder.left_message_pic.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = viewHolder.left_message_pic
                .getLayoutParams();
        // Reset to wrap content on every bind because rows are reused. Otherwise the fixed gifSize
        // set below for image types 1 and 2 would carry over to a plain picture.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Image types 1 and 2 take the same path. A null getUserExt falls through to the plain
        // picture branch.
        if ( item.getUserExt() != null && 1 == item.getUserExt().getImage_type() ) {
            if (showFixXYEmoji()) {
                preloadDrawable(viewHolder.left_message_pic, item.getBody(), new Runnable() {

                    @Override
                    public void run() {
                        loadDrawable(viewHolder.left_message_pic, item.getBody());
                    }
                });
            } else {
                layoutParams = viewHolder.left_message_pic
                        .getLayoutParams();
                // Layout sizes are in pixels, so gifSize 180 means 180 px on every screen density.
                // Corners are rounded by gifRounder (10).
                layoutParams.width = gifSize;
                layoutParams.height = gifSize;
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.left_message_pic, gifRounder);

            }
        } else if ( item.getUserExt() != null && 2 == item.getUserExt().getImage_type() ) {
            if (showFixXYEmoji()) {
                preloadDrawable(viewHolder.left_message_pic, item.getBody(), new Runnable() {
                    @Override
                    public void run() {
                        loadDrawable(viewHolder.left_message_pic, item.getBody());
                    }
                });
            } else {
                layoutParams = viewHolder.left_message_pic
                        .getLayoutParams();
                layoutParams.width = gifSize;
                layoutParams.height = gifSize;
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.left_message_pic, gifRounder);
            }
        } else if (!StringUtil.stringEmpty(item.getBody())) {
            if (showFixXYEmoji()) {
                viewHolder.left_message_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.left_message_pic.setLayoutParams(viewHolder.left_message_pic.getLayoutParams());
            }

            // Full http or https URLs go straight to the image loader. Any other body is treated
            // as a key and turned into a URL by HttpInterfaceUri.getUrl with "1".
            if (item.getBody().startsWith("http://") || item.getBody().startsWith("https://")) {
                RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getBody(), viewHolder.left_message_pic, gifRounder);
            } else {
                final String path = HttpInterfaceUri.getUrl(item.getBody(), "1");
                // The cache holds the bitmap after combineImages, keyed by the resolved path. A
                // hit is shown as is, with no second pass through combineImages.
                if (mMemoryCache.get(path) != null) {
                    Bitmap bitmap = mMemoryCache.get(path);
                    viewHolder.left_message_pic.setImageBitmap(bitmap);
                } else {
                    ImageLoader.getInstance().loadImage(path,
                            userRoundOptions, new ImageLoadingListener() {


                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {
                                }

                                @Override
                                public void onLoadingComplete(String arg0, View arg1,
                                                              Bitmap bitmap) {
                                    if (bitmap != null) {
                                        Bitmap groupBitmap = combineImages(bitmap,
                                                1, false, false);
                                        viewHolder.left_message_pic
                                                .setImageBitmap(groupBitmap);
                                        // Every bitmap this listener puts in the cache also has
                                        // its path recorded in imagesList.
                                        mMemoryCache.put(path, groupBitmap);
                                        imagesList.add(path);
                                    } else {
                                        viewHolder.left_message_pic
                                                .setImageBitmap(
                                                        combineImages(fialBmp,
                                                                1, false, false)
                                                );
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1,
                                                            FailReason arg2) {
                                    viewHolder.left_message_pic.setImageBitmap(
                                            combineImages(fialBmp,
                                                    1, false, false));
                                }

                                // The fialBmp placeholder is shown while loading and reused for a
                                // failure or a null result. A cancelled load leaves the
                                // placeholder in place.
                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {
                                    viewHolder.left_message_pic
                                            .setImageBitmap(combineImages(
                                                    fialBmp,
                                                    1, false, false));
                                }
                            });
                }

            }
        }
        // The picture tip is shown only for commType 1. Video messages use commType 10 instead.
        if(item.getCommType()==1){
            handlerMessageTip(viewHolder.left_pic_message_tips,viewHolder.left_pic_message_tips_ico,viewHolder.left_pic_message_tips_text,item);
        }
    }


    /**
     * 处理左侧视频缩略图消息
     */
    private void handlerLeftVideoMessage(final ViewHolder viewHolder,
			final ChatMessage item,final int position) {
        handlerLeftBigEmotionMessage(viewHolder, item);
        viewHolder.left_video_pic.setVisibility(View.VISIBLE);
        viewHolder.left_video_play.setVisibility(View.VISIBLE);
        // With an empty body only the visibility above changes. The thumbnail, progress icon and
        // tip keep whatever the reused row last showed.
        if ( !StringUtil.stringEmpty(item.getBody())){
            // Video previews use requestVideoPreview for the URL, the fialBmp2 placeholder and
            // true as the last combineImages flag. Picture thumbnails use getUrl, fialBmp and
            // false.
            final String path= HttpInterfaceUri.requestVideoPreview(item.getBody());
            AppLogs.PrintLog("chatdev", "收到的小视频预览图:" + path);
			if (mMemoryCache.get(path) != null) {
				Bitmap bitmap = mMemoryCache.get(path);
				viewHolder.left_video_pic.setImageBitmap(bitmap);
			} else {
		        ImageLoader.getInstance().loadImage(path,
						userRoundOptions, new ImageLoadingListener() {


					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap bitmap) {
						if (bitmap != null) {
							Bitmap groupBitmap = combineImages(bitmap,
                                    1, false, true);
							viewHolder.left_video_pic
									.setImageBitmap(groupBitmap);
							mMemoryCache.put(path, groupBitmap);
							imagesList.add(path);
						} else {
							viewHolder.left_video_pic
									.setImageBitmap(
											combineImages(fialBmp2,
                                                    1, false, true)
											);
						}
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						viewHolder.left_video_pic.setImageBitmap(
								combineImages(fialBmp2,
                                        1, false, true));
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						viewHolder.left_video_pic
								.setImageBitmap(combineImages(
										fialBmp2,
                                        1, false, true));
					}
				});
			}

            if (item.getState() == 0) {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            } else if (item.getState() == 4) {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            } else if (item.getState() == 11) {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            } else if (item.getState() == 5) {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            }else if(item.getState() == 6){//已销毁
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
                viewHolder.left_video_pic.setVisibility(View.GONE);
                viewHolder.left_video_play.setVisibility(View.GONE);
                viewHolder.left_video_fired_text.setVisibility(View.VISIBLE);
                Drawable firedDrawable = mContext.getResources().getDrawable(R.drawable.ms_private_img_icon);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon
                // is first given a 16 dp square.
                firedDrawable.setBounds(0, 0, AppTool.dip2px(mContext,16), AppTool.dip2px(mContext,16));
                viewHolder.left_video_fired_text.setCompoundDrawables(firedDrawable, null, null, null);
                viewHolder.left_video_fired_text.setText("已销毁");
                // The row position is stored as the tag so the shared long-click listener can tell
                // which message was pressed.
                viewHolder.left_video_fired_text.setTag( position );
                viewHolder.left_video_fired_text.setOnLongClickListener(mOnLongClickListener);
            } else {
                viewHolder.left_video_progress_icon.setVisibility(View.GONE);
                viewHolder.left_video_progress_icon.clearAnimation();
            }

            // The video tip is shown only for commType 10, and only when the body is non-empty.
            if(item.getCommType()==10){
                handlerMessageTip(viewHolder.left_video_message_tips,viewHolder.left_video_message_tips_ico , viewHolder.left_video_message_tips_text, item);
            }
        }
    }

    /**
     * Binds a system notice: tags in the body become characters before the text is set on
     * system_info.
     */
    private void handlerLeftSystemInfoMessage(final ViewHolder viewHolder, ChatMessage item) {
        // handleTipsImg must run before setTextForSystemMessage. It rewrites item.getBody(), and
        // the helper is given the rewritten body.
        handlerLeftBigEmotionMessage(viewHolder, item);
        handleTipsImg(item,viewHolder);
        viewHolder.system_info.setVisibility(View.VISIBLE);
        mFaceGifHelper.setTextForSystemMessage(item.getMsgID(), viewHolder.system_info, item.getBody(), null, null, true);
    }

    /**
     * 系统消息
     * @param item
     * @param viewHolder
     */
    private void handleTipsImg(ChatMessage item,ViewHolder viewHolder){
        // Rewrites the message body in place through item.setBody, so a row bound again later sees
        // the tags already replaced. Each tag is gone after one pass, so running this again on the
        // same message changes nothing.
        String body = StringUtil.getNotNullString( item.getBody() );
        if(body.contains("<tips_img_red>")){
            String code = "1f4d1";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            // Each code is parsed as a base-16 Unicode code point. Character.toChars gives two
            // chars for points above 0xFFFF and one char for "26b1" and "2712", so a tag can be
            // replaced by text of either length.
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            // replaceAll reads its first argument as a regular expression. These tags hold only
            // letters, digits, underscores and angle brackets, so they match literally. A new tag
            // containing characters such as "." or "[" would need Pattern.quote.
            body= body.replaceAll("<tips_img_red>",newcode);
        }
        // The closing ">" is part of every tag, so "<tips_img_truth>" never matches inside
        // "<tips_img_truth_no>". The order of the truth and real checks therefore does not matter.
        if(body.contains("<tips_img_truth>")){
            String code = "1f50f";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_truth>",newcode);
        }
        if(body.contains("<tips_img_truth_no>")){
            String code = "1f5ff";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_truth_no>",newcode);
        }
        if(body.contains("<tips_img_real>")){
            String code = "1f52b";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_real>",newcode);
        }
        if(body.contains("<tips_img_real_no>")){
            String code = "26b1";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_real_no>",newcode);
        }
        //贵族 推广1贵族
        if(body.contains("<tips_img_noble_1>")){
            String code = "1f4b9";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_1>",newcode);
        }
        //贵族 推广2贵族
        if(body.contains("<tips_img_noble_2>")){
            String code = "1f4e4";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_2>",newcode);
        }
        //贵族 推广3贵族
        if(body.contains("<tips_img_noble_3>")){
            String code = "1f4e9";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_3>",newcode);
        }
        //贵族 推广4贵族
        if(body.contains("<tips_img_noble_4>")){
            String code = "2712";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_4>",newcode);
        }
        //贵族 推广5贵族
        if(body.contains("<tips_img_noble_5>")){
            String code = "1f4ca";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_5>",newcode);
        }
        //贵族 推广6贵族
        if(body.contains("<tips_img_noble_6>")){
            String code = "1f4cf";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_6>",newcode);
        }


        //贵族 推广6贵族
        if(body.contains("<tips_img_noble_6>")){
            String code = "1f4cf";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_6>",newcode);
        }

        //私聊亲密度（电话）
        if (body.contains("<tips_chat_intimacy_phone>")) {
            String code = "1F4DE";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf(Character.toChars(Integer.parseInt(hexCode, 16)));
            body = body.replaceAll("<tips_chat_intimacy_phone>", newcode);
        }
        //私聊亲密度（礼物）
        if (body.contains("<tips_chat_intimacy_gift>")) {
            String code = "1F381";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf(Character.toChars(Integer.parseInt(hexCode, 16)));
            body = body.replaceAll("<tips_chat_intimacy_gift>", newcode);
        }

        // Looks for the replacement characters rather than the tags. A body that arrived already
        // holding them, or was rewritten on an earlier bind, still gets the stroked background.
        if ((body.contains(String.valueOf(Character.toChars(Integer.parseInt(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString("1F4DE"), 16))))
                || body.contains(String.valueOf(Character.toChars(Integer.parseInt(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString("1F381"), 16)))))
                && null != viewHolder && null != viewHolder.system_info) {
            viewHolder.system_info.setBackgroundResource(R.drawable.system_info_white_stroke_bg);
        }
        item.setBody(body);
    }

    /**
     * Returns the converted text without touching any message or view. It maps the same image tags
     * as the overload above, but not the two intimacy tags.
     */
    private String handleTipsImg(String item){
        String body = StringUtil.getNotNullString( item );
        if(body.contains("<tips_img_red>")){
            String code = "1f4d1";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_red>",newcode);
        }
        if(body.contains("<tips_img_truth>")){
            String code = "1f50f";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_truth>",newcode);
        }
        if(body.contains("<tips_img_truth_no>")){
            String code = "1f5ff";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_truth_no>",newcode);
        }
        if(body.contains("<tips_img_real>")){
            String code = "1f52b";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_real>",newcode);
        }
        if(body.contains("<tips_img_real_no>")){
            String code = "26b1";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_real_no>",newcode);
        }
        //贵族 推广1贵族
        if(body.contains("<tips_img_noble_1>")){
            String code = "1f4b9";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_1>",newcode);
        }
        //贵族 推广2贵族
        if(body.contains("<tips_img_noble_2>")){
            String code = "1f4e4";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_2>",newcode);
        }
        //贵族 推广3贵族
        if(body.contains("<tips_img_noble_3>")){
            String code = "1f4e9";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_3>",newcode);
        }
        //贵族 推广4贵族
        if(body.contains("<tips_img_noble_4>")){
            String code = "2712";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_4>",newcode);
        }
        //贵族 推广5贵族
        if(body.contains("<tips_img_noble_5>")){
            String code = "1f4ca";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_5>",newcode);
        }
        //贵族 推广6贵族
        if(body.contains("<tips_img_noble_6>")){
            String code = "1f4cf";
            String hexCode = com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(code);
            String newcode = String.valueOf( Character.toChars( Integer.parseInt( hexCode, 16) ) );
            body= body.replaceAll("<tips_img_noble_6>",newcode);
        }
        return body;
    }


}
