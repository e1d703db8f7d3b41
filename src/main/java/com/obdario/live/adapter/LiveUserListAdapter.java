/*
 * Binds live-room user lists to rows, and from_index picks one of several list modes: the heat
 * ranking, a kick list, a mic-apply list, a mode with no extra handling, and a PK invite list. The
 * adapter holds the caller's LinkedList directly and refills it through setData, addData or
 * resetData. getView inflates or recycles a row, resets its optional views, then fills the avatar,
 * name, badges and per-mode controls from the LiveUsersEntity at that position. Taps go out
 * through the FastCallBack as numeric codes: 100 for a row, 101 for kick, 1 for agree, 2 for
 * cancel, 3 for a PK pick and 4 for the car. The PK pick lives in the static selectedId, which
 * every instance shares.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 直播间 在线列表部分
 */
public class LiveUserListAdapter extends BaseAdapter {

    // 选中ID
    public static String selectedId = "1";
    private Context context;
    /**
     * Round avatar options: the default header shows while loading and on failure, the bitmap is
     * drawn through CircleBitmapDisplayer, and results are cached in memory and on disk.
     */
    private DisplayImageOptions userRoundOptions = null;
    /**
     * Plain options with no placeholder and exact scaling. They are used for the car and level
     * icons, and as the load options for the blurred mystery avatar.
     */
    private DisplayImageOptions userRoundOptions2 = null;
    /**
     * The constructor replaces this list, so the adapter works on the caller's own list, and
     * setData and addData change that list in place.
     */
    private LinkedList<LiveUsersEntity> data = new LinkedList<LiveUsersEntity>();
    private int selectIndex = -1;

    /**
     * VIP-level lookup keyed by the viplevel string, filled once in the constructor from server
     * info.
     */
    private Map<String, VipImage> vipImgMap = null;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;
    private Map<String, String> medal = null;
    /**
     * Maps a tuhao honor value to a badge image URL when getView draws the row.
     */
    private WealthGrade wealthGrade;

    // 贵族爵位
    private Map<String, Map<String, VipImage>> mPrivilegeImageMap = null;

    // 页面类型:  热力值排行榜=1, 踢人列表=2, 上麦申请=3, 邀请pk列表=5
    private int from_index = 0;
    /**
     * Receives every tap from the rows; it may be null, and each call site checks it first.
     */
    private FastCallBack fastCallBack;
    private String liveAnchorId;// 当前主播id
    /**
     * Pixel value of 11dp, used as the avatar top margin for the two crowned ranking rows; the
     * other ranking rows use 4/11 of it.
     */
    private int top_header;

    /**
     * Builds both image option sets and parses the VIP, privilege and medal maps once, so getView
     * only does map lookups. from_index fixes the row layout and mode for the adapter's whole
     * life.
     */
    public LiveUserListAdapter(Context context, LinkedList<LiveUsersEntity> entities, FastCallBack fastCallBack, int from_index, String liveAnchorId) {
        this.context = context;
        data = entities;
        this.from_index = from_index;
        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header)//image连接地址为空时
                .showImageOnFail(R.drawable.ms_common_def_header)// image加载失败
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

        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        this.fastCallBack = fastCallBack;
        medal = parseServerInfo.parseMedialMap();
        wealthGrade = new WealthGrade();

