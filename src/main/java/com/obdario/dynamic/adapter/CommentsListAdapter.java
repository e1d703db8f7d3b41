/*
 * Feeds a ListView of comments. It keeps its own LinkedList of CommentsInfo, inflates or reuses a
 * row per position and binds avatar, linked picture, name, verification badge, time and content.
 * Taps and long presses are reported to the FastCallBack given at construction as numeric codes
 * with the row's item: 0 tap, 1 avatar, 2 reply-target name, 3 long press and 4 picture or row tap
 * in type 1 mode. The type passed in fixes the layout mode for the adapter's life: type 1 shows
 * the content picture instead of the text, and type 2 enables the verification badge.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommentsListAdapter extends BaseAdapter {
    private String m_blog_userid;
    private String m_my_userid;

    /**
     * Replaced in the constructor and only cleared and refilled afterwards, so it is never null
     * after construction.
     */
    private LinkedList<CommentsInfo> data = new LinkedList<CommentsInfo>();

    private Context context ;

    private FastCallBack fastCallBack;

    /**
     * Fixed at construction; 1 selects picture mode with row taps reported as code 4, 2 enables
     * the verification badge, and other values use the plain text mode.
     */
    private int m_type;
    private Map<String,VipImage> vipImgMap = null;

    private FaceGifHelper mFaceGifHelper;

    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions userRoundOptions1 = null;
    private DisplayImageOptions userRoundOptions2 = null;

    /**
     * Reads the current user's id from shared preferences and builds the image options before any
     * row is bound; it also starts the face GIF helper as part of construction.
     */
    public CommentsListAdapter(Context context, int type, String blog_userid, LinkedList<CommentsInfo> data_temp, FastCallBack back) {
        this.context = context;
        m_blog_userid = blog_userid;
        m_my_userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");

        // Copies the caller's elements into a new list, so later adds or removals on data_temp do
        // not change the rows; a null data_temp gives an empty list.
        data = new LinkedList<>();
        if (data_temp != null) {
            data.addAll(data_temp);
        }

        m_type = type;

        fastCallBack = back;
        // Avatar options: the default header shows while loading and on failure, and decoded
        // bitmaps are kept in memory and on disk.
        userRoundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7)))
                .build();

        // Options for the linked picture: same placeholders and caching as the avatar, but with no
        // rounding displayer.
        userRoundOptions1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        userRoundOptions2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        vipImgMap = new ParseServerInfo().parseVipImageMap();
        mFaceGifHelper = new FaceGifHelper(context);
        mFaceGifHelper.start();
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it show only after
     * notifyDataSetChanged is called.
     */
    public List<CommentsInfo> getData() {
        return data;
    }

    /**
     * 刷新数据
     *
     * @param newData
     */
    public void resetData(LinkedList<CommentsInfo> newData) {
        if (data == null) {
            data = new LinkedList<CommentsInfo>();
        } else {
            // Always clears the old rows first, so a null or empty newData leaves the list empty
            // instead of keeping stale comments.
            if (data.size() > 0) {
                data.clear();
            }
        }
        if (newData != null) {
            if (newData.size() > 0) {
                data.addAll(newData);
            } else {
                data.clear();
            }
        }
        // Needed so the ListView rebinds visible rows against the replaced contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CommentsInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever resetData reorders or replaces the
        // comments.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row gets its view lookups cached in a ViewHolder stored as the tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_comments_list_item, null);

            viewHolder.comments_ll = (RelativeLayout) convertView.findViewById(R.id.comments_ll);
            viewHolder.comments_userheadpic = (ImageView) convertView.findViewById(R.id.comments_head);
            viewHolder.comments_usernickname = (TextView) convertView.findViewById(R.id.comments_name);
            viewHolder.comments_auth = (ImageView) convertView.findViewById(R.id.comments_auth);
            viewHolder.comments_time = (TextView) convertView.findViewById(R.id.comments_time);
            viewHolder.comments_content = (TextView) convertView.findViewById(R.id.comments_content);
            viewHolder.iv_messitem_dynamic = (ImageView) convertView.findViewById(R.id.iv_messitem_dynamic);

            viewHolder.iv_messitem_content = (ImageView) convertView.findViewById(R.id.iv_messitem_content);

            // Done only at inflation; this is enough because m_type never changes, so every
            // recycled row already has the right visibility.
            if (m_type == 1) {
                viewHolder.comments_content.setVisibility(View.GONE);
                viewHolder.iv_messitem_content.setVisibility(View.VISIBLE);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CommentsInfo item = getItem(position);
        // A null item skips all binding, so a recycled row would keep the previous comment's
        // content.
        if (item != null) {
            if (!StringUtil.stringEmpty(item.getAvatar())) {
                ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.comments_userheadpic, userRoundOptions);
            } else {
                // Cancelling matters for recycled rows: a pending load started for an earlier
                // comment would otherwise finish into this view after it is cleared.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.comments_userheadpic);
                viewHolder.comments_userheadpic.setImageDrawable(null);
                viewHolder.comments_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }
            if (!StringUtil.stringEmpty(item.getDynamicPicUrl())) {
                ImageLoader.getInstance().displayImage(item.getDynamicPicUrl(), viewHolder.iv_messitem_dynamic, userRoundOptions1);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv_messitem_dynamic);
                viewHolder.iv_messitem_dynamic.setImageDrawable(null);
                viewHolder.iv_messitem_dynamic.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }
            // Listeners are set on every bind so they capture the current item; a recycled row
            // therefore reports the comment now shown, not the one it first displayed.
            if (m_type != 1) {
                viewHolder.comments_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack != null) {
                            fastCallBack.callback(0, item);
                        }
                    }
                });

                // Returning true consumes the long press, so a plain click is not also reported as
                // code 0 for the same gesture.
                viewHolder.comments_ll.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (fastCallBack != null) {
                            fastCallBack.callback(3, item);
                        }
                        return true;
                    }
                });

                viewHolder.comments_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (fastCallBack != null) {
                            fastCallBack.callback(3, item);
                        }
                        return true;
                    }
                });

                viewHolder.comments_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack != null) {
                            fastCallBack.callback(0, item);
                        }
                    }
                });
            } else {
                // In type 1 the content text is hidden, so only the row tap is wired, reported as
                // code 4 like a tap on the picture.
                viewHolder.comments_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastCallBack != null) {
                            fastCallBack.callback(4, item);
                        }
                    }
                });
            }

            viewHolder.comments_userheadpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastCallBack != null) {
                        fastCallBack.callback(1, item);
                    }
                }
            });
            viewHolder.iv_messitem_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastCallBack != null) {
                        fastCallBack.callback(4, item);
                    }
                }
            });
            viewHolder.comments_usernickname.setText(item.getRemarkAndNickName());

            // getAvatar_verify() is only called when m_type is 2, thanks to the short-circuit; in
            // that mode it must not be null, since equals is called on it.
            if (m_type == 2 && item.getAvatar_verify().equals("1")) {//是否已认证
                viewHolder.comments_auth.setVisibility(View.VISIBLE);
                viewHolder.comments_auth.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                viewHolder.comments_auth.setVisibility(View.GONE);
            }

            viewHolder.comments_time.setText(item.dateline);

            // A reply needs both the target's id and nickname; with either empty, the comment is
            // shown as plain content.
            if (StringUtil.stringNotEmpty(item.replyto_userid) && StringUtil.stringNotEmpty(item.replyto_nickname)) {
                viewHolder.comments_content.setText("回复");
                // Builds e.g. "@Tom:", which follows the "回复" prefix, and the content is appended
                // after it.
                SpannableString replyName = new SpannableString("@".concat(item.getReplyToRemarkAndNickName()).concat(":"));
                // 添加点击事件
                TextViewContextListener.TextClickable clickable = new TextViewContextListener.TextClickable(fastCallBack, item, 2, R.color.text_at_color);
                // The span ends at length - 1, leaving the colon out; for "@Tom:" (length 5) only
                // indices 0 to 4, "@Tom", are tappable, and a tap reports code 2.
                replyName.setSpan(clickable, 0, replyName.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.comments_content.append(replyName);
                viewHolder.comments_content.append(item.content);

                // 使得可以点击
                viewHolder.comments_content.setMovementMethod(LinkMovementMethod.getInstance());
            } else {//非回复
                viewHolder.comments_content.setText(item.content);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row and fetched back through the view's
     * tag.
     */
    public class ViewHolder {
        public RelativeLayout comments_ll;
        public ImageView comments_auth;
        public ImageView comments_userheadpic;
        public ImageView comments_level;
        public TextView comments_del;
        public TextView comments_usernickname;
        public TextView comments_time;
        public TextView comments_content;
        public ImageView iv_messitem_dynamic;
        public ImageView iv_messitem_content;
    }
}
