/*
 * Drives the overlay of a short-video player screen: it inflates the room layout into itself,
 * shows share and praise counts for one blog entry, and turns touches into actions. A single tap
 * closes the activity, a double tap broadcasts a praise position, and a long press opens a
 * save/report menu. Praise runs through BlogPraiseAsyncTask, which reports back to
 * doAfterAscTask(BaseBean). Share uploads run in an inner SimpleAsyncTask, and gift or accost
 * sends start SendGiftIntentService. A Handler fires the delayed share-button animation that
 * setDuration schedules and onDestroy clears. Callers must set mActivity and the blog entry first,
 * because these paths cast mActivity and dereference blogEntity.
 */
package com.obdario.live.Fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.adapter.BlogMyListAdapter;
import com.obdario.dynamic.asynctask.BlogPraiseAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogPraiseBean;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.live.utils.MyClickListener;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.view.widget.PhotoSharePraiseView;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description Svideo Room View
 */
public class SVideoRoomView extends FrameLayout implements View.OnClickListener, IAscTaskCallBack, IAscNewTaskCallBack {

    public PhotoSharePraiseView   photo_share;
    public PhotoSharePraiseView   photo_praise;
    private CustomizecLoadingProgress customizecLoadingProgress;
    private View        share_tip;
    private BlogEntity  blogEntity;
    private ImageView   iv_close;
    public ImageView    iv_bg;
    public RelativeLayout rel_room;
    public LinearLayout   tool_bar;
    private LinearLayout  ll_gift;
    private TextView      accost_price;
    private Activity mActivity;
    public ImageView iv_pause;
    /**
     * Ends the looping pulse in showShareAnim2 when it is true at the end of a cycle.
     * doShareUpload and onDestroy set it to true, and each showShareAnim2 call resets it to false.
     */
    private boolean  stop;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so its
     * messages run on that thread.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * Task id matched in doAfterAscTask(int, Map) to pick up the accost info result.
     */
    public static final int ASYNCTYPE_GET_ACCOST_INFO  = 1;
    private static final int ASYNC_GET_USER_INFO_DETAIL = 2;
    private Context mContext;
    private View    view;
    /**
     * Filled by getAccost and replaced again when the accost info task reports back; showTips and
     * sendContainTextGiftMessage read it.
     */
    private AccostInfo     accostInfo;
    private long    duration;
    private ImageView iv_heart;
    /**
     * Ids recorded by sendMsg. They are cleared only after uploadAccost has been called with them.
     */
    private String sendGiftId="";
    private String sendMsgId="";
    private FragmentManager mFragmentManager;
    private View         view_weight_self1;
    private View         view_weight_self2;

    public SVideoRoomView(Context context) {
        this(context, null);
    }