        // A second parse of the same privilege map; getView reads this copy for the goldlevel
        // badge.
        mPrivilegeImageMap = parseServerInfo.parsePrivilegeImageMap();
        this.liveAnchorId = liveAnchorId;
        // dip2px converts 11dp for this device, e.g. 33 px at 3x density.
        top_header = AppTool.dip2px(context, 11);
    }

    /**
     * Replaces the contents in place with clear and then addAll; a null list leaves the data
     * untouched. Nothing here notifies the ListView, so the change shows only once the caller
     * notifies.
     */
    public void setData(List<LiveUsersEntity> entityList) {
        if (entityList != null) {
            data.clear();
            data.addAll(entityList);
        }
    }

    /**
     * Appends to the end and ignores null or empty lists. Like setData, it leaves the notify call
     * to the caller.
     */
    public void addData(List<LiveUsersEntity> entityList) {
        if (entityList != null && entityList.size() > 0) {
            data.addAll(entityList);
        }
    }

    /**
     * Returns the held list itself, so the caller's edits show up in the adapter.
     */
    public List<LiveUsersEntity> getData() {
        return data;
    }

    /**
     * Swaps the list reference instead of copying it, so later setData or addData calls change
     * this new list.
     */
    public void resetData(LinkedList<LiveUsersEntity> userList_down_current) {
        this.data = userList_down_current;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, for instance after resetData(null).
        return data == null ? 0 : data.size();
    }

    @Override
    public LiveUsersEntity getItem(int position) {
        // Indexing a LinkedList walks from the nearer end, so each call costs time linear in the
        // position.
        return data.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Fills one row in this order: reuse or inflate, reset, then avatar, rank or car marker, name,
     * age, sex, level badges, contribution, guest badge, role, and last the controls of the
     * current mode. The mode block at the end can override earlier settings, such as the name
     * colour in mode 5.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The ranking list has its own row layout and every other mode shares the default one.
            // findViewById returns null for any view a layout lacks.
            if (from_index == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_live_userlist_down_item_order_new, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_live_userlist_down_item, null);
            }
            viewHolder.ll_icon = convertView.findViewById(R.id.ll_icon);
            viewHolder.layout_root = convertView.findViewById(R.id.layout_root);
            viewHolder.userheadpic = convertView.findViewById(R.id.live_user_header);
            viewHolder.visitImageView = convertView.findViewById(R.id.visitImageView);
            viewHolder.iv_pk_selected = convertView.findViewById(R.id.iv_pk_selected);
            // The shared mOnClickListener is attached once at inflation. It acts only on the
            // apply-mic button, and the PK selection itself is handled by the row click.
            viewHolder.iv_pk_selected.setOnClickListener(mOnClickListener);
            viewHolder.usernickname = convertView.findViewById(R.id.tv_user_name);
            viewHolder.rl_user_sex = convertView.findViewById(R.id.rl_user_sex);
            viewHolder.userage = convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
            viewHolder.tv_user_role = convertView.findViewById(R.id.tv_user_role);
            viewHolder.tv_pk_desc = convertView.findViewById(R.id.tv_pk_desc);
            viewHolder.img_car = convertView.findViewById(R.id.img_car);//座驾

            viewHolder.img_rankstate = convertView.findViewById(R.id.img_rankstate);//热力值升降标记
            viewHolder.img_head_top = convertView.findViewById(R.id.img_head_top);//热力值排行榜前三
            viewHolder.img_living_level = convertView.findViewById(R.id.img_jifen);//直播星光等级
            viewHolder.img_user_level = convertView.findViewById(R.id.img_level);//星光等级
            viewHolder.img_tuhao = convertView.findViewById(R.id.img_tuhao);//土豪等级
            viewHolder.img_glod = convertView.findViewById(R.id.img_glod);//贵族爵位
            viewHolder.img_noble = convertView.findViewById(R.id.img_noble);//贵族
            viewHolder.img_head_mask = convertView.findViewById(R.id.img_head_mask);//神秘人遮罩
            viewHolder.tv_offer_value = convertView.findViewById(R.id.tv_offer_value);//贡献值
            viewHolder.tv_order_id = convertView.findViewById(R.id.tv_order_id);//列表编号 No.1
            viewHolder.btn_del = convertView.findViewById(R.id.btn_del);//删除按钮
            viewHolder.tv_applymic_ok = convertView.findViewById(R.id.tv_applymic_ok);//上麦同意/取消按钮
            // The holder is stored as the tag so recycled rows skip the findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //重置初始化数据
        viewHolder.ll_icon.setVisibility(View.VISIBLE);
        viewHolder.iv_pk_selected.setVisibility(View.GONE);
        viewHolder.tv_order_id.setVisibility(View.GONE);
        viewHolder.btn_del.setVisibility(View.GONE);
        viewHolder.img_head_mask.setVisibility(View.GONE);
        viewHolder.tv_applymic_ok.setVisibility(View.GONE);
        viewHolder.tv_pk_desc.setVisibility(View.GONE);
        viewHolder.iv_pk_selected.setVisibility(View.GONE);
        final LiveUsersEntity item = getItem(position);
        // Tags the avatar view with the entity. The async blur callbacks compare this tag by
        // identity and drop results that arrive after the view was recycled for another row.
        viewHolder.userheadpic.setTag(item);
        if (item != null) {
            if (StringUtil.stringNotEmpty(item.getAvatar())) {
                // In the ranking list, an entry with ranking_invisible "1" is hidden from everyone
                // except that user, whose id is read from the "userid" preference.
                if (from_index == 1) {
                    //热力值排行榜
                    if (item.getRanking_invisible().equals("1")) {
                        //隐身人显示，本人除外
                        if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(item.getUserid())) {
                            //头像显示
                            viewHolder.img_head_mask.setVisibility(View.VISIBLE);
                            // The user sees their own real avatar under the stealth mask.
                            viewHolder.img_head_mask.setImageResource(R.drawable.stealth_icon);
                            ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.userheadpic, userRoundOptions);
                        } else {
                            //显示神秘人头像，并打码模糊
                            viewHolder.img_head_mask.setVisibility(View.VISIBLE);
                            // Other users see the mystery mask over a blurred avatar. loadImage is
                            // used instead of displayImage so the bitmap can be blurred and
                            // rounded before it is set.
                            viewHolder.img_head_mask.setImageResource(R.drawable.noble_mysterious_icon);
                            // A final copy of the holder for the anonymous listener to use.
                            final ViewHolder holder = viewHolder;
                            ImageLoader.getInstance().loadImage(item.getAvatar(), userRoundOptions2, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    //图片加载失败 ,使用默认头像
                                    if (holder.userheadpic.getTag() != item) {
                                        // Another row now owns this view, so the result is
                                        // dropped; the other callbacks make the same check.
                                        return;
                                    }
                                    holder.userheadpic.setImageResource(R.drawable.ms_common_def_header);
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    //头像模糊并圆角处理
                                    if (holder.userheadpic.getTag() != item) {
                                        return;
                                    }
                                    // Blurs with radius 70 on the application context, then crops
                                    // to a circle to match the round avatars of the other rows.
                                    holder.userheadpic.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, bitmap, 70)));
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                    //出错,使用默认头像
                                    if (holder.userheadpic.getTag() != item) {
                                        return;
                                    }
                                    holder.userheadpic.setImageResource(R.drawable.ms_common_def_header);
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
                // An empty avatar URL shows the default header at once, with no image load.
                viewHolder.userheadpic.setImageResource(R.drawable.ms_common_def_header);
            }
            if (from_index == 1) {
                //热力值排行榜头像右上角升降标记
                if (StringUtil.stringNotEmpty(item.getRanking_status())) {
                    // Any non-empty status other than "up" or "down" shows the stable marker; an
                    // empty status hides the marker.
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
                // Only the default layout may hold a car slot, hence the null check.
                if (viewHolder.img_car != null) {
                    if (item.getCar() != null && item.getCar() != null
                            && StringUtil.stringNotEmpty(item.getCar().getPic())) {
                        ImageLoader.getInstance().displayImage(item.getCar().getPic(), viewHolder.img_car, userRoundOptions2);
                        viewHolder.img_car.setVisibility(View.VISIBLE);
                        // A fresh listener is set on every bind so the click reports the entity
                        // now in this row, with callback code 4.
                        viewHolder.img_car.setOnClickListener(new View.OnClickListener() {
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


        // Set on every bind for the same reason as the car click. Rows whose can_pk is not 1
        // ignore taps in every mode.
        viewHolder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 != item.getCan_pk()) {
                    return;
                }
                // Code 100 reports a row tap with its position. The kick list sends none, and in
                // the ranking list a hidden entry reports only when it is the current user's own
                // row.
                if (fastCallBack != null && from_index != 2) {
                    if (from_index == 1) {
                        //热力值排行榜
                        if (item.getRanking_invisible().equals("1")) {
                            //隐身人显示，本人除外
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
                // In the PK invite list, the tapped user becomes the static selectedId, which
                // every adapter instance shares. notifyDataSetInvalidated redraws all rows, so the
                // old pick shows the unselected icon and the new one the selected icon; code 3
                // then reports the choice.
                if (from_index == 5) {
                    selectedId = item.getUserid();
                    notifyDataSetInvalidated();
                    if (fastCallBack != null) {
                        fastCallBack.callback(3, item);
                    }
                }
            }
        });
        // The name follows the same hiding rule as the avatar. For everyone else, a hidden entry
        // shows "神秘人" in purple and its badge row is hidden. Ranking names are white, and names in
        // the other lists are black.
        if (from_index == 1) {
            //热力值排行榜
            if (item.getRanking_invisible().equals("1")) {
                //隐身人显示，本人除外
                if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(item.getUserid())) {
                    //热力值排行榜
                    viewHolder.usernickname.setText(item.getNickname());
                    viewHolder.usernickname.setTextColor(Color.WHITE);
                } else {
                    viewHolder.ll_icon.setVisibility(View.GONE);
                    viewHolder.usernickname.setText("神秘人");
                    viewHolder.usernickname.setTextColor(Color.parseColor("#b785ea"));
                }
            } else {
                //热力值排行榜
                viewHolder.usernickname.setText(item.getNickname());
                viewHolder.usernickname.setTextColor(Color.WHITE);
            }
        } else {
            viewHolder.usernickname.setText(item.getNickname());
            viewHolder.usernickname.setTextColor(Color.BLACK);
        }
        viewHolder.userage.setText(item.getAge());

        // Gender "1" and "2" pick the male and female icons and "3" clears the background. An
        // empty value or "0" leaves the background as it was set before.
        if (StringUtil.stringNotEmpty(item.getGender()) && !"0".equals(item.getGender())) {
            if (item.getGender().equals("1")) {
                viewHolder.rl_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (item.getGender().equals("2")) {
                viewHolder.rl_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else if (item.getGender().equals("3")) {
                viewHolder.rl_user_sex.setBackgroundDrawable(null);
            }
        }

        // The live star-level icon shows only when a level is present and is not "0"; the icon URL
        // comes from the entity.
        if (item.getXingguang() != null && StringUtil.stringNotEmpty(item.getXingguang().getLevel()) && !"0".equals(item.getXingguang().getLevel())) {
            ImageLoader.getInstance().displayImage(item.getXingguang().getIcon(), viewHolder.img_living_level, userRoundOptions2);
            viewHolder.img_living_level.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_living_level.setVisibility(View.GONE);
        }
        // Each branch ends with the star-level view hidden, and the null bitmap clears any image a
        // recycled row held.
        if (!StringUtil.stringEmpty(item.getViplevel()) && !item.getViplevel().equals("0")) {
            if (vipImgMap != null && vipImgMap.get(item.getViplevel()) != null) {
                if (StringUtil.stringEmpty(vipImgMap.get(item.getViplevel()).getImg_list())) {
                    viewHolder.img_user_level.setImageBitmap(null);
                    viewHolder.img_user_level.setVisibility(View.GONE);
                } else {
                    viewHolder.img_user_level.setVisibility(View.GONE);
                }
            } else {
                viewHolder.img_user_level.setImageBitmap(null);
                viewHolder.img_user_level.setVisibility(View.GONE);
            }
        } else {
            viewHolder.img_user_level.setImageBitmap(null);
            viewHolder.img_user_level.setVisibility(View.GONE);
        }


        // The honor value goes through WealthGrade to get the badge URL, and the badge shows only
        // when that URL is non-empty.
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

        // The goldlevel badge ends hidden in every branch. Its bitmap is cleared when the level is
        // empty or "0", or when the map is missing.
        if (StringUtil.stringEmpty(item.getGoldlevel()) || item.getGoldlevel().equals("0")) {
            viewHolder.img_glod.setImageBitmap(null);
            viewHolder.img_glod.setVisibility(View.GONE);
        } else {
            if (mPrivilegeImageMap != null) {
                viewHolder.img_glod.setVisibility(View.GONE);
            } else {
                viewHolder.img_glod.setImageBitmap(null);
                viewHolder.img_glod.setVisibility(View.GONE);
            }
        }
        // CommonUtils handles the noble level, given the TextView and the raw nobility level.
        CommonUtils.loadNobleLangImage(context, viewHolder.img_noble, item.getNobility_level());
        // Contribution text: giftgold "520" shows as "贡献值: 520", and an empty value hides the
        // line.
        if (StringUtil.stringNotEmpty(item.getGiftgold())) {
            viewHolder.tv_offer_value.setText("贡献值: " + item.getGiftgold());
            viewHolder.tv_offer_value.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_offer_value.setVisibility(View.GONE);
        }
        //普通列表显示嘉宾身份标志
        if (from_index != 1) {
            // Outside the ranking list, the guest badge shows only on the first three rows
            // (positions 0 to 2) and only when isvisitant is "1".
            if (viewHolder.visitImageView != null) {
                if (position < 3) {
                    //前3名显示标志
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
        // The role label shows only when a role name is set.
        if (StringUtil.stringNotEmpty(item.getRolename())) {
            viewHolder.tv_user_role.setVisibility(View.VISIBLE);
            viewHolder.tv_user_role.setText(item.getRolename());
        } else {
            viewHolder.tv_user_role.setVisibility(View.GONE);
        }
        if (from_index == 1) {
            // Ranking rows 0 and 1 get a crown image and the full top margin. From position 2 on,
            // the margin shrinks to 4 * top_header / 11, e.g. 4 * 33 / 11 = 12 px. The order label
            // reads position + 2, so position 2 shows "No.4" and position 8 shows "No.10"; from
            // position 9 on, no label shows.
            if (position < 2) {
                //前2用户显示头像上皇冠标记
                viewHolder.img_head_top.setVisibility(View.VISIBLE);
                viewHolder.tv_order_id.setVisibility(View.GONE);
                if (position == 0) {
                    viewHolder.img_head_top.setBackgroundResource(R.drawable.live_list_two_img);
                } else {
                    viewHolder.img_head_top.setBackgroundResource(R.drawable.live_list_three_img);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.userheadpic.getLayoutParams();
                layoutParams.topMargin = top_header;
                viewHolder.userheadpic.setLayoutParams(layoutParams);

            } else {
                viewHolder.img_head_top.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.userheadpic.getLayoutParams();
                layoutParams.topMargin = 4 * top_header / 11;
                viewHolder.userheadpic.setLayoutParams(layoutParams);
                //2.显示列表序号，No.1
                if (position < 9) {
                    viewHolder.tv_order_id.setVisibility(View.VISIBLE);
                    viewHolder.tv_order_id.setText("No." + (position + 2));
                } else {
                    viewHolder.tv_order_id.setVisibility(View.GONE);
                    viewHolder.img_head_top.setVisibility(View.GONE);
                }
            }
        } else if (from_index == 2) {
            // In the kick list, the delete button reports code 101 with the entity and its
            // position.
            viewHolder.btn_del.setVisibility(View.VISIBLE);
            viewHolder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //踢人列表
                    if (fastCallBack != null) {
                        fastCallBack.callback(101, item, position, 0);
                    }
                }
            });
        } else if (from_index == 3) {
            //上麦申请列表
            if (1 == item.getCan_pk()) {
                // In the apply-mic list, users who can PK get the action button and the rest get
                // the description text.
                viewHolder.tv_applymic_ok.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_pk_desc.setVisibility(View.VISIBLE);
            }
            // Status 0 means pending: the anchor sees "同意", the applicant sees "取消", and anyone
            // else sees a plain "申请中". Any other status shows "连麦中" in the default text colour.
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
            // The entity rides on the button's tag because every row shares mOnClickListener.
            viewHolder.tv_applymic_ok.setTag(item);
            viewHolder.tv_applymic_ok.setOnClickListener(mOnClickListener); //两个按钮的点击事件
        } else if (from_index == 4) {
            // 此类型无额外处理
        } else if (from_index == 5) {
            //邀请pk列表
            if (1 == item.getCan_pk()) {
                // In the PK invite list, users who can PK get the select icon and the rest get the
                // description. The icon image follows selectedId.
                viewHolder.iv_pk_selected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_pk_desc.setVisibility(View.VISIBLE);
            }
            if (selectedId.equals(item.getUserid())) {
                viewHolder.iv_pk_selected.setImageResource(R.drawable.ms_round_xz);
            } else {
                viewHolder.iv_pk_selected.setImageResource(R.drawable.ms_round_wx);
            }
            // Overrides the black name colour set earlier.
            viewHolder.usernickname.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * One listener shared by every row. It reads the entity from the view's tag and acts only on
     * the apply-mic button.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //申请上麦列表的操作按钮(同意/取消)
            if (view.getId() == R.id.tv_applymic_ok) {
                LiveUsersEntity liveUsersEntity = (LiveUsersEntity) view.getTag();
                // The anchor tapping a pending request sends code 1 to agree, and the applicant
                // tapping their own pending request sends code 2 to cancel. Any other tap,
                // including one on "申请中" or "连麦中", sends nothing.
                if (liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()) && liveUsersEntity.getStatus() == 0) {
                    //是该主播，设置的同意
                    if (fastCallBack != null) {
                        fastCallBack.callback(1, liveUsersEntity);
                    }
                } else if (liveUsersEntity.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid()) && liveUsersEntity.getStatus() == 0) {
                    //这个是取消申请
                    if (fastCallBack != null) {
                        fastCallBack.callback(2, liveUsersEntity);
                    }
                }
            }
        }
    };

    /**
     * Caches the views of one row; each row stores its instance as the tag.
     */
    public class ViewHolder {

        public LinearLayout ll_icon;//星光等级,贵族与守护布局，将他隐藏

        public RelativeLayout layout_root;//item根布局
        public ImageView userheadpic;//头像
        public ImageView visitImageView;//嘉宾标识
        public ImageView iv_pk_selected;//选中用户按钮
        public TextView usernickname;//昵称
        public RelativeLayout rl_user_sex;//头像底部性别布局
        public TextView userage;//年龄
        public TextView tv_user_role;// 用戶角色
        public ImageView img_head_top;//热力值排行榜前列的图标

        public TextView tv_offer_value;//贡献值

        /**
         * Text shown in place of the action control for users whose can_pk is not 1.
         */
        public TextView tv_pk_desc;

        /**
         * Delete button, shown only in the kick list.
         */
        public Button btn_del;
        /**
         * Order label such as "No.4", shown only in the ranking list.
         */
        public TextView tv_order_id;

        /**
         * Agree, cancel or status button of the apply-mic list.
         */
        public TextView tv_applymic_ok;
        public ImageView img_head_mask;//头像遮罩
        public ImageView img_living_level;//直播星光等级
        public ImageView img_user_level;//星光等级
        public ImageView img_tuhao;//土豪等级
        public ImageView img_glod;//贵族爵位
        public TextView img_noble;//贵族
        public ImageView img_car;//座驾
        /**
         * Rise, fall or stable marker of the ranking list.
         */
        public ImageView img_rankstate;

    }

}
