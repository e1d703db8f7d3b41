package com.obdario.dynamic.view;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.obdario.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyRingAudio;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.asynctask.DeleteBlogNewAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.nearby.asynctask.GetUserinfoBaseAsyncTaskNew;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.milenex.manager.MessageSoundManager;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 动态详情
 */
@BindEventMsg
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener, IAscNewTaskCallBack, IAscTaskCallBack,
        KeyboardChangeListener.KeyBoardListener,
        ExpressPanelFragment.OnExpressItemClickedListener,
        DynamicContract.ViewDynamicDetail,
        EmojiFragment.OnEmojiItemClickedListener{

    /**
     * Corner radius for the rounded avatar, converted once from 8dp using the application context.
     */
    private static final int ROUND = AppTool.dip2px(ApplicationBase.ctx, 8.0F);

    private String userid;
    private String m_dynamic_id,  m_size_com, m_size_share;
    private String m_audio_path;
    private long m_audio_len;// 语音长度

    private TextView tv_nickname;// 昵称
    private RelativeLayout tv_gender;// 性别
    private TextView tv_age;// 年龄
    private ImageView iv_vip;
    private ImageView iv_real_name;
    private ImageView iv_true_name;
    private ImageView img_header;// 头像
    private TextView tv_dynamic_des;
    TextView tv_user_desc;// 个性描述
    TextView tv_delete;
    private TextView tv_focus;
    private ImageView iv_message;
    private RelativeLayout rl_user_signsound;// 签名音频
    private TextView tv_time;
    private TextView tv_recordView;// 语音长度
    private ImageView iv_accost;
    private RensaVioSVGAImageView svga_accost_click;
    private RelativeLayout rl_dynamic_des;

    private CustomizecLoadingProgress customizecLoadingProgress;
    private boolean isLoadingData = false;

    // 请求
    private org.xutils.common.Callback.Cancelable cancelable_detail = null;
    private Boolean isFollowed = false;
    private DynamicContract.Presenter mPresenter;
    // 标记是否播放中
    private boolean m_playing = false;
    // 声音管理器
    private MessageSoundManager m_soundManager = null;

    private BlogEntity m_entity;

    private ImageView tv_blog_love = null;
    private TextView tv_gift, tv_comments, tv_shares;

    /**
     * Set while the accost click animation is playing. While it is set, setUserInfo leaves the
     * accost button alone, so a refresh cannot show the button that the animation has just hidden.
     */
    private boolean isAccostAniming = false;
    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        if (m_entity == null) {
            return;
        }
        tv_user_desc.setText(StringUtils.getNotNullString(m_entity.getRemark()));
        if (!StringUtil.stringEmpty(m_entity.getAvatar())) {
            RensaVioImageLoader.getInstance().displayImageRound(this, StringUtils.getNotNullString(m_entity.getAvatar()), img_header, ROUND);
        } else {
            img_header.setBackgroundResource(R.drawable.ms_common_def_header_square);
        }
        // With accost type "2" the accost button replaces the follow button. This branch never
        // touches isFollowed or tv_focus, so both keep their earlier state.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            if (!isAccostAniming) {
                if (StringUtils.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())) {
                    setIvAccostGone();
                } else {
                    setIvAccostVisibillity();
                    // A call time of 0, or one that dynamciValidTime rejects, counts as expired.
                    // The click handler reads accost_expired to choose between sending an accost
                    // and opening the chat screen.
                    if (m_entity.getCallTimes() == 0 || !CommonUtils.dynamciValidTime(m_entity.getCallTimes())) {
                        m_entity.setAccost_expired(true);
                        iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                    } else {
                        m_entity.setAccost_expired(false);
                        iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
                    }
                }
            }

        } else if("1".equals(m_entity.getIsfollowed()) || "2".equals(m_entity.getIsfollowed())) {
            // Both "1" and "2" count as already followed. Any other value, including null, shows
            // the follow button, except on your own blog.
            isFollowed = true;
            tv_focus.setVisibility(View.GONE);
        } else {
            isFollowed = false;
            setTvFocusVisibility();
        }
        /**
         * VIP
         */
        if ("1".equals(m_entity.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        /**
         * 认证头像和真人认证
         */
        if ("1".equals(m_entity.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(m_entity.getReal_verify())) {
            iv_true_name.setVisibility(View.VISIBLE);
        }

        tv_nickname.setText(m_entity.getRemarkAndNickname());

        if ("1".equals(m_entity.getIs_red_name())) {
            tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_FF8B20));
        } else {
            tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));
        }

        if (!StringUtil.stringEmpty(m_entity.getGender())) {
            if (m_entity.getGender().equals("3")) {// 没有性别信息
                tv_gender.setBackgroundDrawable(null);
            } else if (m_entity.getGender().equals("1")) {// 男
                tv_gender.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (m_entity.getGender().equals("2")) {// 女
                tv_gender.setBackgroundResource(R.drawable.ms_female_icon_small);
            }
        } else {
            tv_gender.setBackgroundDrawable(null);
        }
        if (!StringUtil.stringEmpty(m_entity.getAge())) {
            tv_age.setText(m_entity.getAge());
        } else {
            tv_age.setText("");
            tv_gender.setVisibility(View.GONE);
        }
        tv_gender.setVisibility(View.GONE);
        if (StringUtil.stringNotEmpty(m_entity.getDescription())) {
            tv_dynamic_des.setText(m_entity.getDescription());
            // Blog type "1" hides the description even when it has text.
            if ("1".equals(m_entity.getBlog_type())) {
                setTvDynamicDesVisibillity(View.GONE);
            } else {
                setTvDynamicDesVisibillity(View.VISIBLE);
            }
        } else {
            setTvDynamicDesVisibillity(View.GONE);
        }
        String audioLen = m_entity.getSoundtime();
        if (StringUtil.stringNotEmpty(audioLen)) {
            // Long.parseLong throws NumberFormatException on a non-numeric soundtime. When
            // soundtime is empty, m_audio_len keeps its previous value.
            m_audio_len = Long.parseLong(audioLen);
        }
        // 签名音频
        if (StringUtil.stringNotEmpty(m_entity.getSound())) {
            // 播放留言按钮显示
            rl_user_signsound.setVisibility(View.VISIBLE);
        } else {
            // 播放留言按钮不显示
            rl_user_signsound.setVisibility(View.GONE);
        }

        // 留言时间显示
        if (!StringUtil.stringEmpty(m_entity.getDateline())) {
            AppLogs.PrintLog("devtag", "m_entity.getDateline():" + m_entity.getDateline());
            // Only a non-numeric dateline, meaning already formatted text, is shown. A numeric
            // dateline leaves tv_time unchanged.
            if (!StringUtil.isNumeric(m_entity.getDateline())) {
                tv_time.setText(m_entity.getDateline());
            }
        } else {
            tv_time.setText("");
        }
        // 语音长度
        if (m_audio_len > 0) {
            tv_recordView.setText(getAudioTime());
        } else {
            tv_recordView.setVisibility(View.GONE);
        }
        // An empty or "0" count leaves the existing text in place, so a count that drops to zero
        // is not cleared here.
        if (StringUtil.stringNotEmpty(m_entity.getPraises()) && !m_entity.getPraises().equals("0")) {
            tv_gift.setText(m_entity.getPraises());
        }
        if ("1".equals(m_entity.getIs_praise())) {
            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan);
            tv_gift.setTextColor(getResources().getColor(R.color.common_c_ff1556));
        } else {
            tv_blog_love.setImageResource(R.drawable.kxq_dynamic_zan_n);
        }
        // Comment and share counts come from the activity fields, not from m_entity.
        if (StringUtil.stringNotEmpty(m_size_com) && !m_size_com.equals("0")) {
            tv_comments.setText(m_size_com);
        }
        if (StringUtil.stringNotEmpty(m_size_share) && !m_size_share.equals("0")) {
            tv_shares.setText(m_size_share);
        }
    }

    private void setTvDynamicDesVisibillity(int visibillity) {
        tv_dynamic_des.setVisibility(visibillity);
        rl_dynamic_des.setVisibility(visibillity);
    }
    /**
     * 设置关注
     */

    private void setTvFocusVisibility() {
        if (StringUtils.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())) {
            tv_focus.setVisibility(View.GONE);
        } else {
            tv_focus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty audio path only posts message 0. With from == 0, the playing flag is toggled and
     * messages 2 and 3 carry the new state. Any other from value does nothing.
     */
    private void setSoundData(int from) {
        if (StringUtil.stringEmpty(m_audio_path)) {
            MyHandler.sendEmptyMessage(0);
            return;
        }

        if (from == 0) {
            m_playing = !m_playing;
            MyHandler.sendMessage(MyHandler.obtainMessage(2, m_playing));
            MyHandler.sendMessage(MyHandler.obtainMessage(3, m_playing));
        }
    }

    /**
     * 获取评论列表
     */
    private void initData() {
        // The comment list is reset to empty first. A fetch follows only when the network is
        // connected, and isLoadingData is set before the request goes out.
        parseCommentsList(null, null, 0, 0);
        if (NetState.CheckNetConnection()) {
            isLoadingData = true;
            getServerInfo(0);
        }
    }

    /**
     * 设置ListView的高度
     *
     * @param listview
     */
    private void setListViewHeightBasedOnChildren(ListView listview) {
        if (listview == null) {
            return;
        }
        ListAdapter adapter = listview.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listview);
            // Measuring with 0,0 uses an unspecified spec, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // Row heights plus one divider between each pair of rows. For example, 3 rows of 100px
        // with a 2px divider give 300 + 2*2 = 304.
        params.height = totalHeight + (listview.getDividerHeight() * (adapter.getCount() - 1));
        listview.setLayoutParams(params);
    }

    public void playVoice(String path) {
        // Speaker on without a headset and off with one. The flag is switched back on right after
        // playSoundByInternal, so the headset choice applies only when playback starts.
        if (!MyRingAudio.instance().checkHeadset()) {
            setSpeakOn(true);
        } else {
            setSpeakOn(false);
        }

        m_soundManager.playSoundByInternal(path);
        setSpeakOn(true);

        checkSHowPlayToast();
    }

    public void stopPlayAudio() {
        if (m_soundManager != null) {
            m_soundManager.stopSoundByInternal();
            m_soundManager.setPlayModel(false);
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightButton:
                showMoreAction();
                break;
            case R.id.tv_delete:
                // Deletion needs a loaded entity with a non-empty id. The dialog reads
                // m_entity.getId() again when OK is pressed.
                if (m_entity != null && !TextUtils.isEmpty(m_entity.getId())) {
                    showDel();
                }
                break;
            case R.id.tv_focus:
                YouMengTools.onEvent(YouMengTools.DT_GZ);
                if(m_entity != null && StringUtils.isNotEmpty(m_entity.getUserid())) {
                    mPresenter.follow(m_entity, m_entity.getUserid());
                }
                break;
            case R.id.iv_accost:
                if(m_entity != null) {
                    // An expired accost plays the click animation and sends an accost. Otherwise
                    // the chat screen opens for this user.
                    if (m_entity.isAccost_expired()) {
                        // Any running animation is stopped and cleared so the new one starts from
                        // its first frame.
                        if (svga_accost_click.isAnimating()) {
                            svga_accost_click.stopAnimation();
                            svga_accost_click.clear();
                        }
                        svga_accost_click.setVisibility(View.VISIBLE);
                        // The shared parser is initialised with this activity before decoding.
                        SVGAParser.Companion.shareParser().init(this);
                        SVGAParser parser = SVGAParser.Companion.shareParser();
                        parser.decodeFromAssets("svga_accost_click.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                svga_accost_click.setImageDrawable(drawable);
                                svga_accost_click.startAnimation();
                                setIvAccostGone();
                                // Set only after the decode succeeds. If decoding fails, the
                                // button stays visible and the flag stays false.
                                isAccostAniming = true;
                                svga_accost_click.setCallback(new SVGACallback() {
                                    @Override
                                    public void onPause() {

                                    }

                                    @Override
                                    public void onFinished() {
                                        isAccostAniming = false;
                                        svga_accost_click.setVisibility(View.GONE);
                                        // Expiry is worked out again from the current call times
                                        // rather than reused from before the click.
                                        if (!CommonUtils.dynamciValidTime(m_entity.getCallTimes())) {
                                            m_entity.setAccost_expired(true);
                                            if (iv_accost != null) {
                                                setIvAccostVisibillity();
                                                iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                                            }
                                        } else {
                                            m_entity.setAccost_expired(false);
                                            if (iv_accost != null) {
                                                setIvAccostVisibillity();
                                                iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onRepeat() {

                                    }

                                    @Override
                                    public void onStep(int i, double v) {

                                    }
                                });
                                AccostManager.vibrateAfterAccost();
                            }

                            @Override
                            public void onError() {

                            }
                        });
                        // The accost request is sent straight away and does not depend on the
                        // animation decoding.
                        mPresenter.accost(StringUtils.getNotNullString(m_entity.getUserid()), "", "", "blog", m_entity);
                    } else {
                        intent = new Intent(Dynamic_Details_Activity.this, NewChatActivity.class);
                        intent.putExtra("userid", m_entity.getUserid());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_message:// 打招呼逻辑
                YouMengTools.onEvent(YouMengTools.DTXQ_DS);
                // Uses the activity's userid field, not m_entity. The icon is reset to its final
                // frame when the frame animation ends.
                if (!TextUtils.isEmpty(userid)) {
                    // 动画效果显示
                    AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accosted, (ImageView) v, null, new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) v).setImageResource(R.drawable.accosted_icon_00086);
                            ((ImageView)v).clearAnimation();
                        }
                    });
                    mPresenter.getCallInfo(userid, m_dynamic_id);
                }
                break;
            default:
                break;
        }
    }

    public void getUserInfoDetail(String friendId) {
        new GetUserinfoBaseAsyncTaskNew(this).execute(new String[]{friendId});
    }

    private void showDel() {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage("确定删除吗？");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    deleteBlogAsynctask(m_entity.getId());
                }
            }

        });
        customizeDialogs.show();
    }

    /**
     * 删除动态
     */
    private void deleteBlogAsynctask(String blogId) {
        new DeleteBlogNewAsyncTask(this).execute(blogId);
    }

    /**
     * 关注/取消关注
     *
     * @param uid    用户ID
     * @param action 操作行为，2：取消关注，其他：关注
     */
    private void getfollowData(final String uid, final int action) {
        RequestParams params = null;

        // Action 2 calls delfollow and any other value calls addfollow.
        if (action == 2) {
            params = new RequestParams("https://f." + HttpInterfaceUri.getBaseUrl() + "/delfollow.php");
        } else {
            params = new RequestParams("https://f." + HttpInterfaceUri.getBaseUrl() + "/addfollow.php");
        }
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("userid", uid);
        // A cache age of 0 keeps the response from being served from cache.
        params.setCacheMaxAge(0);
        // cancelable_detail is shared with getDetailData, so it holds only the handle of the
        // latest request.
        cancelable_detail = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The progress dialog is dismissed on success, cancel and finish, so it can be
                // dismissed more than once per request.
                if (customizecLoadingProgress != null) {
                    customizecLoadingProgress.dismiss();
                }
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject obj = OperateJson.ReadJsonString(result, false);
                    if (obj != null) {
                        if (obj.has("content")) {
                            String content = obj.optString("content");
                            // A toast appears only when the response has a content key. An empty
                            // content falls back to the default text.
                            ToastUtil.showToast(StringUtil.stringNotEmpty(content) ? content : "操作成功");
                        }
                        int errno = obj.optInt("errno");
                        // The follow state flips only on errno 0. The event below is still sent
                        // with the unchanged state when errno is non-zero.
                        if (errno == 0) {
                            isFollowed = !isFollowed;
                        }

                        // The button is hidden once followed. This callback never shows it again.
                        if (isFollowed){
                            tv_focus.setVisibility(View.GONE);
                        }
                        // EVENT_CODE_0016 carries the uid and the resulting state to any
                        // EventMsgManager receivers.
                        MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0016", new FocusStatusData(uid, isFollowed));
                        EventMsgManager.getInstance().sendEvent(messageEvent);
                    }
                }

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                HttpNet.setXutilsErrorHttpcode(arg0);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
                if (customizecLoadingProgress != null) {
                    customizecLoadingProgress.dismiss();
                }
            }

            @Override
            public void onFinished() {
                if (customizecLoadingProgress != null) {
                    customizecLoadingProgress.dismiss();
                }
            }
        });
    }

    /**
     * 获取动态详情
     *
     * @param blogId 动态ID
     * @param tag    操作类型
     */
    private void getDetailData(final String blogId, final int tag) {
        RequestParams params = new RequestParams("https://blognew." + HttpInterfaceUri.getBaseUrl() + "/blog_detail.php");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", blogId);
        params.setCacheMaxAge(0);
        cancelable_detail = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // The loading view is hidden with true on any success callback, even when the body
                // is empty or errno is non-zero. Error and cancel pass false.
                setLoadingGone(true);

                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject obj = OperateJson.ReadJsonString(result, false);
                    if (obj != null) {
                        int errno = obj.optInt("errno");

                        if (errno == 0) {
                            // Only errno 0 is parsed, and the tag is passed through unchanged.
                            parseDetailInfo(result, obj, tag);
                        }
                    }
                    // Event 74 is logged whenever the body is non-empty, whatever the errno. Event
                    // 75 is logged on network error.
                    YouMengTools.setUMeng(74);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                setLoadingGone(false);
                HttpNet.setXutilsErrorHttpcode(arg0);
                YouMengTools.setUMeng(75);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
                setLoadingGone(false);
            }

            @Override
            public void onFinished() {

            }

        });
    }

}
