/*
 * Binds a flat list of family members, one row per member, for a family live popup list. The
 * constructor adopts the caller's list and builds image options plus VIP and privilege image maps
 * parsed from server info. getView then fills each row with the avatar, gender icon, age, wealth
 * and xingguang badges, contribution text and a marker for the logged-in user. Callers change the
 * rows with setData, addData or resetData and choose the contribution label with setmSort. None of
 * these notify the list, so the caller must refresh it. A row tap reports code 100 and the member
 * through the FastCallBack.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.family.entity.FamilyMember;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：
 * 家族直播弹框人员列表
 */

public class FamilyLiverListAdapter extends BaseAdapter {
    private Context context;
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions userRoundOptions2 = null;
    private WealthGrade wealthGrade;
    /**
     * The constructor replaces this empty list with the caller's list object, so setData and
     * addData later modify that same object. It must not be null, because getCount calls size() on
     * it.
     */
    private List<FamilyMember> data = new ArrayList<>();
    public int selectIndex = -1;
    private FastCallBack fastCallBack;
    /**
     * Only the exact value "sum" selects the total-contribution label; null or any other value
     * shows today's contribution.
     */
    private String mSort;

    public Boolean isplay = false;
    private Map<String, VipImage> vipImgMap = null;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;

    public FamilyLiverListAdapter(Context context, List<FamilyMember> data, FastCallBack fastCallBack) {
        this.context = context;
        this.data = data;
        // The builder keeps the last displayer set, so avatars are drawn by the rounded displayer
        // with a 7dp corner radius, converted to pixels, and not by the circle displayer. Bitmaps
        // are decoded as RGB_565, and the default header is shown while loading and on failure.
        userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7.0F))).build();
        userRoundOptions2 = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // Both maps are parsed once per adapter instance, at construction, not per row.
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        this.fastCallBack = fastCallBack;
        wealthGrade = new WealthGrade();
    }

    /**
     * Copies the new members into the existing list instead of swapping references. A null
     * argument is ignored, and an empty list clears all rows.
     */
    public void setData(List<FamilyMember> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    /**
     * Appends after the current rows; a null or empty list leaves the data untouched.
     */
    public void addData(List<FamilyMember> data) {
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
    }

    public void setmSort(String sort) {
        this.mSort = sort;
    }

    public List<FamilyMember> getData() {
        return data;
    }

    /**
     * Swaps in the given list object itself, so later setData or addData calls modify this list.
     */
    public void resetData(LinkedList<FamilyMember> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FamilyMember getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_member_child, null);
            holder = new ViewHolder();
            holder.layout_family_member = convertView.findViewById(R.id.layout_family_member);
            holder.iv_avatar = convertView.findViewById(com.talraro.jy.R.id.iv_avatar);
            //预留等级
            holder.gold_img = convertView.findViewById(R.id.gold_img);
            holder.purple_img = convertView.findViewById(R.id.purple_img);
            holder.red_img = convertView.findViewById(R.id.red_img);
            holder.vip_img = convertView.findViewById(R.id.vip_img);
            holder.iv_tuhao = convertView.findViewById(R.id.iv_tuhao);
            holder.iv_xingguang = convertView.findViewById(R.id.iv_xingguang);
            holder.rel_user_sex = convertView.findViewById(com.talraro.jy.R.id.rel_user_sex);
            holder.tv_user_age = convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
            holder.tv_member_name = convertView.findViewById(R.id.tv_member_name);
            holder.tv_contribute = convertView.findViewById(R.id.tv_contribute);
            holder.tv_me = convertView.findViewById(R.id.tv_me);
            holder.vip_noble = convertView.findViewById(R.id.vip_noble);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // If the member is null, no binding happens and a recycled row keeps the previous member's
        // content.
        final FamilyMember member = getItem(position);
        if (member != null) {
            // The listener is set again on every bind so that it captures this position's member
            // and not the one the recycled view first showed.
            holder.layout_family_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastCallBack != null) {
                        fastCallBack.callback(100, member);
                    }
                }
            });
            // With an empty avatar URL the avatar view shows the default header.
            if (StringUtil.stringNotEmpty(member.getAvatar())) {
                ImageLoader.getInstance().displayImage("" + member.getAvatar(), holder.iv_avatar, userRoundOptions);
            } else {
                // Cancelling first stops a pending load for the recycled row's previous member
                // from later replacing the default header.
                ImageLoader.getInstance().cancelDisplayTask(holder.iv_avatar);
                holder.iv_avatar.setImageResource(R.drawable.ms_common_def_header_square);
            }
            // These level images are hidden on every bind, so no earlier row's state survives
            // recycling.
            holder.vip_img.setVisibility(View.GONE);
            holder.gold_img.setVisibility(View.GONE);
            holder.purple_img.setVisibility(View.GONE);
            holder.red_img.setVisibility(View.GONE);
            CommonUtils.loadNobleImage(context, holder.vip_noble, member.getNobility_level());
            // Only "1" and "2" set a gender icon. Any other value clears the background.
            if ("1".equals(member.getGender())) {
                holder.rel_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if ("2".equals(member.getGender())) {
                holder.rel_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else {
                holder.rel_user_sex.setBackgroundDrawable(null);
            }
            holder.tv_user_age.setText("" + member.getAge());

            // The badge is shown only when the wealth grade resolves the tuhao honor to a
            // non-empty URL. The URL is computed twice, once to test it and once to load it.
            if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(member.getTuhao_honor()))) {
                holder.iv_tuhao.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(member.getTuhao_honor()), holder.iv_tuhao, UserConstant.Options);
            } else {
                holder.iv_tuhao.setVisibility(View.GONE);
            }
            // All three conditions must hold: a non-empty level that is not "0", and a non-empty
            // icon URL. For example, level "3" with an empty icon hides the badge.
            if (com.obdario.common.util.StringUtil.stringNotEmpty(member.getXingguang_level())
                    && !"0".equals(member.getXingguang_level())
                    && com.obdario.common.util.StringUtil.stringNotEmpty(member.getXingguang_icon())) {
                holder.iv_xingguang.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(member.getXingguang_icon(), holder.iv_xingguang, UserConstant.Options);
            } else {
                holder.iv_xingguang.setVisibility(View.GONE);
            }
            // With mSort "sum" and a dedicate value of 120, the text reads as the
            // total-contribution label followed by 120. Otherwise today's label is used with the
            // same value.
            if (StringUtil.stringNotEmpty(mSort) && "sum".equals(mSort)) {
                holder.tv_contribute.setText("总贡献：" + member.getDedicate());
            } else {
                holder.tv_contribute.setText("今日贡献：" + member.getDedicate());
            }
            holder.tv_member_name.setText(member.getNickname());
            //是否是自己登录的用户
            holder.tv_me.setVisibility(ApplicationBase.getUserLoginInfo().getUserid().equals(member.getUserid()) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views. It is stored as the convertView tag so that getView can skip
     * repeated findViewById calls.
     */
    public class ViewHolder {
        ImageView gold_img, purple_img, red_img;
        ImageView iv_avatar, vip_img, iv_tuhao, iv_xingguang, vip_noble;
        RelativeLayout rel_user_sex;
        TextView tv_user_age;
        TextView tv_member_name;
        TextView tv_contribute;
        TextView tv_me;
        RelativeLayout layout_family_member;

    }
}
