/*
 * Static helpers that build Intents for user detail, video playback, VIP and alert-dialog
 * activities and start them from the given Context. Each method puts its arguments in as extras
 * under fixed string keys, which the target activity has to read under the same names. None of
 * them returns a result.
 */
package com.obdario.control.init;

import android.content.Context;
import android.content.Intent;

import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.util.StringUtil;
import com.obdario.more.view.VipActivity;
import com.obdario.more.view.VipRightsSettingsActivity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.ranking.views.activitys.PlayVideoActiviy;

/**
 * Description: 系统中一些共用UI跳转
 */
public class ActivityJumper {

	/***
	 * 用户资料界面跳转
	 * userid 要查看用户的userid
	 * */
	public static void jumpToUserDetailsActivity(Context context, String userid, UserBaseInfo userBaseInfo){
		// Both branches open the same screen with the userid extra. They differ only when the id,
		// after StringUtil.getNotNullString, is not the logged-in user's: then the avatar from
		// userBaseInfo is also sent, if one is given.
		if (StringUtil.getNotNullString(userid).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
			context.startActivity(new Intent(context, UserInfoDetailActivity.class).putExtra("userid", userid));
		} else {
				Intent intent = new Intent(context, UserInfoDetailActivity.class);
				intent.putExtra("userid", userid);
				if (userBaseInfo != null) {
					intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(userBaseInfo.getAvatar()));
				}
				context.startActivity(intent);
		}
	}


    /***
     * 排行榜主播视频播放
     * */
    public static void jumpToPlayVideoActiviy(Context context, String imgUrl, String resource_id) {
    	 // resource_id travels under the msgId key and imgUrl under file_path.
    	 context.startActivity(new Intent(context, PlayVideoActiviy.class).putExtra("msgId", resource_id).putExtra("file_path",
    			 imgUrl));
    }
    
    /***
     * 排行榜主播视频播放
     * */
    public static void jumpToPlayVideoActiviy(Context context, String imgUrl,String resource_id,int type,String photo_url) {
   	 	// Same as the shorter overload, plus type under the index key and photo_url under
   	 	// cover_url.
   	 	context.startActivity(new Intent(context, PlayVideoActiviy.class).putExtra("msgId", resource_id).putExtra("index",
   			 type).putExtra("cover_url",photo_url).putExtra("file_path",
   			 imgUrl));
    }
    
    /**
	 * 跳转到vip说明界面
	 */
	public static void jumpToVipRightsSettingsActivity(Context context) {
		context.startActivity(new Intent(context, VipRightsSettingsActivity.class));
	}
	
    /***
     * 跳转到vip说明界面
     * @param from 来源标识
     * */
    public static void jumpToVipRightsSettingsActivity(Context context,int from) {
    	 // from is sent as an int extra, so the receiver has to read it with an int getter.
    	 context.startActivity(new Intent(context, VipRightsSettingsActivity.class).putExtra("from",from));
    }
    
    /**
     * 跳转到vip购买界面
     */
    public static void jumpToVipActivity(Context context) {
    	context.startActivity(new Intent(context, VipActivity.class));
    }
    
    /***
     * 跳转AlertDialogActivity界面
     *  @param title     弹出对话框标题
     *  @param ok_text     确定按钮显示内容
     *  @param cancel_text  取消按钮显示内容
     * @param  content  弹出提示内容
     * @param  from　弹出对话框所处的界面来源
     * @param  userid    为null时不传
     * */
	public static void jumpToAlertDialogActivity(Context context, String title, String ok_text,
			String cancel_text, String content, String from,String userid) {
			Intent intent = new Intent(context,AlertDialogActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("ok_text", ok_text);
			intent.putExtra("cancel_text", cancel_text);
	    	intent.putExtra("content", content);
	    	intent.putExtra("from", from);
	    	// This is the only method here that adds FLAG_ACTIVITY_NEW_TASK, which Android
	    	// requires when starting an activity from a Context that is not an Activity.
	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	// A null userid leaves the extra absent rather than storing a null value.
	    	if(userid != null) {
	    		intent.putExtra("userid", userid);
	    	}
	    	context.startActivity(intent);
	}
}
