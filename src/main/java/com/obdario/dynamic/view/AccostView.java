/*
 * A frame layout that shows the praise, gift and share controls for one image of a blog post, and
 * expects its Context to be a Multipic_LookBigImage host that it calls back for animations, tips
 * and sharing. setData binds counts and icons, wires the click handlers and picks one of two
 * layouts depending on whether the current user owns the blog. Sharing always passes through
 * doShare: the host shares first, then UploadShareTask reports the share to the server, and a
 * non-empty reply updates the entity, the count and the icon and is broadcast on the event bus.
 * The persisted "popedLiveShareTip_MultiImagePagerAdapter" flag is shared with the rest of the
 * app, so the share tip appears only until the user has shared once.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.view.widget.PhotoPraiseView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccostView extends FrameLayout {
    private LinearLayout ll_gift;
    private ImageView iv_heart;
    private TextView accost_price;
    private PhotoPraiseView photo_praise2;
    private RelativeLayout rel_share;
    private CircleImageView iv_share;
    private TextView iv_share_num;
    private View view_weight1;
    private View view_weight2;
    private TextView share_tip;


    public AccostView(Context context) {
        this(context, null, 0);
    }

    public AccostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.accost_view, this);
        initView();
    }


    private void initView() {
        view_weight1 = this.findViewById(R.id.view_weight1);
        view_weight2 = this.findViewById(R.id.view_weight2);
        share_tip = findViewById(R.id.share_tip);
        photo_praise2 = (PhotoPraiseView) this.findViewById(R.id.photo_praise2);
        ll_gift = (LinearLayout) this.findViewById(R.id.ll_gift);
        iv_heart = (ImageView) this.findViewById(R.id.iv_heart);
        accost_price = (TextView) this.findViewById(R.id.accost_price);
        rel_share = (RelativeLayout) this.findViewById(R.id.rel_share);
        iv_share = (CircleImageView) this.findViewById(R.id.iv_share);
        iv_share_num = (TextView) this.findViewById(R.id.iv_share_num);

    }

    /**
     * Returns without touching any child when blogEntity is null. position only tags the praise
     * view as "praise" + position, so it can be found again by that tag.
     */
    public void setData(ArrayList<DragUserAlbumInfo> blogAlbumlist, DragUserAlbumInfo dragUserAlbumInfo, BlogEntity blogEntity, int position) {
        if (blogEntity == null) {
            return;
        }
        photo_praise2.setTag("praise" + position);
        photo_praise2.setVisibility(View.VISIBLE);
        final Multipic_LookBigImage multipic_LookBigImage = (Multipic_LookBigImage) getContext();
        photo_praise2.getTv_praise_num().setText(blogEntity.getPraises() + "");
        // Picks one of three praise icons: praises above 0 and is_praise "1" gives icon 3, praises
        // above 0 otherwise gives icon 2, and a count of 0 gives icon 1 with the count text
        // blanked instead of showing "0".
        if (StringUtil.cInt(blogEntity.getPraises()) > 0) {
            if (TextUtils.equals(blogEntity.getIs_praise(), "1")) {
                photo_praise2.getIv_praise().setImageResource(R.drawable.video_praise_icon_3);
            } else {
                photo_praise2.getIv_praise().setImageResource(R.drawable.video_praise_icon_2);
            }
        } else {
            photo_praise2.getIv_praise().setImageResource(R.drawable.video_praise_icon_1);
            photo_praise2.getTv_praise_num().setText("");
        }
        photo_praise2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places the heart at the horizontal centre and just below the vertical middle:
                // with a 1080x1920 screen, and 50dp converting to 150px, the point is (540, 960 +
                // 75 = 1035).
                int screenWidth = AppTool.getScreenWidth();
                int screenHeight = AppTool.getScreenHeight() / 2;
                screenHeight += AppTool.dip2px(ApplicationBase.ctx, 50f) / 2;
                multipic_LookBigImage.showHeartAnimation(screenWidth / 2, screenHeight);
                multipic_LookBigImage.zanFromDoubleClick = false;
                // The blog id always comes from the first album entry, whatever position this view
                // holds.
                multipic_LookBigImage.parseDynamic(blogAlbumlist.get(0).blog_id);
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photo_praise2.getLayoutParams();
        // Viewers other than the owner get a 22dp left margin, no spacer views, and the gift and
        // share controls. The owner gets margin 0, a hidden gift button and visible spacers. The
        // owner branch does not change rel_share.
        if (!blogEntity.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
            layoutParams.leftMargin = AppTool.dip2px(ApplicationBase.ctx, 22f);
            view_weight1.setVisibility(View.GONE);
            view_weight2.setVisibility(View.GONE);
            ll_gift.setVisibility(VISIBLE);
            rel_share.setVisibility(VISIBLE);

            iv_share_num.setText(blogEntity.getShares());
            // The share icon is only switched when the count is above 0; it is never switched back
            // here.
            if (StringUtil.cInt(blogEntity.getShares()) > 0) {
                iv_share.setImageResource(R.drawable.video_share_icon_1);
            }
            // The tip stays up until the flag is stored, either by tapping the tip itself or
            // through shareClick.
            if (!AppData.getBooleanData("popedLiveShareTip_MultiImagePagerAdapter", false)) {
                share_tip.setVisibility(View.VISIBLE);
                share_tip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_tip.setVisibility(View.GONE);
                        AppData.setBooleanData("popedLiveShareTip_MultiImagePagerAdapter", true);
                        doShare(blogEntity, iv_share_num, iv_share, dragUserAlbumInfo.m_imageNetWorkUrl);
                    }
                });
            }

            // The price label is written only when the host has accostInfo and its dialog gold is
            // non-empty and not "0". With accostInfo present but gold empty or "0", the previous
            // text is kept.
            if (((Multipic_LookBigImage) getContext()).accostInfo != null) {
                if (!StringUtil.stringEmpty(((Multipic_LookBigImage) getContext()).accostInfo.getDialog().getGold()) && !((Multipic_LookBigImage) getContext()).accostInfo.getDialog().getGold().equals("0")) {
                    accost_price.setText("(" + ((Multipic_LookBigImage) getContext()).accostInfo.getDialog().getGold() + "钻石)");
                }
            } else {
                accost_price.setText("");
            }
            ll_gift.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    YouMengTools.onEvent(YouMengTools.DTZP_DS);
                    // Without the host's accostInfo, a tap only logs the analytics event. With it,
                    // the heart animates with a bounce before the host shows tips anchored on
                    // ll_gift.
                    if (((Multipic_LookBigImage) getContext()).accostInfo != null) {
                        iv_heart.setTag(0);
                        AnimatorUtil.scaleView(iv_heart,1000, 0, false, new BounceInterpolator(), 1F, 1.3F, 1F);
                        ((Multipic_LookBigImage) getContext()).showTips(ll_gift);
                    }
                }
            });
            rel_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareClick(blogEntity, dragUserAlbumInfo.m_imageNetWorkUrl);
                }
            });
        } else {
            layoutParams.leftMargin = 0;
            ll_gift.setVisibility(GONE);
            view_weight1.setVisibility(View.VISIBLE);
            view_weight2.setVisibility(View.VISIBLE);
        }
        // Needed because the margin was changed on the object returned by getLayoutParams. Setting
        // it back makes the view lay out again.
        photo_praise2.setLayoutParams(layoutParams);
    }

    /**
     * Public entry point for sharing from outside. It stores the tip flag and hides the tip, just
     * as a tap on the tip does, then shares.
     */
    public void shareClick(BlogEntity blogEntity, String m_imageNetWorkUrl) {
        AppData.setBooleanData("popedLiveShareTip_MultiImagePagerAdapter", true);
        share_tip.setVisibility(View.GONE);
        doShare(blogEntity, iv_share_num, iv_share, m_imageNetWorkUrl);
    }

    /**
     * The host's shareBlog runs on the calling thread before the server upload starts. The
     * callback touches the given views and entity only when the task returns a non-empty string.
     */
    private void doShare(final BlogEntity blogEntity, final TextView iv_share_num, final CircleImageView iv_share, String m_imageNetWorkUrl) {
        ((Multipic_LookBigImage) getContext()).shareBlog(blogEntity, m_imageNetWorkUrl);
        UploadShareTask uploadShareTask = new UploadShareTask();
        uploadShareTask.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, String>() {
            @Override
            protected void onFinished(String json) {
                super.onFinished(json);
                if (!com.obdario.control.util.StringUtil.stringEmpty(json)) {
                    blogEntity.setShares(json);
                    // Broadcasts the updated entity with code EVENT_CODE_0020 so other holders of
                    // this blog can refresh their share counts.
                    EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0020", blogEntity));
                    iv_share_num.setText(json);
                    if (StringUtil.cInt(json) > 0) {
                        iv_share.setImageResource(R.drawable.video_share_icon_1);
                    }
                }
            }
        });
        // Passes the blog id as a decimal string because doInBackground parses it back with
        // Long.parseLong.
        uploadShareTask.execute(blogEntity.getId() + "", blogEntity.getUserid(), "2");
    }


    /**
     * Returns "" unless the request succeeded, the server answered HTTP 200 and the JSON errno is
     * 0. In that case it returns the "share" field as the new count. JSON parse errors are
     * swallowed and also yield "".
     */
    private class UploadShareTask extends SimpleAsyncTask<String, Void, String> {
        private String share = "";

        @Override
        protected String doInBackground(String... args) {
            HttpNet.RequestCallBackInfo uploadShareInfo = HttpInterfaceUri.uploadShare(Long.parseLong(args[0]), args[1], args[2]);
            if (uploadShareInfo.RequestStatus && uploadShareInfo.ServerStatusCode == 200) {
                try {
                    JSONObject jsonobject = new JSONObject(uploadShareInfo.ServerCallBackInfo);
                    int errno = (Integer) jsonobject.get("errno");
                    switch (errno) {
                        case 0:
                            share = (String) jsonobject.get("share");
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                }
            }
            return share;
        }
    }
}
