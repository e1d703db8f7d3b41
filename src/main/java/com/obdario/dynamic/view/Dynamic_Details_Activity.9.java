package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.emoji.EmojiParser;
import com.obdario.common.view.AccostAnimView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.adapter.CommentsListAdapter;
import com.obdario.dynamic.adapter.DynamicSectionedAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.dynamic.utils.SofaTipsHelper;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.view.BaseActivity;
import com.obdario.view.model.bean.RemarkBean;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

@BindEventMsg
public class Dynamic_Details_Activity extends BaseActivity implements View.OnClickListener,
        IAscNewTaskCallBack, IAscTaskCallBack,
        KeyboardChangeListener.KeyBoardListener, ExpressPanelFragment.OnExpressItemClickedListener, DynamicContract.ViewDynamicDetail, EmojiFragment.OnEmojiItemClickedListener {
    private String m_dynamic_id;
    private String m_type = "";//为空是默认值，为“hot”表示热门页面
    private int indexOfTab = 0;
    private AccostAnimView accostAnimView_type2;
    private BlogEntity m_entity;
    private int m_postion = -1;

    private String m_userid;

    private LinkedList<CommentsInfo> m_data_com;
    private String m_size_com;
    private boolean isLoadingData = false;
    private boolean isLastRow = false;
    private org.xutils.common.Callback.Cancelable cancelable = null;
    private org.xutils.common.Callback.Cancelable cancelable_detail = null;
    private PullToRefreshListView lv_PullList;
    private DynamicSectionedAdapter m_sectionedAdapter = null;

    private CommentsListAdapter m_adapter_parse;
    private String m_size_praise;
    private String m_size_share;
    private LinkedList<CommentsInfo> m_data_parse;
    private PullToRefreshListView lv_PullList_parse;

    private String m_com_list_oldString;
    private String m_parse_list_oldString;

    private Boolean isFollowed = false;// 是否已经关注
    private boolean isScrolled;

    private String userid;
    private boolean m_playing = false;

    private ImageView tv_blog_love = null;
    private ImageView iv_visitor = null;
    private RensaVioSVGAImageView tv_blog_love_svga = null;
    private TextView tv_nickname = null;
    private TextView tv_focus = null;
    private TextView tv_comments = null;
    private TextView tv_gift = null;
    private EditText ed_input = null;
    private boolean isLoadEnd_praise;
    private boolean isLoadEnd_com;
    private MyBroadcastReceiver myBroadcastReceiver;

    private DynamicContract.Presenter mPresenter;


    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The mode is read before the action is checked and defaults to -1, so an intent with
            // no "event_tag" never matches any of the mode branches below.
            int mode = intent.getIntExtra("event_tag", -1);
            if (BoardCastContacts.DYNAMIC_DETAIL_ACTION.equals(intent.getAction())) {
                if (mode == 1) {
                    String nums = intent.getStringExtra("dynamic_nums");
                    if (StringUtil.stringNotEmpty(nums)) {
                        if (tv_comments != null) {
                            m_size_com = nums;
                            tv_comments.setText(m_size_com);
                        }
                    }
                }
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_REGET_BLOG_BOARDCAST)) {
                getDetailData(m_dynamic_id, 1);
            } else if (BoardCastContacts.ACTION_SOUND_PLAY_OPERATE.equals(intent.getAction())) {
                // Only mode 2 is handled here. Clearing m_playing and posting what=2 with obj
                // false lets the handler update the playback UI on its own thread.
                if (mode == 2) {
                    m_playing = false;
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = false;
                    MyHandler.sendMessage(msg);
                }
            } else if (BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST.equals(intent.getAction())) {//送礼物成功发广播
                getDetailData(m_dynamic_id, 2);
            } else if (BoardCastContacts.ACTION_USER_WATCH_LIST_OPERATE.equals(intent.getAction())) {
                AppLogs.PrintRensavioLog("====详情页面==更新贡献榜======");
            } else if (BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION.equals(intent.getAction())) {
                if (mode == 103) {
                    String blogid = intent.getStringExtra("share_blog_id");
                    // The share count is only touched when the broadcast names this page's blog,
                    // so shares of other blogs leave the page unchanged.
                    if (StringUtil.stringNotEmpty(blogid) && m_entity != null && m_entity.getId() != null && m_entity.getId().equals(blogid)) {
                        m_entity.setShares(StringUtil.strToIntToStr(m_entity.getShares()));
                        m_size_share = m_entity.getShares();
                        setUserInfo();
                        if (m_sectionedAdapter != null) {
                            m_sectionedAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the like to blog_praises.php. On errno 0 the like is applied locally and the server
     * reply may open a blog message dialog. Any other errno sends the server "msg" to the handler
     * as what=4. An empty or unparseable reply does nothing, and a network error only records the
     * error code.
     */
    private void parseDynamic(final BlogEntity blogEntity, final ImageView iv) {
        RequestParams params = new RequestParams("https://" + "blognew." + HttpInterfaceUri.getBaseUrl() + "/blog_praises.php");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", blogEntity.getId());
        x.http().post(params, new HttpCallbackProxy<String>() {
            @Override
            public void onSuccess2(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject obj_result = OperateJson.ReadJsonString(result, false);
                    if (obj_result != null) {
                        int errno = obj_result.optInt("errno");
                        if (errno == 0) {
                            parseToList(blogEntity, iv);

                            CommonUtils.canShowBlogMsgDialog(Dynamic_Details_Activity.this, obj_result, blogEntity, "1");
                        } else {
                            Message msg = new Message();
                            msg.what = 4;
                            msg.obj = obj_result.optString("msg");
                            MyHandler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Updates the page right after the server accepts the like, without reloading. For example,
     * praises "12" gives m_size_praise "13". This new count is written to the header, the section
     * titles and m_entity, and is sent as EVENT_CODE_0020 so other screens holding the blog can
     * update too.
     */
    private void parseToList(BlogEntity blogEntity, ImageView iv) {
        String praises = blogEntity.getPraises();
        m_size_praise = String.valueOf(StringUtil.cInt(praises) + 1);
        if (m_entity != null) {
            m_entity.setIs_praise("1");
            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan);
        }

        if(tv_gift!=null){
            tv_gift.setText(m_size_praise);
            if ("1".equals(m_entity.getIs_praise())) {
                tv_gift.setTextColor(getResources().getColor(R.color.common_c_ff1556));
            }
        }


        if (m_sectionedAdapter != null) {
            m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
            m_sectionedAdapter.notifyDataSetChanged();
        }
        if (m_entity != null) {
            m_entity.setPraises(m_size_praise);
            m_entity.setIs_praise("1");
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0020", m_entity));
        }
        // When tab 1 is showing, its list is reloaded from page 0 so the new like appears in it.
        if (indexOfTab == 1) {
            getServerInfo(0);
        }

        if (accostAnimView_type2 != null) {
            accostAnimView_type2.startGuideAnim();
        }
    }

    /**
     * The shared parser is initialised with this context before it is fetched. The static icon
     * stays hidden while the SVGA plays and comes back in onFinished. If decoding fails, the icon
     * is never hidden.
     */
    private void startAnmantion(final ImageView imageview) {
        SVGAParser.Companion.shareParser().init(this);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("dynamic_like.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                imageview.setVisibility(View.INVISIBLE);
                tv_blog_love_svga.setVisibility(View.VISIBLE);
                tv_blog_love_svga.setVideoItem(videoItem);
                tv_blog_love_svga.startAnimation();

                tv_blog_love_svga.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        imageview.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 通知前一个页面更新动态信息
     */
    private void updateBlogListValue(BlogEntity blogEntity) {
        if ("hot".equals(m_type) && DynamicListActivityNew.blogList != null) {//热门页面
            try {
                BlogEntity entity = DynamicListActivityNew.blogList.get(m_postion);
            } catch (Exception e) {

            }
        } else if (DynamicListActivityNew.newBlogList != null) {
            try {
                BlogEntity entity = DynamicListActivityNew.newBlogList.get(m_postion);
            } catch (Exception e) {

            }
        }

        // The list page is told to refresh through this broadcast, whichever branch ran above.
        sendBroadcast(new Intent(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST));
    }

    private void converValidPath(BlogImageEntity item) {
        if (item.getThumb().contains("&")) {
            RensaVioImageLoader.getInstance().displayImage(Dynamic_Details_Activity.this, item.getThumb(), iv_visitor);
            String[] split = item.getThumb().split("&");
            String lastString = split[1].substring(split[1].indexOf("=") + 1);
            RensaVioLog.d(TAG, "newThumb:" + lastString);
            RensaVioLog.d(TAG, "newThumb:" + URLDecoder.decode(lastString));
            item.setThumb(URLDecoder.decode(lastString));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes the page. Repeated key events from a held key go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Audio is stopped in finish(), so every way of closing the page, the back key included,
        // silences playback.
        stopPlayAudio();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (myBroadcastReceiver != null) {
            // The receiver is unregistered and the pending requests are cancelled, so late
            // broadcasts or HTTP callbacks do not reach a page whose lists have been set to null
            // below.
            Dynamic_Details_Activity.this.unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = null;
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
        if (cancelable_detail != null && !cancelable_detail.isCancelled()) {
            cancelable_detail.cancel();
        }
        cancelable = null;
        if (m_data_com != null) {
            m_data_com.clear();
            m_data_com = null;
        }
        lv_PullList = null;
        if (m_data_parse != null) {
            m_data_parse.clear();
            m_data_parse = null;
        }
        lv_PullList_parse = null;
        m_adapter_parse = null;
        m_com_list_oldString = null;
        m_parse_list_oldString = null;
        indexOfTab = 0;
        isScrolled = false;
        // Left true rather than false, so after destroy the page reads as still loading.
        isLoadingData = true;
        isLastRow = false;
        isLoadEnd_praise = false;
        isLoadEnd_com = false;
        System.gc();
        AppLogs.PrintRensavioLog("===日常详情onDestroy=====");
    }

    /**
     * 显示举报
     */
    public void showReportDialog() {
        // A report needs both the author id and the blog id. The blog id is sent as a long.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(m_dynamic_id)) {
            ReportParamsBean bean = new ReportParamsBean(this);
            bean.setUserid(userid);
            bean.setReportScene("blog");
            bean.setBlogId(StringUtil.cLong(m_dynamic_id));
            CommonUtils.showReportDialog(bean);
        }
    }

    @Override
    public void onExpressItemClicked(int moduleType,ExpressionImageInfo faceInfo) {
        // A null face is ignored.
        if (faceInfo == null)
            return;
        // 点击表情删除按钮
        if (faceInfo.faceId.startsWith("DE")) {
            FaceUtil.removeEditTextFaceString(ed_input, true,null);
            // 点击表情
        } else {
            // 插入表情
            String msgText = FaceUtil.getFaceFormatData(faceInfo.faceId);
            // An image span is inserted only for module type 1 faces listed in
            // internal_emoji_strings. Every other face goes in as its plain format text. Both are
            // inserted at the cursor.
            if(moduleType==1){
                List<String> internalEmojis = Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings));
                if (internalEmojis.contains(faceInfo.faceId)) {
                    SpannableString emojiStr = EmojiParser.addFace(this, FaceUtil.GetFace(faceInfo.faceId, FaceUtil.FaceType.WXFace), msgText);
                    ed_input.getText().insert(ed_input.getSelectionStart(), emojiStr);
                }else {
                    ed_input.getText().insert(ed_input.getSelectionStart(), msgText);
                }
            }else {
                ed_input.getText().insert(ed_input.getSelectionStart(), msgText);
            }

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> msg) {
        super.onMessageEvent(msg);
        switch (msg.getCode()) {
            case "EVENT_CODE_0016":// 关注和取消关注
                if (msg.getData() instanceof FocusStatusData) {
                    FocusStatusData statusData = (FocusStatusData) msg.getData();
                    // Follow changes for other users are skipped. When m_userid is null, every
                    // follow event is applied.
                    if (m_userid != null && !m_userid.equals(statusData.getUserId())) {
                        break;
                    }
                    isFollowed = statusData.isFollowed();

                    // Once followed, the button is hidden. Otherwise setTvFocusVisibility decides
                    // whether it shows.
                    if (isFollowed) {
                        tv_focus.setVisibility(View.GONE);
                    } else {
                        setTvFocusVisibility();
                    }
                }
                break;
            case "EVENT_CODE_0022":// 更新通话次数
                BlogEntity blogEntity = (BlogEntity) msg.getData();
                // The call count is copied only when both entities exist.
                if (m_entity != null && blogEntity != null) {
                    m_entity.setCallTimes(blogEntity.getCallTimes());
                }
                break;
            case "EVENT_CODE_0028":
                if (msg.getData() instanceof RemarkBean) {
                    RemarkBean remarkBean = (RemarkBean) msg.getData();
                    // The remark is matched against userid, the same id the report dialog uses,
                    // and it is shown only when the entity is loaded.
                    if (StringUtils.isNotEmpty(remarkBean.getUserid()) && remarkBean.getUserid().equals(userid)) {
                        if (m_entity != null) {
                            m_entity.setRemark_name(remarkBean.getRemark());
                            tv_nickname.setText(m_entity.getRemarkAndNickname());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按下时关闭沙发提示
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tip is dismissed once per gesture, on ACTION_DOWN. The event still goes to super, so
        // the touch reaches its view as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SofaTipsHelper.getInstance().dismiss();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showAccostTips(final AccostInfo accostInfo, final String userId, final String blogId, String gender) {
        // With no accost info, nothing happens and no call is sent.
        if (accostInfo != null) {
            // The tip is shown once per logged-in user, since the flag key includes the current
            // user id. Once the flag is set, the call goes out directly.
            if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), false)) {
                final ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
                tipsDialog.setResId("1".equals(gender) ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
                tipsDialog.setDesc(accostInfo == null ? "" : accostInfo.getDialog().getContent());
                tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String data) {
                        tipsDialog.dismiss();
                        // The flag is set only on confirm. Cancelling sends no call and leaves the
                        // flag unset, so the tip appears again next time.
                        AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), true);
                        mPresenter.sendCall(Dynamic_Details_Activity.this, accostInfo, userId, blogId);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                tipsDialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                mPresenter.sendCall(Dynamic_Details_Activity.this, accostInfo, userId, blogId);
            }
        }
    }
}
