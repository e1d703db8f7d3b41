/*
 * Binds live-stream entries to grid cells, using a two-column or a three-column cell layout
 * depending on colnums. Each cell makes its picture square from the screen width, sets its padding
 * by column position, and shows or hides badges from the entry's fields. Recycled cells hold
 * either a ViewHolder or a ViewHolder2, so colnums must be set before the grid is shown and must
 * stay the same afterwards, or the cast on a recycled cell fails. A tap on the picture opens
 * PlaybackActivity with the tapped entry's fields and the whole list as JSON.
 */
package com.obdario.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiveNewListAdapter extends BaseAdapter {
    private static final String TAG = "LiveNewListAdapter";
    private Context                mContext;
    private List<LiveListEntity>   mLivelistList;
    /**
     * The options decode to RGB_565, cache in memory and on disc, and show the same placeholder
     * for an empty URI, while loading and on failure. They are used for the zhouxing icons and the
     * xingguang icon.
     */
    private DisplayImageOptions    userRoundOptions = null;
    /**
     * One Gson instance is reused to serialize the list on every tap.
     */
    private Gson gson;
    /**
     * A value of 3 selects the three-column cells, and any other value, including the default 0,
     * selects the two-column cells.
     */
    private int colnums;//列数

    public LiveNewListAdapter(Context context, List<LiveListEntity> livelistList) {
        this.mContext = context;
        this.mLivelistList = livelistList;

        userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ms_common_def_square_rightangle)
                .showImageOnLoading(R.drawable.ms_common_def_square_rightangle).showImageOnFail(R.drawable.ms_common_def_square_rightangle)
                .cacheInMemory(true).cacheOnDisc(true).build();
        gson = new Gson();
    }

    public int getColnums() {
        return colnums;
    }

    public void setColnums(int colnums) {
        this.colnums = colnums;
    }
    @Override
    public int getCount() {
        // A null list counts as zero items, so the grid shows nothing.
        return mLivelistList == null ? 0 : mLivelistList.size();
    }

    @Override
    public LiveListEntity getItem(int position) {
        return mLivelistList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View con, ViewGroup parent) {
        return colnums==3?setDataColNum3(position,con):setDataColNum2(position,con);
    }

    /**
     * Inflates item_live_focus_list only when no recycled view is supplied, caches its children in
     * a ViewHolder stored as the view's tag, and then rebinds every field from the entry at this
     * position.
     */
    private View setDataColNum2(int position,View con){
        ViewHolder vh;
        if (con == null) {
            vh = new ViewHolder();
            con = View.inflate(mContext, R.layout.item_live_focus_list, null);
            vh.ivPic = (ImageView) con.findViewById(R.id.iv_live_pic);
            vh.iv_tag = (ImageView) con.findViewById(R.id.iv_tag);
            vh.tv_audience = (TextView) con.findViewById(R.id.tv_audience);
            // The listener is attached only once, when the cell is created. The entry it opens
            // comes from ivPic's tag, which is reset on every bind, so a recycled cell still opens
            // the right entry.
            vh.ivPic.setOnClickListener(mOnClickListener);
            vh.ll_zhouxing = (LinearLayout) con.findViewById(R.id.ll_zhouxing);
            vh.iv_hot_recommed = (TextView) con.findViewById(R.id.iv_hot_recommed);
            vh.iv_live_activity_pic = (ImageView) con.findViewById(R.id.iv_live_activity_pic);
            vh.tvNickName = (TextView) con.findViewById(R.id.tv_live_nickname);
            vh.relLiveRoot = (RelativeLayout) con.findViewById(R.id.rel_live_item_root);
            vh.ivXingGuangValue = (ImageView) con.findViewById(R.id.iv_xingguang_value);
            vh.rel_info = (RelativeLayout) con.findViewById(R.id.rel_info);
            vh.ll_live_living = (LinearLayout) con.findViewById(R.id.ll_live_living);
            // The live-status strip is scaled to 80% once, at inflation.
            vh.ll_live_living.setScaleX(0.8F);
            vh.ll_live_living.setScaleY(0.8F);
            vh.iv_live_type = (ImageView) con.findViewById(R.id.iv_live_type);
            vh.tv_live_playback = (TextView) con.findViewById(R.id.tv_live_playback);
            vh.tv_live_address = (TextView) con.findViewById(R.id.tv_live_address);

            //计算图片宽高
            int WIDTH = (ApplicationBase.screen_width-AppTool.dip2px(mContext,15))/2;
            // If screen_width is 1080 and AppTool.dip2px(mContext,15) returns 45, WIDTH is
            // (1080-45)/2 = 517 with integer division.
            RensaVioLog.d(TAG, "WIDTH:" + WIDTH);
            // The cast requires ivPic to sit inside a RelativeLayout. Width and height are both
            // set to WIDTH, so the picture is square.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) vh.ivPic.getLayoutParams();
            layoutParams.width=WIDTH;
            layoutParams.height=WIDTH;
            vh.ivPic.setLayoutParams(layoutParams);

            con.setTag(vh);
        } else {
            vh = (ViewHolder) con.getTag();
        }

        //设置左右边距
        if(position%2==0){
            vh.relLiveRoot.setPadding(AppTool.dip2px(mContext,5),0,AppTool.dip2px(mContext,2),0);
        }else{
            vh.relLiveRoot.setPadding(AppTool.dip2px(mContext,3),0,AppTool.dip2px(mContext,5),0);
        }
        LiveListEntity entity = mLivelistList.get(position);
        // 显示周星
        vh.ll_zhouxing.removeAllViews();
        if (entity.getZhouxing() != null && entity.getZhouxing().size() > 0) {
            for (int i = 0; i < entity.getZhouxing().size(); i++) {
                LiveZhouxing zhouxing = (LiveZhouxing) entity.getZhouxing().get(i);
                // Null entries and entries with an empty image are skipped.
                if (zhouxing != null && !StringUtil.stringEmpty(zhouxing.getImage())) {
                    ImageView iv = new ImageView(mContext);
                    int ww = 25;
                    // The size follows the list index rather than the number of icons shown. If
                    // entry 0 is skipped, no 29dp icon appears and the rest are 25dp.
                    if (i == 0) {
                        ww = 29;
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppTool.dip2px(mContext, ww), AppTool.dip2px(mContext, ww));
                    vh.ll_zhouxing.addView(iv, params);
                    ImageLoader.getInstance().displayImage(zhouxing.getImage(), iv, userRoundOptions);
                }
            }
        }
        // mOnClickListener reads this tag to find which entry was tapped.
        vh.ivPic.setTag(entity);
        // The xingguang icon is hidden when the entry has no xingguang object or its icon is
        // empty.
        if (entity.getXingguang() != null && StringUtil.stringNotEmpty(entity.getXingguang().getIcon())) {
            vh.ivXingGuangValue.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entity.getXingguang().getIcon(), vh.ivXingGuangValue, userRoundOptions);
        } else {
            vh.ivXingGuangValue.setVisibility(View.GONE);
        }
        vh.tv_audience.setText(TextUtils.isEmpty(entity.getUsernum()) ? "" : entity.getUsernum());
        if (!TextUtils.isEmpty(entity.getWatermark())) {
            vh.iv_tag.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entity.getWatermark(),vh.iv_tag,UserConstant.Options);
        } else {
            vh.iv_tag.setVisibility(View.GONE);
        }
        // Falls back to the avatar when the entry has no picture.
        if (!StringUtil.stringEmpty(entity.getPic())) {
            ImageLoader.getInstance().displayImage(entity.getPic(), vh.ivPic, UserConstant.userRoundOptions3);
        } else {
            ImageLoader.getInstance().displayImage(entity.getAvatar(), vh.ivPic, UserConstant.userRoundOptions3);
        }
        vh.tvNickName.setText(StringUtil.stringEmpty(entity.getNickname()) ? "" : entity.getNickname());
        // The info row is hidden only when the nickname is empty and there is also no xingguang
        // object.
        if (StringUtil.stringEmpty(entity.getNickname())&&entity.getXingguang()==null) {
            vh.rel_info.setVisibility(View.GONE);
        }else{
            vh.rel_info.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotEmpty(entity.getAddress())) {
            vh.tv_live_address.setText(entity.getAddress());
        } else {
            vh.tv_live_address.setText("");
        }
        // An empty or "0" recommend flag hides the badge. Otherwise level "6" and level "7" each
        // show their own label and background, and any other level hides it.
        if (StringUtil.stringEmpty(entity.getIs_recommend()) || entity.getIs_recommend().equals("0")) {
            vh.iv_hot_recommed.setVisibility(View.GONE);
        } else if (entity.getRecommend_level().equals("6")) {
            // 国王推荐
            vh.iv_hot_recommed.setVisibility(View.VISIBLE);
            vh.iv_hot_recommed.setText("国王推荐");
            vh.iv_hot_recommed.setBackgroundResource(R.drawable.live_wang_recommend);
        } else if (entity.getRecommend_level().equals("7")) {
            // 皇帝推荐
            vh.iv_hot_recommed.setVisibility(View.VISIBLE);
            vh.iv_hot_recommed.setText("皇帝推荐");
            vh.iv_hot_recommed.setBackgroundResource(R.drawable.live_huang_recommend);
        } else {
            vh.iv_hot_recommed.setVisibility(View.GONE);
        }

        // An activity picture takes the place of the live-status strip. Without one, the strip is
        // shown only for status "connected" with fettle "pking" or "micing". Every branch sets
        // visibility explicitly, because a recycled cell keeps its old visibility.
        if (StringUtil.stringNotEmpty(entity.getActivitypic())) {
            vh.iv_live_activity_pic.setVisibility(View.VISIBLE);
            vh.ll_live_living.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(entity.getActivitypic(),vh.iv_live_activity_pic,UserConstant.Options);
        } else {
            vh.iv_live_activity_pic.setVisibility(View.GONE);
            vh.ll_live_living.setVisibility(View.VISIBLE);
            if ("connected".equals(entity.getStatus())) {
                if ("pking".equals(entity.getFettle())) {
                    vh.iv_live_type.setImageResource(R.drawable.live_list_livepk_icon);
                    vh.tv_live_playback.setText("直播PK");
                    vh.ll_live_living.setBackgroundResource(R.drawable.live_pk_bg);
                    vh.ll_live_living.setVisibility(View.VISIBLE);
                } else if ("micing".equals(entity.getFettle())) {
                    vh.iv_live_type.setImageResource(R.drawable.live_list_links_icon);
                    vh.tv_live_playback.setText("连麦中");
                    vh.ll_live_living.setBackgroundResource(R.drawable.live_mic_bg);
                    vh.ll_live_living.setVisibility(View.VISIBLE);
                }  else {
                    vh.ll_live_living.setVisibility(View.GONE);
                }
            } else {
                vh.ll_live_living.setVisibility(View.GONE);
            }
        }

        return con;
    }

    /**
     * 设置3列数据
     */
    private View setDataColNum3(int position,View con){
        ViewHolder2 vh;
        if (con == null) {
            vh = new ViewHolder2();
            con = View.inflate(mContext, R.layout.item_live_new_list, null);
            vh.ivPic = (ImageView) con.findViewById(R.id.iv_live_pic);
            vh.ivPic.setOnClickListener(mOnClickListener);
            vh.ll_zhouxing = (LinearLayout) con.findViewById(R.id.ll_zhouxing);
            vh.tvNickName = (TextView) con.findViewById(R.id.tv_live_nickname);
            vh.relLiveRoot = (RelativeLayout) con.findViewById(R.id.rel_live_item_root);
            vh.rel_user_sex = (RelativeLayout) con.findViewById(com.talraro.jy.R.id.rel_user_sex);
            vh.tv_user_age = (TextView) con.findViewById(com.talraro.jy.R.id.tv_user_age);
            vh.rel_info = (RelativeLayout) con.findViewById(R.id.rel_info);
            vh.ll_live_living = (LinearLayout) con.findViewById(R.id.ll_live_living);
            vh.ll_live_living.setScaleX(0.8F);
            vh.ll_live_living.setScaleY(0.8F);
            vh.iv_live_type = (ImageView) con.findViewById(R.id.iv_live_type);
            vh.tv_live_playback = (TextView) con.findViewById(R.id.tv_live_playback);


            //计算图片宽高
            int WIDTH = (ApplicationBase.screen_width-AppTool.dip2px(mContext,20))/3;
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) vh.ivPic.getLayoutParams();
            layoutParams.width=WIDTH;
            layoutParams.height=WIDTH;
            vh.ivPic.setLayoutParams(layoutParams);

            con.setTag(vh);
        } else {
            vh = (ViewHolder2) con.getTag();
        }

        //设置左右边距
        if(position%3==0){
            vh.relLiveRoot.setPadding(AppTool.dip2px(mContext,5),0,AppTool.dip2px(mContext,2),0);
        }else if(position%3==2){
            vh.relLiveRoot.setPadding(AppTool.dip2px(mContext,3),0,AppTool.dip2px(mContext,5),0);
        }else{
            vh.relLiveRoot.setPadding(0,0,0,0);
        }
        LiveListEntity entity = mLivelistList.get(position);
        // 隐藏周星
        vh.ll_zhouxing.setVisibility(View.GONE);
        vh.ivPic.setTag(entity);
        // 性别
        if ("1".equals(entity.getSex())) {
            vh.rel_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
        } else {
            vh.rel_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
        }
        // 年龄
        vh.tv_user_age.setText(TextUtils.isEmpty(entity.getAge()) ? "" : entity.getAge());

        if (!StringUtil.stringEmpty(entity.getPic())) {
            ImageLoader.getInstance().displayImage(entity.getPic(), vh.ivPic, UserConstant.userRoundOptions3);
        } else {
            ImageLoader.getInstance().displayImage(entity.getAvatar(), vh.ivPic, UserConstant.userRoundOptions3);
        }
        vh.tvNickName.setText(StringUtil.stringEmpty(entity.getNickname()) ? "" : entity.getNickname());
        if (StringUtil.stringEmpty(entity.getNickname())&&entity.getXingguang()==null) {
            vh.rel_info.setVisibility(View.GONE);
        }else{
            vh.rel_info.setVisibility(View.VISIBLE);
        }
        // Uses the same live-status rules as the two-column cell, but here no activity picture can
        // override them.
        if ("connected".equals(entity.getStatus())) {
            if ("pking".equals(entity.getFettle())) {
                vh.iv_live_type.setImageResource(R.drawable.live_list_livepk_icon);
                vh.tv_live_playback.setText("直播PK");
                vh.ll_live_living.setBackgroundResource(R.drawable.live_pk_bg);
                vh.ll_live_living.setVisibility(View.VISIBLE);
            } else if ("micing".equals(entity.getFettle())) {
                vh.iv_live_type.setImageResource(R.drawable.live_list_links_icon);
                vh.tv_live_playback.setText("连麦中");
                vh.ll_live_living.setBackgroundResource(R.drawable.live_mic_bg);
                vh.ll_live_living.setVisibility(View.VISIBLE);
            }  else {
                vh.ll_live_living.setVisibility(View.GONE);
            }
        } else {
            vh.ll_live_living.setVisibility(View.GONE);
        }
        return con;
    }

    /**
     * One listener is shared by every cell. In this class it is attached only to the ivPic views,
     * and it reads the tapped entry from the view's tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_live_pic) {
                YouMengTools.setUMeng(79);
                LiveListEntity entity = (LiveListEntity) v.getTag();
                Intent intent = new Intent(mContext, PlaybackActivity.class);
                intent.putExtra("videoPath", entity.getPlayurl());
                intent.putExtra("roomName", entity.getRoomname());
                intent.putExtra("liveRoomId", entity.getRoomid());
                intent.putExtra("liveAnchorId", entity.getUserid());
                intent.putExtra("liveBgPic", entity.getBgpic());
                intent.putExtra("extCapture", false);
                intent.putExtra("orientation", false);
                // The whole current list is serialized into the intent along with the tapped
                // entry's fields. For a long list the intent can become too large, so a failure in
                // startActivity is caught and reported through BuglyHelper instead of crashing.
                intent.putExtra("liveListGson",gson.toJson(mLivelistList));
                intent.putExtra("avatar",entity.getAvatar());
                intent.putExtra("nickname",entity.getNickname());
                intent.putExtra("username",entity.getUsername());
                intent.putExtra("live_model", entity.getLive_model());
                intent.putExtra("pull_method",entity.getPull_method());
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    BuglyHelper.postBusinessLogException("直播页面，Intent过大"+e);
                }

            }
        }
    };

    /**
     * Holds the child views of a two-column cell. It is stored as the cell's tag and read back
     * when the cell is recycled.
     */
    public class ViewHolder {
        ImageView      ivPic;             // 头像
        LinearLayout   ll_zhouxing;       // 周星
        TextView       tvNickName;
        RelativeLayout relLiveRoot;
        ImageView      ivXingGuangValue;
        RelativeLayout rel_info;
        LinearLayout   ll_live_living;     // 直播pk,直播连麦 标志
        ImageView      iv_live_type;       // 直播pk,直播连麦 标志
        TextView       tv_live_playback;   // 直播pk，直播连麦 直播回放
        TextView       tv_live_address;    // 直播地址
        TextView iv_hot_recommed;
        ImageView iv_live_activity_pic;   // 活动图片
        TextView tv_audience; // 观众人数
        ImageView iv_tag;        // 活动图标
    }

    /**
     * Holds the child views of a three-column cell. A recycled cell is cast to this type only when
     * colnums is 3.
     */
    public class ViewHolder2 {
        ImageView      ivPic;             // 头像
        LinearLayout   ll_zhouxing;       // 周星
        TextView       tvNickName;
        RelativeLayout relLiveRoot;
        RelativeLayout rel_info;
        LinearLayout   ll_live_living;     // 直播pk,直播连麦 标志
        ImageView      iv_live_type;       // 直播pk,直播连麦 标志
        TextView       tv_live_playback;   // 直播pk，直播连麦 直播回放
        RelativeLayout rel_user_sex;       // 性别背景
        TextView       tv_user_age;        // 年龄
    }
}
