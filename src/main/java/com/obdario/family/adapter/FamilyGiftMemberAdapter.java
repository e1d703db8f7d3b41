/*
 * Feeds an expandable list whose group order is given by the keys in mGroup, and whose children
 * are the FamilyMember lists that mData stores under those keys. Each header shows the display
 * name that mGroupName maps its key to. Each child row shows an avatar, a nickname and either a
 * text badge or a role icon. The choice between badge and icon depends on the static
 * ChatMessageManager.mType and on the member's role string. The group count comes from mData's
 * size, but every lookup goes through mGroup by position, so mGroup must list at least that many
 * keys.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.family.entity.FamilyMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

public class FamilyGiftMemberAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private Map<String,List<FamilyMember>> mData;
    private List<String> mGroup;
    private Map<String,String> mGroupName;
    
    private DisplayImageOptions userRoundOptions = null;
    
    public FamilyGiftMemberAdapter(Context context,Map<String,List<FamilyMember>> data,List<String> memeberGroup,Map<String,String> groupName) {
        mContext = context;
        mData = data;
        mGroup = memeberGroup;
        mGroupName = groupName;
        // Unlike the other avatar options, these also show the default header when the URI is
        // empty, and use 6dp rounded corners.
        userRoundOptions = new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 6)))
        .showImageOnLoading(R.drawable.ms_common_def_header_square)
        .showImageOnFail(R.drawable.ms_common_def_header_square)
        .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
        .cacheInMemory(true).cacheOnDisc(true)
        .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public int getGroupCount() {
        // A null map counts as zero groups.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key with no list, or a null list, yields zero children instead of failing.
        return mData.get(mGroup.get(groupPosition))==null ? 0 : mData.get(mGroup.get(groupPosition)).size();
    }

    @Override
    public List<FamilyMember> getGroup(int groupPosition) {
        // The group object is the child list itself, which may be null for a key absent from
        // mData.
        return mData.get(mGroup.get(groupPosition));
    }

    @Override
    public FamilyMember getChild(int groupPosition, int childPosition) {
        // No null or bounds checks: the group's list must exist and hold childPosition.
        return mData.get(mGroup.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within its group, so children in different groups share ids;
        // hasStableIds reports false accordingly.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View con, ViewGroup parent) {
        ViewHolder vh = null;
        if(con==null){
            con = LayoutInflater.from(mContext).inflate(R.layout.item_gift_room_chat, null);
            vh = new ViewHolder();
            vh.tv_member_group = (TextView) con.findViewById(R.id.tv_member_group);
            con.setTag(vh);
        }else{
            vh = (ViewHolder) con.getTag();
        }
        // The header text comes from two lookups: position to key through mGroup, then key to
        // display name through mGroupName.
        vh.tv_member_group.setText(mGroupName.get(mGroup.get(groupPosition)));
        return con;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View con, ViewGroup parent) {
        ViewHolderChild vh = null;
        if(con==null){
            con = LayoutInflater.from(mContext).inflate(R.layout.item_gift_room_chat_child, null);
            vh = new ViewHolderChild();
            vh.iv_avatar = (ImageView) con.findViewById(com.talraro.jy.R.id.iv_avatar);
            vh.iv_role = (ImageView) con.findViewById(R.id.iv_role);
            vh.tv_admin = (TextView) con.findViewById(R.id.tv_admin);
            vh.tv_nickname = (TextView) con.findViewById(com.talraro.jy.R.id.tv_nickname);
            con.setTag(vh);
        }else{
            vh = (ViewHolderChild) con.getTag();
        }
        FamilyMember child = getChild(groupPosition, childPosition);
        // A non-empty avatar URL is loaded; otherwise a local fallback image is picked from the
        // userid.
        if (StringUtil.stringNotEmpty(child.getAvatar())) {
            ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(child.getAvatar()),vh.iv_avatar, userRoundOptions);
        } else {
            // The default header is used for a single userid, and the group icon for "-1000" or a
            // comma-joined list. Example: "12" splits into one part and gets the header; "12,34"
            // splits into two parts and gets the group icon.
            if (!"-1000".equals(child.getUserid()) && (StringUtil.getNotNullString(child.getUserid()).split(",")==null || StringUtil.getNotNullString(child.getUserid()).split(",").length<=1)) {
                vh.iv_avatar.setImageResource(R.drawable.ms_common_def_header_square);
                
            } else {
                vh.iv_avatar.setImageResource(R.drawable.room_gift_group_icon);
            }
        }
        
        // mType is static shared state read at bind time, so rows drawn before it changes keep the
        // old layout until the list is redrawn.
        if (ChatMessageManager.mType == 2) { // 显示房主/管理标签，不显示角色图标
            vh.iv_role.setVisibility(View.GONE);
            
            // Roles are compared as strings; only "15" and "10" get a badge, each with its own
            // text and background. Every other role hides the badge.
            if ("15".equals(child.getRole())) {
                vh.tv_admin.setVisibility(View.VISIBLE);
                vh.tv_admin.setText("房主");
                vh.tv_admin.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
                
            } else if ("10".equals(child.getRole())) {
                vh.tv_admin.setVisibility(View.VISIBLE);
                vh.tv_admin.setText("管理");
                vh.tv_admin.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
            } else {
                vh.tv_admin.setVisibility(View.GONE);
            }
        } else {
            vh.tv_admin.setVisibility(View.GONE);
            // Three role strings map to icons set as the view background; any other role hides the
            // icon. The badge is hidden in this mode.
            if ("15".equals(child.getRole())) {// 族长
                vh.iv_role.setBackgroundResource(R.drawable.ms_family_patriarch);
                vh.iv_role.setVisibility(View.VISIBLE);
            } else if ("10".equals(child.getRole())) {// 副族长
                vh.iv_role.setBackgroundResource(R.drawable.ms_family_deputy);
                vh.iv_role.setVisibility(View.VISIBLE);
            } else if ("5".equals(child.getRole())) {// 元老
                vh.iv_role.setBackgroundResource(R.drawable.ms_family_elders);
                vh.iv_role.setVisibility(View.VISIBLE);
            } else {
                vh.iv_role.setVisibility(View.GONE);
            }
            
        }
        vh.tv_nickname.setText(""+child.getNickname());
        return con;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks, so child click listeners fire for all members.
        return true;
    }

    class ViewHolder{
        TextView tv_member_group;
    }
    
    class ViewHolderChild{
        ImageView iv_avatar;
        ImageView iv_role;
        TextView  tv_admin;
        TextView tv_nickname;
    }

    public Map<String, List<FamilyMember>> getmData() {
        return mData;
    }

    /**
     * Returns the live key list, so changes made through it change group order and lookups.
     */
    public List<String> getGroupKey() {
        return mGroup;
    }

    /**
     * Replaces only the map: mGroup and mGroupName stay as they were, so the new map's keys must
     * still appear in mGroup, and nothing is redrawn here.
     */
    public void setmData(Map<String, List<FamilyMember>> dataMap) {
        this.mData = dataMap;
    }
    
}
