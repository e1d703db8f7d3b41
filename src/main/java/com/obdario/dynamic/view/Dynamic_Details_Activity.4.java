package com.obdario.dynamic.view;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageVideoTransAnimHelper;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.dynamic.utils.DynamicUtils;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserPhotos;
import java.util.List;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

@BindEventMsg
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener,
        IAscNewTaskCallBack , IAscTaskCallBack ,KeyboardChangeListener.KeyBoardListener, ExpressPanelFragment.OnExpressItemClickedListener, DynamicContract.ViewDynamicDetail
        ,EmojiFragment.OnEmojiItemClickedListener{

    private TextView textSend;
    //是否显示底部栏
    private CheckBox mExpressCheckBox;
    private FrameLayout toolPanel;
    private boolean otherClicked;
    private String m_userid;
    private long m_audio_len;
    private String m_audio_url;
    private String m_size_com;
    private String m_size_share;
    private String userid;
    private BlogEntity m_entity;

    private String m_dynamic_id;
    private CommentsInfo selectedItem;
    private TextView tv_sign_message,tv_sign_time;
    private RelativeLayout rl_sign,rl_dynamic_des;
    private int indexOfTab = 0;
    private UserPhotos photos = null;
    private View et_dynamic_click;
    private org.xutils.common.Callback.Cancelable cancelable = null;
    private MultiImageView m_MultiImageView;
    private PinnedHeaderListView m_pinnedHeaderListView = null;
    private View headerView = null;
    private boolean hasFoot = false;
    private boolean hasHeader = false;
    private LinearLayout loadingLayout_head;
    private TextView loadingLayout_tv;
    private ImageView mHeaderImage = null;
    private int m_page_nums = 0;
    private LinearLayout loadingLayout_foot;
    private RelativeLayout layout_blog_share = null;
    private int m_page_nums_parse = 0;
    private ImageView iv_sign_label ;
    private String gifts;
    private ImageView iv_dynamic_vidoe = null;
    private LinearLayout m_layout_input = null;

    /**
     * 发送评论所用的EditText
     */
    private EditText ed_input = null;
    /**
     * 超出140字时为140减去文本长度（负数），未超出时为0
     */
    private int textLength = 0;

    private void initInputLayout() {
        m_layout_input = (LinearLayout) findViewById(R.id.layout_input);
        mExpressCheckBox = (CheckBox) findViewById(R.id.expressCheckBox);
        textSend = (TextView) findViewById(R.id.textSend);
        mExpressCheckBox.setChecked(false);
        mExpressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    InputMethodUtil.hideInputMethod(Dynamic_Details_Activity.this, ed_input);
                    // The panel appears 200 ms after the keyboard is asked to hide, so the two are
                    // not shown together.
                    mExpressCheckBox.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            toolPanel.setVisibility(View.VISIBLE);
                            switchFunctionPanelFragment(EmojiFragment.class);
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0078"));
                        }
                    }, 200);
                } else {
                    RensaVioLog.d(TAG, "otherClicked==" + otherClicked);
                    toolPanel.setVisibility(View.GONE);
                    // otherClicked marks an uncheck caused elsewhere. In that case the keyboard
                    // stays closed once and the flag is consumed.
                    if (!otherClicked) {
                        InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
                    } else {
                        otherClicked = false;
                    }
                }
            }
        });

        ed_input = (EditText) findViewById(R.id.et_input_text);

        et_dynamic_click = (View)findViewById(R.id.et_dynamic_click);
        et_dynamic_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedItem is cleared before the keyboard opens from this view.
                selectedItem = null;
                InputMethodUtil.showInputMethod(Dynamic_Details_Activity.this, ed_input);
            }
        });

        ed_input.setHintTextColor(Function.GetResourcesColor(R.color.edit_hite_text_color));
        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString().trim();
                if (StringUtils.isEmpty(content)) {
                    textSend.setVisibility(View.GONE);
                    return;
                }
                // setText re-enters this watcher with the converted text. The cursor is then moved
                // to the end because setText resets the selection.
                if (RensaVioEmojiManager.getInstance().isImageEmoji(content)) {
                    String contentParse = RensaVioEmojiManager.getInstance().converToEmoji(content);
                    ed_input.setText(contentParse);
                    ed_input.setSelection(contentParse.length());
                }
                else {
                    // Nothing in this method checks the result of replaceWithImages; only the
                    // trimmed content decides whether Send is shown.
                    CommUtils.replaceWithImages(ed_input, 0f);
                    if (CommonUtils.isOnlySpaces(content)) {
                        textSend.setVisibility(View.GONE);
                    } else {
                        if (!StringUtils.isEmpty(s.toString().trim())) {
                            // The length is taken from the untrimmed text, so spaces count toward
                            // the 140 limit. For example, 150 characters gives textLength -10, and
                            // 140 or fewer gives 0.
                            int len = s.length();
                            if (len > 140) {
                                textLength = 140 - len;
                            } else {
                                textLength = 0;
                            }
                            textSend.setVisibility(View.VISIBLE);
                        }else{
                            textSend.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        textSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A negative textLength means the text is over 140 characters, so the dialog is
                // shown instead of sending.
                if (textLength >= 0) {
                    sendComment();
                } else {
                    showInputDialog();
                }
            }
        });
    }

    //初始化blogEntity数据
    private void initEntity(){
        if(m_entity != null ){
            // Every picture path goes through converValidPath before the list is handed to
            // m_MultiImageView.
            for (BlogImageEntity thumb: m_entity.getPictures()) {
                converValidPath(thumb);
            }
            m_userid = m_entity.getUserid();
            String audioLen = m_entity.getSoundtime();
            // The audio length is parsed only when the string is non-empty; otherwise m_audio_len
            // keeps its previous value.
            if(StringUtil.stringNotEmpty(audioLen)){
                m_audio_len = Long.parseLong(audioLen);
            }
            m_audio_url = m_entity.getSound();
            m_size_com = m_entity.getComments();
            m_size_share =  m_entity.getShares();
            userid = m_entity.getUserid();
            gifts = m_entity.getGifts() ;
            final List<BlogImageEntity> photos = m_entity.getPictures() ;
            if(photos!=null && photos.size()>0){
                m_MultiImageView.setType(0) ;
                m_MultiImageView.setPublicTime(m_entity.getPublictime()) ;
                // Only a single picture passes its stored size to the view; several pictures pass
                // null.
                if( photos.size() ==1){
                    m_MultiImageView.setPicSize(m_entity.getPicture_size()) ;
                }else{
                    m_MultiImageView.setPicSize(null) ;
                }
                m_MultiImageView.setList(photos) ;
                if(photos.size()==1 ) {
                    // A single picture whose width or height is "0" is stored as a square of
                    // screen width minus 300. On a 1080-pixel screen that is 780 by 780.
                    if("0".equals(m_entity.getPicture_size().getHeight()) || "0".equals(m_entity.getPicture_size().getWidth())){
                        int width = ApplicationBase.screen_width - 300;
                        m_entity.getPicture_size().setWidth(""+width);
                        m_entity.getPicture_size().setHeight(""+width);
                    }
                    // The video marker needs a single picture, a non-empty video URL and a parsed
                    // width above 0.
                    if(StringUtil.stringNotEmpty(m_entity.getVideo_url())){
                        int w_img = StringUtil.cInt(m_entity.getPicture_size().getWidth());
                        if(w_img>0){
                            iv_dynamic_vidoe.setVisibility(View.VISIBLE);
                        }else{
                            iv_dynamic_vidoe.setVisibility(View.GONE);
                        }
                    }else{
                        iv_dynamic_vidoe.setVisibility(View.GONE);
                    }
                }
                // The listener reads m_entity when clicked, so it uses the entity current at click
                // time, not the one seen in initEntity.
                m_MultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if(m_entity!=null){
                            ImageViewInfoHelper.setMultiImageViewInfos(m_MultiImageView,m_entity.getPictures());
                            Intent intent = new Intent(Dynamic_Details_Activity.this, DynamicScrollActivity.class);

                            intent.putExtra("blogEntity", m_entity);
                            intent.putExtra("positions", position) ;
                            intent.putExtra("curretPage", position) ;
                            startActivity(intent);
                            ImageVideoTransAnimHelper.getInstance().overridePendingTransition(Dynamic_Details_Activity.this);
                        }
                    }
                });
                m_MultiImageView.setVisibility(View.VISIBLE) ;
            }else{
                m_MultiImageView.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_dynamic_des.getLayoutParams();
            // Text-only posts get a 16 dp bottom margin under the description; all other posts get
            // 20 dp.
            if(DynamicUtils.isOnlyTextDynamic(m_entity)){
                layoutParams.bottomMargin = DPConstants.DP_16;
            }else{
                layoutParams.bottomMargin = DPConstants.DP_20;
            }
            rl_dynamic_des.setLayoutParams(layoutParams);

            setSoundData(1);
            setUserInfo();
            // Blog type "1" uses the sign layout and hides the description, share bar and images.
            // Any other type shows the share bar.
            if("1".equals(m_entity.getBlog_type())){
                rl_sign.setVisibility(View.VISIBLE);
                tv_sign_message.setText(m_entity.getDescription());
                setTvDynamicDesVisibillity(View.GONE);
                layout_blog_share.setVisibility(View.GONE);
                m_MultiImageView.setVisibility(View.GONE);
                tv_sign_time.setText(m_entity.getPush_time());
                // Gender "2" gets the female style; "1" and any other value get the male style.
                if("1".equals(m_entity.getGender())){
                    iv_sign_label.setImageResource(R.drawable.dynamic_autograph_man);
                    rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                    tv_sign_time.setTextColor(getResources().getColor(R.color.blog_sign_male));
                }else if("2".equals(m_entity.getGender())){
                    iv_sign_label.setImageResource(R.drawable.dynamic_autograph_woman);
                    rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_female);
                    tv_sign_time.setTextColor(getResources().getColor(R.color.blog_sign_female));
                }else{
                    iv_sign_label.setImageResource(R.drawable.dynamic_autograph_man);
                    rl_sign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                    tv_sign_time.setTextColor(getResources().getColor(R.color.blog_sign_male));
                }
            }else{
                rl_sign.setVisibility(View.GONE);
                layout_blog_share.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * add footview (index 0) or remove it (index 1)
     */
    private void addFootView(int index){
        if(index == 0){
            // The footer layout is built once and reused for every later add or remove.
            if(loadingLayout_foot==null){
                loadingLayout_foot=new LinearLayout(this);
                RelativeLayout ReLoadingLayout =  (RelativeLayout)View.inflate(this, R.layout.control_loading_processbar, null);
                loadingLayout_foot.addView(ReLoadingLayout, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                loadingLayout_foot.setGravity(Gravity.CENTER);
            }
            try {
                // hasFoot keeps the footer from being added twice. If adding throws, the flag is
                // reset so a later call can try again.
                if(!hasFoot){
                    if (m_pinnedHeaderListView != null && loadingLayout_foot != null) {
                        // The footer is added as non-selectable, so taps on the loading row do
                        // nothing.
                        m_pinnedHeaderListView.addFooterView(loadingLayout_foot, null, false);
                    }
                    hasFoot = true;
                }
            } catch (Exception e) {
                hasFoot = false;
                e.printStackTrace();
            }
        }else if(index == 1){
            if(m_pinnedHeaderListView != null && loadingLayout_foot != null ){
                try {
                    if(hasFoot){
                        m_pinnedHeaderListView.removeFooterView(loadingLayout_foot);
                        hasFoot = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If removal throws, the list's own footer count decides whether the footer is
                    // still counted as attached.
                    if (m_pinnedHeaderListView.getFooterViewsCount() == 1) {
                        hasFoot = true;
                    }
                }
            }
        }
    }

    /**
     * add headerview (index 0) or remove it after a delay (index 1)
     */
    private void addHeadView(int index){
        if(index == 0){

            // The loading header is built once. Its frame animation is set to loop and started
            // here, only on first creation.
            if(loadingLayout_head==null){
                loadingLayout_head=new LinearLayout(this);
                RelativeLayout ReLoadingLayout =  (RelativeLayout)View.inflate(this, R.layout.control_loading_annimate, null);
                mHeaderImage = (ImageView) ReLoadingLayout.findViewById(R.id.control_loading_animate);
                mHeaderImage.setImageMatrix(null);
                mHeaderImage.clearAnimation();
                mHeaderImage.setImageResource(0);
                AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.refresh_animation2);
                frameAnim.setOneShot(false);
                mHeaderImage.setBackgroundDrawable(frameAnim);
                frameAnim.start();
                loadingLayout_tv = (TextView)ReLoadingLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
                loadingLayout_head.addView(ReLoadingLayout, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                loadingLayout_head.setGravity(Gravity.CENTER);
            }
            try {
                if(!hasHeader){
                    if(loadingLayout_tv != null){
                        loadingLayout_tv.setText(Function.GetResourcesString(R.string.refreshloadrefresh_head_refresh));
                    }
                    if(mHeaderImage!=null){
                        mHeaderImage.setVisibility(View.VISIBLE);
                    }
                    // headerView is removed and added again after the loading header. ListView
                    // keeps headers in the order they were added, so this puts the loading row
                    // above headerView.
                    if(m_pinnedHeaderListView != null){
                        m_pinnedHeaderListView.removeHeaderView(headerView);
                        if (loadingLayout_head != null) {
                            m_pinnedHeaderListView.addHeaderView(loadingLayout_head, null, false);
                        }
                        m_pinnedHeaderListView.addHeaderView(headerView);
                    }
                    hasHeader = true ;
                }
            } catch (Exception e) {
                hasHeader = false;
                e.printStackTrace();
            }
        }else if(index == 1){
            if(m_pinnedHeaderListView != null && loadingLayout_head != null ){
                if(loadingLayout_tv!=null){
                    // The success text stays visible for 1500 ms before the loading header is
                    // removed.
                    loadingLayout_tv.setText("刷新成功");
                }

                MyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // hasHeader is read inside the delayed task. An add that happens
                            // within the 1500 ms window is therefore removed by this task.
                            if(hasHeader){
                                m_pinnedHeaderListView.removeHeaderView(loadingLayout_head);
                                hasHeader = false ;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If removal throws, any remaining header keeps hasHeader true.
                            if (m_pinnedHeaderListView.getHeaderViewsCount() >= 1) {
                                hasHeader = true;
                            }
                        }
                    }
                }, 1500);
            }
        }
    }


    /**
     * 获取评论或者点赞列表信息
     * */
    private void getServerInfo(final int from) {
        // Tab 0 loads the comment list and any other tab loads the praise list; the paging counter
        // used also depends on the tab.
        String uri = "https://blognew." + HttpInterfaceUri.getBaseUrl()
                + "/comment_list.php";
        if(indexOfTab!=0){
            uri = "https://blognew." + HttpInterfaceUri.getBaseUrl()
                    + "/praises_list.php";
        }
        RequestParams params = new RequestParams(uri);
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", m_dynamic_id);
        // Tab 1 pages with m_page_nums_parse and the other tabs with m_page_nums. from == 0 means
        // a fresh load, so the counter goes back to 0. The offset is page times 20 to match the
        // fixed limit, so page 2 requests offset 40 with limit 20.
        if(indexOfTab==1){
            if(from == 0){
                m_page_nums_parse = 0;
            }
            params.addBodyParameter("offset", String.valueOf(m_page_nums_parse * 20));
        }else{
            if(from == 0){
                m_page_nums = 0;
            }
            params.addBodyParameter("offset", String.valueOf(m_page_nums * 20));
        }
        params.addBodyParameter("limit", "20");

        // The handle is kept in cancelable so the request can be cancelled later.
        cancelable = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                resetListLoading(1);
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                resetListLoading(1);
            }

            // xUtils calls onFinished after onSuccess, onError or onCancelled. The list loading
            // state therefore always ends with resetListLoading(1), even after a successful
            // resetListLoading(2).
            @Override
            public void onFinished() {
                resetListLoading(1);
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject object = OperateJson.ReadJsonString(result, false);
                    if (object != null) {
                        int errno = object.optInt("errno");
                        if (errno == 0) {
                            // The raw response is cached under the blog id followed by the tab
                            // index whenever either page counter is 0, whichever tab was
                            // requested.
                            if(m_page_nums == 0){
                                AppData.set_dynamic_CommentsList(m_dynamic_id + String.valueOf(indexOfTab), result);
                            }else if(m_page_nums_parse == 0){
                                AppData.set_dynamic_CommentsList(m_dynamic_id + String.valueOf(indexOfTab), result);
                            }
                            if(indexOfTab == 1){
                                parseParseList(result, object, 1,from);
                            }else{
                                parseCommentsList(result, object, 1, from);
                            }
                            resetListLoading(2);
                        } else {
                            resetListLoading(1);
                        }
                    } else {
                        resetListLoading(1);
                    }
                } else {
                    resetListLoading(1);
                }
            }
        });
    }
}
