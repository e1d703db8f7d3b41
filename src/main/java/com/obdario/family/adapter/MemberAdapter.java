/*
 * Shows family members in a grid-like list in one of two modes, fixed by the index given to the
 * constructor. Mode 1 shows each member's star-level icon; mode 0 shows a role badge instead. Both
 * image-option sets are built once in the constructor and shared by every row. Each row's width is
 * set when it is first inflated, so the screen width splits into five columns.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class MemberAdapter extends BaseAdapter{
    private Context mContext;
    private List<FamilyMember> mMembers;
    /**
     * Used for every avatar: rounded 6dp corners, with the default header shown while loading, on
     * failure and for an empty URI.
     */
    private DisplayImageOptions userRoundOptions = null;  //圆角头像
    /**
     * Used for the star-level icon, with no corner rounding and no placeholder.
     */
    private DisplayImageOptions userRoundOptions_pic = null;  //无圆角图片
    /**
     * Fixed for the adapter's life: 1 selects the star-level mode, and any other value selects the
     * member mode.
     */
    private int mIndex;
    /**
     * 14dp in pixels, subtracted from the screen width before it is divided into five columns.
     */
    private int mDip;

    /**
     * @param index  1:星光榜    0:家族成员显示
     */
    public MemberAdapter(Context context, List<FamilyMember> members,int index) {
        this.mContext = context;
        this.mMembers = members;
        this.mIndex = index;
        this.mDip = AppTool.dip2px(mContext, 14);
        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 6))).showImageOnLoading(R.drawable.ms_common_def_header_square) // 设置图片加载期间显示的图片
                .showImageOnFail(R.drawable.ms_common_def_header_square) // 设置图片加载或解码过程中发生错误显示的图片
                .showImageForEmptyUri(R.drawable.ms_common_def_header_square) // 设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY) //缩放至指定图片大小
                .build();

        userRoundOptions_pic = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY) //缩放至指定图片大小
                .build();
    }

    public MemberAdapter (Context context, List<FamilyMember> members) {
        // Defaults to the member-list mode (index 0).
        this(context,members,0);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return mMembers == null? 0: mMembers.size();
    }

    @Override
    public FamilyMember getItem(int i) {
        // Returns null for out-of-range positions, and getView then skips binding that row.
        if (mMembers != null && mMembers.size() > 0 && i < mMembers.size()) {
            return mMembers.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, null);
            vh.iv_member_avatar = convertView.findViewById(R.id.iv_member_avatar);
            vh.tv_member_nickname = convertView.findViewById(R.id.tv_member_nickname);
            vh.iv_member_role = convertView.findViewById(R.id.iv_member_role);
            vh.iv_live_level = convertView.findViewById(R.id.iv_live_level);
            vh.ll_member = convertView.findViewById(R.id.ll_member);
            // The cast requires ll_member to sit directly inside a FrameLayout in
            // item_member_list.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.ll_member.getLayoutParams();
            // Sizing happens only on first inflation, because a recycled view keeps its params. If
            // screen_width is not positive, the layout's own width is kept.
            if (ApplicationBase.screen_width > 0) {
                // For example, with screen_width 1080 and mDip 42, the width is (1080 - 42) / 5 =
                // 207 after integer division.
                params.width = (ApplicationBase.screen_width - mDip) / 5;
            }
            vh.ll_member.setLayoutParams(params);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        FamilyMember familyInfo = getItem(i);
        if (familyInfo != null) {
            // The avatar goes through StringUtil.getNotNullString, and userRoundOptions supplies
            // the default header when there is no image.
            ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(familyInfo.getAvatar()),
                    vh.iv_member_avatar, userRoundOptions);
            vh.tv_member_nickname.setText(""+familyInfo.getNickname());
            // Star-level mode removes the role badge with GONE. The level icon is INVISIBLE when
            // there is no URL, so the row keeps its space.
            if (mIndex == 1) {//星光榜
                vh.iv_member_role.setVisibility(View.GONE);
                if (StringUtil.stringNotEmpty(familyInfo.getXingguang_icon())) {
                    vh.iv_live_level.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(familyInfo.getXingguang_icon(),
                            vh.iv_live_level, userRoundOptions_pic);
                } else {
                    vh.iv_live_level.setVisibility(View.INVISIBLE);
                }
            } else { //成员列表
                // Role codes other than "15", "10" and "5", including an empty role, hide the
                // badge with INVISIBLE. This branch never touches iv_live_level, so it stays as
                // inflated, since mIndex never changes for this adapter.
                if (StringUtil.stringNotEmpty(familyInfo.getRole())) {
                    if ("15".equals(familyInfo.getRole())) { //族长
                        vh.iv_member_role.setBackgroundResource(R.drawable.ms_family_patriarch);
                        vh.iv_member_role.setVisibility(View.VISIBLE);
                    } else if ("10".equals(familyInfo.getRole())) {//副族长
                        vh.iv_member_role.setBackgroundResource(R.drawable.ms_family_deputy);
                        vh.iv_member_role.setVisibility(View.VISIBLE);
                    } else if ("5".equals(familyInfo.getRole())) {//长老
                        vh.iv_member_role.setBackgroundResource(R.drawable.ms_family_elders);
                        vh.iv_member_role.setVisibility(View.VISIBLE);
                    } else {//普通成员
                        vh.iv_member_role.setVisibility(View.INVISIBLE);
                    }
                } else {//普通成员
                    vh.iv_member_role.setVisibility(View.INVISIBLE);
                }
            }

        }

        return convertView;
    }

    /**
     * Caches a row's views in its tag so recycled rows skip findViewById.
     */
    class ViewHolder{
        ImageView iv_member_avatar;
        ImageView iv_member_role;
        TextView tv_member_nickname;
        ImageView iv_live_level;
        LinearLayout ll_member;
    }
}