    public SVideoRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. mContext must be set before initView, because inflation
     * and the DAO lookup use it.
     */
    public SVideoRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        // Inflating with this view as root attaches the layout directly to this FrameLayout and
        // returns this same view, so the later lookups search this view's own children.
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_room, this);
        ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
        tool_bar = (LinearLayout) view.findViewById(R.id.tool_bar);
        ll_gift.setOnClickListener(this);
        accost_price = (TextView) view.findViewById(R.id.accost_price);
        iv_pause = (ImageView) view.findViewById(R.id.iv_pause);
        rel_room = (RelativeLayout) view.findViewById(R.id.rel_room);
        // MyClickListener splits touches on the room area into single, double and long clicks. A
        // single click casts mContext to Activity and finishes it, so the view must live in an
        // Activity.
        rel_room.setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick(MotionEvent event) {
                ((Activity) mContext).finish();
            }

            @Override
            public void doubleClick(MotionEvent event) {
                // When hosted by PLVideoTextureViewActivity with getFromActivity() equal to 1, a
                // double tap does nothing, so no praise broadcast is sent.
                if (mActivity instanceof PLVideoTextureViewActivity) {
                    if (1 == ((PLVideoTextureViewActivity)mActivity).getFromActivity()) {
                        return;
                    }
                }
                // The touch coordinates travel as the "x" and "y" extras of the broadcast so a
                // receiver can place the praise effect where the finger was.
                ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.DOUBLE_CLICK_PRAISE).putExtra("x", event.getX()).putExtra("y", event.getY()));
            }

            @Override
            public void longClick(MotionEvent event) {
                // A long press reads the current entry from the activity's mBlogList at
                // mCurrentItem, not from this view's blogEntity, so mContext must be a
                // PLVideoTextureViewActivity.
                BlogEntity blogEntity = ((PLVideoTextureViewActivity)mContext).mBlogList.get(((PLVideoTextureViewActivity)mContext).mCurrentItem);
                showSelector(blogEntity);
            }
        }));
        photo_share = (PhotoSharePraiseView) view.findViewById(R.id.photo_share);
        photo_praise = (PhotoSharePraiseView) view.findViewById(R.id.photo_praise);

        photo_praise.setOnClickListener(this);

        view_weight_self1 = view.findViewById(R.id.view_weight_self1);
        view_weight_self2 = view.findViewById(R.id.view_weight_self2);

        iv_heart = (ImageView) view.findViewById(R.id.iv_heart);
        // The close button's id comes from the com.rensavio.im R class, and onClick matches that
        // same id.
        iv_close = (ImageView) view.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        share_tip = view.findViewById(R.id.share_tip);

        // The chat DAO is scoped to the logged-in user's id, so login info must exist when the
        // view is built.
        mChatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
    }

    /**
     * 弹出操作框
     *
     * @param blogEntity
     */
    private void showSelector(final BlogEntity blogEntity) {
        // The menu opens only while the hosting player activity reports onTop. Menu id 1 (save) is
        // always added. Id 2 (report) is added only for another user's post and when the
        // activity's getFromActivity() is not 1. For example, on your own post the menu holds just
        // the save item.
        if (mContext != null && mContext instanceof PLVideoTextureViewActivity && ((PLVideoTextureViewActivity)mContext).onTop) {
            ArrayList<ListDialogBinder.ListDialogBean> items;
            CustomObdarioListDialogs customizeMenu;
            customizeMenu = new CustomObdarioListDialogs(getContext());
            items = new ArrayList<>();
            ListDialogBinder.ListDialogBean dialogsItemInfo = new ListDialogBinder.ListDialogBean(1, "下载保存");
            items.add(dialogsItemInfo);

            if (blogEntity != null && !MSConfig.getInstance().getObdarioUserId().equals(blogEntity.getUserid())) {
                if (!(mActivity instanceof PLVideoTextureViewActivity) || 1 != ((PLVideoTextureViewActivity)mActivity).getFromActivity()) {
                    dialogsItemInfo = new ListDialogBinder.ListDialogBean(2, "举报");
                    items.add(dialogsItemInfo);
                }
            }
            customizeMenu.setData(items);
            customizeMenu.setText("请选择");
            customizeMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {

                @Override
                public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                    switch (item.getMenuId()) {
                        case 1: {
                            // Without storage write permission the user is routed to the
                            // permissions activity and nothing is saved; the user must choose the
                            // save item again afterwards.
                            if (!PermissionUtils.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ARouter.getInstance()
                                        .build("/app/PermissionsActivity")
                                        .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .navigation();
                                return;
                            }

                            // ShareHelper gets the activity, the "save_video" page tag, the video
                            // URL and the owner id before watermark is called with the viewer's
                            // user id.
                            ShareHelper shareHelper = new ShareHelper();
                            if (mContext instanceof Activity) {
                                shareHelper.setCurActivity((Activity) mContext);
                            }
                            shareHelper.setFromPage("save_video");
                            shareHelper.setVideo_url(blogEntity.getVideo_url());
                            shareHelper.setTouserid(blogEntity.getUserid());
                            shareHelper.watermark(ApplicationBase.getUserInfo().getUserid(), "");
                            break;
                        }
                        case 2: {
                            YouMengTools.setUMeng(23);
                            // showReportOperate ignores both arguments and builds the report from
                            // the blogEntity field, so the report targets the entry set last by
                            // setUserInfo.
                            showReportOperate((PLVideoTextureViewActivity)mContext, StringUtil.cLong(blogEntity.getId()));
                            break;
                        }
                    }
                }
            });
            customizeMenu.show();
        }
    }

    public void getAccost() {
        // Takes the accost info from CommonUtils. A later accost info task result may replace it
        // in doAfterAscTask.
        accostInfo = CommonUtils.getAccostInfo();
    }

    /**
     * 显示举报的对话框
     *
     * @param context
     * @param imgId
     */
    public void showReportOperate(Context context, long imgId) {
        // Nothing happens without a current entry. The image URL prefers the first picture's
        // thumb, falls back to its large URL, and stays empty when there are no pictures.
        if (blogEntity != null) {
            String imageUrl = "";
            if (CheckNullUtils.isNotEmpty(blogEntity.getPictures())) {
                imageUrl = blogEntity.getPictures().get(0).getThumb();
                if (StringUtils.isEmpty(imageUrl)) {
                    imageUrl = blogEntity.getPictures().get(0).getLarge();
                }
            }
            // The report dialog needs an Activity to host it, so a non-Activity context shows
            // nothing.
            if (getContext() instanceof Activity) {
                ReportParamsBean reportParamsBean = new ReportParamsBean((Activity) getContext());
                reportParamsBean.setUserid(blogEntity.getUserid());
                reportParamsBean.setReportScene("blog");
                reportParamsBean.setBlogId(StringUtil.cLong(blogEntity.getId()));
                reportParamsBean.setImageUrl(StringUtil.getNotNullString(imageUrl));
                CommonUtils.showReportDialog(reportParamsBean);
            }
        }
    }

    /**
     * Clears the share count and swaps to the share icon, then scales 1→0.5→0→0.5→1 over 2000 ms
     * (about 500 ms per step). When it ends, it hands off to the endless pulse in showShareAnim2.
     */
    private void showShareAnim() {
        photo_share.getTv_share_num().setText("");
        photo_share.getIv_share().setImageResource(R.drawable.ms_dynamic_share_pyq);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f, 0.0f, 0.5f, 1.0f);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float)animation.getAnimatedValue();
                photo_share.setScaleX(scale);
                photo_share.setScaleY(scale);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showShareAnim2();
            }
        });
        valueAnimator.start();
    }

    private void showShareAnim2() {
        stop = false;
        // Pulses the share button 1→1.1→1→1.1→1 every 2000 ms and restarts itself from
        // onAnimationEnd while stop is false.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f, 1.1f, 1.0f);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float)animation.getAnimatedValue();
                photo_share.setScaleX(scale);
                photo_share.setScaleY(scale);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!stop) {
                    showShareAnim2();
                }
            }
        });
        valueAnimator.start();
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Stores the entry and refreshes the share and praise badges. userInfo is dereferenced before
     * the null check further down, so it must not be null.
     */
    public void setUserInfo(final BlogEntity userInfo) {
        blogEntity = userInfo;
        getAccost();
        setNumber(photo_share.getTv_share_num(), blogEntity.getShares(), photo_share.getIv_share(), R.drawable.video_share_icon_1, R.drawable.video_share_icon_0);
        setPraiseNumber(photo_praise.getTv_share_num(), blogEntity.getPraises(), photo_praise.getIv_share(), R.drawable.video_praise_icon_2, R.drawable.video_praise_icon_1, blogEntity.getIs_praise(), R.drawable.video_praise_icon_3);
        // The share tip shows only until doShareUpload stores the persistent flag. After that it
        // never reappears for this install's data.
        if (!AppData.getBooleanData("popedLiveShareTip_SVideoRoomView", false)) {
            share_tip.setVisibility(View.VISIBLE);
            share_tip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShareUpload();
                }
            });
        }
        // For the viewer's own post, the two spacer views are shown, the praise button's left
        // margin is zeroed and the gift button is hidden. Other posts show the gift button.
        if (blogEntity != null && blogEntity.getUserid().equals(MSConfig.getInstance().getObdarioUserId())) {
            view_weight_self1.setVisibility(VISIBLE);
            view_weight_self2.setVisibility(VISIBLE);
            if (photo_praise.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photo_praise.getLayoutParams();
                layoutParams.leftMargin = 0;
                photo_praise.setLayoutParams(layoutParams);
            }
            ll_gift.setVisibility(GONE);
        } else {
            ll_gift.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the text, then parses it back with cInt. For example, "12" gives 12 > 0, so the text
     * stays and resId is used. "0" gives 0, so the text is blanked and resIdNoData is shown.
     */
    private void setNumber(TextView tv_share_num, String praises, CircleImageView iv_share, int resId, int resIdNoData) {
        tv_share_num.setText(praises);
        if (com.obdario.control.util.StringUtil.cInt(tv_share_num.getText().toString()) > 0) {
            iv_share.setImageResource(resId);
        } else {
            tv_share_num.setText("");
            iv_share.setImageResource(resIdNoData);
        }

    }

    /**
     * There are three outcomes. A count above 0 with isPraise "1" shows praiseResId. A count above
     * 0 otherwise shows resId. A count of 0 or less blanks the text and shows resIdNoData, even if
     * the user has praised.
     */
    private void setPraiseNumber(TextView tv_share_num, String praises, CircleImageView iv_share, int resId, int resIdNoData, String isPraise, int praiseResId) {
        tv_share_num.setText(praises);
        if (com.obdario.control.util.StringUtil.cInt(tv_share_num.getText().toString()) > 0) {
            if (TextUtils.equals(isPraise, "1")) {
                iv_share.setImageResource(praiseResId);
            } else {
                iv_share.setImageResource(resId);
            }
        } else {
            tv_share_num.setText("");
            iv_share.setImageResource(resIdNoData);
        }
    }

    /**
     * Marks the share tip as shown, hides it and stops the pulse loop before the upload starts.
     */
    public void doShareUpload() {
        AppData.setBooleanData("popedLiveShareTip_SVideoRoomView", true);
        share_tip.setVisibility(View.GONE);
        stop = true;
        UploadShareTask uploadShareTask = new UploadShareTask();
        uploadShareTask.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, String>() {
            @Override
            protected void onFinished(String share) {
                super.onFinished(share);
                // An empty result means the upload failed or the server refused, and then nothing
                // changes. A non-empty count updates this entry, the matching entry in the static
                // list adapter (if that adapter exists) and the badge.
                if (!com.obdario.control.util.StringUtil.stringEmpty(share)) {
                    blogEntity.setShares(share);
                    if (BlogMyListAdapter.blogMyListAdapter != null) {
                        BlogEntity localEntity = BlogMyListAdapter.blogMyListAdapter.getBlogEntityById(blogEntity.getId());
                        if (localEntity != null) {
                            localEntity.setShares(share);
                            BlogMyListAdapter.blogMyListAdapter.notifyDataSetChanged();
                        }
                    }
                    setNumber(photo_share.getTv_share_num(), share, photo_share.getIv_share(), R.drawable.video_share_icon_1, R.drawable.video_share_icon_0);
                }
            }
        });
        // Argument order must match doInBackground: index 0 is the blog id parsed as a long, index
        // 1 is the owner's user id, and index 2 is the fixed value "2".
        uploadShareTask.execute("" + blogEntity.getId(), blogEntity.getUserid(), "2");
    }


    /**
     * Returns "" unless the request succeeds with HTTP 200 and a JSON errno of 0. A JSONException
     * is swallowed and leaves the empty default, so onFinished ignores the result.
     */
    private class UploadShareTask extends SimpleAsyncTask<String, Void, String> {

        private String share = "";

        @Override
        protected String doInBackground(String... strings) {
            HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.uploadShare(Long.parseLong(strings[0]), strings[1], strings[2]);
            if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
                    int errno = (int) jsonObj.get("errno");
                    if (errno == 0) {
                        share = (String) jsonObj.get("share");
                    }
                } catch (JSONException e) {
                }
            }
            return share;
        }
    }

    /**
     * Required by IAscTaskCallBack; the praise task needs no setup here.
     */
    @Override
    public void dobeforeAscTask() {

    }

    /**
     * Only BlogPraiseBean results are handled. On errno 0 the praise count is incremented locally,
     * for example "5" becomes "6". The entry is marked praised, the badge redrawn and
     * EVENT_CODE_0020 posted with the entry. A blog message dialog follows when is_send_message is
     * "1".
     */
    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean instanceof BlogPraiseBean) {
            BlogPraiseBean blog = (BlogPraiseBean) bean;
            if (bean.getErrno() == 0) {
                int pariseCount = StringUtil.cInt(blogEntity.getPraises()) + 1;
                blogEntity.setPraises(pariseCount+"");
                blogEntity.setIs_praise("1");
                setPraiseNumber(photo_praise.getTv_share_num(), blogEntity.getPraises(), photo_praise.getIv_share(), R.drawable.video_praise_icon_2, R.drawable.video_praise_icon_1, blogEntity.getIs_praise(), R.drawable.video_praise_icon_3);
                EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0020", blogEntity));
                String is_send_message = blog.getIs_send_message();
                if ("1".equals(is_send_message)) {
                    if (getContext() instanceof Activity) {
                        CommonUtils.showBlogMsgDialog((Activity) getContext(), blogEntity, "1");
                    }
                }
            } else if (!((PLVideoTextureViewActivity)mActivity).praisefromDoubleClick) {
                if (!TextUtils.isEmpty(bean.getContent()))
                    ToastUtil.showToast(bean.getContent(), Toast.LENGTH_SHORT, AppTool.dip2px(ApplicationBase.ctx, 100));
            }
        }
    }


    /**
     * Schedules the share animation after twice the given delay in milliseconds. For example,
     * 15000 fires after 30000 ms. Zero or negative values schedule nothing.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        if (duration > 0) {
            // Message what 0 is SHOW_SHARE_ANIM, the same what that onDestroy removes.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(0), duration * 2);
        }
    }

    private class MyHandler extends Handler {
        private static final int SHOW_SHARE_ANIM = 0;
        public  static final int CLIP_SUCCESS    = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_SHARE_ANIM:
                    showShareAnim();
                    break;
                // After a clip is saved, the loading dialog is hidden. If the message carries a
                // String path, a media scanner broadcast lets the gallery index the file, and the
                // success toast is shown either way.
                case CLIP_SUCCESS: {
                    hideDialog();
                    if (msg.obj instanceof String) {
                        String filePath = (String) msg.obj;
                        ApplicationBase.ctx.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(filePath))));
                    }
                    ToastUtil.showToast("视频保存成功");
                    break;
                }
            }
        }
    }

    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    /**
     * Returns silently if the entry, the fragment manager or the accost info is missing. The tips
     * dialog appears once per user, and only its confirm button sends. Once the per-user flag is
     * stored, later taps send straight away.
     */
    private void showTips() {
        if(blogEntity == null || mFragmentManager == null || accostInfo == null ) return;
            if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), false)) {
                final ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
                tipsDialog.setCanTouchOutSideCancel(false);
                tipsDialog.setResId(R.drawable.video_prompt);
                tipsDialog.setDesc(accostInfo ==null?"":accostInfo.getDialog().getContent());
                tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String data) {
                        tipsDialog.dismiss();
                        // Hides the navigation bar again after the dialog closes, on both confirm
                        // and cancel.
                        ll_gift.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), true);
                        sendMsg(accostInfo);
                    }

                    @Override
                    public void cancel() {
                        ll_gift.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                });
                tipsDialog.show(mFragmentManager.beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                sendMsg(accostInfo);
            }
    }

    /**
     * Compares the gold balance with the gift price. For example, a balance of 10 against a price
     * of "20" opens the recharge dialog, which requires mContext to be a FragmentActivity.
     * Otherwise the gift message is sent, the accost is uploaded for the post owner and the stats
     * event 105 is recorded.
     */
    public void sendMsg(AccostInfo accostInfo) {
        sendGiftId = accostInfo.getGift_info().getId();
        sendMsgId = accostInfo.getMsg_info().getId();
        if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1.0f) {
            CommonUtils.showRechargeDialog((FragmentActivity) mContext, "");
        } else {
            sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
            // The recorded ids are uploaded and cleared only when the entry has an owner id.
            if (blogEntity != null && !TextUtils.isEmpty(blogEntity.getUserid())) {
                CommonUtils.uploadAccost(blogEntity.getUserid(), sendGiftId, sendMsgId, "svideo");
                sendGiftId = "";
                sendMsgId = "";
            }
            YouMengTools.setUMeng(105);
        }
    }


    /**
     * Assigned in initView for the logged-in user and used by addLongTextMessageToLocal.
     */
    public ChatMessageDao mChatMessageDao;


    /**
     * 添加长文本聊天
     *
     * @param body 文本内容
     */
    public void addLongTextMessageToLocal(String body) {
        // The message id is the user id followed by the current milliseconds. For example, user
        // "42" at 1000 ms gives "421000".
        String msgID = ApplicationBase.getUserInfo().getUserid() + String.valueOf(System.currentTimeMillis());

        String showName = "";
        if (ApplicationBase.getUserInfo() != null) {
            showName = ApplicationBase.getUserInfo().getNickname();
        }
        // An empty body, or an entry without an owner, writes nothing. Otherwise the message is
        // stored locally and then broadcast so listeners can add it.
        if (!StringUtil.stringEmpty(body)) {
            if (blogEntity == null || TextUtils.isEmpty(blogEntity.getUserid())) {
                return;
            }
            ChatMessage chatMsg = ChatMessageManager.createMessage(ApplicationBase.getUserInfo().getUserid(), blogEntity.getUserid(), showName, msgID, body,
                    7, "", 0, 3, "send");
            mChatMessageDao.add(chatMsg);
            BoardCastManager.sendAddMessageBroadcast(chatMsg);
        }
    }
    /**
     * 发送文本 + 礼物
     * @param body
     * @param gift
     */
    public void sendContainTextGiftMessage(String body,Gift gift) {
        // Nothing is sent without a target owner. The service receives the gift, target user, a
        // blog id of 0, the accost text and a gift count of "1".
        if (blogEntity == null || TextUtils.isEmpty(blogEntity.getUserid())) {
            return;
        }
        Intent intent2 = new Intent(mContext, SendGiftIntentService.class);
        intent2.putExtra("gift", gift)
                .putExtra("userId", blogEntity.getUserid())
                .putExtra("mBlog_id", 0)
                .putExtra("accostText", body)
                .putExtra("gift_number", "1");
        // The message tips are attached as JSON only when accostInfo has them and the after-login
        // setting text_accost_status is "1". accostInfo must be non-null here.
        if (accostInfo.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
            intent2.putExtra("message_tips",new GsonParse().toJson(accostInfo.getMessage_tips()));
        }
        mContext.startService(intent2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes mActivity, so setmActivity must have been called.
            case com.rensavio.im.R.id.iv_close:
                mActivity.finish();
                break;
            case R.id.ll_gift:
                // Tags the heart with 0, bounces it 1→1.3→1 over 1000 ms, then goes on to the tips
                // or the direct send.
                YouMengTools.onEvent(YouMengTools.DTSP_DS);
                iv_heart.setTag(0);
                AnimatorUtil.scaleView(iv_heart, 1000, 0, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
                showTips();
                break;
            // The heart appears at the screen centre, shifted down by half of 50 dp. For example,
            // on a 1080×1920 screen at density 3, 50 dp is 150 px, so the heart is placed at (540,
            // 1035).
            case R.id.photo_praise:
                ((PLVideoTextureViewActivity)mActivity).showHeartAnimation(AppTool.getScreenWidth() / 2, AppTool.getScreenHeight() / 2 + AppTool.dip2px(ApplicationBase.ctx, 50) / 2);
                ((PLVideoTextureViewActivity)mActivity).praisefromDoubleClick = false;
                praise();
                break;
        }
    }

    /**
     * Does nothing without an entry. Passing this as the callback routes the result to
     * doAfterAscTask(BaseBean).
     */
    public void praise() {
        if (blogEntity == null) {
            return;
        }
        new BlogPraiseAsyncTask(this).execute(blogEntity.getId());
    }

    public void showDialog() {
        // Each call creates a new loading dialog, and hideDialog dismisses only the most recent
        // one.
        customizecLoadingProgress = new CustomizecLoadingProgress(mContext);
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.show("正在保存", true);
    }

    public void hideDialog() {
        if (customizecLoadingProgress != null)
            customizecLoadingProgress.dismiss();
    }
    /**
     * Removes a pending SHOW_SHARE_ANIM message. A running pulse ends at the end of its current
     * cycle because stop is now true.
     */
    public void onDestroy(){
        stop = true;
        mHandler.removeMessages(0);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        switch (taskID){
            // The result replaces accostInfo. With info, the price shows as, for example, "(30钻石)"
            // for gold "30", and the gift button is enabled. A gold of "0" or empty leaves the
            // price text as it was. Without info, the text is cleared and the gift button
            // disabled.
            case ASYNCTYPE_GET_ACCOST_INFO: {//获取搭讪提示信息
                this.accostInfo = (AccostInfo) result.get("accostInfo");
                if (accostInfo!=null){
                    if (!StringUtil.stringEmpty(accostInfo.getDialog().getGold())&&!accostInfo.getDialog().getGold().equals("0")) {
                        accost_price.setText("(" + accostInfo.getDialog().getGold() + "钻石)");
                    }
                    ll_gift.setEnabled(true);
                } else {
                    accost_price.setText("");
                    ll_gift.setEnabled(false);
                }
                break;
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

    }
}
