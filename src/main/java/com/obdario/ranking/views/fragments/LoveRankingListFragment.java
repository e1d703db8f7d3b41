/*
 * Shows a paged list of ranking rows for one ranking type, each row pairing two users with
 * avatars, names, a top-three badge, a score and a trend icon. On becoming visible it first shows
 * the first page cached in AppData, then requests LIMIT rows starting at mOffset through
 * RequestRankingUserListTask. The shared callback replaces and re-caches the list when the offset
 * is 0, appends otherwise, and then advances the offset. Pull-down resets the offset, pull-up
 * continues from it, and a broadcast starts a refresh. The adapter hides users flagged invisible
 * from everyone except the logged-in user.
 */
package com.obdario.ranking.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.view.CommonAdapter;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.ranking.asynctask.RequestRankingUserListTask;
import com.obdario.ranking.entity.LoveRankingUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pkmmte.view.CircularImageView;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LoveRankingListFragment extends BaseRankingListFragment {

    private static final String TAG = "LoveRankingListFragment";
    /**
     * Page size sent with each request; each successful response grows mOffset by this amount, so
     * pages start at 0, 20, 40 and so on.
     */
    private static final int LIMIT = 20;

    /**
     * Created in onCreate rather than onCreateView, so loaded rows survive the list view being
     * torn down and rebuilt.
     */
    private LoveRankingListAdapter mAdapter;

    /**
     * Options for hidden avatars that are loaded as bitmaps and then blurred: no placeholder
     * images, cached in memory and on disk, decoded as RGB_565 at exact target size.
     */
    private DisplayImageOptions userRoundOptions2 = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Pull mode restored on first visibility; it stays DISABLED until the first request finishes,
     * when the callback's finally block switches it to BOTH.
     */
    private PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.DISABLED;
    /**
     * Offset of the next page to request; 0 means the next response replaces the list and
     * overwrites the cache.
     */
    private int mOffset;

    /**
     * Set while registered; onDestroyView unregisters it and clears the field so it is not
     * unregistered a second time.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new LoveRankingListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Each new list view is bound to the same adapter, so rows already loaded appear again at
        // once.
        getListView().setAdapter(mAdapter);

        // Pairs with the unregister in onDestroyView; each view creation registers a fresh
        // receiver.
        registBroadCast();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver=null;
        }
    }

    /**
     * Listens only for RANKING_SECOND_CLICK, registered on the hosting activity, which must be
     * attached here and in onDestroyView.
     */
    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoardCastContacts.RANKING_SECOND_CLICK);
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, filter);
    }

    /**
     * On first visibility the list's pull mode is set from mMode, completing any pending refresh
     * first when that mode is BOTH; any call made once the view exists reloads from cache and
     * network.
     */
    @Override
    public void onRealVisible(boolean isViewCreated, boolean isFirstVisible) {
        // 刷新列表,防止切换显示时滑动位置的，Mode问题
        if (isFirstVisible) {
            PullToRefreshListView ptrListView = getListView();
            if (ptrListView != null) {
                if (mMode == PullToRefreshBase.Mode.BOTH) {
                    ptrListView.onRefreshComplete();
                }
                ptrListView.setMode(mMode);
            }
        }
        if (isViewCreated) {
            initRankingUserList();
        }
    }

    /**
     * Shows the cached first page for this ranking type if there is one, then requests a page from
     * the network whenever the list view exists.
     */
    private void initRankingUserList() {
        String key = "ranklist_" + mRankingTypeName;
        boolean isLocal;
        List<LoveRankingUser> rankingUser = null;

        String rankingListData = AppData.getStringData(key, "");
        // An empty string, the default for a missing key, means nothing is cached; a stored value
        // that parses to null or an empty list is also treated as no cache.
        if("".equals(rankingListData)){
            isLocal = false;
        }else{
            rankingUser = Globals.gson.fromJson(rankingListData,new TypeToken<List<LoveRankingUser>>(){}.getType());
            isLocal = rankingUser != null&& !rankingUser.isEmpty();
        }
        if (isLocal) {//使用缓存数据显示
            mAdapter.setData(rankingUser);
            // Resetting the offset makes the following network response replace these cached rows
            // instead of appending after them. When nothing is cached, mOffset keeps its current
            // value and the request continues from there.
            mOffset = 0;
            mAdapter.notifyDataSetChanged();
        }

        PullToRefreshListView ptrListView = getListView();
        if (ptrListView != null) {
            executeRequestRankingUserListTask();
        }
    }

    /**
     * Starts one asynchronous request with type name, offset and limit passed as strings, e.g.
     * offset 40 and limit 20 become "40" and "20"; the result arrives in rankingListTaskCallback.
     */
    private void executeRequestRankingUserListTask() {
        RequestRankingUserListTask requestRankingUserListTask = new RequestRankingUserListTask();
        // 设置回调
        requestRankingUserListTask.setCallBack(rankingListTaskCallback);
        // 执行异步任务
        requestRankingUserListTask.execute(mRankingTypeName, mOffset + "", LIMIT + "");

    }

    /**
     * Formats a millisecond timestamp as month-day hour:minute, without a year, for the
     * last-updated label; 0 yields an empty string.
     */
    private String formatDateTime(long time) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * One callback serves every request, so whether a response replaces or appends depends on
     * mOffset when the response arrives, not when the request was sent.
     */
    private SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, JSONObject> rankingListTaskCallback = new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, JSONObject>() {

        @Override
        protected void onFinished(JSONObject result) {
            try {
                // Success needs errno 0; a null result or a missing errno, which reads as -1,
                // counts as failure and shows a toast without moving the offset.
                if (result != null && result.optInt("errno", -1) == 0) {
                    String dataArray = result.optString("data");
                    List<LoveRankingUser> rankingUserList = Globals.gson.fromJson(dataArray,new TypeToken<List<LoveRankingUser>>(){}.getType());
                    // Returning here still runs the finally block, so the refresh indicator stops
                    // and pulling is enabled even when the data does not parse.
                    if (rankingUserList == null) return;
                    if (mOffset == 0) { // 刷新列表，重置数据列表并缓存第一页数据
                        mAdapter.setData(rankingUserList);
                        String key = "ranklist_" + mRankingTypeName;
                        // The raw data string is cached rather than the parsed list, so
                        // initRankingUserList can parse it with the same type token.
                        AppData.setStringData(key,dataArray);
                    } else {
                        // Later pages are appended; only the page at offset 0 is cached.
                        mAdapter.addData(rankingUserList);
                    }
                    mAdapter.notifyDataSetChanged();

                    // 数据起始偏移量后移一页
                    mOffset += LIMIT;
                    PullToRefreshListView.suc = 2;
                } else {
                    showShortToast(R.string.loading_failed);
                }
            } finally {
                // Runs on success, failure or early return: stamps the label with the current
                // time, ends the refresh animation and enables pulling in both directions.
                PullToRefreshListView ptrListView = getListView();
                if (ptrListView != null) {
                    String label = formatDateTime(System.currentTimeMillis());
                    ptrListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    ptrListView.onRefreshComplete();
                    ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Remembered so onRealVisible can restore BOTH when the list is shown again.
                mMode = PullToRefreshBase.Mode.BOTH;
            }
        }

    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        AppLogs.PrintLog(TAG, mRankingTypeName + ": onPullDownToRefresh");
        // Offset 0 makes the response replace the list and overwrite the cache.
        mOffset = 0;
        executeRequestRankingUserListTask();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        AppLogs.PrintLog(TAG, mRankingTypeName + ": onPullUpToRefresh");
        // Uses the current offset, which the last successful response already advanced, so the
        // next page is appended; after a failed request the same page is requested again.
        executeRequestRankingUserListTask();
    }

    /**
     * Row clicks do nothing; navigation comes from the click listeners the adapter sets on the
     * avatar views.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Packs id, avatar and nickname into a UserBaseInfo and opens the user details screen with it.
     */
    private void onUserClicked(String userid, String avatar, String nickname) {
        UserBaseInfo uinfo = new UserBaseInfo();
        uinfo.setUserid(userid);
        uinfo.setAvatar(avatar);
        uinfo.setNickname(nickname);

        ActivityJumper.jumpToUserDetailsActivity(getActivity(), userid, uinfo);
    }

    /**
     * Fills each row from one LoveRankingUser holding two users: the from_ fields feed imageView1,
     * mask1 and nameTextView1, the other fields feed imageView2, mask2 and nameTextView2. Rank
     * styling is looked up by list position, with specific values for positions 0 to 2 and
     * fallbacks for the rest.
     */
    class LoveRankingListAdapter extends CommonAdapter<LoveRankingUser> {

        // 保存key为排行，值为排行图片资源ID
        private final SparseIntArray mOrderImageResMap = new SparseIntArray();
        // 保存key为排行，值为排行头部边框资源ID
        private final SparseIntArray mHeadBorderColorMap = new SparseIntArray();
        // 保存key为排行，值为平分数字背景填充资源ID
        private final SparseIntArray mCloseNumBgColorMap = new SparseIntArray();
        // 保存key为排行，值为平分数字文字颜色资源ID
        private final SparseIntArray mCloseNumTextColorMap = new SparseIntArray();

        /**
         * Options for avatars shown normally: the same caching and decoding as userRoundOptions2,
         * plus the default image while loading, for an empty URI and on failure.
         */
        private DisplayImageOptions mOptions;

        public LoveRankingListAdapter(Context context) {
            // Child view ids that setViewValue switches on; an id missing from the switch falls to
            // the empty default branch and is left untouched.
            super(context, R.layout.love_ranking_list_item, new int[]{
                    R.id.imageView1, R.id.mask1, R.id.orderImageView, R.id.nameTextView1,
                    R.id.imageView2, R.id.mask2,R.id.nameTextView2, R.id.closeNumTextView,
                    R.id.rankStateImageView});

            // 设置排行图像
            mOrderImageResMap.append(0, R.drawable.love_parade_one);
            mOrderImageResMap.append(1, R.drawable.love_parade_two);
            mOrderImageResMap.append(2, R.drawable.love_parade_three);

            // 设置头部边框颜色
            mHeadBorderColorMap.append(0, R.color.head_border_color_1);
            mHeadBorderColorMap.append(1, R.color.head_border_color_2);
            mHeadBorderColorMap.append(2, R.color.head_border_color_3);

            // 设置平分背景色
            mCloseNumBgColorMap.append(0, R.color.close_num_bg_color_1);
            mCloseNumBgColorMap.append(1, R.color.close_num_bg_color_2);
            mCloseNumBgColorMap.append(2, R.color.close_num_bg_color_3);

            // 设置平分字体颜色
            mCloseNumTextColorMap.append(0, R.color.close_num_text_color_1);
            mCloseNumTextColorMap.append(1, R.color.close_num_text_color_2);
            mCloseNumTextColorMap.append(2, R.color.close_num_text_color_3);

            mOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.common_def_image_default)
                    .showImageForEmptyUri(R.drawable.common_def_image_default)
                    .showImageOnFail(R.drawable.common_def_image_default)
                    .build();
        }

        /**
         * Called with one child view of a row at a time; views are reused between rows, so
         * branches set the listener, visibility, text and colors in each case rather than leaving
         * a previous row's state.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void setViewValue(int position, View v, final LoveRankingUser data) {
            switch (v.getId()) {
                case R.id.imageView1:
                    // The row's item is stored under this id so the asynchronous blur callback can
                    // tell whether the view has since been reused for another row.
                    v.setTag(R.id.imageView1, data);
                    // 设置边框颜色
                    ((CircularImageView) v).setBorderColor(getResources().getColor(mHeadBorderColorMap.get(position, R.color.head_border_color_extra)));

                    // Flag "1" hides the from-user from everyone except that user, found by
                    // comparing the stored login userid with from_userid.
                    String f_rank_invisible = data.getFrom_ranking_invisible();
                    if (f_rank_invisible.equals("1")) {
                        //隐身功能  1 隐身
                        String f_uid = data.getFrom_userid();
                        if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(f_uid)) {
                            Globals.imageLoader.displayImage(data.getFrom_avatar(),(ImageView)v,mOptions);
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onUserClicked(data.getFrom_userid(), data.getFrom_avatar(), data.getFrom_nickname());
                                }
                            });
                        }else {
                            // Another user's hidden avatar is loaded without placeholders, blurred
                            // with radius 30 and set once loading completes, if the view still
                            // shows this row. Any earlier click listener is cleared here.
                            v.setOnClickListener(null);
                            Globals.imageLoader.loadImage(data.getFrom_avatar(), userRoundOptions2, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    if (v.getTag(R.id.imageView1) != data) return;
                                    ((CircularImageView) v).setImageBitmap(ImageUtils.fastblur(ApplicationBase.ctx,bitmap,30));
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                        }
                    } else {
                        Globals.imageLoader.displayImage(data.getFrom_avatar(),(ImageView)v,mOptions);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onUserClicked(data.getFrom_userid(), data.getFrom_avatar(), data.getFrom_nickname());
                            }
                        });
                    }
                    break;
                case R.id.mask1:
                    ImageView mask1 = (ImageView)v;
                    String f_rank_invisible_mask = data.getFrom_ranking_invisible();
                    // Same rule as the avatar: the logged-in user sees the stealth icon on their
                    // own hidden entry, others see the mysterious icon, and visible users get no
                    // mask.
                    if (f_rank_invisible_mask.equals("1")) {
                        //隐身功能
                        String f_uid = data.getFrom_userid();
                        if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(f_uid)) {
                            mask1.setVisibility(View.VISIBLE);
                            mask1.setImageResource(R.drawable.stealth_icon);
                        }else {
                            mask1.setVisibility(View.VISIBLE);
                            mask1.setImageResource(R.drawable.noble_mysterious_icon);
                        }
                    } else {
                        mask1.setVisibility(View.GONE);
                    }
                    break;
                case R.id.mask2:
                    ImageView mask2 = (ImageView)v;
                    String rank_invisible_mask = data.getRanking_invisible();
                    // Mirrors mask1 using the second user's ranking_invisible flag and userid.
                    if (rank_invisible_mask.equals("1")) {
                        //隐身功能
                        String f_uid = data.getUserid();
                        if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(f_uid)) {
                            mask2.setVisibility(View.VISIBLE);
                            mask2.setImageResource(R.drawable.stealth_icon);
                        }else {
                            mask2.setVisibility(View.VISIBLE);
                            mask2.setImageResource(R.drawable.noble_mysterious_icon);
                        }
                    } else {
                        mask2.setVisibility(View.GONE);
                    }
                    break;
                case R.id.imageView2:
                    // Tag keyed by this view's id lets the blurred-load callback below skip a view
                    // now showing another row.
                    v.setTag(R.id.imageView2, data);
                    String rank_invisible = data.getRanking_invisible();
                    ((CircularImageView) v).setBorderColor(getResources().getColor(mHeadBorderColorMap.get(position, R.color.head_border_color_extra)));
                    if (rank_invisible.equals("1")) {
                        //隐身功能
                        String f_uid = data.getUserid();
                        if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(f_uid)) {
                            Globals.imageLoader.displayImage(data.getAvatar(),(ImageView)v,mOptions);
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onUserClicked(data.getUserid(), data.getAvatar(), data.getNickname());
                                }
                            });
                        }else{
                            // A hidden second user gets no click-through; the avatar is fetched as
                            // a bitmap, blurred at radius 30 and applied only if the tag still
                            // matches.
                            v.setOnClickListener(null);
                            Globals.imageLoader.loadImage(data.getAvatar(), userRoundOptions2, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    if (v.getTag(R.id.imageView2) != data) return;
                                    ((CircularImageView) v).setImageBitmap(ImageUtils.fastblur(ApplicationBase.ctx,bitmap,30));
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                        }
                    } else {
                        Globals.imageLoader.displayImage(data.getAvatar(),(ImageView)v,mOptions);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onUserClicked(data.getUserid(), data.getAvatar(), data.getNickname());
                            }
                        });
                    }

                    break;
                case R.id.nameTextView1:
                    String f_rank_invisible2 = data.getFrom_ranking_invisible();
                    if (f_rank_invisible2.equals("1")) {
                        //隐身功能
                        String f_uid2 = data.getFrom_userid();
                        if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(f_uid2)) {
                            simpleSetTextView((TextView) v, data.getFrom_nickname());
                            // The name turns red when vip_level is non-empty and not "0", e.g. "3"
                            // gives red while "" or "0" give black.
                            String vip_level = data.getFrom_vip_level();
                            ((TextView) v).setTextColor(!TextUtils.isEmpty(vip_level) && !"0".equals(vip_level) ? Color.RED : Color.BLACK);
                        }else {
                            // Other viewers see a fixed placeholder name in a fixed purple instead
                            // of the real nickname.
                            simpleSetTextView((TextView) v, "神秘人");
                            ((TextView) v).setTextColor(Color.parseColor("#b785ea"));
                        }
                    } else {
                        simpleSetTextView((TextView) v, data.getFrom_nickname());
                        String vip_level = data.getFrom_vip_level();
                        ((TextView) v).setTextColor(!TextUtils.isEmpty(vip_level) && !"0".equals(vip_level) ? Color.RED : Color.BLACK);
                    }
                    break;
                case R.id.nameTextView2:
                    // Same rules as nameTextView1, applied to the second user's fields.
                    String rank_invisible2 = data.getRanking_invisible();
                    if (rank_invisible2.equals("1")) {
                        //隐身功能
                        String f_uid2 = data.getUserid();
                        if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(f_uid2)) {
                            simpleSetTextView((TextView) v, data.getNickname());
                            String vip_level = data.getVip_level();
                            ((TextView) v).setTextColor(!TextUtils.isEmpty(vip_level) && !"0".equals(vip_level) ? Color.RED : Color.BLACK);
                        }else {
                            simpleSetTextView((TextView) v, "神秘人");
                            ((TextView) v).setTextColor(Color.parseColor("#b785ea"));
                        }
                    } else {
                        simpleSetTextView((TextView) v, data.getNickname());
                        String vip_level = data.getVip_level();
                        ((TextView) v).setTextColor(!TextUtils.isEmpty(vip_level) && !"0".equals(vip_level) ? Color.RED : Color.BLACK);
                    }
                    break;
                case R.id.orderImageView:
                    TextView textView = (TextView) v;
                    // Positions 0 to 2 get a badge background and the rank number, e.g. position 2
                    // shows "3"; a missing key returns 0, so lower rows clear both background and
                    // text.
                    int resId = mOrderImageResMap.get(position);
                    if (resId == 0) {
                        textView.setBackgroundResource(0);
                        textView.setText("");
                    } else {
                        textView.setBackgroundResource(resId);
                        textView.setText(position + 1 + "");
                    }
                    break;
                case R.id.closeNumTextView:
                    // The layout's background must be a GradientDrawable for this cast; its fill
                    // is recolored by rank, e.g. position 1 uses close_num_bg_color_2 and position
                    // 7 the extra color.
                    GradientDrawable drawable = (GradientDrawable) v.getBackground();
                    drawable.setColor(getResources().getColor(mCloseNumBgColorMap.get(position, R.color.close_num_bg_color_extra)));
                    TextView closeNumTextView = (TextView) v;
                    int color = getResources().getColor(mCloseNumTextColorMap.get(position, R.color.close_num_text_color_extra));
                    closeNumTextView.setTextColor(color);
                    // The text comes from the format_close_number string resource filled with the
                    // item's friendly value.
                    simpleSetTextView(closeNumTextView, getString(R.string.format_close_number, data.getFriendly()));
                    break;
                case R.id.rankStateImageView:
                    ImageView imageView = (ImageView) v;
                    // Trend "1" shows the rise icon and "2" the drop icon; anything else,
                    // including null, clears the image with resource 0.
                    if ("1".equals(data.getTrend())) { // 上升趋势
                        imageView.setImageResource(R.drawable.love_parade_rise_icon);
                    } else if ("2".equals(data.getTrend())) { // 下降趋势
                        imageView.setImageResource(R.drawable.love_parade_drop_icon);
                    } else { // 平级或不填
                        imageView.setImageResource(0);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Receives the ranking second-click broadcast and starts a refresh on the list.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BoardCastContacts.RANKING_SECOND_CLICK)) {
                // The refresh is posted to the list view to run 100 ms later rather than inside
                // onReceive.
                getListView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getListView().setRefreshing();
                    }
                }, 100);
            }
        }
    }
}
