/*
 * Binds family entries to rows of a recycler list and handles taps on those rows. The mode is
 * fixed by the constructor. Given TYPE_CHAT_SQUARE_BINDER, a row shows occupancy against
 * max_users, an airship badge and an enter-chat label, and row taps go to onItemClickListener.
 * Otherwise a row shows a plain member count and a join/applied label, and a row tap opens
 * FamilyInfoDetailActivity unless isLocal() blocks it. Binding stores the item as the tag of the
 * row and of its button, and the shared click listener reads it back from the tapped view.
 */
package com.obdario.chatroom.entity.binder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyListForRoomListBinder extends BaseItemViewBinder<FamilyInfo, FamilyListForRoomListBinder.ViewHolder>{

    /**
     * Set from the item view each time a ViewHolder is built, so it stays null until the first
     * holder exists. The detail-page intent and isLocal() both read it.
     */
    private Context context;
    /**
     * Empty by default, which makes isLocal() return false until setType supplies a value.
     */
    private String type = "";
	/**
	 * Stays null with the no-argument constructor, which selects the default mode.
	 */
	private String bindType;
    public static final String TYPE_CHAT_SQUARE_BINDER = "type_chat_square_binder";

	public FamilyListForRoomListBinder() {
	}

	/**
	 * The argument is stored as bindType. Chat-square mode is on only when that value equals the
	 * TYPE_CHAT_SQUARE_BINDER constant, because every mode check compares the constant against
	 * this field.
	 */
	public FamilyListForRoomListBinder(String TYPE_CHAT_SQUARE_BINDER) {
		this.bindType = TYPE_CHAT_SQUARE_BINDER;
	}


	@Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_family_list_for_roomlist, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

	@Override
	protected void onBindViewHolder(ViewHolder holder, FamilyInfo item, List<Object> payloads) {
		// A non-empty payload list means a partial update. Only a first element equal to the
		// LOADING string does any work; any other payload leaves the row as it was.
		if (CheckNullUtils.isNotEmpty(payloads)) {
			if(payloads.get(0) instanceof String){
				String action = StringUtil.getNotNullString((String) payloads.get(0));
				switch (action) {
					// Refreshes just the button label and skips rebinding the text and images.
					case LOADING:
						handleApplyState(holder, item);
						break;
				}
			}
		}else {
			// With no payloads the base class performs the full bind.
			super.onBindViewHolder(holder, item, payloads);
		}
	}
    /**
     * One listener is shared by the row and the button of every holder. The FamilyInfo for the tap
     * comes from the view tag that onBindViewHolder set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_family_list://家族
                    FamilyInfo info_ = (FamilyInfo) v.getTag();
                    if (info_ != null) {
                        // In chat-square mode a row tap is handed to the item listener instead of
                        // opening the detail page.
                        if (TYPE_CHAT_SQUARE_BINDER.equals(bindType)) {
                            if (onItemClickListener != null) {
                                onItemClickListener.OnItemClick(v,info_);
                            }
                        }else{
                            // When isLocal() is true the tap is ignored and no activity starts.
                            if(FamilyListForRoomListBinder.this.isLocal()) return;
                            Intent intent = new Intent(context, FamilyInfoDetailActivity.class);
                            intent.putExtra("familyId", info_.getId());
                            context.startActivity(intent);
                        }

                    }
                    break;
				// The button forwards its tag to the item listener in both modes, without the null
				// check the row branch makes.
				case R.id.chat_room_into_tv:
					FamilyInfo info = (FamilyInfo) v.getTag();
					if (onItemClickListener != null) {
						onItemClickListener.OnItemClick(v,info);
					}
					break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onBindViewHolder(ViewHolder holder, FamilyInfo familyInfo) {
        // Both tags must be refreshed on every bind, because holders are reused and clicks resolve
        // the item only through these tags.
        holder.rel_family_list.setTag(familyInfo);
		holder.roomIntoTv.setTag(familyInfo);
        holder.tv_prestige_value.setText(""+familyInfo.getPrestige());
        if (StringUtil.stringNotEmpty(familyInfo.getName())) {
            try {
                // Line breaks are removed so the name displays on one line. If replace throws, the
                // raw name is shown instead.
                holder.tv_family_name.setText(""+ familyInfo.getName().replace("\n", ""));
            } catch (Exception e) {
                holder.tv_family_name.setText(""+ familyInfo.getName());
            }
        } else {
            holder.tv_family_name.setText("");
        }
        holder.tv_family_introduce.setText(""+familyInfo.getIntroduce());
        if (!StringUtil.stringEmpty(familyInfo.getLevel_icon())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLevel_icon(), holder.iv_level_icon, UserConstant.Options);
        } else {
            ImageLoader.getInstance().displayImage(null, holder.iv_level_icon, UserConstant.Options);
        }
        if (!StringUtil.stringEmpty(familyInfo.getLogo())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLogo(), holder.iv_family_avatar, UserConstant.userRoundOptions2);
        } else {
            ImageLoader.getInstance().displayImage(null, holder.iv_family_avatar, UserConstant.userRoundOptions2);
        }

        holder.tv_prestige_value_tag.setText(familyInfo.getPrestige_desc());
		if (TYPE_CHAT_SQUARE_BINDER.equals(bindType)) {
			// Example: membercount "12" with max_users 50 shows "12人" in grey. Membercount "50"
			// with max_users 50 fails the less-than test and shows the full label in the second
			// colour. An empty count shows "0人".
			if (TextUtils.isEmpty(familyInfo.getMembercount())) {
				holder.tv_room_num.setText("0人");
				holder.tv_room_num.setTextColor(Color.parseColor("#888888"));
			} else {
				String num = familyInfo.getMembercount();
				int nums = StringUtil.cInt(num);
				if (nums < familyInfo.getMax_users()) {
					holder.tv_room_num.setText(num + "人");
					holder.tv_room_num.setTextColor(Color.parseColor("#888888"));
				} else {
					holder.tv_room_num.setText("爆满");
					holder.tv_room_num.setTextColor(Color.parseColor("#f53838"));
				}
			}

			//统一处理申请状态文案
			handleApplyState(holder,familyInfo);

			// Chat-square rows never show the level icon. The badge is hidden first and shown
			// again only when show_airdrop_icon is non-zero.
			holder.iv_level_icon.setVisibility(View.GONE);
			holder.iv_air_or_red_pack_icon.setVisibility(View.GONE);
			//赠送飞艇显示（0不展示， 1展示）
			if(familyInfo.getShow_airdrop_icon() == 0){
				holder.iv_air_or_red_pack_icon.setVisibility(View.GONE);
			}else{
				holder.iv_air_or_red_pack_icon.setVisibility(View.VISIBLE);
				holder.iv_air_or_red_pack_icon.setBackgroundResource(R.drawable.family_airship_icon);
			}
		}else{
			// Default mode shows the raw count with the suffix and applies no capacity check or
			// colour change.
			holder.tv_room_num.setText(!TextUtils.isEmpty(familyInfo.getMembercount()) ?familyInfo.getMembercount()+"人" : "0人");

			//统一处理申请状态文案
			handleApplyState(holder,familyInfo);
		}
    }


	/**
	 * A null item leaves the label untouched. Chat-square mode always shows the enter-chat text.
	 * Otherwise applyState 0 shows the join text and any other value shows the applied text.
	 */
	private void handleApplyState(ViewHolder holder, FamilyInfo familyInfo) {
		if(familyInfo != null){
			if (TYPE_CHAT_SQUARE_BINDER.equals(bindType)) {
				holder.roomIntoTv.setText("进入聊天");
			}else{
				holder.roomIntoTv.setText(familyInfo.getApplyState() == 0 ? "+加入" : "已申请");

			}
		}
	}

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 是否是本地
     */
    public boolean isLocal() {
        // Returns true only when all of these hold: type is non-empty,
        // CommonUtils.taskLocalPermission() passes, type matches FamilyListFrameLayout.NEW or SUM,
        // the device runs API 23 or later, context is set, and coarse location has not been
        // granted. Every other combination returns false.
        if (StringUtils.isEmpty(type)) return false;
        if (CommonUtils.taskLocalPermission()) {
            if ((FamilyListFrameLayout.NEW.equals(type) || FamilyListFrameLayout.SUM.equals(type))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	            return null != context && !PermissionUtils.hasSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        return false;
    }


    /**
     * An inner (non-static) class, so its constructor can assign the binder's context and attach
     * the binder's mOnClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_family_list;
        ImageView iv_family_avatar;
        TextView tv_prestige_value;
        TextView tv_prestige_value_tag;
        TextView tv_family_introduce;
        TextView tv_family_name;
        ImageView iv_level_icon;
        ImageView iv_air_or_red_pack_icon;
        View view_divider;
        TextView tv_room_num;
		TextView roomIntoTv;

        ViewHolder(View itemView) {
            super(itemView);
            // Each new holder overwrites the shared context with its own view's context.
            context = itemView.getContext();
            rel_family_list = itemView.findViewById(R.id.rel_family_list);
            rel_family_list.setOnClickListener(mOnClickListener);

            iv_family_avatar = itemView.findViewById(R.id.iv_family_avatar);
            tv_prestige_value = itemView.findViewById(R.id.tv_prestige_value);
            tv_prestige_value_tag = itemView.findViewById(R.id.tv_prestige_value_tag);
            tv_family_introduce = itemView.findViewById(R.id.tv_family_introduce);
            tv_family_name = itemView.findViewById(R.id.tv_family_name);
            iv_level_icon = itemView.findViewById(R.id.iv_level_icon);
            iv_air_or_red_pack_icon = itemView.findViewById(R.id.iv_air_or_red_pack_icon);
            view_divider = itemView.findViewById(R.id.view_divider);
            tv_room_num = itemView.findViewById(R.id.tv_room_num);
			roomIntoTv = itemView.findViewById(R.id.chat_room_into_tv);
			roomIntoTv.setOnClickListener(mOnClickListener);
        }
    }
	/**
	 * The payload string that the three-argument onBindViewHolder recognises as a request to
	 * refresh only the apply label.
	 */
	public static final String LOADING = "LOADING";

}
