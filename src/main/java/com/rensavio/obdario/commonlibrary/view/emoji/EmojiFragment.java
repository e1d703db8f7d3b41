/*
 * Builds a bottom panel that switches between the emoji grid, collected animated expressions, a
 * small-game view and a shanmeng view supplied by a module service, with one tab for each page.
 * onCreateView reads feature flags from the arguments, loads the emoji list that matches
 * RensaVioEmojiManager's emoji type, wires the tabs and then selects the emoji page. setCheck
 * shows the chosen page, hides the others and keeps the tab highlight in step. Event-bus messages
 * later refresh the expression list or rebuild the emoji list. Clicks, tab changes and deletes
 * reach the host only through listener interfaces implemented by a view's Context.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.commonlibrary.view.emoji.category.RensaVioEmojiImageConstats;
import com.rensavio.obdario.commonlibrary.view.express.AnimationExpressView;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameInfo;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameView;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部功能页面 表情 收藏表情 小游戏 闪萌
 */
@BindEventMsg
public class EmojiFragment extends BaseCommonFragment implements View.OnClickListener {


    private EmojiFrameLayout emojiFrameLayout;
    private SmallGameView smallGameView;
    private AnimationExpressView animationExpressView;
    /**
     * These page ids are passed to setCheck and forwarded unchanged to
     * OnCheckChangeListener.onChecked.
     */
    public static final int FUCTION_EMOJI = 0;//底部功能页面 表情
    public static final int FUCTION_ANIMATION = 1;//动画表情
    public static final int FUCTION_SMALL_GAME = 2;//小游戏
    public static final int FUCTION_SHANMENG = 3;//闪萌
    private LinearLayout layoutEmoji;
    private LinearLayout layoutCollection;
    private LinearLayout layoutSmallGame;
    private IObdarioModuleSeivice iObdarioModuleSeivice;
    private View shanmengView;
    private LinearLayout layoutShanmeng;
    private LinearLayout layoutDel;
    private RelativeLayout rel_tab;
    private FrameLayout frameLayout;
    private LinearLayout.LayoutParams layoutParams;
    private ImageView iv_emoji_icon;
    private ImageView iv_emoji_del;
    private int currentFuction = FUCTION_EMOJI;
    private boolean openExpress = true;//是否开启收藏表情功能
    private boolean openSmallGame = false;//是否开启小游戏
    private boolean openShanmeng = false;//是否开启闪萌
    private boolean isChatScene = true;//是否在聊天场景
    /**
     * Replaced in onCreateView by the manager's emoji type. It is reused when an event rebuilds
     * the list and when type-0 items are built.
     */
    private int emojiType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_panel, container, false);
        // Looks up the module service by route path. When this yields null, or there is no
        // activity yet, no shanmeng view is added and the shanmeng page stays empty.
        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        // The field defaults only hold when no arguments were given. With a bundle, any missing
        // key reads as false, so openExpress and isChatScene then also become false.
        if (getArguments() != null) {
            openExpress = getArguments().getBoolean("KEY_OPEN_EXPRESS", false);
            isChatScene = getArguments().getBoolean("KEY_EMOJI_SCENE_BOOLEAN", false);
            openSmallGame = getArguments().getBoolean("KEY_OPEN_SMALL_GAME", false);
            openShanmeng = getArguments().getBoolean("KEY_OPEN_SHANMENG", false);
        }
        frameLayout = view.findViewById(R.id.frameLayout);
        if (iObdarioModuleSeivice != null && getActivity() != null) {
            shanmengView = iObdarioModuleSeivice.getShanmengView(getActivity());
            if (shanmengView != null) {
                // The added view is shown and hidden by setCheck together with the other pages.
                frameLayout.addView(shanmengView);
            }
        }
        rel_tab = view.findViewById(R.id.rel_tab);
        rel_tab.setOnClickListener(this);
        emojiFrameLayout = view.findViewById(R.id.emojiFrameLayout);
        animationExpressView = view.findViewById(R.id.animationExpressView);
        smallGameView = view.findViewById(R.id.smallGameView);
        layoutEmoji = view.findViewById(R.id.layoutEmoji);
        iv_emoji_icon = view.findViewById(R.id.iv_emoji_icon);
        iv_emoji_del = view.findViewById(R.id.iv_emoji_del);
        layoutCollection = view.findViewById(R.id.layoutCollection);
        layoutSmallGame = view.findViewById(R.id.layoutSmallGame);
        layoutShanmeng = view.findViewById(R.id.layoutShanmeng);
        layoutDel = view.findViewById(R.id.layoutDel);
        List<RensaVioEmojiData> emojiDatas = null;
        List<RensaVioEmojiData> recentRensaVioEmoji = new ArrayList<>();
        emojiType = RensaVioEmojiManager.getInstance().getEmojiType();
        // Type 0 takes the list from a string-array resource and has no recent row. Type 1 takes
        // the image map plus a snapshot copy of the manager's recent list. Any other value leaves
        // the list null and the recent list empty.
        if (emojiType == 0) {
            emojiDatas = getAppleEmojiData();
        } else if (emojiType == 1) {
            emojiDatas = getRensaVioImgeEmojiData();
            recentRensaVioEmoji.addAll(RensaVioEmojiManager.getInstance().getRecentRensaVioEmoji());
        }
        emojiFrameLayout.refresh(isChatScene, emojiType, emojiDatas, recentRensaVioEmoji);
        layoutEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(FUCTION_EMOJI);
            }
        });
        layoutCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(FUCTION_ANIMATION);
            }
        });
        layoutSmallGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(FUCTION_SMALL_GAME);
            }
        });
        layoutShanmeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(FUCTION_SHANMENG);
            }
        });
        // Sends the same delete signal as the grid's delete cell: isDel true with a null item.
        layoutDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof OnEmojiItemClickedListener) {
                    OnEmojiItemClickedListener onEmojiItemClickedListener = (OnEmojiItemClickedListener) v.getContext();
                    onEmojiItemClickedListener.onEmojiItemClicked(true, null);
                }
            }
        });
        // The cast requires frameLayout to sit in a LinearLayout, otherwise it throws
        // ClassCastException. The params are edited below and set back at the end.
        layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        // Must run after every view above is looked up, because setCheck touches them all. It also
        // tells the host that the emoji page is checked.
        setCheck(FUCTION_EMOJI);
        //处理需要显示收藏表情功能
        if (openExpress) {
            layoutCollection.setVisibility(View.VISIBLE);
        } else {
            layoutCollection.setVisibility(View.GONE);
        }
        layoutSmallGame.setVisibility(openSmallGame ? View.VISIBLE : View.GONE);
        layoutShanmeng.setVisibility(openShanmeng ? View.VISIBLE : View.GONE);

        // In the chat scene the frame gets a negative top margin of this size, so 12 px gives -12
        // and moves it up by that many pixels.
        int chatCommonBottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_chat_bottom_top_margin_emoji);
        if (isChatScene) {
            // These backgrounds override what setCheck just set on the emoji tab. Outside the chat
            // scene the selected emoji tab therefore shows no background.
            layoutEmoji.setBackgroundResource(R.drawable.common_shape_emoji_bg);
            iv_emoji_icon.setImageResource(R.drawable.chat_selector_emoji_samll);
            iv_emoji_del.setImageResource(R.drawable.common_selector_emoji_del);
            layoutParams.setMargins(0, -chatCommonBottomMargin, 0, 0);
        } else {
            layoutEmoji.setBackgroundResource(0);
            iv_emoji_icon.setImageResource(R.drawable.chat_expression_icon_n_black);
            iv_emoji_del.setImageResource(R.drawable.common_selector_emoji_del_black);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        frameLayout.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * The host is notified first, and only if emojiFrameLayout's context implements
     * OnCheckChangeListener. The chosen tab gets the highlight and the others get none. The
     * matching page is shown and the rest are hidden, and the delete button is visible only on the
     * emoji page. An id outside the four constants is recorded and reported but changes no view.
     * Calling this before onCreateView throws NullPointerException, since the views are still
     * null.
     */
    public void setCheck(int function) {
        currentFuction = function;
        if (emojiFrameLayout.getContext() instanceof OnCheckChangeListener) {
            OnCheckChangeListener onCheckChangeListener = (OnCheckChangeListener) emojiFrameLayout.getContext();
            onCheckChangeListener.onChecked(function);
        }
        switch (function) {
            case FUCTION_EMOJI:
                layoutEmoji.setBackgroundResource(R.drawable.common_shape_emoji_bg);
                layoutCollection.setBackgroundResource(0);
                layoutSmallGame.setBackgroundResource(0);
                layoutShanmeng.setBackgroundResource(0);
                emojiFrameLayout.setVisibility(View.VISIBLE);
                animationExpressView.setVisibility(View.GONE);
                smallGameView.setVisibility(View.GONE);
                if (shanmengView != null) {
                    shanmengView.setVisibility(View.GONE);
                }
                layoutDel.setVisibility(View.VISIBLE);
                break;
            case FUCTION_ANIMATION:
                layoutCollection.setBackgroundResource(R.drawable.common_shape_emoji_bg);
                layoutEmoji.setBackgroundResource(0);
                layoutSmallGame.setBackgroundResource(0);
                layoutShanmeng.setBackgroundResource(0);
                if (animationExpressView.getVisibility() != View.VISIBLE) {
                    animationExpressView.setVisibility(View.VISIBLE);
                }
                emojiFrameLayout.setVisibility(View.GONE);
                smallGameView.setVisibility(View.GONE);
                if (shanmengView != null) {
                    shanmengView.setVisibility(View.GONE);
                }
                layoutDel.setVisibility(View.GONE);
                break;
            case FUCTION_SMALL_GAME:
                layoutSmallGame.setBackgroundResource(R.drawable.common_shape_emoji_bg);
                layoutCollection.setBackgroundResource(0);
                layoutEmoji.setBackgroundResource(0);
                layoutShanmeng.setBackgroundResource(0);
                smallGameView.setVisibility(View.VISIBLE);
                animationExpressView.setVisibility(View.GONE);
                emojiFrameLayout.setVisibility(View.GONE);
                if (shanmengView != null) {
                    shanmengView.setVisibility(View.GONE);
                }
                layoutDel.setVisibility(View.GONE);
                break;
            case FUCTION_SHANMENG:
                layoutShanmeng.setBackgroundResource(R.drawable.common_shape_emoji_bg);
                layoutSmallGame.setBackgroundResource(0);
                layoutCollection.setBackgroundResource(0);
                layoutEmoji.setBackgroundResource(0);
                animationExpressView.setVisibility(View.GONE);
                emojiFrameLayout.setVisibility(View.GONE);
                smallGameView.setVisibility(View.GONE);
                if (shanmengView != null) {
                    shanmengView.setVisibility(View.VISIBLE);
                }
                layoutDel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * The null check lets this be called before onCreateView has found the views. Such a call has
     * no effect, and onCreateView then applies openExpress instead.
     */
    public void openExpressView(boolean isOpenShow) {
        if (layoutCollection != null) {
            layoutCollection.setVisibility(isOpenShow ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Runs on the main thread. Code 0044 replaces the expression list with the event's data
     * through an unchecked cast. If the data is not a List the cast throws at once, and wrong
     * element types only fail when the elements are read. Code 0078 rebuilds the emoji grid the
     * same way onCreateView does, but with the emojiType captured at creation rather than a fresh
     * read from the manager.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        if ("EVENT_CODE_0044".equals(event.getCode())) {
            if (animationExpressView != null) {
                List<ExpressionImageInfo> datas = (List<ExpressionImageInfo>) event.getData();
                animationExpressView.refreshData(datas);
            }
        } else if ("EVENT_CODE_0078".equals(event.getCode())) {
            if (emojiFrameLayout != null) {
                List<RensaVioEmojiData> emojiDatas = null;
                List<RensaVioEmojiData> recentRensaVioEmoji = new ArrayList<>();
                if (emojiType == 0) {
                    emojiDatas = getAppleEmojiData();
                } else if (emojiType == 1) {
                    emojiDatas = getRensaVioImgeEmojiData();
                    recentRensaVioEmoji.addAll(RensaVioEmojiManager.getInstance().getRecentRensaVioEmoji());
                }
                emojiFrameLayout.refresh(isChatScene, emojiType, emojiDatas, recentRensaVioEmoji);
            }
        }
    }

    /**
     * 表情点击 回调
     */
    public interface OnEmojiItemClickedListener {
        /**
         * isDel is true with a null item for the delete key, and false with the tapped item for an
         * emoji. Senders find the listener by casting a view's Context.
         */
        void onEmojiItemClicked(boolean isDel, RensaVioEmojiData item);
    }


    /**
     * 小游戏点击 回调
     */
    public interface OnSmallGameItemClickedListener {
        void onSmallGameItemClicked(int position, SmallGameInfo item);
    }


    /**
     * 切换
     */
    public interface OnCheckChangeListener {
        /**
         * checkedID is the FUCTION_ constant that was passed to setCheck.
         */
        void onChecked(int checkedID);
    }

    /**
     * 支持收藏表情
     */
    public interface OnExpressViewItemClickedListener {
        void onExpressViewItemClicked(int type, ExpressionImageInfo item);
    }

    /**
     * 闪萌
     */
    public interface OnShanmengItemClickedListener {
        void onShanmengItemClicked(Object item);
    }

    /**
     * Each string of the emoji_code array becomes one item, in array order. Its content is that
     * string and its type is the current emojiType, and EmojiBinder later reads the content as
     * comma-separated hex code points. The returned list is never null and is empty when nothing
     * was added.
     */
    public List<RensaVioEmojiData> getAppleEmojiData() {
        List<String> emojiStrs = Arrays.asList(this.getResources().getStringArray(R.array.emoji_code));
        List<RensaVioEmojiData> rensaVioEmojiDatas = new ArrayList<>();
        if (CheckNullUtils.isNotEmpty(emojiStrs)) {
            for (int i = 0; i < emojiStrs.size(); i++) {
                RensaVioEmojiData rensaVioEmojiData = new RensaVioEmojiData();
                rensaVioEmojiData.setContent(emojiStrs.get(i));
                rensaVioEmojiData.setType(emojiType);
                rensaVioEmojiDatas.add(rensaVioEmojiData);
            }
        }
        return rensaVioEmojiDatas;
    }

    /**
     * Builds one item per entry of the static image map: the key becomes content, the value
     * becomes name, and the type is always 1 whatever emojiType holds. Items follow the map's
     * iteration order.
     */
    public List<RensaVioEmojiData> getRensaVioImgeEmojiData() {
        List<RensaVioEmojiData> rensaVioEmojiDatas = new ArrayList<>();
        Set<Map.Entry<String, String>> entries = RensaVioEmojiImageConstats.imageEmojiUniFied.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            RensaVioEmojiData rensaVioEmojiData = new RensaVioEmojiData();
            rensaVioEmojiData.setContent(entry.getKey());
            rensaVioEmojiData.setName(entry.getValue());
            rensaVioEmojiData.setType(1);
            rensaVioEmojiDatas.add(rensaVioEmojiData);
        }
        return rensaVioEmojiDatas;
    }
}
