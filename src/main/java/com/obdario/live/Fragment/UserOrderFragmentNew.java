/*
 * Shows a live room's contribution ranking: a three-page pager of day, week and month lists plus a
 * header card for the first-ranked user of the page in view. The nested adapter builds each page
 * as a UserOrderListFragment from a list type name and the room's liveUserId. The header is fed by
 * a broadcast with action user_order_first. Its receiver stores the LiveUsersEntity in item0,
 * item1 or item2 according to the current mPosition and draws it with setTopUserInfo. Switching
 * pages, by swipe or by the title tabs, redraws the header from that page's cached slot. The
 * receiver is registered at the end of onCreateView and unregistered in onDestroy.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.StringUtil;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.ViewConfig;
import com.obdario.view.pager.BaseFragmentStatePagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnStatePageChangeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户贡献榜界面
 */

public class UserOrderFragmentNew extends BaseFragment implements View.OnClickListener {

        /**
         * Options for round avatars and badge icons: RGB_565 decoding, memory and disk cache, and
         * a RoundedBitmapDisplayer whose corner radius is 90dp converted to pixels.
         */
        private DisplayImageOptions userRoundOptions2 = null;
        /**
         * Same decoding and caching but with no displayer; setTopUserInfo uses it only to fetch a
         * raw bitmap, which it blurs and rounds itself.
         */
        private DisplayImageOptions userRoundOptions3 = null;

        /**
         * Level icons, parsed once in onCreate and keyed by the viplevel string; read only for the
         * level check in setTopUserInfo.
         */
        private Map<String, VipImage> vipImgMap = null;
        /**
         * Privilege icons, parsed in onCreate; setTopUserInfo only tests this map for null when
         * deciding the gold badge.
         */
        private Map<String, Map<String, VipImage>> mPrivilegeImageMap;

        /**
         * Host id taken from the fragment arguments; passed to every ranking page and read by
         * setBG.
         */
        private String liveUserId;

        /**
         * Top entries cached per page: item0 for day (page 0), item1 for week, item2 for month.
         * Only the broadcast receiver writes them, into the slot of the page showing at that
         * moment. onPageSelected and the header click read them back.
         */
        private LiveUsersEntity item0;
        private LiveUsersEntity item1;
        private LiveUsersEntity item2;
        /**
         * Resolves a tuhao_honor value to a badge URL in setTopUserInfo.
         */
        private WealthGrade wealthGrade;
        private View view;

        private ImageView user_order_close;

        private TextView title_day;
        private TextView title_week;
        private TextView title_total;

        private ViewPager mPager;
        private TabPageIndicator mIndicator;
        private UserOrderPagerAdapter mRankingPagerAdapter;
        private LinearLayout live_userorder_layout_new;
        private LinearLayout layout_list_nodata;
        private LinearLayout layout_list_data;
        private LinearLayout layout_list_header;
        private ImageView img_head;
        private ImageView img_head_mask;
        private ImageView img_tuhao;
        private ImageView img_level;
        private TextView img_noble;
        private ImageView img_glod;
        private ImageView img_jifen;
        private ImageView img_head_top_rank;

        private TextView tv_user_name;
        private TextView tv_user_role;
        private TextView tv_offer_value;
        /**
         * Index of the page in view, 0 to 2. It starts at 0 and changes only in onPageSelected, so
         * it picks which slot the receiver fills and which one the header shows.
         */
        private int mPosition;
        /**
         * Row of badge icons beside the name; setTopUserInfo shows it again on every call and
         * hides it only for a hidden user who is not the current account.
         */
        private LinearLayout ll_icon;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments() must be non-null here, so the fragment has to be created with a
            // Bundle; a Bundle without the liveUserId key just leaves the id null.
            liveUserId = getArguments().getString("liveUserId");

