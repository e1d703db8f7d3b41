package com.obdario.dynamic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.DynamicSectionedAdapter;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import java.util.LinkedList;

@BindEventMsg
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener, IAscNewTaskCallBack, IAscTaskCallBack, KeyboardChangeListener.KeyBoardListener, ExpressPanelFragment.OnExpressItemClickedListener, DynamicContract.ViewDynamicDetail, EmojiFragment.OnEmojiItemClickedListener {
    private View m_footview1 = null;
    private View m_footview2 = null;
    private ImageView iv_dynamic_vidoe;
    private String userid;
    private RelativeLayout rl_dynamic_des, tv_gender;
    private TextView tv_dynamic_des, tv_time, tv_nickname,  tv_focus;
    TextView tv_user_desc;
    private TextView tv_age;
    TextView tv_delete;
    private MultiImageView m_MultiImageView;
    private ImageView img_header, iv_user_signsound, iv_newer, iv_real_name, iv_true_name, iv_message, iv_accost, iv_visitor, iv_vip, iv_user_signsound_anim;
    private TextView tv_sign_message;
    private TextView tv_sign_time;
    private TextView tv_recordView;
    private TextView tv_dynamic_detail_tab1;
    private TextView tv_dynamic_detail_tab2;
    private String m_size_com, m_size_praise;
    private String m_userid;
    private boolean isLoadEnd_praise;
    private boolean isLoadEnd_watch;
    private boolean isLoadEnd_com;
    private int lastItem_com;
    private int lastItem_praise;
    /**
     * Selects the list tab: 0 is comments, 1 is praise, 2 is watch. This picks which end-of-data
     * flag and which loader the scroll listener uses.
     */
    private int indexOfTab = 0;
    private boolean isLoadingData = false;
    private boolean isLastRow = false;
    private PinnedHeaderListView m_pinnedHeaderListView = null;
    private DynamicSectionedAdapter m_sectionedAdapter = null;
    private AccostAnimView accostAnimView, accostAnimView_type2;
    private RensaVioSVGAImageView svga_accost_click;
    private ImageView iv_sign_label;
    private View headerView = null;
    private RelativeLayout rl_user_signsound, rl_sign;
    private LinkedList<CommentsInfo> m_data_parse = null;
    private LinkedList<CommentsInfo> m_data_com = null;
    private LinkedList<CommentsInfo> m_data_watch = null;
    private LinkedList<CommentsInfo> m_data_total = null;
    private boolean m_playing = false;
    private SeekBar play_voice_recorder_pbar;
    private RelativeLayout layout_blog_send_gift = null;
    private ImageView tv_blog_love = null;
    private RensaVioSVGAImageView tv_blog_love_svga = null;
    private RelativeLayout layout_blog_share = null;
    private RelativeLayout layout_blog_comment = null;
    private TextView tv_comments = null, tv_gift = null, tv_shares = null;
    private EditText ed_input = null;
    private int m_scrollState;
    private boolean m_list_playing = false;
    private BlogEntity m_entity = null;
    private LinearLayout m_layout_input = null;
    private boolean isScrolled;
    private NewPeopleConfBean newPeopleConfBean;
    private RefreshLoadProcessBar m_loadProcessBar;
    private Fragment mCurrentFunctionPanelFragment;
    private CheckBox mExpressCheckBox;
    private boolean otherClicked;
    private DynamicContract.Presenter mPresenter;
    /**
     * Only "1" or "2" is acted on, choosing which AccostAnimView gets the click listener and
     * refreshes. With any other value neither view is wired.
     */
    private String accost_show_type;

    /**
     * Switches between three states: 0 shows the loader and hides the list, 1 shows the list and
     * the input bar, 2 shows the loader with a network error text. Any other value changes
     * nothing. States 0 and 2 never hide the input bar.
     */
    private void initLayoutLoading(int position) {
        if (position == 0) {
            if (m_loadProcessBar != null) {
                m_loadProcessBar.setVisibility(View.VISIBLE);
            }
            if (m_pinnedHeaderListView != null) {
                m_pinnedHeaderListView.setVisibility(View.GONE);
            }

        } else if (position == 1) {
            if (m_loadProcessBar != null) {
                m_loadProcessBar.setVisibility(View.GONE);
            }
            if (m_pinnedHeaderListView != null) {
                m_pinnedHeaderListView.setVisibility(View.VISIBLE);
            }

            if (m_layout_input != null) {
                m_layout_input.setVisibility(View.VISIBLE);
            }
        } else if (position == 2) {
            if (m_loadProcessBar != null) {
                m_loadProcessBar.setVisibility(View.VISIBLE);
                m_loadProcessBar.setShowText(Function.GetResourcesString(R.string.http_network_error2));
            }

            if (m_pinnedHeaderListView != null) {
                m_pinnedHeaderListView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 动态头View数据填充
     */
    private void initblog() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        m_footview1 = mInflater.inflate(R.layout.layout_listview_footview_text_com, null);
        m_footview2 = mInflater.inflate(R.layout.layout_listview_footview_text_praise, null);
        headerView = mInflater.inflate(R.layout.layout_dynamic_myblog_item, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before unchecking, so it is already true when a checked-change
                // listener fires from setChecked(false).
                if (mExpressCheckBox != null && mExpressCheckBox.isChecked()) {
                    otherClicked = true;
                    mExpressCheckBox.setChecked(false);
                }

                if (ed_input != null) {
                    InputMethodUtil.hideInputMethod(Dynamic_Details_Activity.this, ed_input);
                }
            }
        });
        rl_dynamic_des = (RelativeLayout) headerView.findViewById(R.id.rl_dynamic_des);
        tv_user_desc = (TextView) headerView.findViewById(R.id.tv_user_desc);
        iv_vip = (ImageView) headerView.findViewById(com.talraro.jy.R.id.iv_vip);
        iv_newer = (ImageView) headerView.findViewById(R.id.iv_newer);
        iv_newer.setVisibility(View.GONE);
        iv_real_name = (ImageView) headerView.findViewById(R.id.iv_real_name);
        iv_real_name.setVisibility(View.GONE);
        iv_true_name = (ImageView) headerView.findViewById(R.id.iv_true_name);
        iv_true_name.setVisibility(View.GONE);
        headerView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        headerView.findViewById(R.id.iv_bottom_line).setVisibility(View.GONE);
        iv_message = (ImageView) headerView.findViewById(R.id.iv_message);
        accostAnimView = (AccostAnimView) headerView.findViewById(R.id.accostAnimView);
        // Both accost views are set up the same way and then hidden. Only the one matching
        // accost_show_type gets a listener.
        accostAnimView.setAccost_type("blog");
        accostAnimView.setUserId(userid);
        accostAnimView.refresh(false);
        accostAnimView_type2 = (AccostAnimView) headerView.findViewById(R.id.accostAnimView_type2);
        accostAnimView_type2.setAccost_type("blog");
        accostAnimView_type2.setUserId(userid);
        accostAnimView_type2.refresh(false);
        accostAnimView.setVisibility(View.GONE);
        accostAnimView_type2.setVisibility(View.GONE);
        iv_message.setImageResource(R.drawable.accosted_icon_00039);
        iv_message.setOnClickListener(this);
        if ("1".equals(accost_show_type)) {
            accostAnimView.setOnAccostClickListener(onAccostClickListener);
        } else if ("2".equals(accost_show_type)) {
            accostAnimView_type2.setOnAccostClickListener(onAccostClickListener);
        }
        m_MultiImageView = (MultiImageView) headerView.findViewById(R.id.dynamic_multiImagView);
        tv_dynamic_des = (TextView) headerView.findViewById(R.id.tv_dynamic_des);
        iv_visitor = (ImageView) headerView.findViewById(R.id.iv_visitor);
        tv_dynamic_des.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                showCopy(tv_dynamic_des.getText().toString());
                return true;
            }
        });
        iv_dynamic_vidoe = (ImageView) headerView.findViewById(R.id.iv_dynamic_vidoe);
        rl_user_signsound = (RelativeLayout) headerView.findViewById(R.id.rl_user_signsound);
        rl_user_signsound.setOnClickListener(clickListener);
        iv_user_signsound = (ImageView) headerView.findViewById(R.id.iv_user_signsound);
        iv_user_signsound_anim = (ImageView) headerView.findViewById(R.id.iv_user_signsound_anim);
        tv_recordView = (TextView) headerView.findViewById(R.id.tv_soundTime);
        tv_time = (TextView) headerView.findViewById(R.id.tv_publictime);
        tv_age = (TextView) headerView.findViewById(com.talraro.jy.R.id.tv_user_age);
        tv_gender = (RelativeLayout) headerView.findViewById(R.id.ll_user_sex);
        tv_nickname = (TextView) headerView.findViewById(R.id.user_name);
        tv_focus = (TextView) headerView.findViewById(R.id.tv_focus);
        tv_focus.setOnClickListener(this);

        iv_accost = (ImageView) headerView.findViewById(R.id.iv_accost);
        iv_accost.setOnClickListener(this);
        setIvAccostGone();
        svga_accost_click = (RensaVioSVGAImageView) headerView.findViewById(R.id.svga_accost_click);
        svga_accost_click.setLoops(1);
        svga_accost_click.setVisibility(View.GONE);

        tv_nickname.setOnClickListener(clickListener);
        headerView.findViewById(R.id.img_blog_try).setVisibility(View.GONE);
        tv_delete = (TextView) headerView.findViewById(R.id.tv_delete);
        // On the viewer's own blog, delete is shown and messaging is hidden. An empty current user
        // id never counts as the owner.
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && ApplicationBase.getUserInfo().getUserid().equals(userid)) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(this);
            iv_message.setVisibility(View.GONE);
            if ("1".equals(accost_show_type)) {
                // INVISIBLE keeps the view's space in the layout, unlike the GONE set above.
                accostAnimView.setVisibility(View.INVISIBLE);
            } else if ("2".equals(accost_show_type)) {
                accostAnimView_type2.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_delete.setVisibility(View.GONE);
        }

        layout_blog_send_gift = (RelativeLayout) headerView.findViewById(R.id.layout_blog_send_gift);
        tv_blog_love = (ImageView) headerView.findViewById(R.id.tv_blog_love);
        tv_blog_love_svga = (RensaVioSVGAImageView) headerView.findViewById(R.id.tv_blog_love_svga);
        layout_blog_share = (RelativeLayout) headerView.findViewById(R.id.layout_blog_share);
        layout_blog_comment = (RelativeLayout) headerView.findViewById(R.id.layout_blog_comment);
        tv_comments = (TextView) headerView.findViewById(R.id.tv_comments);
        tv_shares = (TextView) headerView.findViewById(R.id.tv_shares);
        tv_gift = (TextView) headerView.findViewById(R.id.tv_blog_gift);
        layout_blog_send_gift.setOnClickListener(clickListener);
        layout_blog_share.setOnClickListener(clickListener);
        layout_blog_comment.setOnClickListener(clickListener);

        img_header = (ImageView) headerView.findViewById(R.id.iv_icon_image);

        img_header.setOnClickListener(clickListener);
        // This SeekBar is looked up in the activity layout, not in headerView.
        play_voice_recorder_pbar = (SeekBar) this.findViewById(R.id.play_voice_recorder_pbar);

        rl_sign = (RelativeLayout) headerView.findViewById(R.id.rl_sign);
        iv_sign_label = (ImageView) headerView.findViewById(R.id.iv_sign_label);
        tv_sign_message = (TextView) headerView.findViewById(R.id.tv_sign_message);
        tv_sign_time = (TextView) headerView.findViewById(R.id.tv_sign_time);

        //用于播放自动连续播放
        if (m_list_playing && m_entity != null && StringUtil.stringNotEmpty(m_entity.getSound())) {
            m_playing = true;
            Message msg = new Message();
            msg.what = 2;
            msg.obj = m_playing;
            MyHandler.sendMessage(msg);
        }

        if(m_entity!=null){

            //新人标签  新人时间和注册时间小于配置时间
            boolean isNewer = false;
            if(newPeopleConfBean != null){
                // registertime is in seconds and register_day is in days. Both are compared in
                // milliseconds; e.g. register_day 7 gives 7*86,400,000 = 604,800,000 ms. The long
                // casts keep the day product from overflowing int once the day count reaches 25.
                if((System.currentTimeMillis()-((long)(StringUtil.cLong(m_entity.getRegistertime())))*1000)< ((long)StringUtil.cInt(newPeopleConfBean.getRegister_day()))*24*60*60*1000){
                    isNewer = true;
                }
                // The badge needs both the server switch blog_list == "1" and a registration
                // inside the window. A null config never shows it.
                if( "1".equals(newPeopleConfBean.getBlog_list())&& isNewer) {
                    iv_newer.setVisibility(View.VISIBLE);
                }
            }

            // A zero call time is treated as never accosted, before the validity check.
            if (m_entity.getCallTimes() != 0 && CommonUtils.dynamciValidTime(m_entity.getCallTimes())) {
                iv_message.setImageResource(R.drawable.accosted_icon_00086);
                if ("1".equals(accost_show_type)) {
                    accostAnimView.refresh(true);
                } else if ("2".equals(accost_show_type)) {
                    accostAnimView_type2.refresh(true);
                }
            } else {
                // Falls back to the locally stored accost record. Copying its time into m_entity
                // makes the next check above see a non-zero value.
                AccostEntity accostEntity = mPresenter.getAccostEntityById(m_entity.getId());
                if (accostEntity != null && CommonUtils.dynamciValidTime(accostEntity.getCall_time())) {
                    m_entity.setCallTimes(accostEntity.getCall_time());
                    iv_message.setImageResource(R.drawable.accosted_icon_00086);
                    if ("1".equals(accost_show_type)) {
                        accostAnimView.refresh(true);
                    } else if ("2".equals(accost_show_type)) {
                        accostAnimView_type2.refresh(true);
                    }

                    // Returning here skips the not-accosted reset below, which would otherwise
                    // undo the accosted icon.
                    return;
                }
                iv_message.setImageResource(R.drawable.accosted_icon_00039);
                if ("1".equals(accost_show_type)) {
                    accostAnimView.refresh(false);
                } else if ("2".equals(accost_show_type)) {
                    accostAnimView_type2.refresh(false);
                }
            }
        }
    }


    /**
     * INVISIBLE plus disabled keeps the space in the layout and ignores taps.
     */
    private void setIvAccostGone() {
        iv_accost.setVisibility(View.INVISIBLE);
        iv_accost.setEnabled(false);
    }

    private void setIvAccostVisibillity() {
        // The accost button is only shown when light_switch is "0". Every other value, including
        // null, hides it.
        if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())) {
            iv_accost.setVisibility(View.VISIBLE);
            iv_accost.setEnabled(true);
        } else {
            setIvAccostGone();
        }
    }

    private void initList() {
        m_pinnedHeaderListView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        m_pinnedHeaderListView.setCacheColorHint(0);
        m_pinnedHeaderListView.setDivider(null);
        // The header is added before setAdapter. On older platform releases ListView rejects
        // headers added after an adapter is set.
        m_pinnedHeaderListView.addHeaderView(headerView);
        m_data_com = new LinkedList<CommentsInfo>();
        m_data_parse = new LinkedList<CommentsInfo>();
        m_data_total = new LinkedList<CommentsInfo>();
        m_data_watch = new LinkedList<CommentsInfo>();
        m_sectionedAdapter = new DynamicSectionedAdapter(this, 0, userid, m_userid, m_data_total, callBack);
        m_pinnedHeaderListView.setAdapter(m_sectionedAdapter);
        m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
        m_pinnedHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                m_scrollState = scrollState;

                // A fling hides the soft keyboard and marks the list as scrolled.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    isScrolled = true;
                    if (ed_input != null) {
                        InputMethodUtil.hideInputMethod(Dynamic_Details_Activity.this, ed_input);
                    }
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Scrolling stopped on the last row: load more if the current tab has more data
                    if (m_pinnedHeaderListView.getLastVisiblePosition() == (m_pinnedHeaderListView.getCount() - 1)) {
                        // getCount includes the header and any footer, so this compares against
                        // the true last row.
                        boolean isCanLoad = false;
                        if (indexOfTab == 1) {
                            if (!isLoadEnd_praise) {
                                isCanLoad = true;
                            }
                        } else if (indexOfTab == 0) {
                            if (!isLoadEnd_com) {
                                isCanLoad = true;
                            }
                        } else if (indexOfTab == 2) {
                            if (!isLoadEnd_watch) {
                                isCanLoad = true;
                            }
                        }

                        // isLoadingData blocks a second request while one is pending. The footer
                        // is added first and the load runs 500 ms later.
                        if (isCanLoad && !isLoadingData) {
                            isLoadingData = true;
                            isLastRow = false;
                            addFootView(0);
                            m_pinnedHeaderListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the watch tab has its own loader. Comments and praise
                                    // both go through getServerInfo(5).
                                    if (indexOfTab == 2) {
                                        getWatchList(1);
                                    } else {
                                        getServerInfo(5);
                                    }
                                }
                            }, 500);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The praise tab keeps its own first visible row. Comments and watch share
                // lastItem_com.
                if (indexOfTab == 1) {
                    lastItem_praise = firstVisibleItem;
                } else {
                    lastItem_com = firstVisibleItem;
                }
            }
        });

    }

    /**
     * 动态明细切换选项卡View数据填充
     */
    private void initTab() {
        // The tab layout is inflated without a parent. Here only its two tabs are looked up and
        // given click listeners.
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout_title_tab = (LinearLayout) mInflater.inflate(R.layout.layout_dynamic_control_tab, null);
        tv_dynamic_detail_tab1 = (TextView) layout_title_tab.findViewById(R.id.dynamic_detail_tab1);
        tv_dynamic_detail_tab2 = (TextView) layout_title_tab.findViewById(R.id.dynamic_detail_tab2);
        tv_dynamic_detail_tab1.setOnClickListener(clickListener);
        tv_dynamic_detail_tab2.setOnClickListener(clickListener);
    }

    /**
     * 切换表情工具。
     */
    private void switchFunctionPanelFragment(Class<? extends Fragment> functionPanelFragmentClazz) {
        // Shows one function panel at a time. The current panel is detached, not removed, so it
        // can be reattached later.
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        if (mCurrentFunctionPanelFragment != null) {
            ft.detach(mCurrentFunctionPanelFragment);
        }

        // Fragments are tagged with their class name, so each panel class is created at most once
        // and reused afterwards.
        Fragment functionPanelFragment = mFragmentManager.findFragmentByTag(functionPanelFragmentClazz.getName());
        if (functionPanelFragment == null) {
            functionPanelFragment = Fragment.instantiate(this, functionPanelFragmentClazz.getName());
            ft.add(R.id.toolPanel, functionPanelFragment, functionPanelFragmentClazz.getName());
        } else {
            ft.attach(functionPanelFragment);
        }

        // Every switch to EmojiFragment sets KEY_OPEN_EXPRESS to false, both for a new instance
        // and for a reattached one.
        if (EmojiFragment.class == functionPanelFragmentClazz) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_OPEN_EXPRESS", false);
            functionPanelFragment.setArguments(bundle);
        }

        // commitAllowingStateLoss does not throw when the activity state has already been saved.
        // The change may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
        // Runs the transaction now, so the panel is attached before mCurrentFunctionPanelFragment
        // points at it.
        mFragmentManager.executePendingTransactions();

        mCurrentFunctionPanelFragment = functionPanelFragment;
    }


}
