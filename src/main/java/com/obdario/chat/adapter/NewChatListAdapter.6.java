package com.obdario.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.TextNewTipsViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.NewTipsBean;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.json.ParseJsonData;
import com.obdario.live.entity.UserExt;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 聊天信息列表适配器
 */
public class NewChatListAdapter extends BaseAdapter {

    /** 上下文 */
    private Context mContext;

    /** 数据列表 */
    private List<ChatMessage> data = new LinkedList<>();

    /**
     * One parser instance is shared by every row this adapter binds.
     */
    protected GsonParse mGsonParse = new GsonParse();

    /** 界面动作回调 */
    private ILayoutCallback iLayoutCallback;

    /* 查看状态 */
    private View.OnClickListener clickStateViewListener;

    /**
     * This must be non-null before any tip row is bound, because both tip views render their text
     * through it.
     */
    private FaceGifHelper mFaceGifHelper;

    /**
     * 视频或语音引导提示语
     * @param position
     * @param contentView
     */
    private View getVideoVoiceTipsView(final int position, View contentView) {
        // The position must be a valid index into data.
        final ChatMessage item = data.get(position);
        final TextNewTipsViewHolder holder;
        // The holder is stored under the layout id, not the plain tag. A recycled view inflated
        // from another row layout returns null for this key, so a fresh view is inflated instead
        // of casting a holder that belongs to another layout.
        if (contentView != null && contentView.getTag(R.layout.item_chat_video_voice_tips_type) != null) {
            holder = (TextNewTipsViewHolder) contentView.getTag(R.layout.item_chat_video_voice_tips_type);
        } else {
            // The layout is inflated with no parent, so the list sets the row's layout parameters
            // when it is added.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_video_voice_tips_type, null);
            holder = new TextNewTipsViewHolder(contentView);
            contentView.setTag(R.layout.item_chat_video_voice_tips_type, holder);
        }
        // If the body does not parse, the view is returned without rebinding. A recycled view then
        // still shows the previous row's tip and buttons.
        final NewTipsBean newTipsBean = mGsonParse.fromJson(item.getBody(), NewTipsBean.class);
        if (newTipsBean == null) {
            return contentView;
        }

        // A null or empty button list hides the whole button area.
        if (newTipsBean.getButton_list() == null || newTipsBean.getButton_list().size() == 0) {
            holder.button_ll.setVisibility(View.GONE);
        } else {
            // 复用的视图可能已隐藏按钮区
            holder.button_ll.setVisibility(View.VISIBLE);
            // Only one and two buttons are bound. With three or more, the button area is made
            // visible but keeps whatever the recycled view last showed.
            switch (newTipsBean.getButton_list().size()) {
                case 1:
                    // INVISIBLE rather than GONE keeps the left slot's space, so a single button
                    // stays in the right-hand position.
                    holder.left_ll.setVisibility(View.INVISIBLE);
                    // The listener reads the button list from the captured bean when clicked, so
                    // each click uses the tag of the row's own bean.
                    holder.right_ll.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            ParseJsonData.parseWebViewTag(newTipsBean.getButton_list().get(0).getTag(), mContext);
                        }
                    });
                    // This is reset to VISIBLE first because a recycled view may have hidden the
                    // icon for a button without a known type.
                    holder.right_iv.setVisibility(View.VISIBLE);
                    // With no icon URL, a bundled drawable is picked by s_type ("1" voice, "2"
                    // video). Any other type hides the icon. With a URL, the same drawable is
                    // passed as the fallback, and other types pass -1.
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(0).getIcon())) {
                        if ("1".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_voice, holder.right_iv);
                        } else if ("2".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_video, holder.right_iv);
                        } else {
                            holder.right_iv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.right_iv, R.drawable.icon_ds_voice);
                        } else if ("2".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.right_iv, R.drawable.icon_ds_video);
                        } else {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.right_iv, -1);
                        }
                    }
                    // The text is cleared explicitly when empty so a recycled view does not keep
                    // the previous row's label.
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(0).getText())) {
                        holder.right_tv.setText("");
                    } else {
                        holder.right_tv.setText(newTipsBean.getButton_list().get(0).getText());
                    }
                    break;
                case 2:
                    // This is made visible again because a recycled single-button row left the
                    // left slot INVISIBLE.
                    holder.left_ll.setVisibility(View.VISIBLE);
                    holder.left_ll.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            ParseJsonData.parseWebViewTag(newTipsBean.getButton_list().get(0).getTag(), mContext);

                        }
                    });
                    holder.left_iv.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(0).getIcon())) {
                        if ("1".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_voice, holder.left_iv);
                        } else if ("2".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_video, holder.left_iv);
                        } else {
                            holder.left_iv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.left_iv, R.drawable.icon_ds_voice);
                        } else if ("2".equals(newTipsBean.getButton_list().get(0).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.left_iv, R.drawable.icon_ds_video);
                        } else {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(0).getIcon(), holder.left_iv, -1);
                        }
                    }
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(0).getText())) {
                        holder.left_tv.setText("");
                    } else {
                        holder.left_tv.setText(newTipsBean.getButton_list().get(0).getText());
                    }

                    holder.right_ll.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            ParseJsonData.parseWebViewTag(newTipsBean.getButton_list().get(1).getTag(), mContext);

                        }
                    });
                    holder.right_iv.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(1).getIcon())) {
                        if ("1".equals(newTipsBean.getButton_list().get(1).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_voice, holder.right_iv);
                        } else if ("2".equals(newTipsBean.getButton_list().get(1).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.icon_ds_video, holder.right_iv);
                        } else {
                            holder.right_iv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(newTipsBean.getButton_list().get(1).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(1).getIcon(), holder.right_iv, R.drawable.icon_ds_voice);
                        } else if ("2".equals(newTipsBean.getButton_list().get(1).getS_type())) {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(1).getIcon(), holder.right_iv, R.drawable.icon_ds_video);
                        } else {
                            RensaVioImageLoader.getInstance().displayImage(mContext, newTipsBean.getButton_list().get(1).getIcon(), holder.right_iv, -1);
                        }
                    }
                    if (StringUtils.isEmpty(newTipsBean.getButton_list().get(1).getText())) {
                        holder.right_tv.setText("");
                    } else {
                        holder.right_tv.setText(newTipsBean.getButton_list().get(1).getText());
                    }
                    break;
            }
        }
        // The shown text is the parsed bean's msg, not the raw body. It goes through handleTipsImg
        // before being rendered.
        String tips_text = newTipsBean.getMsg();

        handlerText(holder.text, item, position);
        tips_text = handleTipsImg(tips_text);
        setSystemInfo(holder.system_info);
        mFaceGifHelper.setTextForSystemMessage(item.getMsgID(),holder.system_info, tips_text, null, null, true);
        return contentView;
    }


    /**
     * 消息提示，需要解析Userextent，分类
     * @param position
     * @param contentView
     */
    private View getNewTipsView(final int position, View contentView) {
        final ChatMessage item = data.get(position);
        final TextNewTipsViewHolder holder;
        if (contentView != null && contentView.getTag(R.layout.item_chat_new_tips_type) != null) {
            holder = (TextNewTipsViewHolder) contentView.getTag(R.layout.item_chat_new_tips_type);
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_new_tips_type, null);
            holder = new TextNewTipsViewHolder(contentView);
            contentView.setTag(R.layout.item_chat_new_tips_type, holder);
        }

        // Unlike the video/voice tip, the raw body is the tip text here. Buttons come from the
        // message's UserExt instead of the body.
        final String tips_text = item.getBody();

        handlerText(holder.text, item, position);

        String finalStrTips = handleTipsImg(tips_text);
        setSystemInfo(holder.system_info);
        mFaceGifHelper.setTextForSystemMessage(item.getMsgID(),holder.system_info, finalStrTips, null, null, true);

        // The same holder class binds both tip layouts. Every field of the button area is
        // null-checked here before use.
        if (holder.button_ll != null)
            holder.button_ll.setVisibility(View.VISIBLE);

        // Without UserExt there are no buttons, so both the two-slot row and the centred single
        // button are hidden.
        if (item.getUserExt() == null) {
            if (holder.button_ll != null)
                holder.button_ll.setVisibility(View.GONE);
            if (holder.one_item_center_ll != null)
                holder.one_item_center_ll.setVisibility(View.GONE);
        } else {
            // This shows the button row by default. The branches below switch to the centred
            // layout or hide both areas as needed.
            if (holder.button_ll != null)
                holder.button_ll.setVisibility(View.VISIBLE);
            if (holder.one_item_center_ll != null)
                holder.one_item_center_ll.setVisibility(View.GONE);
            if (item.getUserExt().getButton_list() == null || item.getUserExt().getButton_list().size() == 0) {
                if (holder.button_ll != null) holder.button_ll.setVisibility(View.GONE);
                if (holder.one_item_center_ll != null) holder.one_item_center_ll.setVisibility(View.GONE);
            } else {
                if (item.getUserExt().getButton_list().size() > 0) {
                    // A single button uses the centred layout when is_center is "1". Otherwise it
                    // sits in the right slot of the two-slot row.
                    if (item.getUserExt().getButton_list().size() == 1) {

                        if (holder.left_ll != null)
                            holder.left_ll.setVisibility(View.INVISIBLE);

                        final UserExt.ButtonList buttonList = item.getUserExt().getButton_list().get(0);

                        // A null entry leaves the button row visible, as set above, with its
                        // previous contents.
                        if (buttonList != null) {
                            // The isEmpty check is covered by the equals test, so only an exact
                            // "1" selects the centred layout.
                            if (!StringUtils.isEmpty(buttonList.getIs_center()) && "1".equals(buttonList.getIs_center())) {
                                if (holder.button_ll != null)
                                    holder.button_ll.setVisibility(View.GONE);
                                if (holder.one_item_center_ll != null)
                                    holder.one_item_center_ll.setVisibility(View.VISIBLE);
                                // This is made visible first and hidden again when there is no
                                // icon, so recycled views never keep a stale visibility.
                                holder.center_iv.setVisibility(View.VISIBLE);

                                if (StringUtils.isEmpty(buttonList.getIcon())) {
                                    holder.center_iv.setVisibility(View.GONE);
                                } else {
                                    RensaVioImageLoader.getInstance().displayImage(mContext, buttonList.getIcon(), holder.center_iv, -1);
                                }
                                if (holder.center_one_item != null) {
                                    holder.center_one_item.setVisibility(View.VISIBLE);
                                    holder.center_one_item.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            ParseJsonData.parseWebViewTag(buttonList.getTag(), mContext);
                                        }
                                    });
                                }
                                if (StringUtils.isEmpty(buttonList.getText())) {
                                    holder.center_tv.setText("");
                                } else {
                                    holder.center_tv.setText(buttonList.getText());
                                }
                            } else {
                                if (holder.button_ll != null)
                                    holder.button_ll.setVisibility(View.VISIBLE);
                                if (holder.one_item_center_ll != null)
                                    holder.one_item_center_ll.setVisibility(View.GONE);
                                holder.right_iv.setVisibility(View.VISIBLE);

                                if (StringUtils.isEmpty(buttonList.getIcon())) {
                                    holder.right_iv.setVisibility(View.GONE);
                                } else {
                                    RensaVioImageLoader.getInstance().displayImage(mContext, buttonList.getIcon(), holder.right_iv, -1);
                                }

                                if (holder.right_ll != null) {
                                    holder.right_ll.setVisibility(View.VISIBLE);
                                    holder.right_ll.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            ParseJsonData.parseWebViewTag(buttonList.getTag(), mContext);
                                        }
                                    });
                                }
                                if (StringUtils.isEmpty(buttonList.getText())) {
                                    holder.right_tv.setText("");
                                } else {
                                    holder.right_tv.setText(buttonList.getText());
                                }
                            }
                        }
                    } else if (item.getUserExt().getButton_list().size() == 2) {
                        if (holder.button_ll != null) holder.button_ll.setVisibility(View.VISIBLE);
                        if (holder.one_item_center_ll != null) holder.one_item_center_ll.setVisibility(View.GONE);

                        if (holder.left_ll != null) {
                            holder.left_ll.setVisibility(View.VISIBLE);
                            holder.left_ll.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    // The list is read from the message when clicked, not when
                                    // bound. A change to the message's UserExt after binding
                                    // changes which tag is opened.
                                    ParseJsonData.parseWebViewTag(item.getUserExt().getButton_list().get(0).getTag(), mContext);

                                }
                            });
                        }
                        if (holder.right_ll != null) {
                            holder.right_ll.setVisibility(View.VISIBLE);
                            holder.right_ll.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    ParseJsonData.parseWebViewTag(item.getUserExt().getButton_list().get(1).getTag(), mContext);

                                }
                            });
                        }

                        if (holder.left_iv != null) {
                            holder.left_iv.setVisibility(View.VISIBLE);
                            // The right_iv1/right_tv1 pair mirrors the first button and
                            // left_iv1/left_tv1 mirrors the second. This gives the alternate slots
                            // the same icon state and text as the main slots.
                            if (holder.right_iv1 != null) holder.right_iv1.setVisibility(View.VISIBLE);

                            // The mirrored views are only updated when the main view exists. If
                            // left_iv is absent, right_iv1 keeps its previous state.
                            if (StringUtils.isEmpty(item.getUserExt().getButton_list().get(0).getIcon())) {
                                holder.left_iv.setVisibility(View.GONE);
                                if (holder.right_iv1 != null) holder.right_iv1.setVisibility(View.GONE);
                            } else {
                                RensaVioImageLoader.getInstance().displayImage(mContext, item.getUserExt().getButton_list().get(0).getIcon(), holder.left_iv, -1);
                                if (holder.right_iv1 != null) holder.right_iv1.setVisibility(View.VISIBLE);
                            }
                        }
                        if (holder.left_tv != null) {
                            if (StringUtils.isEmpty(item.getUserExt().getButton_list().get(0).getText())) {
                                holder.left_tv.setText("");
                                if (holder.right_tv1 != null) holder.right_tv1.setText("");
                            } else {
                                holder.left_tv.setText(item.getUserExt().getButton_list().get(0).getText());
                                if (holder.right_tv1 != null) holder.right_tv1.setText(item.getUserExt().getButton_list().get(0).getText());
                            }
                        }
                        if (holder.right_iv != null) {
                            holder.right_iv.setVisibility(View.VISIBLE);
                            if (holder.left_iv1 != null) holder.left_iv1.setVisibility(View.VISIBLE);
                            if (StringUtils.isEmpty(item.getUserExt().getButton_list().get(1).getIcon())) {
                                holder.right_iv.setVisibility(View.GONE);
                                if (holder.left_iv1 != null) holder.left_iv1.setVisibility(View.GONE);
                            } else {
                                RensaVioImageLoader.getInstance().displayImage(mContext, item.getUserExt().getButton_list().get(1).getIcon(), holder.right_iv, -1);
                                if (holder.left_iv1 != null) holder.left_iv1.setVisibility(View.VISIBLE);
                            }
                        }
                        if (holder.right_tv != null) {
                            if (StringUtils.isEmpty(item.getUserExt().getButton_list().get(1).getText())){
                                holder.right_tv.setText("");
                                if (holder.left_tv1 != null) holder.left_tv1.setText("");
                            } else {
                                holder.right_tv.setText(item.getUserExt().getButton_list().get(1).getText());
                                if (holder.left_tv1 != null) holder.left_tv1.setText(item.getUserExt().getButton_list().get(1).getText());
                            }
                        }
                    }

                } else {
                    if (holder.button_ll != null)
                        holder.button_ll.setVisibility(View.GONE);
                    if (holder.one_item_center_ll != null)
                        holder.one_item_center_ll.setVisibility(View.GONE);
                }
            }
        }

        return contentView;
    }

    /**
     * 设置游戏相关状态
     *
     * @param message
     */
    private void handlerGameState(TextView targetView, ChatMessage message) {
        if (targetView == null || message == null) {
            return;
        }
        // The message is set as the tag so the shared clickStateViewListener can tell which
        // message's state view was tapped.
        targetView.setTag(message);
        targetView.setOnClickListener(clickStateViewListener);
        // A read receipt takes precedence over the delivery state.
        if (message.getAck() == 1) {    // 已读回执
            handleReadState(targetView);
        } else {
            // Only state 2 shows a badge. States 0, 1, 4 and any other value hide the view.
            if (message.getState() == 0 || message.getState() == 1) {
                targetView.setVisibility(View.GONE);
            } else if (message.getState() == 2) {    // 消息已送达
                // Visibility is not changed here, so the view keeps whatever visibility it had
                // before.
                targetView.setBackgroundResource(R.drawable.ms_ltq_sd);
                targetView.setText("\u9001\u8fbe");
            } else if (message.getState() == 4) {
                targetView.setVisibility(View.GONE);
            } else {
                targetView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * iLayoutCallback must be set before this is called. The message is passed under the key
     * "chatMessage", which receivers look up by that exact string.
     */
    private void callUIAction(int actionID, ChatMessage user) {
        // This local map is separate from the adapter's data list field of the same name.
        Map<String, Object> data = new HashMap<>();
        data.put("chatMessage", user);
        iLayoutCallback.doUIAction(actionID, data);
    }

    /**
     * This returns null when the message, its UserExt or its game is missing, so callers must
     * check the result.
     */
    private GameEntity.Game parseGame(ChatMessage message) {
        if (message == null) {
            return null;
        }
        if (message.getUserExt() == null) {
            return null;
        }
        if (message.getUserExt().getH5Game() == null) {
            return null;
        }

        return message.getUserExt().getH5Game();
    }

}