            // dip2px can use getActivity() here because onCreate runs after the fragment is
            // attached.
            userRoundOptions2 = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                    .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(getActivity(), 90)))//设置成圆角图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .imageScaleType(ImageScaleType.EXACTLY).build();// 设置图片以如何的编码方式显示
            userRoundOptions3 = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .imageScaleType(ImageScaleType.EXACTLY).build();// 设置图片以如何的编码方式显示
            // Both icon maps are parsed once per fragment instance; a null map is tolerated by the
            // null checks in setTopUserInfo.
            ParseServerInfo parseServerInfo = new ParseServerInfo();

            //等级图标
            vipImgMap = parseServerInfo.parseVipImageMap();
            //财富等级
            wealthGrade = new WealthGrade();
            //特权图标
            mPrivilegeImageMap = parseServerInfo.parsePrivilegeImageMap();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_live_orderlist_new, container, false);

            live_userorder_layout_new = (LinearLayout) view.findViewById(R.id.live_userorder_layout_new);
            // Pushes the whole panel down by the status bar height.
            live_userorder_layout_new.setPadding(0, AppTool.getStatusBarHeight(), 0, 0);

            ll_icon = (LinearLayout) view.findViewById(R.id.ll_icon);

            user_order_close = (ImageView) view.findViewById(R.id.user_order_close);

            title_day = (TextView) view.findViewById(R.id.title_day);
            title_week = (TextView) view.findViewById(R.id.title_week);
            title_total = (TextView) view.findViewById(R.id.title_total);
            layout_list_nodata = (LinearLayout) view.findViewById(R.id.layout_list_nodata);
            layout_list_data = (LinearLayout) view.findViewById(R.id.layout_list_data);
            layout_list_header = (LinearLayout) view.findViewById(R.id.layout_list_header);

            tv_user_role = (TextView) view.findViewById(R.id.tv_user_role);
            img_head = view.findViewById(R.id.img_head);
            img_head_mask = view.findViewById(R.id.img_head_mask);
            img_tuhao = view.findViewById(R.id.img_tuhao);
            img_head_top_rank = view.findViewById(R.id.img_head_top_rank);
            img_jifen = view.findViewById(R.id.img_jifen);
            img_level = view.findViewById(R.id.img_level);
            img_noble = view.findViewById(R.id.img_noble);
            img_glod = view.findViewById(R.id.img_glod);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_offer_value = view.findViewById(R.id.tv_offer_value);

            // The avatar and the header row share one branch of onClick. The outer layout is also
            // routed there but matches no case, so a tap on it is consumed and does nothing.
            img_head.setOnClickListener(this);
            live_userorder_layout_new.setOnClickListener(this);
            user_order_close.setOnClickListener(this);
            title_day.setOnClickListener(this);
            title_week.setOnClickListener(this);
            title_total.setOnClickListener(this);
            layout_list_header.setOnClickListener(this);

            // Runs before mPager is found because setTab reads only the three title views; it
            // marks the day tab selected to match page 0.
            setTab(0);

            mPager = (ViewPager) view.findViewById(R.id.pager);
            mIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);

            // The adapter starts without a type list; initListType supplies it at the end of this
            // method.
            mRankingPagerAdapter = new UserOrderPagerAdapter(getActivity(), liveUserId);
            mPager.setAdapter(mRankingPagerAdapter);
            mIndicator.setViewPager(mPager);
            // The indicator gets the visibility-tracking listener, while the listener added on the
            // pager below keeps the tabs and the header in step.
            mIndicator.setOnPageChangeListener(new RealVisibleOnStatePageChangeListener(mRankingPagerAdapter));

            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrollStateChanged(int state) {
                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Runs for swipes and for setCurrentItem from the title tabs. It records the page,
                // moves the tab highlight and redraws the header from that page's cached entry, so
                // a page whose entry has not arrived yet shows the no-data layout.
                public void onPageSelected(int position) {
                    mPosition = position;
                    setTab(position);
                    if (mPosition == 0) {
                        setTopUserInfo(item0);
                    } else if (mPosition == 1) {
                        setTopUserInfo(item1);
                    } else if (mPosition == 2) {
                        setTopUserInfo(item2);
                    }
                    mRankingPagerAdapter.notifyDataSetChanged();
                }
            });
            // initListType must follow the adapter and indicator setup because it sets the adapter
            // again and refreshes the indicator. Registering the receiver last means a broadcast
            // is handled only once all views exist.
            initListType();
            registerBoardCast();
            return view;
        }

        private void registerBoardCast() {
            IntentFilter intfilter = new IntentFilter();
            intfilter.addAction("user_order_first");
            // Registered on the activity with RECEIVER_NOT_EXPORTED, so only broadcasts from this
            // app reach it; onDestroy therefore unregisters it from the activity too.
            ContextCompat.registerReceiver(getActivity(), broadcastReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        /**
         * Builds a background from the host's large avatar. It reads the stored UserInfo for
         * liveUserId, rounds the avatar with radius 0 and blurs it at radius 90. An exception
         * while loading leaves bitmap null; one while blurring calls System.gc() and leaves
         * blurBitmap null.
         */
        private void setBG() {
            Bitmap bitmap = null;
            try {
                AppLogs.appLog("liveUserId=" + liveUserId);
                if (StringUtil.stringNotEmpty(liveUserId)) {
                    UserInfo info = new UserBiz().selectUserInfo(liveUserId);
                    AppLogs.appLog("====info====" + info);
                    if (info != null && StringUtil.stringNotEmpty(info.getAvatar_large())) {
                        bitmap = BitmapOperate.getRoundedBitmap(info.getAvatar_large(), 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppLogs.appLog("====bitmap====" + bitmap);
            Bitmap blurBitmap = null;
            try {
                if (!BitmapOperate.checkBitmapIsNULL(bitmap)) {
                    blurBitmap = ImageUtils.fastblur(getActivity(), bitmap, 90);
                }
            } catch (Exception e) {
                System.gc();
            }
            AppLogs.appLog("====blurBitmap====" + blurBitmap);
            // A null blurBitmap, whether from an empty id, no stored avatar or either failure
            // above, selects the solid black_background_91 color.
            if (blurBitmap != null) {
                live_userorder_layout_new.setBackground(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(ViewConfig.screenWidth, ViewConfig.screenHeight, Bitmap.Config.ARGB_4444)));
            } else {
                live_userorder_layout_new.setBackgroundResource(R.color.black_background_91);
            }
        }

        /**
         * Page order is fixed here: position 0 is day, 1 is week and 2 is month, the order the
         * title tabs, setTab and the item0 to item2 slots assume. Each type's name goes into that
         * page's arguments, and its title becomes the page title.
         */
        private void initListType() {
            List<RankingListType> rankingListTypes = new ArrayList<RankingListType>();
            RankingListType type1 = new RankingListType("day", "日榜");
            RankingListType type2 = new RankingListType("week", "周榜");
            RankingListType type3 = new RankingListType("month", "月榜");
            rankingListTypes.add(type1);
            rankingListTypes.add(type2);
            rankingListTypes.add(type3);
            mPager.setVisibility(View.VISIBLE);
            mRankingPagerAdapter.setTypeList(rankingListTypes);
            // The adapter is set again after its list changes so the pager rebuilds its pages from
            // the new list; the indicator is then told to redraw its tabs.
            mPager.setAdapter(mRankingPagerAdapter);
            mIndicator.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_order_close:
                    // Closes nothing itself: it sends ACTION_CLOSE_NOTICE with an index extra of
                    // 15 through the application context, leaving the close to whatever handles
                    // that broadcast.
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    intent.putExtra("index", 15);
                    ApplicationBase.ctx.sendBroadcast(intent);
                    break;
                case R.id.title_day:
                    // Tab taps set focusability and move the pager; the selected highlight is
                    // updated by onPageSelected once the page changes.
                    title_day.setFocusable(true);
                    title_week.setFocusable(false);
                    title_total.setFocusable(false);
                    mPager.setCurrentItem(0);
                    mRankingPagerAdapter.notifyDataSetChanged();
                    break;
                case R.id.title_week:
                    title_day.setFocusable(false);
                    title_week.setFocusable(true);
                    title_total.setFocusable(false);
                    mPager.setCurrentItem(1);
                    mRankingPagerAdapter.notifyDataSetChanged();
                    break;
                case R.id.title_total:
                    title_day.setFocusable(false);
                    title_week.setFocusable(false);
                    title_total.setFocusable(true);
                    mPager.setCurrentItem(2);
                    mRankingPagerAdapter.notifyDataSetChanged();
                    break;
                // Opens the profile of the current page's first-ranked user by broadcasting
                // Show_live_userinfo with that user's id and nickname. Traced through the nested
                // checks, only ranking_invisible "0" sends it. "1" either fails the outer test or
                // reaches the inner return, even for the current account. A null entry, an empty
                // flag or any other value sends nothing.
                case R.id.img_head:
                case R.id.layout_list_header:
                    if (mPosition == 0) {
                        if (item0 != null && StringUtil.stringNotEmpty(item0.getRanking_invisible())) {
                            if (item0.getRanking_invisible().equals("0") || (item0.getRanking_invisible().equals("1") && item0.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")))) {
                                if ("1".equals(item0.getRanking_invisible())) {
                                    return;
                                }
                                Intent intent1 = new Intent("Show_live_userinfo");
                                intent1.putExtra("liveLookUserid", item0.getUserid());
                                intent1.putExtra("liveNickname", item0.getNickname());
                                ApplicationBase.ctx.sendBroadcast(intent1);
                            }
                        }
                    }
                    // The three position blocks differ only in the slot they read; mPosition holds
                    // one value, so at most one of them runs.
                    if (mPosition == 1) {
                        if (item1 != null && StringUtil.stringNotEmpty(item1.getRanking_invisible())) {
                            if (item1.getRanking_invisible().equals("0") || (item1.getRanking_invisible().equals("1") && item1.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")))) {
                                if ("1".equals(item1.getRanking_invisible())) {
                                    return;
                                }
                                Intent intent1 = new Intent("Show_live_userinfo");
                                intent1.putExtra("liveLookUserid", item1.getUserid());
                                intent1.putExtra("liveNickname", item1.getNickname());
                                ApplicationBase.ctx.sendBroadcast(intent1);
                            }
                        }
                    }
                    if (mPosition == 2) {
                        if (item2 != null && StringUtil.stringNotEmpty(item2.getRanking_invisible())) {
                            if (item2.getRanking_invisible().equals("0") || (item2.getRanking_invisible().equals("1") && item2.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")))) {
                                if ("1".equals(item2.getRanking_invisible())) {
                                    return;
                                }
                                Intent intent1 = new Intent("Show_live_userinfo");
                                intent1.putExtra("liveLookUserid", item2.getUserid());
                                intent1.putExtra("liveNickname", item2.getNickname());
                                ApplicationBase.ctx.sendBroadcast(intent1);
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * Marks exactly one title tab selected for pages 0 to 2; any other position leaves the
         * current state unchanged.
         */
        private void setTab(int position) {
            if (position == 0) {
                title_day.setSelected(true);
                title_week.setSelected(false);
                title_total.setSelected(false);
            } else if (position == 1) {
                title_day.setSelected(false);
                title_week.setSelected(true);
                title_total.setSelected(false);
            } else if (position == 2) {
                title_day.setSelected(false);
                title_week.setSelected(false);
                title_total.setSelected(true);
            }
        }

        /**
         * Fills the header card from one ranking entry, or shows the no-data layout when the entry
         * is null. Every header view is set on each call except tv_offer_value, which keeps its
         * previous text and visibility when the new entry has no giftgold.
         */
        private void setTopUserInfo(LiveUsersEntity item) {
            if (item != null) {
                if (StringUtil.stringNotEmpty(item.getAvatar())) {
                    // With a non-empty avatar the output depends on ranking_invisible. For "1" the
                    // mask stays visible: the current account sees its real avatar under the
                    // stealth icon, and everyone else sees a blurred copy under the mysterious
                    // icon. Any other value shows the plain round avatar.
                    if (item.getRanking_invisible().equals("1")) {
                        img_head_mask.setVisibility(View.VISIBLE);
                        if (item.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))) {
                            ImageLoader.getInstance().displayImage(item.getAvatar(), img_head, userRoundOptions2);
                            img_head_mask.setImageResource(R.drawable.stealth_icon);
                        } else {
                            img_head_mask.setImageResource(R.drawable.noble_mysterious_icon);
                            // loadImage only fetches the bitmap; the callback places it by hand
                            // because it must be blurred first.
                            ImageLoader.getInstance().loadImage(item.getAvatar(), userRoundOptions3, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    // Blur radius 70, then cropped round. This runs in the loader
                                    // callback, so a result that lands after the header has moved
                                    // to another entry is dropped.
                                    LiveUsersEntity current = mPosition == 0 ? item0 : (mPosition == 1 ? item1 : item2);
                                    // The comparison is by reference, so a newer broadcast that
                                    // replaced the slot with a fresh object also drops this
                                    // result, even if the content is equal.
                                    if (current != item) {
                                        return;
                                    }
                                    img_head.setImageBitmap(ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, bitmap, 70)));
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                        }
                    } else {
                        ImageLoader.getInstance().displayImage(item.getAvatar(), img_head, userRoundOptions2);
                        img_head_mask.setVisibility(View.GONE);
                    }

                } else {
                    ImageLoader.getInstance().displayImage(item.getAvatar(), img_head, userRoundOptions2);
                    img_head_mask.setVisibility(View.GONE);
                }
                // Reset first, so an icon row hidden for a previous mysterious user comes back.
                ll_icon.setVisibility(View.VISIBLE);
                // Name rule: a hidden user sees their own nickname in white, while others see the
                // fixed label 神秘人 in purple with the icon row hidden. A visible user's nickname is
                // shown in white, and an empty or null nickname shows as blank.
                if ("1".equals(item.getRanking_invisible())) {
                    if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(item.getUserid())) {
                        tv_user_name.setText(!TextUtils.isEmpty(item.getNickname()) ? item.getNickname() : "");
                        tv_user_name.setTextColor(0xffffffff);
                    } else {
                        ll_icon.setVisibility(View.GONE);
                        tv_user_name.setText("神秘人");
                        tv_user_name.setTextColor(Color.parseColor("#b785ea"));
                    }
                } else {
                    tv_user_name.setText(!TextUtils.isEmpty(item.getNickname()) ? item.getNickname() : "");
                    tv_user_name.setTextColor(0xffffffff);
                }

                // The xingguang icon shows only when the entry has that object and its level is
                // neither empty nor "0"; for example, level "3" shows the icon and "0" hides it.
                if (item.getXingguang() != null && StringUtil.stringNotEmpty(item.getXingguang().getLevel()) && !"0".equals(item.getXingguang().getLevel())) {
                    ImageLoader.getInstance().displayImage(item.getXingguang().getIcon(), img_jifen, userRoundOptions2);
                    img_jifen.setVisibility(View.VISIBLE);
                } else {
                    img_jifen.setVisibility(View.GONE);
                }

                // Any non-empty status other than up or down, such as "same", shows the stable
                // icon; only an empty status hides the view.
                if (StringUtil.stringNotEmpty(item.getRanking_status())) {
                    if ("up".equals(item.getRanking_status())) {//排名状态 up、down、其他
                        img_head_top_rank.setBackgroundResource(R.drawable.live_list_up_icon);
                    } else if ("down".equals(item.getRanking_status())) {
                        img_head_top_rank.setBackgroundResource(R.drawable.live_list_down_icon);
                    } else {
                        img_head_top_rank.setBackgroundResource(R.drawable.live_list_stable_icon);
                    }
                    img_head_top_rank.setVisibility(View.VISIBLE);
                } else {
                    img_head_top_rank.setVisibility(View.GONE);
                }
                //等级
                if (!StringUtil.stringEmpty(item.getViplevel()) && !item.getViplevel().equals("0") && vipImgMap != null && vipImgMap.get(item.getViplevel()) != null && !StringUtil.stringEmpty(vipImgMap.get(item.getViplevel()).getImg_list())) {
                    img_level.setVisibility(View.GONE);
                } else {
                    img_level.setImageBitmap(null);
                    img_level.setVisibility(View.GONE);
                }
                //贵族
                CommonUtils.loadNobleLangImage(getActivity(), img_noble, item.getNobility_level());
                //财富等级
                if (StringUtil.stringEmpty(item.getTuhao_honor()) || item.getTuhao_honor().equals("0")) {
                    img_tuhao.setImageBitmap(null);
                    img_tuhao.setVisibility(View.GONE);
                } else if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(item.getTuhao_honor()))) {
                    img_tuhao.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(item.getTuhao_honor()), img_tuhao, UserConstant.Options);
                } else {
                    img_tuhao.setVisibility(View.GONE);
                }

                // img_glod also ends hidden on both branches; only an empty or "0" goldlevel, or a
                // null privilege map, also clears its bitmap.
                if (StringUtil.stringEmpty(item.getGoldlevel()) || item.getGoldlevel().equals("0") || mPrivilegeImageMap == null) {
                    img_glod.setImageBitmap(null);
                    img_glod.setVisibility(View.GONE);
                } else {
                    img_glod.setVisibility(View.GONE);
                }
                // For example, a giftgold of "1200" reads 贡献值: 1200.
                if (StringUtil.stringNotEmpty(item.getGiftgold())) {
                    tv_offer_value.setText("贡献值: " + item.getGiftgold());
                    tv_offer_value.setVisibility(View.VISIBLE);
                }
                if (StringUtil.stringNotEmpty(item.getRolename())) {
                    tv_user_role.setVisibility(View.VISIBLE);
                    tv_user_role.setText(item.getRolename());
                } else {
                    tv_user_role.setVisibility(View.GONE);
                }
                // Reached only with a non-null entry, so the data and no-data layouts are always
                // swapped as a pair.
                layout_list_data.setVisibility(View.VISIBLE);
                layout_list_nodata.setVisibility(View.GONE);
            } else {
                layout_list_data.setVisibility(View.GONE);
                layout_list_nodata.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        /**
         * Receives the top entry for the page on screen. The entity arrives as the serializable
         * extra UsersEntity, is stored in the slot for mPosition at arrival time and is drawn at
         * once. A missing extra stores null, which clears that slot and shows the no-data layout.
         * Broadcasts that arrive while the fragment has no activity are ignored.
         */
        private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent != null && getActivity() != null) {
                    String action = intent.getAction();
                    if ("user_order_first".equals(action)) {
                        LiveUsersEntity item = (LiveUsersEntity) intent.getSerializableExtra("UsersEntity");
                        if (mPosition == 0) {
                            item0 = item;
                        } else if (mPosition == 1) {
                            item1 = item;
                        } else if (mPosition == 2) {
                            item2 = item;
                        }
                        setTopUserInfo(item);
                    }

                }

            }
        };

        @Override
        public void onVisible(boolean isFirstVisible) {

        }

        @Override
        public void onInvisible() {

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The activity check matches where the receiver was registered; nulling the field
            // makes a second call skip the unregister.
            if (broadcastReceiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        }

        /**
         * Static, so it holds no reference to the fragment; it keeps only the host id and builds
         * one UserOrderListFragment per RankingListType.
         */
        private static class UserOrderPagerAdapter extends BaseFragmentStatePagerAdapter<RankingListType> {
            private String liveUserId;

            public UserOrderPagerAdapter(FragmentActivity activity, String liveUserId) {
                super(activity);
                this.liveUserId = liveUserId;
            }

            @Override
            public CharSequence getPageTitle(int position, RankingListType rankingListType) {
                return rankingListType.getTitle();
            }

            @Override
            public Fragment generateFragment(int position, RankingListType rankingListType) {
                // Each page receives its type name (day, week or month) as liveOrderTypeName and
                // the host id as liveUserId.
                Bundle bundle = new Bundle();
                String name = rankingListType.getName();
                bundle.putString("liveOrderTypeName", name);
                bundle.putString("liveUserId", liveUserId);
                // The last argument is true only for position 0, the day page.
                return BasePagerFragment.newInstance(mContext, UserOrderListFragment.class, bundle, position == 0);
            }
        }
    }
