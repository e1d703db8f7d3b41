/*
 * Binds a list of LiveUsersEntity rows to one row layout in one of several modes, which from_index
 * fixes at construction: a ranking list, a deletable list, mic-link applications and PK opponent
 * picking. getView reuses a ViewHolder stored as the row's tag. It first hides the widgets that
 * only some modes show, then reveals the ones the current mode and item call for. User actions go
 * to the FastCallBack as an integer code (1, 2, 3, 4, 100 or 101) plus the item and, for some
 * codes, the position and a 0. Lookup tables for badges are parsed once in the constructor and
 * read on every bind. The PK selection lives in a static field, so all instances share it.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserHaoqiListAdapter extends BaseAdapter {
    private Context context;
    /**
     * userRoundOptions crops avatars to a circle and shows the default header while loading and on
     * failure. userRoundOptions2 has no placeholders and scales exactly; it is used for badges and
     * the car icon, and for fetching the raw avatar bitmap that is blurred for hidden users.
     */
    private DisplayImageOptions userRoundOptions = null, userRoundOptions2 = null;
    private LinkedList<LiveUsersEntity> data = new LinkedList<>();
    /**
     * Static, so every adapter instance shares one PK selection. In mode 5 each row compares this
     * value with its item's userid to pick the selected or unselected icon. A user whose id equals
     * the initial "1" is drawn as selected before any click.
     */
    public static String selectedId = "1";
    private int selectIndex = -1;
    private Map<String, VipImage> vipImgMap = null;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;
    private Map<String, String> medal = null;
    private Map<String, Map<String, VipImage>> mPrivilegeImageMap = null;
    /**
     * Maps a tuhao_honor value to an image URL for the wealth badge.
     */
    private WealthGrade wealthGrade;

    /* 1 排行  2 可删除  3 连麦申请  5 选择PK对象 */
    private int from_index = 0;
    private FastCallBack fastCallBack;
    /**
     * The pixel value AppTool.dip2px returns for 11. It is used as the avatar top margin in the
     * first two ranking rows; later ranking rows get top_header * 4 / 11 with integer division, so
     * 33 gives 12 px and 30 gives 10 px.
     */
    private int top_header;
    /**
     * Compared with the logged-in user's id in mode 3 to tell whether the viewer is the anchor.
     * equals is called on it there, so it must be non-null when that mode binds or is clicked.
     */
    private String liveAnchorId;

    /**
     * The given list object itself becomes the backing list, so setData and addData later change
     * the caller's list too. getCount tolerates a null list, but setData, addData and getItem do
     * not.
     */
    public UserHaoqiListAdapter(Context context, LinkedList<LiveUsersEntity> data, FastCallBack fastCallBack, int from_index, String liveAnchorId) {
        this.context = context;
        this.data = data;
        this.from_index = from_index;
        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();

        userRoundOptions2 = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // The server-info tables are parsed here once. Later changes to the server data are not
        // seen until a new adapter is built.
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        this.fastCallBack = fastCallBack;
        medal = parseServerInfo.parseMedialMap();
        wealthGrade = new WealthGrade();
        mPrivilegeImageMap = parseServerInfo.parsePrivilegeImageMap();
        this.liveAnchorId = liveAnchorId;
        top_header = AppTool.dip2px(context,11);

    }

    /**
     * A null argument is ignored and the current rows stay; an empty list clears them. No change
     * notification is sent, so the caller must notify the list afterwards.
     */
    public void setData(List<LiveUsersEntity> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    /**
     * Appends to the existing rows; null or empty input changes nothing. As with setData, the
     * caller must notify the list.
     */
    public void addData(List<LiveUsersEntity> data) {
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
    }

    /**
     * Returns the backing list itself, so a caller's edits change what the rows show.
     */
    public List<LiveUsersEntity> getData() {
        return data;
    }

    /**
     * Swaps in a different list object without notifying. A null list makes getCount return 0.
     */
    public void resetData(LinkedList<LiveUsersEntity> data) {
        this.data = data;
    }

    /**
     * Holds the child views of one inflated row so findViewById runs once per row rather than on
     * every bind.
     */
    public class ViewHolder {

        public LinearLayout ll_icon;
        public RelativeLayout layout_root;
        public ImageView userheadpic;
        public ImageView visitImageView;
        public TextView usernickname;
        public ImageView iv_pk_selected;
        public RelativeLayout rl_user_sex;
        public TextView userage;
        public TextView tv_user_role;
        public TextView tv_pk_desc;
        public ImageView img_car;
        public ImageView img_rankstate;
        public ImageView img_user_level;
        public ImageView img_living_level;
        public ImageView img_tuhao;
        public ImageView img_head_top;
        public ImageView img_glod;
        public TextView img_noble;
        public ImageView img_head_mask;
        public TextView tv_offer_value;
        public TextView tv_order_id;
        public Button btn_del;
        public TextView tv_applymic_ok;
    }

    @Override
    public int getCount() {
        // Null-safe count: an adapter whose list was set to null shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public LiveUsersEntity getItem(int position) {
        // An out-of-range position throws. LinkedList.get walks the list from its nearer end.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // With a null root, the layout's own root layout_ attributes are not applied against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_live_userlist_haoqi_order_new, (ViewGroup) null);
            //item
            viewHolder.ll_icon = (LinearLayout) convertView.findViewById(R.id.ll_icon);
            viewHolder.layout_root = (RelativeLayout) convertView.findViewById(R.id.layout_root);
            viewHolder.userheadpic = (ImageView) convertView.findViewById(R.id.live_user_header);
            viewHolder.visitImageView = (ImageView) convertView.findViewById(R.id.visitImageView);
            viewHolder.iv_pk_selected = (ImageView) convertView.findViewById(R.id.iv_pk_selected);
            viewHolder.iv_pk_selected.setOnClickListener(mOnClickListener);

            viewHolder.usernickname = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.rl_user_sex = (RelativeLayout) convertView.findViewById(R.id.rl_user_sex);
            viewHolder.userage = (TextView) convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
            viewHolder.tv_user_role = (TextView) convertView.findViewById(R.id.tv_user_role);
            viewHolder.tv_pk_desc = (TextView) convertView.findViewById(R.id.tv_pk_desc);

            viewHolder.img_car = (ImageView) convertView.findViewById(R.id.img_car);
            viewHolder.img_rankstate = (ImageView) convertView.findViewById(R.id.img_rankstate);
            viewHolder.img_head_top = (ImageView) convertView.findViewById(R.id.img_head_top);
            viewHolder.img_living_level = (ImageView) convertView.findViewById(R.id.img_jifen);
            viewHolder.img_user_level = (ImageView) convertView.findViewById(R.id.img_level);
            viewHolder.img_tuhao = (ImageView) convertView.findViewById(R.id.img_tuhao);
            viewHolder.img_glod = (ImageView) convertView.findViewById(R.id.img_glod);
            viewHolder.img_noble = (TextView) convertView.findViewById(R.id.img_noble);
            viewHolder.img_head_mask = (ImageView) convertView.findViewById(R.id.img_head_mask);
            viewHolder.tv_offer_value = (TextView) convertView.findViewById(R.id.tv_offer_value);
            viewHolder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            viewHolder.btn_del = (Button) convertView.findViewById(R.id.btn_del);
            viewHolder.tv_applymic_ok = (TextView) convertView.findViewById(R.id.tv_applymic_ok);
            // The holder is stored as the tag so the else branch can recover it from a recycled
            // row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps the visibility set by whatever item it showed last. These widgets
        // are hidden first, and the mode branches below show only what the current item needs.
        viewHolder.iv_pk_selected.setVisibility(View.GONE);
        viewHolder.tv_order_id.setVisibility(View.GONE);
        viewHolder.btn_del.setVisibility(View.GONE);
        viewHolder.img_head_mask.setVisibility(View.GONE);
        viewHolder.tv_applymic_ok.setVisibility(View.GONE);
        viewHolder.tv_pk_desc.setVisibility(View.GONE);
        viewHolder.iv_pk_selected.setVisibility(View.GONE);
        // Reset to visible because the ranking mode makes this row's icons invisible for a hidden
        // user, and the row may be reused for a user who is not hidden.
        viewHolder.ll_icon.setVisibility(View.VISIBLE);

        final LiveUsersEntity item = getItem(position);
        if (item != null) {
            // The avatar view is tagged with the bound item. The asynchronous callbacks below
            // compare against it by reference and drop results meant for an item the row no longer
            // shows.
            viewHolder.userheadpic.setTag(item);
            if (StringUtil.stringNotEmpty(item.getAvatar())) {
                if (from_index == 1) {
                    // A missing ranking-invisible flag counts as not hidden. A hidden user sees
                    // their own real avatar under a stealth mask. Everyone else gets a blurred
                    // avatar under a mysterious-person mask.
                    if ("1".equals(item.getRanking_invisible())) {
                        if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(item.getUserid())) {
                            viewHolder.img_head_mask.setVisibility(View.VISIBLE);
                            viewHolder.img_head_mask.setImageResource(R.drawable.stealth_icon);
                            ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.userheadpic, userRoundOptions);
                        } else {
                            viewHolder.img_head_mask.setVisibility(View.VISIBLE);
                            viewHolder.img_head_mask.setImageResource(R.drawable.noble_mysterious_icon);
                            // Stops any pending displayImage on this recycled view. Otherwise an
                            // earlier unblurred load could land after the blurred one and show the
                            // hidden user's real face.
                            ImageLoader.getInstance().cancelDisplayTask(viewHolder.userheadpic);
                            // loadImage is used instead of displayImage so the bitmap can be
                            // blurred and rounded before it reaches the view.
                            ImageLoader.getInstance().loadImage(item.getAvatar(), userRoundOptions2, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    // The row was rebound to another item while loading, so this
                                    // failure no longer applies to it.
                                    if (viewHolder.userheadpic.getTag() != item) return;
                                    viewHolder.userheadpic.setImageResource(R.drawable.ms_common_def_header);
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    if (viewHolder.userheadpic.getTag() != item) return;
                                    // Blurs with radius 70 first, then crops to a circle, matching
                                    // the round look of the other avatars.
                                    viewHolder.userheadpic.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, bitmap, 70)));
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                    if (viewHolder.userheadpic.getTag() != item) return;
                                    viewHolder.userheadpic.setImageResource(R.drawable.ms_common_def_header);
                                }
                            });
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.userheadpic, userRoundOptions);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.userheadpic, userRoundOptions);
                }
            } else {
                viewHolder.userheadpic.setImageResource(R.drawable.ms_common_def_header);
            }

            if (from_index == 1) {
                if (StringUtil.stringNotEmpty(item.getRanking_status())) {
                    // "up" and "down" pick the arrow icons. Any other non-empty status, such as
                    // "same", shows the stable icon.
                    if ("up".equals(item.getRanking_status())) {
                        viewHolder.img_rankstate.setBackgroundResource(R.drawable.live_list_up_icon);
                    } else if ("down".equals(item.getRanking_status())) {
                        viewHolder.img_rankstate.setBackgroundResource(R.drawable.live_list_down_icon);
                    } else {
                        viewHolder.img_rankstate.setBackgroundResource(R.drawable.live_list_stable_icon);
                    }
                    viewHolder.img_rankstate.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.img_rankstate.setVisibility(View.GONE);
                }
            } else {
                // Outside ranking mode, a car picture with a non-empty pic URL is shown. Tapping
                // it reports code 4 with the item.
                if (viewHolder.img_car != null) {
                    if (item.getCar() != null && item.getCar() != null && StringUtil.stringNotEmpty(item.getCar().getPic())) {
                        ImageLoader.getInstance().displayImage(item.getCar().getPic(), viewHolder.img_car, userRoundOptions2);
                        viewHolder.img_car.setVisibility(View.VISIBLE);
                        viewHolder.img_car.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (fastCallBack != null) {
                                    fastCallBack.callback(4, item);
                                }
                            }
                        });
                    } else {
                        viewHolder.img_car.setVisibility(View.GONE);
                    }
                }
            }
        }

        // A row only reacts when can_pk is 1. Every mode except 2 then reports code 100 with the
        // item, the position and 0. In ranking mode a hidden user's row reports only when the
        // viewer is that user.
        viewHolder.layout_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 != item.getCan_pk()) {
                    return;
                }
                if (fastCallBack != null && from_index != 2) {
                    if (from_index == 1) {
                        if ("1".equals(item.getRanking_invisible())) {
                            if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(item.getUserid())) {
                                fastCallBack.callback(100, item, position, 0);
                            }
                        } else {
                            fastCallBack.callback(100, item, position, 0);
                        }
                    } else {
                        fastCallBack.callback(100, item, position, 0);
                    }
                }
                if (from_index == 5) {

                    // Records the new PK choice in the shared field. notifyDataSetInvalidated then
                    // rebinds every row, so the previously chosen row switches back to the
                    // unselected icon.
                    selectedId = item.getUserid();
                    notifyDataSetInvalidated();

                    if (fastCallBack != null) {
                        // Code 3 tells the owner which user was picked, after the code 100 call
                        // above.
                        fastCallBack.callback(3, item);
                    }
                }
            }
        });


        // In ranking mode names are white. A hidden user keeps their own name for themselves but
        // appears to everyone else under the fixed label in purple.
        if (from_index == 1) {
            if ("1".equals(item.getRanking_invisible())) {
                if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(item.getUserid())) {
                    viewHolder.usernickname.setText(item.getNickname());
                    viewHolder.usernickname.setTextColor(0xffffffff);
                } else {
                    // INVISIBLE rather than GONE, so the row keeps its layout while the badges are
                    // hidden.
                    viewHolder.ll_icon.setVisibility(View.INVISIBLE);
                    viewHolder.usernickname.setText("神秘人");
                    viewHolder.usernickname.setTextColor(Color.parseColor("#b785ea"));
                }
            } else {
                viewHolder.usernickname.setText(item.getNickname());
                viewHolder.usernickname.setTextColor(0xffffffff);
            }

        } else {
            viewHolder.usernickname.setText(item.getNickname());
            // Black outside ranking mode. Mode 5 later overrides this with white.
            viewHolder.usernickname.setTextColor(0xff000000);
        }


        // setText(CharSequence) is chosen here, so the age string is shown as is.
        viewHolder.userage.setText(item.getAge());
        // Gender "1" and "2" set the male and female icons, and "3" clears the background. Empty
        // or "0" also shows no background.
        viewHolder.rl_user_sex.setBackgroundDrawable(null);
        if (StringUtil.stringNotEmpty(item.getGender())) {
            if (!"0".equals(item.getGender())) {
                if (item.getGender().equals("1")) {
                    viewHolder.rl_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (item.getGender().equals("2")) {
                    viewHolder.rl_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
                } else if (item.getGender().equals("3")) {
                    viewHolder.rl_user_sex.setBackgroundDrawable(null);
                }
            }
        }
        // The xingguang badge shows only for a non-empty level other than "0". The icon URL is
        // loaded with the plain options.
        if (item.getXingguang() != null && StringUtil.stringNotEmpty(item.getXingguang().getLevel()) && !"0".equals(item.getXingguang().getLevel())) {
            ImageLoader.getInstance().displayImage(item.getXingguang().getIcon(), viewHolder.img_living_level, userRoundOptions2);
            viewHolder.img_living_level.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_living_level.setVisibility(View.GONE);
        }
        if (!StringUtil.stringEmpty(item.getViplevel()) && !item.getViplevel().equals("0") && vipImgMap != null && vipImgMap.get(item.getViplevel()) != null && !StringUtil.stringEmpty(vipImgMap.get(item.getViplevel()).getImg_list())) {
            viewHolder.img_user_level.setVisibility(View.GONE);
        } else {
            viewHolder.img_user_level.setImageBitmap(null);
            viewHolder.img_user_level.setVisibility(View.GONE);
        }

        // The tuhao badge needs a non-empty honor other than "0" and a non-empty URL from
        // wealthGrade. An honor without a URL leaves the view hidden.
        if (!StringUtil.stringEmpty(item.getTuhao_honor()) && !item.getTuhao_honor().equals("0")) {
            if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(item.getTuhao_honor()))) {
                viewHolder.img_tuhao.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(item.getTuhao_honor()), viewHolder.img_tuhao, UserConstant.Options);
            } else {
                viewHolder.img_tuhao.setVisibility(View.GONE);
            }
        } else {
            viewHolder.img_tuhao.setImageBitmap(null);
            viewHolder.img_tuhao.setVisibility(View.GONE);
        }
        if (!StringUtil.stringEmpty(item.getGoldlevel()) && !item.getGoldlevel().equals("0") && mPrivilegeImageMap != null) {
            viewHolder.img_glod.setVisibility(View.GONE);
        } else {
            viewHolder.img_glod.setImageBitmap(null);
            viewHolder.img_glod.setVisibility(View.GONE);
        }
        // CommonUtils fills the noble text view from the nobility level on every bind, so a
        // recycled row gets refreshed too.
        CommonUtils.loadNobleLangImage(context, viewHolder.img_noble, item.getNobility_level());
        // The view is made visible only when a value exists. An empty value hides it.
        if (StringUtil.stringNotEmpty(item.getGiftgold())) {
            viewHolder.tv_offer_value.setText(item.getGiftgold());
            viewHolder.tv_offer_value.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_offer_value.setVisibility(View.GONE);
        }

        // Outside ranking mode, a guest marker appears only in the first three rows (positions 0
        // to 2), and only when isvisitant is "1".
        if (from_index != 1) {
            if (viewHolder.visitImageView != null) {
                if (position < 3) {
                    if (StringUtil.stringNotEmpty(item.getIsvisitant()) && "1".equals(item.getIsvisitant())) {
                        viewHolder.visitImageView.setBackgroundResource(R.drawable.live_top_guests_head);
                        viewHolder.visitImageView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.visitImageView.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.visitImageView.setVisibility(View.GONE);
                }
            }
        }

        // The role label is shown only when a role name exists, and hidden again for rows without
        // one.
        if (StringUtil.stringNotEmpty(item.getRolename())) {
            viewHolder.tv_user_role.setVisibility(View.VISIBLE);
            viewHolder.tv_user_role.setText(item.getRolename());
        } else {
            viewHolder.tv_user_role.setVisibility(View.GONE);
        }
        // Positions 0 and 1 get header images and a larger avatar margin. From position 2 the rows
        // show a "No." label numbered position + 2, so position 2 reads No.4 and position 8 reads
        // No.10. Positions 9 and up show no number.
        if (from_index == 1) {
            if (position < 2) {
                viewHolder.img_head_top.setVisibility(View.VISIBLE);
                viewHolder.tv_order_id.setVisibility(View.GONE);
                if (position == 0) {
                    viewHolder.img_head_top.setBackgroundResource(R.drawable.live_list_two_img);
                } else {
                    viewHolder.img_head_top.setBackgroundResource(R.drawable.live_list_three_img);
                }

                // The cast requires the avatar's parent to be a FrameLayout. The margin is set on
                // both branches because a recycled row keeps the margin of its earlier position.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.userheadpic.getLayoutParams();
                layoutParams.topMargin = top_header;
                viewHolder.userheadpic.setLayoutParams(layoutParams);

            } else {
                viewHolder.img_head_top.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.userheadpic.getLayoutParams();
                layoutParams.topMargin = top_header * 4 / 11;
                viewHolder.userheadpic.setLayoutParams(layoutParams);
                if (position < 9) {
                    viewHolder.tv_order_id.setVisibility(View.VISIBLE);
                    viewHolder.tv_order_id.setText("No." + (position + 2));
                } else {
                    viewHolder.tv_order_id.setVisibility(View.GONE);
                    viewHolder.img_head_top.setVisibility(View.GONE);
                }
            }
        } else if (from_index == 2) {
            // Delete mode: the button reports code 101 with the item and position. Row taps are
            // ignored above for this mode.
            viewHolder.btn_del.setVisibility(View.VISIBLE);
            viewHolder.btn_del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fastCallBack != null) {
                        fastCallBack.callback(101, item, position, 0);
                    }
                }
            });
        } else if (from_index == 3) {
            // Mic-link mode: a user who can link gets the action label, anyone else gets the
            // description text.
            if (1 == item.getCan_pk()) {
                viewHolder.tv_applymic_ok.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_pk_desc.setVisibility(View.VISIBLE);
            }
            // Status 0 is a pending request. The anchor sees the agree label, the applicant sees
            // the cancel label, and other viewers see a plain pending label with no background.
            // Any other status shows the linked label in the default text color.
            if (item.getStatus() == 0) {
                if (liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    viewHolder.tv_applymic_ok.setBackgroundResource(R.drawable.applymic_ok_bg);
                    viewHolder.tv_applymic_ok.setText("同意");
                    viewHolder.tv_applymic_ok.setTextColor(context.getResources().getColor(R.color.defaultcolor));
                } else if (item.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    viewHolder.tv_applymic_ok.setBackgroundResource(R.drawable.applymic_ok_bg);
                    viewHolder.tv_applymic_ok.setText("取消");
                    viewHolder.tv_applymic_ok.setTextColor(context.getResources().getColor(R.color.defaultcolor));
                } else {
                    viewHolder.tv_applymic_ok.setBackgroundResource(0);
                    viewHolder.tv_applymic_ok.setText("申请中");
                    viewHolder.tv_applymic_ok.setTextColor(context.getResources().getColor(R.color.defaultcolor));
                }
            } else {
                viewHolder.tv_applymic_ok.setBackgroundResource(0);
                viewHolder.tv_applymic_ok.setText("连麦中");
                viewHolder.tv_applymic_ok.setTextColor(context.getResources().getColor(R.color.default_textcolor));
            }
            // The item goes into the tag because the shared listener has no position and reads the
            // entity from the clicked view.
            viewHolder.tv_applymic_ok.setTag(item);
            viewHolder.tv_applymic_ok.setOnClickListener(mOnClickListener);

        } else if (from_index == 5) {
            // PK-pick mode: only users with can_pk 1 get the selection circle. The rest show the
            // description text instead.
            if (1 == item.getCan_pk()) {
                viewHolder.iv_pk_selected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_pk_desc.setVisibility(View.VISIBLE);
            }
            // selectedId is compared with the userid, so a null userid here would not match any
            // selection.
            if (selectedId.equals(item.getUserid())) {
                viewHolder.iv_pk_selected.setImageResource(R.drawable.ms_round_xz);
            } else {
                viewHolder.iv_pk_selected.setImageResource(R.drawable.ms_round_wx);
            }
            viewHolder.usernickname.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Shared by every row, so it reads its entity from the view tag. When the viewer is the anchor
     * and the request is pending, it reports code 1 (accept). When the viewer is the applicant of
     * a pending request, it reports code 2 (cancel). Clicks on non-pending requests or other
     * users' requests do nothing.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_applymic_ok) {
                LiveUsersEntity entity = (LiveUsersEntity) view.getTag();
                if (liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    if (entity.getStatus() == 0) {
                        if (fastCallBack != null)
                            fastCallBack.callback(1, entity);
                    }
                } else {
                    if (entity.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                        if (entity.getStatus() == 0) {
                            if (fastCallBack != null)
                                fastCallBack.callback(2, entity);
                        }
                    }

                }
            }
        }
    };

}
