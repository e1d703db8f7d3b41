/*
 * Renders the live-room chat list, where each row is a TextView. The row's text starts as a run of
 * bracketed placeholder tokens, then gets message text appended by a handler chosen from the
 * message's comm type. After that, tokens are covered with badge and icon image spans.
 * showWealthGrade reads the sender's property strings, draws a badge over each matching token and
 * blanks the rest; the gift, blind-box and airdrop handlers add and fill their own tokens. Images
 * come from bundled resources or from ImageLoader loads, are scaled, and are stored in the shared
 * memory cache, with every key recorded so destroy can evict and recycle them. Row clicks report
 * the sender through the FastCallBack, while clickable spans report their own codes and swallow
 * the row click that follows.
 */
package com.obdario.find.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.LinkMovementClickMethod;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.BitmapOperate;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageAdapter extends BaseAdapter {
    private final static String TAG = "LiveMessageAdapter";
    private Context mContext;

    /**
     * Held by reference from the caller; getCount treats null as empty, while getItem and getView
     * index it directly.
     */
    private List<ChatMessage> mLiveMessage;
    /**
     * Placeholder tokens written into the message text. setTag later covers a token's first
     * occurrence with an image span, or with a blank image through noTag, so the bracketed text
     * itself is not seen.
     */
    private static String WEALTH = "[wealth]";     //财富
    private static String VISITANT = "[visitant]";
    private static String VIP = "[vip]";
    private static String NOBLE = "[noble]";
    private static String ROLE = "[role]";
    private static String GIFT = "[gift]";
    private static String RED = "[red]";
    private static String WATCHANGEL = "[watchangel]";         //守护天使
    private static String FROMBLINDBOX = "[fromblindbox]";         //来自盲盒
    private static String FROMAIRDROP = "[fromairdrop]";         //来自空投
    private static String AIRDROP_LUCKIEST = "[airdropLuckiest]";
    /**
     * ImageLoader's shared memory cache. Keys are image URLs, raw property strings such as a
     * wealth level, or the literal key "noTag"; every key this adapter puts is also recorded in
     * imagesList.
     */
    private MemoryCache mMemoryCache;        //内存缓存

    private RelativeLayout relFooter;

    private TextView tvFooterMessage;

    /**
     * Read once in the constructor and compared with mLiveUsername to decide big-font mode, which
     * enlarges both the text and several badge images.
     */
    private final String myUserid;
    /**
     * Empty until setmLiveUsername is called, and while empty big-font mode stays off.
     */
    private String mLiveUsername = "";
    private DisplayImageOptions imageOptions = null;
    private WealthGrade wealthGrade;
    /**
     * Receives code 100 with the message for row clicks, 1014 with true for blind-box clicks, and
     * 1016 with the airdrop id for airdrop clicks.
     */
    private FastCallBack callback = null;//外部传入的点击回调
    Map<String, Map<String, VipImage>> mPrivilegeImageMap = null;
    /**
     * Every memory-cache key this adapter has stored, without duplicates; destroy walks it to
     * evict and recycle.
     */
    private List<String> imagesList = new ArrayList<>();

    /**
     * Set by a clickable span's onClick so the row click listener swallows its next click instead
     * of reporting the sender as well.
     */
    private boolean isFromBlindClicked = false;
    private boolean isFromAirDropClicked = false;

    /**
     * Takes effect on the next getView, since big-font mode is checked per row render.
     */
    public void setmLiveUsername(String mLiveUsername) {
        this.mLiveUsername = mLiveUsername;
    }

    /**
     * liveMessage may be null; backCall may be null too, in which case row clicks report nothing.
     */
    public LiveMessageAdapter(Context context, List<ChatMessage> liveMessage, FastCallBack backCall) {
        this.mContext = context;
        this.mLiveMessage = liveMessage;
        this.callback = backCall;
        wealthGrade = new WealthGrade();

        // RGB_565 uses two bytes per pixel and has no alpha. The loading drawable also serves as
        // the failure image, and loaded icons are cached both in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_live_gifts_load)
                .showImageOnFail(R.drawable.ms_live_gifts_load)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        mPrivilegeImageMap = parseServerInfo.parsePrivilegeImageMap();

        // Same cache instance ImageLoader draws from, so entries put here are shared with its
        // other users.
        mMemoryCache = ImageLoader.getInstance().getMemoryCache();


        // Read from shared preferences through the application context and not refreshed later.
        myUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
    }

    @Override
    public int getCount() {
        return mLiveMessage == null ? 0 : mLiveMessage.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return mLiveMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than message identity.
        return position;
    }

    /**
     * Reuses the holder on recycled views, then resets every property a handler may change: size,
     * bold, visibility, colour, background and text. A recycled view still carries the previous
     * row's state, and any property left out here would leak into this row.
     */
    @Override
    public View getView(int position, View con, ViewGroup parent) {
        ViewHolder vh;
        if (con == null) {
            vh = new ViewHolder();
            con = View.inflate(mContext, R.layout.item_live_message, null);
            vh.tvMessage = (TextView) con.findViewById(R.id.tv_message);
            vh.tvMessage.setOnClickListener(mOnClickListener);
            vh.rel_msg = (RelativeLayout) con.findViewById(R.id.rel_msg);
            con.setTag(vh);
        } else {
            vh = (ViewHolder) con.getTag();
        }
        // Big-font mode applies only when the room's live username equals the current user id and
        // the per-user flag "useBigFontInLive" + id is set. setTextSize(20) defaults to sp, the
        // same unit as the 14 below.
        if (!StringUtil.stringEmpty(mLiveUsername) && myUserid.equals(mLiveUsername) && AppData.getBooleanData("useBigFontInLive" + myUserid, false)) {
            vh.tvMessage.setTextSize(20);
            vh.tvMessage.getPaint().setFakeBoldText(true);
        } else {
            vh.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            vh.tvMessage.getPaint().setFakeBoldText(false);
        }
        // Starts hidden and each handler shows it, so comm types other than 0, 6, 7 and 8 leave
        // the row hidden.
        vh.tvMessage.setVisibility(View.GONE);
        vh.tvMessage.setTextColor(mContext.getResources().getColor(R.color.white));
        vh.rel_msg.setBackgroundResource(R.drawable.live_message_bg);
        // Seeds six badge tokens in a fixed order at the start of the text. Handlers append after
        // them, and showWealthGrade later turns each token into an image or a blank.
        vh.tvMessage.setText(NOBLE + VIP + WEALTH + VISITANT + ROLE + WATCHANGEL);

        ChatMessage item = mLiveMessage.get(position);
        // The identity the async loaders compare against, so a callback that arrives after the
        // view was reused for another message does not draw.
        vh.tvMessage.setTag(item);
        if (item.getCommType() == 0) {            //点赞
            handleLeftApplaudMessage(vh, item);
        } else if (item.getCommType() == 6) {   //礼物
            handleLeftGiftMessage(vh, item);
        } else if (item.getCommType() == 7) {
            handlerLeftTextMessage(vh, item);
        } else if (item.getCommType() == 8) {
            handleleftTipsMessage(vh.tvMessage, vh.rel_msg, item);
        }
        return con;
    }

    /**
     * Shared by every row; the row's message is read back from the TextView tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_message) {
                // A span click has just set a flag, so this click is the row click it triggered;
                // both flags are cleared and nothing else happens.
                if (isFromBlindClicked || isFromAirDropClicked) {
                    isFromBlindClicked = false;
                    isFromAirDropClicked = false;
                    return;
                }
                ChatMessage chatMessage = (ChatMessage) v.getTag();
                // Reports only when the sender id is non-empty; the tip handler clears or rewrites
                // that id depending on the tip type.
                if (chatMessage != null && callback != null) {
                    String userid = chatMessage.getFromUserid();
                    if (!StringUtil.stringEmpty(userid)) {
                        callback.callback(100, chatMessage, 0, 0);
                    }
                }
            }
        }
    };

    /**
     * Cached child views of one row, stored as the root view's tag.
     */
    class ViewHolder {
        RelativeLayout rel_msg;
        TextView tvMessage;
    }


    /**
     * Appends "name：" in blue bold, then the bold applaud text, all on tips_yellow, and then
     * resolves the badge tokens.
     */
    private void handleLeftApplaudMessage(ViewHolder vh, ChatMessage item) {
        vh.tvMessage.setVisibility(View.VISIBLE);
        vh.tvMessage.setTextColor(mContext.getResources().getColor(R.color.tips_yellow));
        String nickname = item.getShowName() + "：";
        if (!StringUtil.stringEmpty(nickname)) {
            textColorBold(vh, nickname);
        } else {
            vh.tvMessage.append("：");
        }
        String applaud = "点赞了主播";
        textBold(vh, applaud);
        showWealthGrade(vh.tvMessage, vh.rel_msg, item);

    }


    /**
     * Appends the text with a bold span over its full length; exclusive span edges keep text
     * appended later from picking up the bold.
     */
    private void textBold(ViewHolder vh, String applaud) {
        SpannableStringBuilder styleApplaud = new SpannableStringBuilder(applaud);
        styleApplaud.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, applaud.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.tvMessage.append(styleApplaud);
    }

    /**
     * Appends the nickname in msg_nick_blue and bold, leaving later text in the view's own text
     * colour.
     */
    private void textColorBold(ViewHolder vh, String nickname) {
        SpannableStringBuilder styleNickName = new SpannableStringBuilder(nickname);
        styleNickName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_nick_blue)),
                0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleNickName.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.tvMessage.append(styleNickName);
    }


    /**
     * The body is JSON with a "gift" object parsed by GiftPaser and an optional "giftNum" string
     * that defaults to "1". A missing or malformed body throws JSONException, which is caught so
     * only the badges are resolved. A null parse result returns at once.
     */
    private void handleLeftGiftMessage(ViewHolder vh, ChatMessage item) {
        Gift gift = null;
        String giftNum = "1";
        vh.tvMessage.setVisibility(View.VISIBLE);
        try {
            JSONObject object = new JSONObject(item.getBody());
            gift = GiftPaser.paserToGift(object.getJSONObject("gift").toString());
            if (gift == null) {
                return;
            }
            if (object.has("giftNum")) {
                giftNum = object.getString("giftNum");
            }
            // Falls back to a bare colon when the sender has no display name.
            String nickname = "：";
            if (!StringUtil.stringEmpty(item.getShowName())) {
                nickname = item.getShowName() + "：";
            }
            textColorBold(vh, nickname);
            if (!StringUtil.stringEmpty(gift.getPrice())) {
                // giftNum is read as an integer and the gift price as a decimal; text that does not
                // parse counts as 0. A gift with an empty price shows the nickname and icon but no
                // gift text.
                int giftNumInt = StringUtil.cInt(giftNum);
                double giftPrice = StringUtil.cDouble(gift.getPrice());
                double totalValue = giftNumInt * giftPrice;
                String receiverGiftString = StringUtil.stringEmpty(item.getGiftReceiver()) ? "" : "给" + item.getGiftReceiver();
                // Wording and colour depend on the total value, giftNum times price. The bands are
                // up to 100, to 1000, to 4999, to 19999 and above 19999. Example: 3 × 50 = 150
                // falls in the second band, giving "大方地送出3个…". A total of 0 or below adds no text.
                if (totalValue > 0 && totalValue <= 100) {
                    vh.tvMessage.setTextColor(mContext.getResources().getColor(R.color.tips_yellow));
                    String giftText = receiverGiftString + "送了" + giftNum + "个" + gift.getName();
                    textBold(vh, giftText);    //送了3个棒棒糖
                } else if (totalValue > 100 && totalValue <= 1000) {
                    vh.tvMessage.setTextColor(mContext.getResources().getColor(R.color.tips_yellow));
                    String giftText = "大方地" + receiverGiftString + "送出" + giftNum + "个" + gift.getName();
                    textBold(vh, giftText);    //大方地送出3个巧克力
                } else if (totalValue > 1000 && totalValue <= 4999) {
                    vh.tvMessage.setTextColor(mContext.getResources().getColor(R.color.tips_orange));
                    String giftText = "大气豪爽，" + receiverGiftString + "送出" + giftNum + "个" + gift.getName();
                    textBold(vh, giftText);
                } else if (totalValue > 4999 && totalValue <= 19999) {
                    vh.tvMessage.setTextColor(mContext.getResources().getColor(R.color.tips_orange));
                    String giftText = "豪掷万金，" + receiverGiftString + "怒刷" + giftNum + "个" + gift.getName();
                    textBold(vh, giftText);
                } else if (totalValue > 19999) {
                    vh.tvMessage.setTextColor(mContext.getResources().getColor(R.color.tips_red));
                    String giftText = "情比金坚爱无价，" + receiverGiftString + "壕刷" + giftNum + "个" + gift.getName();
                    textBold(vh, giftText);
                }
            }
            // Token for the gift icon, placed after the gift text so the image follows it.
            vh.tvMessage.append(GIFT);
            if (gift != null) {
                final String imageUrl = gift.getImage();
                // Keyed by image URL and holding the already scaled icon, so a hit is drawn
                // straight away.
                Bitmap bitmap = mMemoryCache.get(imageUrl);
                if (bitmap == null) {
                    // The load completes later. By then the recycled view may show another
                    // message, so the icon is only drawn while the view still shows this one.
                    ImageLoader.getInstance().loadImage(imageUrl, imageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            if (vh.tvMessage.getTag() == item) {
                                noTag(vh.tvMessage, GIFT);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (bitmap != null) {
                                // Scaled to 17x17 dp before merging; the cache keeps this
                                // processed copy, not the downloaded bitmap.
                                Bitmap bitmap1 = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 17), AppTool.dip2px(mContext, 17));
                                Bitmap bitmap2 = ImageUtils.mergeBitmap2(mContext, bitmap1);
                                if (vh.tvMessage.getTag() == item) {
                                    hasTag(bitmap2, vh.tvMessage, GIFT);
                                }
                                // Cached even when the row has moved on, so the next render of the
                                // same gift hits the cache.
                                mMemoryCache.put(imageUrl, bitmap2);
                                addUriToList(imageUrl);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });

                } else {
                    hasTag(bitmap, vh.tvMessage, GIFT);
                }
                // Appends the blind-box token with a trailing space and covers it with a bundled
                // image; setTag also makes this token clickable.
                if (ChatHelper.giftFromBlindBox(gift)) {
                    vh.tvMessage.append(FROMBLINDBOX + " ");
                    Bitmap blindBoxLiveBitmap = BitmapFactory.decodeResource(vh.tvMessage.getContext().getResources(), R.drawable.blind_box_live);
                    hasTag(blindBoxLiveBitmap, vh.tvMessage, FROMBLINDBOX);
                }
            }
        } catch (JSONException e) {

        }
        // Also reached after a caught JSONException, so badges resolve even when the gift body is
        // malformed.
        showWealthGrade(vh.tvMessage, vh.rel_msg, item);
    }

    /**
     * The body JSON may carry userid, nickname, content and type, plus fields specific to the
     * type. The nickname is bold blue with a colon, and the content is bold and coloured by type.
     * Without "type", the content is appended plain. A JSONException skips the rest of the body,
     * but badges are still resolved.
     */
    public void handleleftTipsMessage(final TextView tvMessage, final RelativeLayout rel_msg, final ChatMessage item) {
        tvMessage.setVisibility(View.VISIBLE);
        // Resets the background before the airdrop branch may replace it by level.
        rel_msg.setBackgroundResource(R.drawable.live_message_bg);
        try {
            final JSONObject object = new JSONObject(item.getBody());
            String nickname = "：";
            String content = "";
            String userid = "";
            if (object.has("userid")) {
                userid = object.getString("userid");
            }
            if (object.has("nickname")) {
                nickname = object.getString("nickname") + "：";
                SpannableStringBuilder styleNickName = new SpannableStringBuilder(nickname);
                styleNickName.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styleNickName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_nick_blue)),
                        0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.append(styleNickName);
            } else {
                tvMessage.append("");
            }
            if (object.has("content")) {
                content = object.getString("content");
            }

            if (object.has("type")) {
                String msgType = object.getString("type");
                // Bold over the whole content; each type below adds its colour span over the same
                // range, and some also extend the builder.
                SpannableStringBuilder styleContent = new SpannableStringBuilder(content);
                styleContent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if ("join_live".equals(msgType)) {
                    tvMessage.setTextColor(mContext.getResources().getColor(R.color.white2));
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_nick_white)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (object.has("gifttype")) {
                        String gifttype = object.getString("gifttype");
                        if (!StringUtil.stringEmpty(gifttype)) {
                            "luxury".equals(gifttype);
                        }
                    }
                } else if ("anchor_upgrade".equals(msgType)) { //主播升级
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_upgrade_pink)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }else if ("control".equals(msgType)) { //控制的信息
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tips_blue)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("follow".equals(msgType)) {
                    // Appends the body's userid to the sender id once. Sender "123" with userid
                    // "45" becomes "123_45", and the endsWith check stops a second render of the
                    // same item from appending again. The item is changed in place.
                    String userId = item.getFromUserid() + "_" + userid;
                    if (!String.valueOf(item.getFromUserid()).endsWith("_" + userid)) {
                        item.setFromUserid(userId);
                    }
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.purple9)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("share".equals(msgType)) {
                    String userId = item.getFromUserid() + "_" + userid;
                    if (!String.valueOf(item.getFromUserid()).endsWith("_" + userid)) {
                        item.setFromUserid(userId);
                    }
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tips_yellow)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("notice".equals(msgType)) {
                    // Clearing the sender id keeps row clicks on this tip from reaching the
                    // callback, since the listener skips empty ids.
                    item.setFromUserid("");
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tips_blue)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("ordinary".equals(msgType)) {
                    item.setFromUserid("");
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_nick_white)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("optimal".equals(msgType)) { //最佳
                    item.setFromUserid("");
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tips_blue)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("kick_out".equals(msgType)) { //踢出
                    item.setFromUserid("");
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tips_blue)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("becomevip".equals(msgType)) { //成为vip
                    item.setFromUserid("");
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tips_blue)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("airdrop".equals(msgType)) { //空投
                    String userId = item.getFromUserid() + "_" + userid;
                    if (!String.valueOf(item.getFromUserid()).endsWith("_" + userid)) {
                        item.setFromUserid(userId);
                    }
                    // The content becomes content + airdrop token + airdrop_desc. Everything after
                    // the original content is clickable, bold and coloured by airdrop_level ("5",
                    // "4", "3", or anything else), and the same level picks the row background.
                    if (object.has("airdrop_desc")) {
                        styleContent.append(FROMAIRDROP);
                        String airDropDesc = object.optString("airdrop_desc");
                        styleContent.append(airDropDesc);
                        styleContent.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                // Flag set so the row listener swallows its next click; optString
                                // gives an empty id when airdrop_id is absent. The transparent
                                // highlight hides the span's press colour.
                                isFromAirDropClicked = true;
                                callback.callback(1016, object.optString("airdrop_id"));
                                ((TextView) widget).setHighlightColor(
                                        mContext.getResources().getColor(android.R.color.transparent)
                                );
                            }

                        }, content.length(), styleContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styleContent.setSpan(new StyleSpan(Typeface.BOLD), content.length(), styleContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        String airDropLevel = object.optString("airdrop_level");
                        if ("5".equals(airDropLevel)) {
                            styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_live_airdrop_king)), content.length(), styleContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            rel_msg.setBackgroundResource(R.drawable.live_message_bg_airdrop_king);
                        } else if ("4".equals(airDropLevel)) {
                            styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_live_airdrop_supreme)), content.length(), styleContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            rel_msg.setBackgroundResource(R.drawable.live_message_bg_airdrop_supreme);
                        } else if ("3".equals(airDropLevel)) {
                            styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_live_airdrop_diamond)), content.length(), styleContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            rel_msg.setBackgroundResource(R.drawable.live_message_bg_airdrop_diamond);
                        } else {
                            styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_live_airdrop_other)), content.length(), styleContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            rel_msg.setBackgroundResource(R.drawable.live_message_bg_airdrop_other);
                        }
                    }

                    // Covers only the original content range, so the clickable part keeps its
                    // level colour.
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tips_blue)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Needed for the ClickableSpan to receive touches.
                    tvMessage.setMovementMethod(LinkMovementClickMethod.getInstance());
                } else if ("airdrop_best".equals(msgType)) { //空投最佳
                    item.setFromUserid("");
                    // When nickname is non-empty, clears the whole view text: the nickname and all
                    // six seeded badge tokens are removed, so later lookups for those badges find
                    // nothing. The luckiest icon token is then written first.
                    if (StringUtils.isNotEmpty(nickname))
                        tvMessage.setText("");
                    tvMessage.append(AIRDROP_LUCKIEST + " ");
                    Bitmap optimumIconBitmap = BitmapFactory.decodeResource(tvMessage.getContext().getResources(),
                            R.drawable.chat_airship_optimum_icon);
                    hasTag(optimumIconBitmap, tvMessage, AIRDROP_LUCKIEST);

                    // Inserts the airdrop icon token inside the content when 0 < index < length.
                    // Content "abcdef" with index 3 gives "abc[fromairdrop]def". optInt yields 0
                    // when the field is missing, so nothing is inserted.
                    int gift_icon_index = object.optInt("gift_icon_index");
                    if (gift_icon_index > 0 && gift_icon_index < styleContent.length()) {
                        styleContent.insert(gift_icon_index, FROMAIRDROP);
                    }
                    // Colours the whole content, the inserted token included.
                    styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tips_blue)), 0, styleContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Adds the red-packet token ahead of the content. showWealthGrade draws it only
                // when a sender property contains "red", and otherwise blanks it.
                if ("optimal".equals(msgType)) {
                    tvMessage.append(RED);
                }
                tvMessage.append(styleContent);
                // Runs after the append so the airdrop token is already in the view text when the
                // icon is placed.
                if ("airdrop".equals(msgType) || "airdrop_best".equals(msgType)) {
                    handleAirDropLogo(object, tvMessage);
                }
            } else {
                tvMessage.append(content);
            }
            // Hides the row when nothing but the seeded badge tokens and whitespace remains; a
            // later hasTag call can make it visible again.
            if (StringUtil.stringEmpty(tvMessage.getText().toString().replace(NOBLE + VIP + WEALTH + VISITANT + ROLE + WATCHANGEL, "").trim())) {
                tvMessage.setVisibility(View.GONE);
            }

        } catch (JSONException e) {

        }
        // Runs even after a caught JSONException.
        showWealthGrade(tvMessage, rel_msg, item);
    }

    /**
     * A barragetype of "2" colours the row tips_yellow; otherwise the white set in getView stays.
     * The body follows the blue bold nickname in bold.
     */
    private void handlerLeftTextMessage(ViewHolder vh, ChatMessage message) {
        vh.tvMessage.setVisibility(View.VISIBLE);
        if (message.getUserExt() != null) {
            if ("2".equals(message.getUserExt().barragetype)) {
                vh.tvMessage.setTextColor(mContext.getResources().getColor(R.color.tips_yellow));
            }
        }
        String nickname = "：";
        if (!StringUtil.stringEmpty(message.getShowName())) {
            nickname = message.getShowName() + "：";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(nickname);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.msg_nick_blue)), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.tvMessage.append(style);
        textBold(vh, message.getBody());
        showWealthGrade(vh.tvMessage, vh.rel_msg, message);
    }


    /**
     * A rounded rectangle with an 11dp radius, filled by noble level. Levels "5", "6" and "7" each
     * get their own fill, and any other level is fully transparent. level must not be null,
     * because a switch on a String dereferences it.
     */
    public GradientDrawable createShapeBackgroud(String level) {

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        int radius = AppTool.dip2px(ApplicationBase.ctx, 11);
        shape.setCornerRadius(radius);
        switch (level) {
            case "5":
                shape.setColor(Color.parseColor("#339b64ff"));
                break;
            case "6":
                shape.setColor(Color.parseColor("#33f5983e"));
                break;
            case "7":
                shape.setColor(Color.parseColor("#33ff5d70"));
                break;
            default:
                shape.setColor(Color.parseColor("#00000000"));
                break;
        }

        return shape;
    }

    /**
     * Walks the sender's property strings and matches each by substring, in the order red, wealth,
     * watchAngel, visitant, vip, nobleLevel, role, with the first match winning. For a match it
     * records the badge token and draws its image over that token. Images come from the memory
     * cache, a bundled resource, or an async load whose callbacks act only if the row still shows
     * this message. Unrecorded badges are blanked at the end, and tokens absent from the text are
     * skipped by setTag.
     */
    private void showWealthGrade(final TextView tvMessage, RelativeLayout rel_msg, ChatMessage message) {
        final ArrayList<String> gradeList = new ArrayList<>();
        if (message.getUserExt() != null) {
            ArrayList<String> propertys = message.getUserExt().propertys;
            if (propertys != null) {
                for (int i = 0; i < propertys.size(); i++) {
                    final String data = propertys.get(i);
                    // Red-packet badge built from a bundled image scaled to 54x15 dp and cached
                    // under the property string itself.
                    if (data.contains("red")) {
                        gradeList.add(RED);
                        Bitmap bitmap = mMemoryCache.get(data);
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ms_live_hongbao_top);
                            bitmap = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 54), AppTool.dip2px(mContext, 15));
                            bitmap = ImageUtils.mergeBitmap(mContext, bitmap);
                            mMemoryCache.put(data, bitmap);
                            addUriToList(data);
                        }
                        hasTag(bitmap, tvMessage, RED);
                    } else if (data.contains("wealth")) {
                        // Skips "wealth_0" and any property WealthGrade has no URL for; that token
                        // is then blanked after the loop.
                        if (wealthGrade.getWealthUrl(data) == null || "wealth_0".equals(data)) {
                            continue;
                        }
                        // Recorded before the async load, so the pass after the loop leaves this
                        // token alone; a failed load blanks it instead.
                        gradeList.add(WEALTH);

                        // Cached under the property string, such as "wealth_3", not under the URL.
                        Bitmap bitmap = mMemoryCache.get(data);
                        if (bitmap == null) {
                            ImageLoader.getInstance().loadImage(wealthGrade.getWealthUrl(data), imageOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    if (tvMessage.getTag() == message) {
                                        noTag(tvMessage, WEALTH);
                                    }
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    if (BitmapOperate.checkBitmapIsNULL(bitmap)) {
                                        return;
                                    }
                                    Bitmap bitmap1;
                                    // Big-font mode draws the wealth badge at 37x16 dp instead of
                                    // 31x13 dp.
                                    if (!StringUtil.stringEmpty(mLiveUsername) && myUserid.equals(mLiveUsername) && AppData.getBooleanData("useBigFontInLive" + myUserid, false)) {
                                        bitmap1 = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 37), AppTool.dip2px(mContext, 16));
                                    } else {
                                        bitmap1 = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 31), AppTool.dip2px(mContext, 13));
                                    }

                                    Bitmap bitmap2 = ImageUtils.mergeBitmap(mContext, bitmap1);

                                    mMemoryCache.put(data, bitmap2);
                                    addUriToList(data);
                                    if (tvMessage.getTag() == message) {
                                        hasTag(bitmap2, tvMessage, WEALTH);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                }
                            });
                        } else {
                            hasTag(bitmap, tvMessage, WEALTH);
                        }
                    } else if (data.contains("watchAngel")) {//添加守护天使
                        String live_guard_icon = AppData.getStringData("live_guard_icon", "");
                        // The guard level is the second "_" segment, so "watchAngel_3" fills "{n}"
                        // in the stored live_guard_icon template with 3. With no template or no
                        // level there is no badge, and the token is blanked after the loop.
                        String[] watchangel = data.split("_");
                        if (!TextUtils.isEmpty(live_guard_icon) && watchangel.length > 1) {
                            gradeList.add(WATCHANGEL);
                            Bitmap bitmap = mMemoryCache.get(data);
                            live_guard_icon = live_guard_icon.replace("{n}", watchangel[1]);
                            if (bitmap == null) {
                                ImageLoader.getInstance().loadImage(live_guard_icon, imageOptions, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        if (tvMessage.getTag() == message) {
                                            noTag(tvMessage, WATCHANGEL);
                                        }
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        if (BitmapOperate.checkBitmapIsNULL(bitmap)) {
                                            return;
                                        }
                                        Bitmap bitmap1;
                                        if (!StringUtil.stringEmpty(mLiveUsername) && myUserid.equals(mLiveUsername) && AppData.getBooleanData("useBigFontInLive" + myUserid, false)) {
                                            // Scaled to 16x13 dp in both font modes.
                                            bitmap1 = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 16), AppTool.dip2px(mContext, 13));
                                        } else {
                                            bitmap1 = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 16), AppTool.dip2px(mContext, 13));
                                        }

                                        Bitmap bitmap2 = ImageUtils.mergeBitmap(mContext, bitmap1);
                                        mMemoryCache.put(data, bitmap2);
                                        addUriToList(data);
                                        if (tvMessage.getTag() == message) {
                                            hasTag(bitmap2, tvMessage, WATCHANGEL);
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                            } else {
                                hasTag(bitmap, tvMessage, WATCHANGEL);
                            }

                        }

                    } else if (data.contains("visitant")) {
                        // The visitor badge also switches the row background. Properties are
                        // handled in list order, so a later noble level of 5 or more replaces this
                        // background.
                        gradeList.add(VISITANT);
                        Bitmap bitmap = mMemoryCache.get(data);
                        if (bitmap == null) {
                            Bitmap bitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.live_guests_icon);
                            if (!StringUtil.stringEmpty(mLiveUsername) && myUserid.equals(mLiveUsername) && AppData.getBooleanData("useBigFontInLive" + myUserid, false)) {
                                bitmap = ImageUtils.zoomBitmap(bitmap1, AppTool.dip2px(mContext, 37), AppTool.dip2px(mContext, 19));
                            } else {
                                bitmap = ImageUtils.zoomBitmap(bitmap1, AppTool.dip2px(mContext, 23), AppTool.dip2px(mContext, 12));
                            }
                            bitmap = ImageUtils.mergeBitmap(mContext, bitmap);
                            mMemoryCache.put(data, bitmap);
                            addUriToList(data);
                        }
                        hasTag(bitmap, tvMessage, VISITANT);
                    rel_msg.setBackgroundResource(R.drawable.live_message_blue_bg);
                    } else if (data.contains("vip")) {//添加vip
                        gradeList.add(VIP);
                        Bitmap bitmap = mMemoryCache.get(data);
                        if (bitmap == null) {
                            Bitmap bitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.kxq_icon_vip);
                            bitmap = ImageUtils.zoomBitmap(bitmap1, AppTool.dip2px(mContext, 13), AppTool.dip2px(mContext, 13));
                            bitmap = ImageUtils.mergeBitmap(mContext, bitmap);
                            mMemoryCache.put(data, bitmap);
                            addUriToList(data);
                        }
                        hasTag(bitmap, tvMessage, VIP);
                    } else if (data.contains("nobleLevel")) {//添加贵族图标
                        // The level is the second "_" segment, and an empty level or "0" skips the
                        // badge. Levels of 5 and up also get the rounded background from
                        // createShapeBackgroud.
                        final String[] words = data.split("_");
                        if (words.length > 1) {
                            if (TextUtils.isEmpty(words[1]) || "0".equals(words[1])) {
                                continue;
                            }
                            if (StringUtil.cInt(words[1]) >= 5) {
                                rel_msg.setBackground(createShapeBackgroud(words[1]));
                            }
                            gradeList.add(NOBLE);
                            ParseServerInfo psi = new ParseServerInfo();
                            // The icon URL for the level comes from server info, and that URL is
                            // the cache key.
                            final String ico_url = psi.parseOutNobleChatMessageIcon2(words[1]);
                            Bitmap bitmap = mMemoryCache.get(ico_url);
                            if (bitmap == null) {
                                // Uses UserConstant.Options rather than this adapter's
                                // imageOptions.
                                ImageLoader.getInstance().loadImage(ico_url, UserConstant.Options, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        if (tvMessage.getTag() == message) {
                                            noTag(tvMessage, NOBLE);
                                        }
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        if (bitmap != null) {
                                            Bitmap bitmap1;
                                            if (!StringUtil.stringEmpty(mLiveUsername) && myUserid.equals(mLiveUsername) && AppData.getBooleanData("useBigFontInLive" + myUserid, false)) {
                                                // Big-font mode uses 53x20 dp, otherwise 47x18 dp.
                                                bitmap1 = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 53), AppTool.dip2px(mContext, 20));
                                            } else {
                                                bitmap1 = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 47), AppTool.dip2px(mContext, 18));
                                            }
                                            Bitmap bitmap2 = ImageUtils.mergeBitmap(mContext, bitmap1);
                                            if (tvMessage.getTag() == message) {
                                                hasTag(bitmap2, tvMessage, NOBLE);
                                            }
                                            mMemoryCache.put(ico_url, bitmap2);
                                            addUriToList(ico_url);
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {
                                    }
                                });
                            } else {
                                hasTag(bitmap, tvMessage, NOBLE);
                            }

                        }
                    } else if (data.contains("role")) { //添加房间角色
                        final String[] words = data.split("_");
                        // Only role "20" shows a badge, from a bundled icon; other roles are
                        // blanked after the loop.
                        if (words.length > 1 && ("20".equals(words[1]))) {
                            gradeList.add(ROLE);
                            Bitmap bitmap = mMemoryCache.get(data);
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ms_live_continuity_admin_icon);//连续管理员Icon
                                if (!StringUtil.stringEmpty(mLiveUsername) && myUserid.equals(mLiveUsername) && AppData.getBooleanData("useBigFontInLive" + myUserid, false)) {
                                    bitmap = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 37), AppTool.dip2px(mContext, 19));
                                } else {
                                    bitmap = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 23), AppTool.dip2px(mContext, 12));
                                }
                                bitmap = ImageUtils.mergeBitmap(mContext, bitmap);
                                /**此处图片先加载过来  然后设置*/
                                hasTag(bitmap, tvMessage, ROLE);
                                mMemoryCache.put(data, bitmap);
                                addUriToList(data);
                            } else {
                                hasTag(bitmap, tvMessage, ROLE);
                            }
                        }

                    }
                }
            }
        }
        // Blanks each seeded badge token that no property claimed, so no bracketed text shows for
        // absent badges.
        if (!gradeList.contains(WEALTH)) {
            noTag(tvMessage, WEALTH);
        }
        if (!gradeList.contains(VISITANT)) {
            noTag(tvMessage, VISITANT);
        }
        if (!gradeList.contains(NOBLE)) {
            noTag(tvMessage, NOBLE);
        }
        if (!gradeList.contains(VIP)) {
            noTag(tvMessage, VIP);
        }
        if (!gradeList.contains(ROLE)) {
            noTag(tvMessage, ROLE);
        }
        if (!gradeList.contains(RED)) {
            noTag(tvMessage, RED);
        }
        if (!gradeList.contains(WATCHANGEL)) {
            noTag(tvMessage, WATCHANGEL);
        }
    }


    /**
     * Records a cache key once, for destroy.
     */
    private void addUriToList(String vipImageUrl) {
        if (!imagesList.contains(vipImageUrl)) {
            imagesList.add(vipImageUrl);
        }
    }


    /**
     * Draws the image over the token and shows the row; a null bitmap changes nothing. The row is
     * made visible even when the token is not in the text.
     */
    private void hasTag(Bitmap bitmap, TextView tvMessage, String tag) {
        if (bitmap != null) {
            setTag(tvMessage, tag, bitmap);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Covers the token with the bundled space image, decoded once and cached under "noTag". This
     * hides the token's characters without changing the text.
     */
    private void noTag(TextView tvMessage, String tag) {
        Bitmap bitmap = mMemoryCache.get("noTag");
        if (bitmap == null) {
            Bitmap bitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.space);
            if (bitmap1 != null) {
                setTag(tvMessage, tag, bitmap1);
                mMemoryCache.put("noTag", bitmap1);
                addUriToList("noTag");
            }
        } else {
            setTag(tvMessage, tag, bitmap);
        }
    }


    /**
     * Copies the current text with its spans into a SpannableString, lays an image span over the
     * token's first occurrence, and sets the copy back. A recycled bitmap or a missing token
     * leaves the text alone. With text "[noble][vip]…", "[vip]" is found at 7 and spans 7 to 12.
     */
    private void setTag(TextView tvMessage, String tag, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            VerticalImageSpan imgSpan = new VerticalImageSpan(mContext, bitmap);
            String msg = tvMessage.getText().toString();
            int index = msg.indexOf(tag);
            if (index != -1) {
                SpannableString spanString = new SpannableString(tvMessage.getText());
                spanString.setSpan(imgSpan, index, index + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The blind-box token is made clickable as well; its flag makes the row listener
                // ignore the click that follows.
                if (FROMBLINDBOX.equals(tag)) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            isFromBlindClicked = true;
                            callback.callback(1014, true);
                        }
                    };
                    spanString.setSpan(clickableSpan, index, index + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Required for the ClickableSpan to receive touch events.
                    tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                }
                tvMessage.setText(spanString);
            }
        }
    }

    /**
     * 清除本适配器缓存的图片
     */
    public void destroy() {

        // Removes each key this adapter stored from the memory cache and recycles its bitmap if it
        // is not already recycled. It also removes the same key from ImageLoader's disk cache,
        // then forgets all keys.
        if (mMemoryCache != null) {
            for (int i = 0; i < imagesList.size(); i++) {
                Bitmap bitmap = mMemoryCache.get(imagesList.get(i));
                if (bitmap != null) {
                    mMemoryCache.remove(imagesList.get(i));
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                ImageLoader.getInstance().getDiskCache().remove(imagesList.get(i));
            }
            imagesList.clear();
        }
    }


    /**
     * Image span that reserves line height centred on the image and draws the image with its
     * bottom on the line's bottom.
     */
    public class VerticalImageSpan extends ImageSpan {
        public VerticalImageSpan(Context context, Bitmap b) {
            super(context, b);
        }

        public VerticalImageSpan(Drawable drawable) {
            super(drawable);
        }

        /**
         * Adjusts line metrics so the image is centred on the line. With a 40px image and a 32px
         * font, top = 20 - 8 = 12 and bottom = 20 + 8 = 28, giving ascent -28 and descent 12, a
         * 40px band. The width returned is the drawable's right bound.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;

                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fontMetricsInt.ascent = -bottom;
                fontMetricsInt.top = -bottom;
                fontMetricsInt.bottom = top;
                fontMetricsInt.descent = top;
            }
            return rect.right;
        }

        @Override
        public synchronized void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            if (drawable != null && canvas != null) {
                try {
                    canvas.save();
                    // Aligns the image bottom with the line bottom passed in; save and restore
                    // keep the translation from affecting later drawing on this canvas.
                    int transY = bottom - drawable.getBounds().bottom;

                    canvas.translate(x, transY);
                    drawable.draw(canvas);
                    canvas.restore();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void setTvFooterMessage(TextView tvFooterMessage) {
        this.tvFooterMessage = tvFooterMessage;
    }


    public void setRelFooter(RelativeLayout relFooter) {
        this.relFooter = relFooter;
    }

    /**
     * Only delegates to the base adapter.
     */
    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    /**
     * 来自空投的 LOGO
     */
    private void handleAirDropLogo(JSONObject object, TextView tv) {
        // Places the airdrop gift icon over the first airdrop token in the view text. The icon URL
        // is also the cache key, and a cache hit is drawn at once.
        final TextView tvTemp = tv;
        if (!object.has("airdrop_gift_icon")) {
            return;
        }
        final String airdrop_gift_icon = object.optString("airdrop_gift_icon");
        Bitmap bitmap = mMemoryCache.get(airdrop_gift_icon);

        if (bitmap != null) {
            hasTag(bitmap, tvTemp, FROMAIRDROP);
            return;
        }
        // A loaded icon is scaled to 17x17 dp and merged like a gift icon, then drawn and cached
        // under its URL.
        ImageLoader.getInstance().loadImage(airdrop_gift_icon, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    Bitmap bitmap1 = ImageUtils.zoomBitmap(bitmap, AppTool.dip2px(mContext, 17), AppTool.dip2px(mContext, 17));
                    Bitmap bitmap2 = ImageUtils.mergeBitmap2(mContext, bitmap1);
                    hasTag(bitmap2, tvTemp, FROMAIRDROP);
                    mMemoryCache.put(airdrop_gift_icon, bitmap2);
                    addUriToList(airdrop_gift_icon);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }
}
