/*
 * Binds a list of blog entries to rows inflated from one layout and reuses each row's child views
 * through a ViewHolder kept in the view tag. getView first clears recycled images. It then fills
 * the poster avatar, a square-cropped cover picture, up to three member avatars, counters, badges
 * and the voice length from the entry at that position. Taps on row parts go to the FastCallBack
 * as a numeric code plus the entry and its position. Member avatars are the exception and open a
 * user detail screen directly. The entry list is the caller's own, and setEntity changes it in
 * place.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Row ids equal positions, and every bind reads the entry live from the shared list, so rows
 * always reflect the list as it stands when getView runs.
 */
@Deprecated
public class BlogListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this default with the caller's list, so that argument must be
     * non-null or getCount will throw.
     */
    private List<BlogEntity> blogList = new ArrayList<BlogEntity>();

    private Context context;
    /**
     * Receives every row tap except member avatars; it must be set before any row is clicked.
     */
    FastCallBack fastCallBack;
    /**
     * Filled once per adapter from ParseServerInfo when the adapter is built.
     */
    private Map<String, VipImage> vipImgMap = null;
    /**
     * Square default header as both loading and failure image, with no rounding displayer.
     */
    private DisplayImageOptions userRoundOptions2 = null;
    /**
     * No placeholders and no displayer, because it is only used with loadImage for the cover,
     * where the listener crops and sets the bitmap itself.
     */
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions userRoundOptions_head = null;
    /**
     * Circle displayer with the default header as placeholder; used for the up-to-three member
     * avatars.
     */
    private DisplayImageOptions userRoundOptions1 = null;

    public BlogListAdapter(Context context, List<BlogEntity> blogList, FastCallBack fastCallBack, boolean isMyBlog) {
        // Keeps a reference to the caller's list rather than a copy, so both sides share the same
        // entries.
        this.blogList = blogList;
        this.context = context;
        this.fastCallBack = fastCallBack;
        this.isMyBlog = isMyBlog;

        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();

        userRoundOptions2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        userRoundOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        userRoundOptions1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header)
                .showImageOnFail(R.drawable.ms_common_def_header)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY).build();

        // The second displayer call replaces the circle one, so poster avatars get corners rounded
        // by 7 dp, converted to pixels through the application context.
        userRoundOptions_head = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7f)))
                .build();
    }

    @Override
    public int getCount() {
        // Reads the shared list directly, so the count follows whatever the caller has added or
        // removed.
        return blogList.size();
    }

    @Override
    public Object getItem(int position) {
        return blogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes when entries before it are added or removed.
        return position;
    }

    private boolean isMyBlog = false;

    /**
     * Replaces the entry at that index without notifying the list view, so the caller must refresh
     * for rows to show it; an index outside the list throws.
     */
    public void setEntity(int postion, BlogEntity blogEntity) {
        blogList.set(postion, blogEntity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its children are looked up once; storing the ViewHolder as the
        // tag lets recycled rows skip every findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_blog_item, null);
            holder.iv_icon_image = (ImageView) convertView.findViewById(R.id.iv_icon_image);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.yourself_photo_point = (ImageView) convertView.findViewById(R.id.yourself_photo_point);
            holder.user_vip = (ImageView) convertView.findViewById(R.id.user_vip);
            holder.ll_user_sex = (RelativeLayout) convertView.findViewById(R.id.ll_user_sex);
            holder.tv_user_age = (TextView) convertView.findViewById(com.talraro.jy.R.id.tv_user_age);
            holder.tv_last_logintime = (TextView) convertView.findViewById(R.id.tv_last_logintime);

            holder.img_blog_head = (ImageView) convertView.findViewById(R.id.img_blog_head);
            holder.tv_blog_hot = (TextView) convertView.findViewById(R.id.tv_blog_hot);
            holder.tv_soundTime = (TextView) convertView.findViewById(R.id.tv_soundTime);
            holder.tv_photo_num = (TextView) convertView.findViewById(R.id.tv_photo_num);

            holder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.img_blog_try = (TextView) convertView.findViewById(R.id.img_blog_try);
            holder.tv_blog_gift = (TextView) convertView.findViewById(R.id.tv_blog_gift);

            holder.img_vip_user1 = (ImageView) convertView.findViewById(R.id.img_vip_user1);
            holder.img_vip_user2 = (ImageView) convertView.findViewById(R.id.img_vip_user2);
            holder.img_vip_user3 = (ImageView) convertView.findViewById(R.id.img_vip_user3);

            holder.layout_blog_hot = (LinearLayout) convertView.findViewById(R.id.layout_blog_hot);
            holder.layout_blog_send_gift = (RelativeLayout) convertView.findViewById(R.id.layout_blog_send_gift);
            holder.layout_blog_share = (RelativeLayout) convertView.findViewById(R.id.layout_blog_share);
            holder.layout_blog_comment = (RelativeLayout) convertView.findViewById(R.id.layout_blog_comment);

            holder.layout_vip1_bg = (FrameLayout) convertView.findViewById(R.id.layout_vip1_bg);
            holder.layout_vip2_bg = (RelativeLayout) convertView.findViewById(R.id.layout_vip2_bg);
            holder.layout_vip3_bg = (RelativeLayout) convertView.findViewById(R.id.layout_vip3_bg);

            holder.layout_blog_try = (RelativeLayout) convertView.findViewById(R.id.layout_blog_try);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows still show the previous entry's bitmaps, so these are cleared before
        // binding; asynchronous loads fill them in later.
        holder.iv_icon_image.setImageBitmap(null);
        holder.img_blog_head.setImageBitmap(null);
        holder.img_vip_user1.setImageBitmap(null);
        holder.img_vip_user2.setImageBitmap(null);
        holder.img_vip_user3.setImageBitmap(null);
        final BlogEntity blogEntity = (BlogEntity) getItem(position);
        // For a null entry only the cleared images change, and all text, visibility and listeners
        // keep what the recycled row had.
        if (blogEntity != null) {
            // The delete action is offered only on entries whose user id matches the logged-in
            // user.
            if (blogEntity.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                holder.tv_delete.setVisibility(View.VISIBLE);
            } else {
                holder.tv_delete.setVisibility(View.GONE);
            }
            // Upload states 0 and 1 hide the retry block; any other value shows it, and its button
            // reports code 105.
            if (blogEntity.isUploadSuccess == 0 || blogEntity.isUploadSuccess == 1) {
                holder.layout_blog_try.setVisibility(View.GONE);
            } else {
                holder.layout_blog_try.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.stringEmpty(blogEntity.getAvatar())) {
                ImageLoader.getInstance().displayImage(blogEntity.getAvatar(), holder.iv_icon_image, userRoundOptions_head);
            } else {
                // With an empty avatar URL the square placeholder becomes the background, while
                // the image itself stays null from the reset above.
                holder.iv_icon_image.setBackgroundResource(R.drawable.ms_common_def_header_square);
            }

            // State 0 loads the server thumbnail of the first picture. Other states load the first
            // picture's large path, which may be a local file, when the post has a picture.
            holder.img_blog_head.setTag(blogEntity);
            if (blogEntity.isUploadSuccess == 0) {
                String img = "";
                // img stays empty unless there is a first picture with a non-null thumbnail, so
                // the single empty check below covers every missing piece.
                if (blogEntity.getPictures() != null && blogEntity.getPictures().size() > 0 && blogEntity.getPictures().get(0) != null && blogEntity.getPictures().get(0).getThumb()!=null) {
                    img = blogEntity.getPictures().get(0).getThumb();
                }
                if (!StringUtil.stringEmpty(img)) {
                    // loadImage does not bind to any view, so the listener must set the bitmap
                    // itself and decide whether the row still wants it.
                    ImageLoader.getInstance().loadImage(blogEntity.getPictures().get(0).getThumb(), userRoundOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The tag check drops bitmaps that arrive after the row was recycled
                            // for another entry, since the tag then holds a different object. A
                            // landscape 800x600 image is cropped to the centred square at x = 400
                            // - 300 = 100 with side 600, and a portrait 600x800 image keeps its
                            // top 600x600 square.
                            if (bitmap != null && holder.img_blog_head.getTag() == blogEntity) {
                                Bitmap bitmap1 = null;
                                int h = bitmap.getHeight();
                                int w = bitmap.getWidth();
                                if (w >= h) {
                                    bitmap1 = Bitmap.createBitmap(bitmap, w / 2
                                            - h / 2, 0, h, h);
                                } else {
                                    bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, w, w);
                                }
                                // The thumbnail crop is shown at its own size; this branch sets no
                                // scale type, so a recycled row keeps whatever was set before.
                                holder.img_blog_head.setImageBitmap(bitmap1);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else {
                    AppLogs.PrintRensavioLog("============图片空了============");
                    // Only the background changes here; the image stays cleared, so the
                    // placeholder shows through.
                    holder.img_blog_head.setBackgroundResource(R.drawable.ms_common_def_header_square);
                }
            } else if (blogEntity.getPictures() != null && blogEntity.getPictures().size() > 0) {
                // Only the first picture serves as the cover, and in this branch its large version
                // is used.
                String path = blogEntity.getPictures().get(0).getLarge();
                if (path !=null && !path.startsWith("http")) {
                    path = "file:///" + path;
                }
                ImageLoader.getInstance().loadImage(path, userRoundOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (bitmap != null && holder.img_blog_head.getTag() == blogEntity) {
                            Bitmap bitmap1 = null;
                            int h = bitmap.getHeight();
                            int w = bitmap.getWidth();
                            if (w >= h) {
                                bitmap1 = Bitmap.createBitmap(bitmap, w / 2
                                        - h / 2, 0, h, h);
                            } else {
                                bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, w, w);
                            }
                            // Unlike the thumbnail branch, the square crop is rescaled to 640x640
                            // and shown centre-cropped.
                            bitmap1 = Bitmap.createScaledBitmap(bitmap1, 640, 640, true);
                            holder.img_blog_head.setImageBitmap(bitmap1);
                            holder.img_blog_head.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }

            // At most three member avatars are shown. One or two members fill that many slots, and
            // three or more show the first three while the rest are ignored.
            if (blogEntity.getMember_list() != null && blogEntity.getMember_list().size() > 0) {
                if (blogEntity.getMember_list().size() <= 1) {
                    ImageLoader.getInstance().displayImage(blogEntity.getMember_list().get(0).getAvatar(), holder.img_vip_user1, userRoundOptions1);
                    holder.layout_vip1_bg.setVisibility(View.VISIBLE);
                    holder.layout_vip2_bg.setVisibility(View.GONE);
                    holder.layout_vip3_bg.setVisibility(View.GONE);
                } else if (blogEntity.getMember_list().size() <= 2) {
                    ImageLoader.getInstance().displayImage(blogEntity.getMember_list().get(0).getAvatar(), holder.img_vip_user1, userRoundOptions1);
                    ImageLoader.getInstance().displayImage(blogEntity.getMember_list().get(1).getAvatar(), holder.img_vip_user2, userRoundOptions1);
                    holder.layout_vip1_bg.setVisibility(View.VISIBLE);
                    holder.layout_vip2_bg.setVisibility(View.VISIBLE);
                    holder.layout_vip3_bg.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(blogEntity.getMember_list().get(0).getAvatar(), holder.img_vip_user1, userRoundOptions1);
                    ImageLoader.getInstance().displayImage(blogEntity.getMember_list().get(1).getAvatar(), holder.img_vip_user2, userRoundOptions1);
                    ImageLoader.getInstance().displayImage(blogEntity.getMember_list().get(2).getAvatar(), holder.img_vip_user3, userRoundOptions1);
                    holder.layout_vip1_bg.setVisibility(View.VISIBLE);
                    holder.layout_vip2_bg.setVisibility(View.VISIBLE);
                    holder.layout_vip3_bg.setVisibility(View.VISIBLE);
                }
            } else {
                holder.img_vip_user1.setImageBitmap(null);
                holder.img_vip_user2.setImageBitmap(null);
                holder.img_vip_user3.setImageBitmap(null);
                holder.layout_vip1_bg.setVisibility(View.GONE);
                holder.layout_vip2_bg.setVisibility(View.GONE);
                holder.layout_vip3_bg.setVisibility(View.GONE);
            }

            if (!StringUtil.stringEmpty(blogEntity.getNickname())) {
                holder.user_name.setText(blogEntity.getNickname());
            } else {
                holder.user_name.setText("");
            }
            // An empty count or the string "0" shows the fixed label instead of a number, and the
            // gift count below follows the same rule. A hot count of 0 hides its whole block.
            if (!StringUtil.stringEmpty(blogEntity.getComments()) && !blogEntity.getComments().equals("0")) {
                holder.tv_comments.setText(blogEntity.getComments());
            } else {
                holder.tv_comments.setText("评论");
            }
            if (!StringUtil.stringEmpty(blogEntity.getGifts()) && !blogEntity.getGifts().equals("0")) {
                holder.tv_blog_gift.setText(blogEntity.getGifts());
            } else {
                holder.tv_blog_gift.setText("送礼");
            }
            if (!StringUtil.stringEmpty(blogEntity.getHot()) && !blogEntity.getHot().equals("0")) {
                holder.layout_blog_hot.setVisibility(View.VISIBLE);
                holder.tv_blog_hot.setText(blogEntity.getHot());
            } else {
                holder.layout_blog_hot.setVisibility(View.GONE);
            }
            if (blogEntity.getPictures() != null && blogEntity.getPictures().size() > 0) {
                // For example, three pictures give 共3张; with no pictures the label is empty.
                holder.tv_photo_num.setText("共" + blogEntity.getPictures().size() + "张");
            } else {
                holder.tv_photo_num.setText("");
            }
            // Only the verification value "1" shows the certified badge; "0" and any other value
            // hide it.
            if (blogEntity.getAvatar_verify().equals("0")) {
                holder.yourself_photo_point.setVisibility(View.GONE);
            } else if (blogEntity.getAvatar_verify().equals("1")) {
                holder.yourself_photo_point.setVisibility(View.VISIBLE);
                holder.yourself_photo_point.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            } else {
                holder.yourself_photo_point.setVisibility(View.GONE);
            }

            // The VIP marker and name colour are reset on every bind so a recycled row does not
            // keep them.
            holder.user_vip.setImageBitmap(null);
            holder.user_vip.setVisibility(View.GONE);
            holder.user_name.setTextColor(Color.BLACK);

            // Gender "1" and "2" pick the male or female icon, while "3" or an empty value clears
            // it; any other value leaves the recycled row's background in place.
            if (!StringUtil.stringEmpty(blogEntity.getGender())) {
                if (blogEntity.getGender().equals("3")) {
                    holder.ll_user_sex.setBackgroundDrawable(null);
                } else if (blogEntity.getGender().equals("1")) {
                    holder.ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
                } else if (blogEntity.getGender().equals("2")) {
                    holder.ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
                }
            } else {
                holder.ll_user_sex.setBackgroundDrawable(null);
            }
            if (!StringUtil.stringEmpty(blogEntity.getAge())) {
                holder.tv_user_age.setText(blogEntity.getAge());
            } else {
                holder.tv_user_age.setText("");
            }
            if (!StringUtil.stringEmpty(blogEntity.getDateline())) {
                holder.tv_last_logintime.setText(blogEntity.getDateline());
            } else {
                holder.tv_last_logintime.setText("");
            }
            // Soundtime holds whole seconds. For example, 45 gives 45'' because the minutes are 0,
            // and 95 gives 1'35''. A non-numeric value makes parseInt throw NumberFormatException.
            if (!StringUtil.stringEmpty(blogEntity.getSoundtime())) {
                String sst = blogEntity.getSoundtime();
                holder.tv_soundTime.setVisibility(View.VISIBLE);
                int fen = Integer.parseInt(sst) / 60;
                if (fen == 0) {
                    holder.tv_soundTime.setText(sst + "''");
                } else {
                    int miao = Integer.parseInt(sst) % 60;
                    holder.tv_soundTime.setText(fen + "'" + miao + "''");
                }
            } else {
                holder.tv_soundTime.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind so they capture this entry and position rather
            // than those of the row's previous entry; codes 101 to 106 tell the callback which
            // part was tapped.
            holder.iv_icon_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastCallBack.callback(106, blogEntity, position, 0);
                }
            });
            holder.layout_blog_send_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastCallBack.callback(101, blogEntity, position, 0);
                }
            });
            holder.layout_blog_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastCallBack.callback(102, blogEntity, position, 0);
                }
            });
            holder.layout_blog_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastCallBack.callback(103, blogEntity, position, 0);
                }
            });
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastCallBack.callback(104, blogEntity, position, 0);
                }
            });

            // Member avatars bypass the callback and open the member's detail screen; each
            // listener reads its index from the member list at click time, not at bind time.
            holder.img_vip_user1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserClicked(blogEntity.getMember_list().get(0).getUserid(), blogEntity.getMember_list().get(0).getAvatar(), "");
                }
            });
            holder.img_vip_user2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserClicked(blogEntity.getMember_list().get(1).getUserid(), blogEntity.getMember_list().get(1).getAvatar(), "");
                }
            });
            holder.img_vip_user3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserClicked(blogEntity.getMember_list().get(2).getUserid(), blogEntity.getMember_list().get(2).getAvatar(), "");
                }
            });
            holder.img_blog_try.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fastCallBack.callback(105, blogEntity, position, 0);
                }
            });
        }
        return convertView;
    }

    /**
     * Builds a minimal UserBaseInfo from the tapped member and passes it with the id to
     * ActivityJumper; member taps always send an empty nickname.
     */
    private void onUserClicked(String userid, String avatar, String nickname) {
        UserBaseInfo userInfo = new UserBaseInfo();
        userInfo.setUserid(userid);
        userInfo.setAvatar(avatar);
        userInfo.setNickname(nickname);
        ActivityJumper.jumpToUserDetailsActivity(context, userid, userInfo);
    }

    /**
     * Caches one row's child views; one instance lives in each inflated row's tag and is reused
     * whenever that row is recycled.
     */
    public class ViewHolder {
        public ImageView iv_icon_image;
        public TextView user_name;
        public ImageView yourself_photo_point;
        public ImageView user_vip;
        public RelativeLayout ll_user_sex;
        public TextView tv_user_age;
        public TextView tv_last_logintime;
        public ImageView img_blog_head;
        public TextView tv_blog_hot;
        public TextView tv_soundTime;
        public TextView tv_photo_num;
        public TextView tv_comments;
        public TextView tv_blog_gift;
        public TextView tv_delete;
        public TextView img_blog_try;
        public ImageView img_vip_user1;
        public ImageView img_vip_user2;
        public ImageView img_vip_user3;
        public LinearLayout layout_blog_hot;
        public RelativeLayout layout_blog_send_gift;
        public RelativeLayout layout_blog_share;
        public RelativeLayout layout_blog_comment;

        public FrameLayout layout_vip1_bg;
        public RelativeLayout layout_vip2_bg;
        public RelativeLayout layout_vip3_bg;
        public RelativeLayout layout_blog_try;
    }

}
