/*
 * Backs an expandable list of family members split into groups. mData maps each group key to its
 * members, mGroup gives the keys in display order, and mGroupName maps each key to its header
 * text. Group views show only the header name. Child views show the avatar, a gender-dependent
 * charm or wealth badge, a xingguang badge, a forbidden-words tag, name, age and a "me" marker.
 * The contribution line appears only when setFamilyId names the viewer's own family, and setmSort
 * picks its label. A child tap reports code 100, the member and both positions through the
 * FastCallBack.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

/**
 * 文件描述：
 * 家族成员列表adapter
 */

public class FamilyMemberAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Members per group key. The keys must match those listed in mGroup, because every lookup goes
     * through mGroup's key at the position.
     */
    private Map<String, List<FamilyMember>> mData;
    /**
     * Group keys in display order. It needs at least as many entries as mData has keys, since
     * getGroupCount counts mData while lookups index this list.
     */
    private List<String> mGroup;
    private Map<String, String> mGroupName;
    private FastCallBack fastCallBack;
    private WealthGrade wealthGrade;
    private CharmGrade charmGrade;

    private DisplayImageOptions userRoundOptions = null;
    private String mSort;
    /**
     * Compared with the logged-in user's family id to decide whether contribution values are
     * shown.
     */
    private String familyId;
    private String role;
    private DisplayImageOptions options_pic = null;
    private Map<String, VipImage> vipImgMap = null;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;

    public FamilyMemberAdapter(Context context, Map<String, List<FamilyMember>> mData, List<String> mGroup, Map<String, String> mGroupName, FastCallBack fastCallBack) {
        this.mContext = context;
        this.mData = mData;
        this.mGroup = mGroup;
        this.mGroupName = mGroupName;
        this.fastCallBack = fastCallBack;
        // The avatar options give 10dp rounded corners, converted to pixels. The default header is
        // used while loading, on failure and for an empty URI, so a member with an empty avatar
        // still gets the default image.
        userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).
                displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 10.0F))).
                showImageOnLoading(R.drawable.ms_common_def_header_square).
                showImageOnFail(R.drawable.ms_common_def_header_square).
                showImageForEmptyUri(R.drawable.ms_common_def_header_square).
                cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // Used for the xingguang icon: cached in memory and on disk, with the default header shown
        // only when loading fails.
        options_pic = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisk(true).build();
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        wealthGrade = new WealthGrade();
        charmGrade = new CharmGrade();
    }

    public void setFamilyId(String familyId){
        this.familyId = familyId;
    }
    @Override
    public int getGroupCount() {
        // A null map yields zero groups. Otherwise the count is the number of map keys, not the
        // size of mGroup.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the key at this position through mGroup, then counts that key's members. A key
        // with no list, or a null list, counts as zero children.
        return mData.get(mGroup.get(groupPosition)) == null ? 0 : mData.get(mGroup.get(groupPosition)).size();
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public List<FamilyMember> getGroup(int groupPosition) {
        return mData.get(mGroup.get(groupPosition));
    }

    @Override
    public FamilyMember getChild(int groupPosition, int childPosition) {
        // No null guard: the list views call this only for positions below getChildrenCount, which
        // already returned 0 for a missing list.
        return mData.get(mGroup.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_family_member, null);
            holder = new ViewHolder();
            holder.tv_member_group = (TextView) convertView.findViewById(R.id.tv_member_group);
            holder.iv_member = (ImageView) convertView.findViewById(R.id.iv_member);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the key lookup throws, the name stays empty and the header text is left as the
        // recycled view last had it.
        String memeberGroup = "";
        try {
            memeberGroup = mGroup.get(groupPosition);
        } catch (Exception e) {
        }
        // The group indicator image is hidden for every group.
        holder.iv_member.setVisibility(View.GONE);
        if (StringUtil.stringNotEmpty(memeberGroup)) {
            // The header shows the display name mapped to the key. A key missing from mGroupName
            // sets null text.
            holder.tv_member_group.setText(mGroupName.get(mGroup.get(groupPosition)));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_family_member_child, null);
            holder = new ViewHolderChild();
            holder.layout_family_member = (RelativeLayout) convertView.findViewById(R.id.layout_family_member);
            holder.iv_avatar = (ImageView) convertView.findViewById(com.talraro.jy.R.id.iv_avatar);
            //预留等级
            holder.gold_img = (ImageView) convertView.findViewById(R.id.gold_img);
            holder.purple_img = (ImageView) convertView.findViewById(R.id.purple_img);
            holder.red_img = (ImageView) convertView.findViewById(R.id.red_img);
            holder.vip_img = (ImageView) convertView.findViewById(R.id.vip_img);
            holder.vip_noble = (ImageView) convertView.findViewById(R.id.vip_noble);
            holder.iv_tuhao = (ImageView) convertView.findViewById(R.id.iv_tuhao);
            holder.iv_xingguang = (ImageView) convertView.findViewById(R.id.iv_xingguang);
            holder.ll_user_sex = (LinearLayout) convertView.findViewById(R.id.ll_user_sex);
            holder.tv_user_age = (TextView) convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
            holder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tv_contribute = (TextView) convertView.findViewById(R.id.tv_contribute);
            holder.tv_forbidden_words = (TextView) convertView.findViewById(R.id.tv_forbidden_words);
            holder.tv_me = (TextView) convertView.findViewById(R.id.tv_me);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        // Child views follow the same holder pattern as group views.
        final FamilyMember member = getChild(groupPosition, childPosition);
        if (member != null) {
            // The tag is shown only when the flag is exactly "1"; null or any other value hides
            // it.
            if ("1".equals(member.getIs_forbidden_words())) {
                holder.tv_forbidden_words.setVisibility(View.VISIBLE);
            } else {
                holder.tv_forbidden_words.setVisibility(View.GONE);
            }

            // The listener is rebound on every bind, so the callback receives this member and its
            // current group and child positions.
            holder.layout_family_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastCallBack != null) {
                        fastCallBack.callback(100, member, groupPosition, childPosition);
                    }
                }
            });
            ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(member.getAvatar()), holder.iv_avatar, userRoundOptions);
            // Each level image has its bitmap cleared and is hidden, so a recycled row never shows
            // a previous member's images.
            holder.vip_img.setImageBitmap(null);
            holder.vip_img.setVisibility(View.GONE);
            holder.gold_img.setImageBitmap(null);
            holder.gold_img.setVisibility(View.GONE);
            holder.purple_img.setImageBitmap(null);
            holder.purple_img.setVisibility(View.GONE);
            holder.red_img.setImageBitmap(null);
            holder.red_img.setVisibility(View.GONE);
            CommonUtils.loadNobleImage(mContext, holder.vip_noble, member.getNobility_level());
            // The name's text color follows the nobility level, with black passed as the color
            // argument.
            CommonUtils.loadNobleTextViewColor("#000000", holder.tv_member_name, member.getNobility_level());
            // Gender "2" gets the female icon and a charm badge built from the charm honor with
            // gender "2". Any other gender, null included, gets the male icon and a wealth badge.
            // For example, gender "2" with charm honor "3" loads the charm URL for ("3", "2"),
            // while gender "1" with tuhao honor "0" hides the badge.
            if ("2".equals(member.getGender())) {
                holder.ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
                if (StringUtil.stringNotEmpty(member.getCharm_honor()) && !"0".equals(member.getCharm_honor())) {
                    ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(member.getCharm_honor(), "2"), holder.iv_tuhao, UserConstant.Options);
                    holder.iv_tuhao.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_tuhao.setVisibility(View.GONE);
                }
            } else {
                holder.ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
                if (StringUtil.stringNotEmpty(member.getTuhao_honor()) && !"0".equals(member.getTuhao_honor())) {
                    // A non-zero honor can still resolve to an empty wealth URL; the badge is
                    // hidden then.
                    if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(member.getTuhao_honor()))) {
                        holder.iv_tuhao.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(member.getTuhao_honor()), holder.iv_tuhao, UserConstant.Options);
                    } else {
                        holder.iv_tuhao.setVisibility(View.GONE);
                    }
                } else {
                    holder.iv_tuhao.setVisibility(View.GONE);
                }
            }

            holder.tv_user_age.setText("" + member.getAge());

            // The badge is shown only for a non-empty level other than "0" that also has an icon
            // URL.
            if (StringUtil.stringNotEmpty(member.getXingguang_level()) && !"0".equals(member.getXingguang_level()) && StringUtil.stringNotEmpty(member.getXingguang_icon())) {
                holder.iv_xingguang.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(member.getXingguang_icon(), holder.iv_xingguang, options_pic);
            } else {
                holder.iv_xingguang.setVisibility(View.GONE);
            }

            // Contributions are visible only when the viewer belongs to a family whose id equals
            // familyId. If the viewer has no family, the line is hidden; a null familyId is
            // compared as an empty string.
            if (ApplicationBase.getUserInfo().getFamily() != null && StringUtil.getNotNullString(familyId).equals(ApplicationBase.getUserInfo().getFamily().getId())) {
                holder.tv_contribute.setVisibility(View.VISIBLE);
                // Only "sum" selects the total label; any other sort value, including null, shows
                // today's contribution.
                if ("sum".equals(mSort)) {
                    holder.tv_contribute.setText("总贡献：" + member.getDedicate());
                } else {
                    holder.tv_contribute.setText("今日贡献：" + member.getDedicate());
                }
            } else {
                holder.tv_contribute.setVisibility(View.GONE);
            }
            holder.tv_member_name.setText(member.getNickname());
            //是否是自己登录的用户
            holder.tv_me.setVisibility(ApplicationBase.getUserLoginInfo().getUserid().equals(member.getUserid()) ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group-header holder, stored in the header view's tag.
     */
    class ViewHolder {
        TextView tv_member_group;
        ImageView iv_member;
    }

    /**
     * Child-row holder, stored in the row view's tag.
     */
    class ViewHolderChild {
        ImageView iv_avatar, gold_img, purple_img, red_img, vip_img, iv_tuhao, iv_xingguang, vip_noble;
        LinearLayout ll_user_sex;
        TextView tv_user_age;
        TextView tv_member_name;
        TextView tv_contribute;
        TextView tv_forbidden_words;
        TextView tv_me;
        RelativeLayout layout_family_member;

    }

    public Map<String, List<FamilyMember>> getmData() {
        return mData;
    }

    /**
     * Returns the live key list, so changes made by callers directly affect group lookups.
     */
    public List<String> getGroupKey() {
        return mGroup;
    }

    /**
     * Replaces only the member map. mGroup is not updated, so the caller must keep its keys
     * consistent with the new map.
     */
    public void setmData(Map<String, List<FamilyMember>> mData) {
        this.mData = mData;
    }

    public void clearAllData() {

    }

    public String getmSort() {
        return mSort;
    }

    public void setmSort(String mSort) {
        this.mSort = mSort;
    }
}
