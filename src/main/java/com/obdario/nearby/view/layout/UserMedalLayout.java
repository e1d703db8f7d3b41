/*
 * Shows up to four medal images for a user or family. A click on any of them opens the medal list
 * screen. The caller sets the context with setIndex and setNickName, builds the view, then passes
 * the medals to setValue. Those calls fill the fields that the shared click listener reads. Only
 * index 1 (family) leads anywhere when a medal is clicked.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.MedalList;
import com.obdario.view.activity.GetMedalListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class UserMedalLayout extends BaseLayout{

    private ImageView img_medal_one,img_medal_two,img_medal_three,img_medal_four;
    /**
     * RGB_565 uses two bytes per pixel instead of four for the medal bitmaps. The default header
     * is shown while loading and on failure.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Sent as the family name extra on click. It stays "" unless setNickName is called.
     */
    private String nickName = "";
    private List<MedalEntity> medalEntities;
    /**
     * Chooses what a click does. The listener acts only when this is 1, and starts out as 0.
     */
    private int mIndex = 0;
    private String familyId = "";

    public UserMedalLayout(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Call before a medal can be clicked, because the listener reads both values then.
     */
    public void setIndex(int mIndex,String familyId){
        this.mIndex = mIndex;
        this.familyId = familyId;
    }

    @Override
    public View buildView() {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_medal_list, null);
            img_medal_one = (ImageView) view.findViewById(R.id.img_medal_one);
            img_medal_two = (ImageView) view.findViewById(R.id.img_medal_two);
            img_medal_three = (ImageView) view.findViewById(R.id.img_medal_three);
            img_medal_four = (ImageView) view.findViewById(R.id.img_medal_four);
        }

        img_medal_one.setOnClickListener(clickListener);
        img_medal_two.setOnClickListener(clickListener);
        img_medal_three.setOnClickListener(clickListener);
        img_medal_four.setOnClickListener(clickListener);

        // Asks each image's parent chain not to intercept touch events, so an enclosing scrolling
        // container does not take taps meant for a medal.
        img_medal_one.getParent().requestDisallowInterceptTouchEvent(true);
        img_medal_two.getParent().requestDisallowInterceptTouchEvent(true);
        img_medal_three.getParent().requestDisallowInterceptTouchEvent(true);
        img_medal_four.getParent().requestDisallowInterceptTouchEvent(true);
        return view;
    }

    /**
     * A null or empty list returns at once and keeps the earlier list and images. The full list is
     * stored, but at most four medals are drawn, one per slot in order. Slots past the list size
     * keep their earlier visibility; for example, three medals fill slots one to three and leave
     * slot four as it was.
     */
    public void setValue(List<MedalEntity> medalEntities) {
        if (medalEntities != null && medalEntities.size() > 0) {

            this.medalEntities = medalEntities;

            if(medalEntities.size() >= 1) {
                img_medal_one.setVisibility(View.VISIBLE);
                // The lit image must be non-empty for anything to load. An owned medal ("1") shows
                // the lit image and any other shows the plain one; with no lit image, the default
                // header is set as the background.
                if(!StringUtil.stringEmpty(medalEntities.get(0).getImage_lighten())){
                    ImageLoader.getInstance().displayImage("1".equals(medalEntities.get(0).getIs_own()) ? medalEntities.get(0).getImage_lighten() : medalEntities.get(0).getImage(), img_medal_one, userRoundOptions);
                }else{
                    img_medal_one.setBackgroundResource(R.drawable.ms_common_def_header);
                }

            }
            if(medalEntities.size() >= 2){
                img_medal_two.setVisibility(View.VISIBLE);
                if(!StringUtil.stringEmpty(medalEntities.get(1).getImage_lighten())){
                    ImageLoader.getInstance().displayImage("1".equals(medalEntities.get(1).getIs_own()) ? medalEntities.get(1).getImage_lighten(): medalEntities.get(1).getImage(), img_medal_two, userRoundOptions);
                }else{
                    img_medal_two.setBackgroundResource(R.drawable.ms_common_def_header);
                }

            }
            if(medalEntities.size() >= 3){
                img_medal_three.setVisibility(View.VISIBLE);
                if(!StringUtil.stringEmpty(medalEntities.get(2).getImage_lighten())){
                    ImageLoader.getInstance().displayImage("1".equals(medalEntities.get(2).getIs_own()) ? medalEntities.get(2).getImage_lighten() : medalEntities.get(2).getImage(), img_medal_three, userRoundOptions);
                }else{
                    img_medal_three.setBackgroundResource(R.drawable.ms_common_def_header);
                }

            }
            if(medalEntities.size() >= 4){
                img_medal_four.setVisibility(View.VISIBLE);
                if(!StringUtil.stringEmpty(medalEntities.get(3).getImage_lighten())){
                    ImageLoader.getInstance().displayImage("1".equals(medalEntities.get(3).getIs_own()) ? medalEntities.get(3).getImage_lighten() : medalEntities.get(3).getImage(), img_medal_four, userRoundOptions);
                }else{
                    img_medal_four.setBackgroundResource(R.drawable.ms_common_def_header);
                }

            }
        }
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Builds a MedalList from the nickname and the stored medals. Only for family mode (mIndex 1)
     * does it start the list screen, passing the family id, nickname and index. In every other
     * mode a click does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MedalList medalList = new MedalList();
            medalList.setName(nickName);
            medalList.setMedalList(medalEntities);
            Intent intent = new Intent(mContext, GetMedalListActivity.class);
            // Needed because the activity is started from the application context, which has no
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mIndex == 1){//家族
                intent.putExtra("familyId",familyId);
                intent.putExtra("familyName",nickName);
                intent.putExtra("index",mIndex);
                ApplicationBase.ctx.startActivity(intent);
            }

        }
    };
}
