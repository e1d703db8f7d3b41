/*
 * Builds a share screen that offers up to six share channels plus a copy-invite action.
 * getShareInfo, called from onCreate, takes the list of ShareEntity from ShareUtils, fills slot
 * views 0 to 5 by list position, and fills the top prize banner from two title/body string pairs,
 * hiding the banner when either pair is missing. A tap on a slot reads the entity at the same list
 * position and passes it to setOnclick, which picks a share path by the entity's type string.
 * onActivityResult passes returned results to Tencent with the listener held in ShareUtils.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.util.NewPointUtil;
import com.obdario.more.util.ShareUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ShareUsActivity extends BaseShareActivity implements
        View.OnClickListener {

    /**
     * Slots 0 to 5 are filled from the share list by position; layout6 is the copy-invite control
     * handled only in onClick.
     */
    RelativeLayout layout0, layout1, layout2, layout3, layout4, layout5,
            layout6;
    ImageView    image0, image1, image2, image3, image4,
            image5;

    TextView tv_share1_title;
    TextView tv_share2_title;
    TextView textView0, textView1, textView2, textView3, textView4, textView5;
    private RelativeLayout top_tv;
    TextView txt00, txt11, txt22, txt33, txt44, txt55;
    private TextView top_tv_line1_text2;
    private TextView top_tv_line2_text2;
    /**
     * Replaced by getShareInfo; onClick relies on its order matching the order in which
     * setLayoutInfo filled the slots.
     */
    List<ShareEntity> entities = new ArrayList<ShareEntity>();
    private FaceGifHelper mFaceGifHelper;
    /**
     * Set only on the sina_weibo path of setOnclick, to the last entity sent that way.
     */
    ShareEntity weiboShareEntity = null;
    /**
     * Created on first use and then reused, with its settings changed on each call; kept apart
     * from myGifFaceGetter because both are passed into the same setText call.
     */
    private FaceUtil.MyFaceImageGetter myFaceGetter;
    private FaceUtil.MyFaceImageGetter myGifFaceGetter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every view is looked up before getShareInfo runs, because setLayoutInfo and the banner
        // code write to these fields and would fail on null views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_promotion_obdario);

        top_tv_line1_text2 = (TextView)findViewById(R.id.top_tv_line1_text2);
        top_tv_line2_text2 = (TextView)findViewById(R.id.top_tv_line2_text2);
        image0 = (ImageView) findViewById(R.id.img0);
        image1 = (ImageView) findViewById(R.id.img1);
        image2 = (ImageView) findViewById(R.id.img2);
        image3 = (ImageView) findViewById(R.id.img3);
        image4 = (ImageView) findViewById(R.id.img4);
        image5 = (ImageView) findViewById(R.id.img5);
        tv_share2_title = (TextView)findViewById(R.id.tv_share2_title);
        tv_share1_title = (TextView)findViewById(R.id.tv_share1_title);        //第一次
        textView0 = (TextView) findViewById(R.id.txt0);
        textView1 = (TextView) findViewById(R.id.txt1);
        textView2 = (TextView) findViewById(R.id.txt2);
        textView3 = (TextView) findViewById(R.id.txt3);
        textView4 = (TextView) findViewById(R.id.txt4);
        textView5 = (TextView) findViewById(R.id.txt5);
        top_tv = (RelativeLayout) findViewById(R.id.top_tv);
        txt00 = (TextView) findViewById(R.id.txt00);
        txt11 = (TextView) findViewById(R.id.txt11);
        txt22 = (TextView) findViewById(R.id.txt22);
        txt33 = (TextView) findViewById(R.id.txt33);
        txt44 = (TextView) findViewById(R.id.txt44);
        txt55 = (TextView) findViewById(R.id.txt55);
        layout0 = (RelativeLayout) findViewById(R.id.layout0);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        layout3 = (RelativeLayout) findViewById(R.id.layout3);
        layout4 = (RelativeLayout) findViewById(R.id.layout4);
        layout5 = (RelativeLayout) findViewById(R.id.layout5);
        layout6 = (RelativeLayout) findViewById(R.id.layout6);
        // Must exist before getShareInfo, which renders the banner text through it.
        mFaceGifHelper = new FaceGifHelper(this);
        getShareInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the superclass sees the new intent; the share list and banner stay as they were
        // loaded in onCreate.
        super.onNewIntent(intent);
    }


    /**
     * Fills one slot per entity by index, so a list of three shows slots 0 to 2. Slots 3 to 5 keep
     * the visibility the layout gives them, and entries past index 5 match no case in
     * setLayoutInfo.
     */
    public void getShareInfo() {
        entities = ShareUtils.getShareInfo();
        for (int i = 0; i < entities.size(); i++) {
            setLayoutInfo(i, entities.get(i));
        }

        // In each array, index 0 is the title and index 1 is the body text, which is rendered with
        // face images.
        String []content1 =ShareUtils.getOnetimePrizeContent();
        String []content2 =ShareUtils.getRegPrizeContent();

        // The banner is shown only when both arrays are present; if either is null, it is hidden
        // and neither title is set.
        if(content1== null  || content2 == null){
            top_tv.setVisibility(View.GONE);
        }else{

            // Still face icons use the DefaultFace getter (25x25), and animated faces use the
            // DefaultGifFace getter (27x27).
            mFaceGifHelper.setText(System.currentTimeMillis() + "",
                    top_tv_line1_text2, content1[1],
                    getFaceGetter(FaceUtil.FaceType.DefaultFace),
                    getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
            // LinkMovementMethod lets link spans in the rendered text respond to taps; without it,
            // links show but do nothing.
            top_tv_line1_text2.setMovementMethod(LinkMovementMethod.getInstance());
            mFaceGifHelper.setText(System.currentTimeMillis() + "",
                    top_tv_line2_text2, content2[1],
                    getFaceGetter(FaceUtil.FaceType.DefaultFace),
                    getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
            top_tv_line2_text2.setMovementMethod(LinkMovementMethod.getInstance());

            tv_share1_title.setText(content1[0]);
            tv_share2_title.setText(content2[0]);


        }


    }

    /**
     * An index outside 0 to 5 changes nothing. Each case makes its slot visible and then fills its
     * icon, label and prize views.
     */
    public void setLayoutInfo(int index, ShareEntity s) {
        switch (index) {
            case 0:
                layout0.setVisibility(View.VISIBLE);
                setImageResource(image0, textView0, txt00, s);
                break;
            case 1:
                layout1.setVisibility(View.VISIBLE);
                setImageResource(image1, textView1, txt11, s);
                break;
            case 2:
                layout2.setVisibility(View.VISIBLE);
                setImageResource(image2, textView2, txt22, s);
                break;
            case 3:
                layout3.setVisibility(View.VISIBLE);
                setImageResource(image3, textView3, txt33, s);
                break;
            case 4:
                layout4.setVisibility(View.VISIBLE);
                setImageResource(image4, textView4, txt44, s);
                break;
            case 5:
                layout5.setVisibility(View.VISIBLE);
                setImageResource(image5, textView5, txt55, s);
                break;

        }
    }

    /**
     * The prize text is set for every entity. The type is matched by exact string equals, so
     * getType must not be null, and an unknown type leaves the icon and label as the layout has
     * them.
     */
    public void setImageResource(ImageView i, TextView t, TextView p,
                                 ShareEntity entity) {
        p.setText(entity.getPrize());
        if (entity.getType().equals("weixin")) {
            i.setBackgroundResource(R.drawable.ms_share_weixin_friends_icon);
            t.setText("微信");
        } else if (entity.getType().equals("weixin_moments")) {
            i.setBackgroundResource(R.drawable.ms_share_weixin_icon);
            t.setText("微信朋友圈");
        } else if (entity.getType().equals("qq")) {
            i.setBackgroundResource(R.drawable.ms_share_tencent_icon);
            t.setText("QQ好友");
        } else if (entity.getType().equals("sms")) {
            i.setBackgroundResource(R.drawable.ms_share_message_icon);
            t.setText("短信邀请");
        } else if (entity.getType().equals("sina_weibo")) {
            i.setBackgroundResource(R.drawable.ms_share_sina_icon);
            t.setText("新浪微博");
        } else if (entity.getType().equals("qzone")) {
            i.setBackgroundResource(R.drawable.ms_share_tencent_space_icon);
            t.setText("QQ空间");
        }
    }

    /**
     * The share point flag is set before dispatch, for every type, including types that then do
     * nothing.
     */
    public void setOnclick(ShareEntity entity) {
        new NewPointUtil().setSharePoint(true);
        if (entity.getType().equals("weixin")) {
            shareFriend2(entity);
        } else if (entity.getType().equals("weixin_moments")) {
            shareFriendCircle2(entity);
        } else if (entity.getType().equals("qq")) {
            // QQ and QZone shares start only when the entity has a non-empty url; otherwise the
            // tap has no effect beyond the flag.
            if (!StringUtil.stringEmpty(entity.getUrl())) {
                ShareUtils.shareToQQ(ShareUsActivity.this, entity.getUrl(), entity.getImgurl(),
                        entity.getTitle(), entity.getBody());
            }
        } else if (entity.getType().equals("sms")) {
            // The body and url are joined with no separator, so a body of "Join: " and a url of
            // "abc" give "Join: abc".
            String sendMessageeBody = entity.getBody() + entity.getUrl();
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            // The empty address leaves the recipient for the user to choose in the messaging app
            // that the mms-sms type opens.
            smsIntent.putExtra("address", "");
            smsIntent.putExtra("sms_body", sendMessageeBody);
            smsIntent.setType("vnd.android-dir/mms-sms");
            startActivity(smsIntent);
                // The share is reported under "sms" with the current blog id, and the id is then
                // cleared so a later share does not report it again.
                ShareUtils.uploadService("sms", BlogShareView.cur_blog_id);
                BlogShareView.cur_blog_id = "";
        } else if (entity.getType().equals("sina_weibo")) {
            // The entity is kept in the field before delegating, so it stays reachable after the
            // call.
            weiboShareEntity = entity;
                share_weibo(weiboShareEntity);
        } else if (entity.getType().equals("qzone")) {
            if (!StringUtil.stringEmpty(entity.getUrl())) {
            ShareUtils.shareToQZone(ShareUsActivity.this, entity.getUrl(), entity.getImgurl(),
                    entity.getTitle(), entity.getBody());
        }
    }
    }

    /**
     * Delegates to shareWeibo, which holds the weibo share handling for this class.
     */
    public void share_weibo(ShareEntity entity) {
        shareWeibo(entity);
    }

    /*----------------------分享处理---------------------------*/
    public void shareWeibo(ShareEntity entity) {
    }

    @Override
    public void onClick(View v) {
        // leftButton closes the screen, layout6 copies the invite content, and layout0 to layout5
        // each log their own event number before sharing the entity at the same list position.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.layout6:
                String content =ShareUtils.getInvite_urlContent();
                AppTool.copy(this,content);
                break;
            case R.id.layout0:
                YouMengTools.setUMeng(44);
                ShareEntity e0 = new ShareEntity();
                // With an empty list, a new empty ShareEntity is passed to setOnclick instead.
                if (entities.size() > 0) {
                    e0 = entities.get(0);
                }
                setOnclick(e0);
                break;
            case R.id.layout1:
                YouMengTools.setUMeng(43);
                ShareEntity e1 = new ShareEntity();
                if (entities.size() > 0) {
                    e1 = entities.get(1);
                }
                setOnclick(e1);
                break;
            case R.id.layout2:
                YouMengTools.setUMeng(45);
                ShareEntity e2 = new ShareEntity();
                if (entities.size() > 0) {
                    e2 = entities.get(2);
                }
                setOnclick(e2);
                break;
            case R.id.layout3:
                YouMengTools.setUMeng(46);
                ShareEntity e3 = new ShareEntity();
                if (entities.size() > 0) {
                    e3 = entities.get(3);
                }
                setOnclick(e3);
                break;
            case R.id.layout4:
                YouMengTools.setUMeng(47);
                ShareEntity e4 = new ShareEntity();
                if (entities.size() > 0) {
                    e4 = entities.get(4);
                }
                setOnclick(e4);
                break;
            case R.id.layout5:
                YouMengTools.setUMeng(48);
                ShareEntity e5 = new ShareEntity();
                if (entities.size() > 0) {
                    e5 = entities.get(5);
                }
                setOnclick(e5);
                break;
        }
    }


    /*----------------------分享处理---------------------------*/

    /**
     * 分享到微信朋友圈
     */
    public void shareFriendCircle2(final ShareEntity body) {
        // Memory and disk caching let repeated shares of the same image skip a new download.
        // ImageScaleType.NONE keeps the image at its decoded size, and the same placeholder covers
        // loading, an empty uri and failure.
        DisplayImageOptions displayImageOptions =new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.rensavio_icon)       //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.rensavio_icon)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.rensavio_icon)       //设置图片加载/解码过程中错误时候显示的图片
                .build();
        // The throwaway ImageView is only a load target. On failure it already holds the
        // rensavio_icon placeholder from showImageOnFail, so the failure handler shares that bitmap
        // instead of nothing.
        ImageLoader.getInstance().displayImage(body
                .getImgurl(), new ImageView(this), displayImageOptions, new SimpleImageLoadingListener() {
            // Shares the downloaded bitmap. Title and body are each passed twice: an empty title
            // becomes the fixed default title, an empty body becomes "", and an empty appid
            // becomes UserConstant.SHARE_APPID. For example, title "", body "Hi" and appid "" give
            // default, default, "Hi", "Hi", "", SHARE_APPID.
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                ShareUtils.weixinShareByInvert4Item2(ShareUsActivity.this, loadedImage,
                        body.getUrl(), StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？"
                                : body.getTitle(), StringUtil
                                .stringEmpty(body.getTitle()) ? "如此之快你敢试吗？" : body
                                .getTitle(), StringUtil.stringEmpty(body.getBody()) ? ""
                                : body.getBody(), StringUtil.stringEmpty(body.getBody()) ? ""
                                : body.getBody(), "", StringUtil.stringEmpty(body
                                .getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // The share is sent only when a view is given. The cast requires the view's
                // drawable to be a BitmapDrawable.
                if (view != null) {
                    Bitmap loadedImage;
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) ((ImageView) view).getDrawable();
                    loadedImage = bitmapDrawable.getBitmap();
                    ShareUtils.weixinShareByInvert4Item2(ShareUsActivity.this, loadedImage,
                            body.getUrl(), StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？"
                                    : body.getTitle(), !StringUtil.stringEmpty(body
                                    .getTitle()) ? body.getTitle() : "如此之快你敢试吗？", StringUtil
                                    .stringEmpty(body.getBody()) ? "" : body.getBody(), !StringUtil
                                    .stringEmpty(body.getBody()) ? body.getBody() : "", "",
                            StringUtil.stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID
                                    : body.getAppid());
                }
            }
        });
    }

    /**
     * 分享到微信朋友
     */
    public static void shareFriend2(final ShareEntity body) {
        // Being static, this method has no activity, so the load target and the share call both
        // use ApplicationBase.ctx.
        DisplayImageOptions displayImageOptions =new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .showImageOnLoading(R.drawable.rensavio_icon)       //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.rensavio_icon)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.rensavio_icon)       //设置图片加载/解码过程中错误时候显示的图片
                .build();
        ImageLoader.getInstance().displayImage(body
                .getImgurl(), new ImageView(ApplicationBase.ctx), displayImageOptions, new SimpleImageLoadingListener() {
            // Unlike the moments path, it reads the bitmap back from the target view's drawable
            // instead of using loadedImage, and an empty body falls back to a fixed default text
            // instead of "".
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) ((ImageView) view).getDrawable();
                ShareUtils.weixinShareByInvert4Item1(ApplicationBase.ctx, bitmapDrawable.getBitmap(),
                        body.getUrl(), StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？"
                                : body.getTitle(), !StringUtil.stringEmpty(body.getTitle()) ? body
                                .getTitle() : "如此之快你敢试吗？", StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！"
                                : body.getBody(), !StringUtil.stringEmpty(body.getBody()) ? body
                                .getBody() : "最真实、最即时的语音社区APP-果果，我都被它惊呆了！", "", StringUtil
                                .stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());

            }

            // Sends the same arguments as on success, with the bitmap taken from whatever the view
            // holds after failure, which is the placeholder set by showImageOnFail.
            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) ((ImageView) view).getDrawable();
                ShareUtils.weixinShareByInvert4Item1(ApplicationBase.ctx, bitmapDrawable.getBitmap(),
                        body.getUrl(), StringUtil.stringEmpty(body.getTitle()) ? "如此之快你敢试吗？"
                                : body.getTitle(), !StringUtil.stringEmpty(body.getTitle()) ? body
                                .getTitle() : "如此之快你敢试吗？", StringUtil.stringEmpty(body.getBody()) ? "最真实、最即时的语音社区APP-果果，我都被它惊呆了！"
                                : body.getBody(), !StringUtil.stringEmpty(body.getBody()) ? body
                                .getBody() : "最真实、最即时的语音社区APP-果果，我都被它惊呆了！", "", StringUtil
                                .stringEmpty(body.getAppid()) ? UserConstant.SHARE_APPID : body.getAppid());

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first; then Tencent.onActivityResultData passes the QQ
        // and QZone share results to ShareUtils.qqIUiListener.
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
    }

    /**
     * The same instance comes back on every call, with its face type reset each time. The size is
     * set to 25x25 only for DefaultFace; other types keep whatever size was last set.
     */
    private FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType faceType) {
        if (myFaceGetter == null) {
            myFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }

        myFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            myFaceGetter.setImageSize(25, 25);
        }

        return myFaceGetter;
    }

    /**
     * 获取动态表情getter
     */
    private FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType faceType) {
        // Uses its own instance, so the static getter and this one, passed together to setText,
        // keep separate types and sizes. Only DefaultGifFace sets 27x27.
        if (myGifFaceGetter == null) {
            myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }

        myGifFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            myGifFaceGetter.setImageSize(27, 27);
        }

        return myGifFaceGetter;
    }


}
