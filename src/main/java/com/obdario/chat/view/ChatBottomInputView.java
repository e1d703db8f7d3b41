/*
 * A chat input bar that inflates a row of function icons (gift, call, gallery, emoji, more, red
 * packet, airdrop, truth) and reports taps on them to one registered listener. Each tap flips a
 * per-function boolean held in sparseArray and passes through setChecked, which stores the new
 * state and calls the listener; emoji and more clear each other. setModel switches the bar between
 * chat and chat-room layouts, and some icons are shown or hidden by preference strings keyed per
 * user id. Red dots and the gift overlay are ImageViews added at runtime to rl_bottom_icon_list
 * and placed from the icon's window x, so they can only be created once the icons have been laid
 * out.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.control.tools.YouMengTools;

/**
 * The FUCTION_/FUNCTION_ codes are the keys of sparseArray, the codes passed to the listener and
 * the type argument of updateRedPoint and updateIconTips.
 */
public class ChatBottomInputView extends LinearLayout {

    //功能菜单 icon
    private ImageView   imageGift;      //礼物
    private ImageView   imageCall;      //微聊
    private ImageView   imageReadGift;  //红包
    private ImageView   imageAirDrop;      //空投

    /**
     * Truth icon; its container flTruth is shown only in chat mode, and only when the per-user
     * preference is not "0".
     */
    private ImageView   imageTruth;

    private ImageView   imageGallery;   //相册、拍摄照片
    private ImageView   imageEmoji;     //表情、键盘
    private ImageView   imageMore;      //更多
    private FrameLayout flTruth;

    private FrameLayout flAirDrop;
    private FrameLayout flGift;
    private FrameLayout flCall;
    private FrameLayout flGallery;
    private FrameLayout flReadGift;

    private RelativeLayout editTextBox;     //输入框
    private CheckBox       cb_danmaku;      //闪屏
    private View           lineGuide;       //ICON左对齐参考
    private View       viewChatInputCall;
    private RelativeLayout rl_bottom_icon_list;
    private View view_weigth_gift_redpactet;     // 礼物和红包图标，隐藏显示一半，另一半weight为1来补齐的view
    private View viewFlAirDrop;  //空投 挂 右上角的红点

    private View              mRootView;
    private Context           mContext;

    /**
     * Function codes; setChecked ignores any value outside 0..7.
     */
    public static final int FUCTION_GIFT       = 0;
    public static final int FUCTION_CALL       = 1;
    public static final int FUCTION_GALLERY    = 2;
    public static final int FUNCTION_EMOJI     = 3;
    public static final int FUNCTION_MORE      = 4;
    public static final int FUNCTION_READGIFT      = 5;//红包
    public static final int FUNCTION_AIRDROP      = 6;//空投
    public static final int FUNCTION_TRUTH      = 7;// 真心话大冒险


    /**
     * Layout modes for setModel.
     */
    public static final int MODEL_CHAT         = 0;
    public static final int MODEL_CHATROOM     = 1;
    /**
     * Checked state per function; a missing key reads as false, so the first tap on any icon
     * yields true and the second yields false.
     */
    private SparseArray<Boolean> sparseArray = new SparseArray<>();
    /**
     * The constructors do not call setModel, so views keep their layout-file visibility until
     * setModel or refreshModel runs.
     */
    private int model = MODEL_CHAT;
    /**
     * While this is null, icon taps neither toggle state nor call back.
     */
    private OnClickFuctionListener mListener;

    private ImageView ivPointEmoji; //表情右上角提示icon
    private ImageView ivPointCall; //电话icon右上角提示icon
    private ImageView ivPointGallery; //相册icon右上角提示icon
    private ImageView ivPointMore; //更多icon右上角提示icon
    private ImageView ivPointReadGift; //红包icon右上角提示icon
    private ImageView ivPointAirDrop; //空投icon右上角提示icon
    /**
     * Sizes read once in init: getDimension gives pixels as a float, truncated to int.
     */
    private int pointSize = 0;
    private int iconHeight = 0;
    /**
     * Used only to size the gift overlay; updateRedPoint declares a local of the same name.
     */
    private int iconWidth = 0;

    private ImageView ivIconGift; //送礼图标替换
    /** 是否拦截点击事件 */
    private boolean interceptClick;

    public interface OnClickFuctionListener {
        /**
         * v is the tapped view, or the function's own icon when setChecked was called without a
         * view; check is the state just stored.
         */
        abstract void onClick(View v, int fuction, boolean check);
    }

    /**
     * Every constructor stores the context and then runs init.
     */
    public ChatBottomInputView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ChatBottomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ChatBottomInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public ChatBottomInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        this.mRootView = View.inflate(mContext, R.layout.chat_input_layout, this);
        lineGuide = mRootView.findViewById(R.id.lineGuide);
        cb_danmaku = (CheckBox) mRootView.findViewById(R.id.cb_danmaku);
        editTextBox = (RelativeLayout) mRootView.findViewById(R.id.editTextBox);
        imageGift = (ImageView) mRootView.findViewById(R.id.imageGift);
        imageCall = (ImageView) mRootView.findViewById(R.id.imageCall);
        imageGallery = (ImageView) mRootView.findViewById(R.id.imageGallery);
        imageEmoji = (ImageView) mRootView.findViewById(R.id.imageEmoji);
        imageMore = (ImageView) mRootView.findViewById(R.id.imageMore);
        imageReadGift = (ImageView) mRootView.findViewById(R.id.imageReadGift);
        imageAirDrop = (ImageView) mRootView.findViewById(R.id.imageAirDrop);
        imageTruth = (ImageView) mRootView.findViewById(R.id.imageTruth);
        flTruth = (FrameLayout) mRootView.findViewById(R.id.flTruth);
        flGallery = (FrameLayout) mRootView.findViewById(R.id.flGallery);
        flAirDrop = (FrameLayout) mRootView.findViewById(R.id.flAirDrop);
        flGift = (FrameLayout) mRootView.findViewById(R.id.flGift);
        flCall = (FrameLayout) mRootView.findViewById(R.id.flCall);
        flReadGift = (FrameLayout) mRootView.findViewById(R.id.flReadGift);
        viewChatInputCall = mRootView.findViewById(R.id.viewChatInputCall);
        rl_bottom_icon_list = (RelativeLayout) mRootView.findViewById(R.id.rl_bottom_icon_list);
        view_weigth_gift_redpactet = mRootView.findViewById(R.id.view_weigth_gift_redpactet);
        viewFlAirDrop = mRootView.findViewById(R.id.viewFlAirDrop);
        pointSize = (int) mContext.getResources().getDimension(R.dimen.chat_bottom_point_size);
        iconHeight= (int) mContext.getResources().getDimension(R.dimen.chat_bottom_icon_height);
        iconWidth= (int) mContext.getResources().getDimension(R.dimen.chat_bottom_icon_width);
        // Each icon listener follows the same steps: return while clicks are intercepted, require
        // a listener, invert the stored state and send it through setChecked with the callback
        // enabled.
        imageGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != mListener) {
                    boolean isCheck = !sparseArray.get(FUCTION_GIFT, false);
                    setChecked(v, isCheck, FUCTION_GIFT, false);
                }
            }
        });

        imageEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != mListener) {
                    boolean isCheck = !sparseArray.get(FUNCTION_EMOJI, false);
                    setChecked(v, isCheck, FUNCTION_EMOJI, false);
                }
            }
        });
        imageReadGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != mListener) {
                    boolean isCheck = !sparseArray.get(FUNCTION_READGIFT, false);
                    setChecked(v, isCheck, FUNCTION_READGIFT, false);
                }
            }
        });

        imageAirDrop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != mListener) {
                    boolean isCheck = !sparseArray.get(FUNCTION_AIRDROP, false);
                    setChecked(v, isCheck, FUNCTION_AIRDROP, false);
                }
            }
        });

        imageTruth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != mListener) {
                    boolean isCheck = !sparseArray.get(FUNCTION_TRUTH, false);
                    setChecked(v, isCheck, FUNCTION_TRUTH, false);
                }
            }
        });

        imageCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != mListener) {
                    boolean isCheck = !sparseArray.get(FUCTION_CALL, false);
                    setChecked(v, isCheck, FUCTION_CALL, false);
                }
            }
        });

        imageGallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != mListener) {
                    boolean isCheck = !sparseArray.get(FUCTION_GALLERY, false);
                    setChecked(v, isCheck, FUCTION_GALLERY, false);
                }
            }
        });

        imageMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interceptClick){
                    return;
                }
                if (null != mListener) {
                    boolean isCheck = !sparseArray.get(FUNCTION_MORE, false);
                    if(isCheck) {
                        // The event is recorded only when the more panel is being opened, not when
                        // it closes.
                        YouMengTools.onEvent(YouMengTools.SL_JH);
                    }
                    setChecked(v, isCheck, FUNCTION_MORE, false);
                }
            }
        });
    }

    /**
     * 更新图标右上角红点
     */
    public void updateRedPoint(int type, boolean isShow){
        // Only x of the window location is used. Hiding removes and nulls the dot; showing either
        // repositions an existing dot through checkPointExist and returns, or breaks out to create
        // a new one. Types without a case (gift, truth) leave location at zero and so return at
        // the x check below.
        int[] location = new int[2];
        // Shadows the field iconWidth; it holds the measured width of the icon being marked.
        int iconWidth=0;
        switch (type){
            case FUNCTION_EMOJI://表情图标
                if(isShow) {
                    imageEmoji.getLocationInWindow(location);
                    iconWidth = imageEmoji.getWidth();
                    if (checkPointExist(ivPointEmoji, location, iconWidth)) return;
                    break;
                }else{
                    rl_bottom_icon_list.removeView(ivPointEmoji);
                    ivPointEmoji = null;
                    return;
                }
            case FUCTION_CALL://电话图标
                if(isShow) {
                    imageCall.getLocationInWindow(location);
                    iconWidth = imageCall.getWidth();
                    if (checkPointExist(ivPointCall, location, iconWidth)) return;
                    break;
                }else{
                    rl_bottom_icon_list.removeView(ivPointCall);
                    ivPointCall = null;
                    return;
                }
            case FUCTION_GALLERY://图片图标
                if(isShow) {
                    imageGallery.getLocationInWindow(location);
                    iconWidth = imageGallery.getWidth();
                    if (checkPointExist(ivPointGallery, location, iconWidth)) return;
                    break;
                }else{
                    rl_bottom_icon_list.removeView(ivPointGallery);
                    ivPointGallery = null;
                    return;
                }
            case FUNCTION_MORE://更多图标
                if(isShow) {
                    imageMore.getLocationInWindow(location);
                    iconWidth = imageMore.getWidth();
                    if (checkPointExist(ivPointMore, location, iconWidth)) return;
                    break;
                }else{
                    rl_bottom_icon_list.removeView(ivPointMore);
                    ivPointMore = null;
                    return;
                }
            case FUNCTION_READGIFT://红包图标
                // A red-packet dot is shown only while its container is visible; otherwise this is
                // treated as a hide and any existing dot is removed.
                if(isShow && flReadGift.getVisibility()==View.VISIBLE) {
                    imageReadGift.getLocationInWindow(location);
                    iconWidth = imageReadGift.getWidth();
                    if (checkPointExist(ivPointReadGift, location, iconWidth)) return;
                    break;
                }else{
                    rl_bottom_icon_list.removeView(ivPointReadGift);
                    ivPointReadGift = null;
                    return;
                }
            case FUNCTION_AIRDROP://空投图标
                // Same rule as the red packet: a hidden airdrop container removes its dot.
                if(isShow && flAirDrop.getVisibility()==View.VISIBLE) {
                    imageAirDrop.getLocationInWindow(location);
                    iconWidth = imageAirDrop.getWidth();
                    if (checkPointExist(ivPointAirDrop, location, iconWidth)) return;
                    break;
                }else{
                    rl_bottom_icon_list.removeView(ivPointAirDrop);
                    ivPointAirDrop = null;
                    return;
                }
        }
        // An x of zero is taken as "not laid out yet", so no dot is made; callers retry after
        // layout, as setAirDropRedPoint does with post.
        if (location[0] == 0) {
            return;
        }
        ImageView ivPoint = new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pointSize,pointSize);
        // Left margin is the icon's window x plus its width, e.g. an icon at x=300 and 60 px wide
        // gives 360, putting the dot at the icon's right edge; the top offset is 5 dp.
        lp.setMargins(location[0] + iconWidth, DisplayUtils.dpToPx(mContext,5),0, 0);
        ivPoint.setLayoutParams(lp);
        ivPoint.setImageResource(R.drawable.ms_red_point);
        // Tapping a dot toggles the same function as its icon by comparing v with each stored dot
        // field; the more dot does not record the event that the more icon does.
        ivPoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener) {
                    if (v == ivPointEmoji) {
                        boolean isCheck = !sparseArray.get(FUNCTION_EMOJI, false);
                        setChecked(imageEmoji, isCheck, FUNCTION_EMOJI, false);
                        return;
                    } else if(v == ivPointCall){
                        boolean isCheck = !sparseArray.get(FUCTION_CALL, false);
                        setChecked(imageCall, isCheck, FUCTION_CALL, false);
                        return;
                    } else if(v == ivPointGallery){
                        boolean isCheck = !sparseArray.get(FUCTION_GALLERY, false);
                        setChecked(imageGallery, isCheck, FUCTION_GALLERY, false);
                        return;
                    } else if(v == ivPointMore){
                        boolean isCheck = !sparseArray.get(FUNCTION_MORE, false);
                        setChecked(imageMore, isCheck, FUNCTION_MORE, false);
                        return;
                    } else if(v == ivPointReadGift){
                        boolean isCheck = !sparseArray.get(FUNCTION_READGIFT, false);
                        setChecked(imageReadGift, isCheck, FUNCTION_READGIFT, false);
                        return;
                    }else if(v==ivPointAirDrop)
                    {
                        boolean isCheck = !sparseArray.get(FUNCTION_AIRDROP, false);
                        setChecked(imageAirDrop, isCheck, FUNCTION_AIRDROP, false);
                        return;
                    }
                }
            }
        });
        // The new dot is stored in the field for its type so later calls can reposition or remove
        // it.
        rl_bottom_icon_list.addView(ivPoint);
        switch (type){
            case FUNCTION_EMOJI:
                ivPointEmoji = ivPoint;
                break;
            case FUCTION_CALL:
                ivPointCall = ivPoint;
                break;
            case FUCTION_GALLERY:
                ivPointGallery = ivPoint;
                break;
            case FUNCTION_MORE:
                ivPointMore = ivPoint;
                break;
            case FUNCTION_READGIFT:
                ivPointReadGift = ivPoint;
                break;
            case FUNCTION_AIRDROP:
                ivPointAirDrop=ivPoint;
                break;
        }
    }

    /**
     * Returns true when the caller should stop: a null location, or a dot already exists (it is
     * moved unless x is 0). Returns false only when no dot exists yet and one must be created.
     */
    private boolean checkPointExist(ImageView iv, int[] location, int iconWidth) {
        if (location == null) {
            return true;
        }
        if(iv != null){
            if (location[0] == 0) {
                return true;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
            // Same placement formula as for a new dot in updateRedPoint.
            lp.setMargins(location[0] + iconWidth, DisplayUtils.dpToPx(mContext,5), 0, 0);
            iv.setLayoutParams(lp);
            return true;
        }
        return false;
    }

    /**
     * 更新图标提示
     */
    public void updateIconTips(String imageUrl, int type, boolean isShow){
        // Only FUCTION_GIFT is handled; for any other type location stays zero and the method
        // returns at the x check. isShow false removes the overlay; an existing overlay is only
        // moved, and imageUrl is not loaded into it again.
        int[] location = new int[2];
        if(type == FUCTION_GIFT){
            if(!isShow){
                rl_bottom_icon_list.removeView(ivIconGift);
                ivIconGift = null;
                return;
            }
            imageGift.getLocationInWindow(location);
            if(ivIconGift != null){
                if (location[0] == 0) {
                    return;
                }
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivIconGift.getLayoutParams();
                // These offsets (5 and 3) are raw pixels, unlike the red dot's 5 dp.
                lp.setMargins(location[0] + 5, 3, 0, 0);
                ivIconGift.setLayoutParams(lp);
                return;
            }
        }
        if (location[0] == 0) {
            return;
        }
        ImageView ivPoint = new ImageView(mContext);
        // A new overlay takes the icon size from the dimension resources and crops the loaded
        // image to it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconWidth,iconHeight);
        lp.setMargins(location[0] + 5, 3,0, 0);
        ivPoint.setLayoutParams(lp);
        ivPoint.setAdjustViewBounds(true);
        ivPoint.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener) {
                    // Only reacts when v is still the stored overlay, then toggles gift exactly
                    // like the gift icon.
                    if (v == ivIconGift) {
                        boolean isCheck = !sparseArray.get(FUCTION_GIFT, false);
                        setChecked(imageGift, isCheck, FUCTION_GIFT, false);
                        return;
                    }
                }
            }
        });
        // The image is loaded into the overlay before it is added to the row.
        RensaVioImageLoader.getInstance().displayImage(mContext, imageUrl, ivPoint, 0);
        rl_bottom_icon_list.addView(ivPoint);
        switch (type){
            case FUCTION_GIFT:
                ivIconGift = ivPoint;
                break;
        }
    }

    /**
     * Without a view the listener receives the function's own icon; the callback fires if a
     * listener is set.
     */
    public void setChecked(boolean check, int fuction) {
        setChecked(null, check, fuction, false);
    }

    /**
     * With notCallback true only the stored state (and the emoji and more drawables) change; the
     * listener is not called.
     */
    public void setChecked(boolean check, int fuction, boolean notCallback) {
        setChecked(null, check, fuction, notCallback);
    }

    /**
     * Every known code stores check before calling back, so the listener already sees the new
     * state in sparseArray.
     */
    private void setChecked(View v, boolean check, int fuction, boolean notCallback) {
        switch (fuction){
            case FUCTION_GIFT:
                sparseArray.put(fuction, check);
                if(null != mListener && !notCallback) {
                    if(v==null)v=imageGift;
                    mListener.onClick(v, fuction, check);
                }
                break;
            case FUCTION_CALL:
                sparseArray.put(fuction, check);
                if(null != mListener && !notCallback) {
                    if(v==null)v=imageCall;
                    mListener.onClick(v, fuction, check);
                }
                break;
            case FUCTION_GALLERY:
                sparseArray.put(fuction, check);
                if(null != mListener && !notCallback) {
                    if(v==null)v=imageGallery;
                    mListener.onClick(v, fuction, check);
                }
                break;
            case FUNCTION_EMOJI:
                sparseArray.put(fuction, check);
                // The emoji icon gets the same drawable whether check is true or false.
                imageEmoji.setImageResource(R.drawable.chat_expression_icon_n);
                // Selecting or clearing emoji silently clears more, and the more case clears
                // emoji, so at most one of the two is ever marked checked.
                resetFuctionState(FUNCTION_MORE);
                if(null != mListener && !notCallback) {
                    if(v==null)v=imageEmoji;
                    mListener.onClick(v, fuction, check);
                }
                break;
            case FUNCTION_MORE:
                sparseArray.put(fuction, check);
                // Checked more shows chat_add_icon_n, unchecked shows chat_add_icon_h;
                // resetFuctionState uses the unchecked drawable.
                imageMore.setImageResource(check ? R.drawable.chat_add_icon_n : R.drawable.chat_add_icon_h);
                resetFuctionState(FUNCTION_EMOJI);
                if(null != mListener && !notCallback) {
                    if(v==null)v=imageMore;
                    mListener.onClick(v, fuction, check);
                }
                break;
            case FUNCTION_READGIFT:
                sparseArray.put(fuction, check);
                if(null != mListener && !notCallback){
                    if(v==null)v=imageReadGift;
                    mListener.onClick(v, fuction, check);
                }
                break;
            case FUNCTION_AIRDROP:
                sparseArray.put(fuction, check);
                if(null != mListener && !notCallback){
                    if(v==null)v=imageAirDrop;
                    mListener.onClick(v, fuction, check);
                }
                break;
            case FUNCTION_TRUTH:
                sparseArray.put(fuction, check);
                if(null != mListener && !notCallback){
                    if(v==null)v=imageTruth;
                    mListener.onClick(v, fuction, check);
                }
                break;
        }
    }

    /**
     * Resets icon and state without calling the listener; only EMOJI and MORE are handled.
     */
    private void resetFuctionState(int fuction) {
        switch (fuction){
            case FUNCTION_EMOJI:
                imageEmoji.setImageResource(R.drawable.chat_expression_icon_n);
                sparseArray.put(FUNCTION_EMOJI, false);
                break;
            case FUNCTION_MORE:
                imageMore.setImageResource(R.drawable.chat_add_icon_h);
                sparseArray.put(FUNCTION_MORE, false);
                break;
        }
    }

    public void setOnClickFuctionListener(OnClickFuctionListener l) {
        this.mListener = l;
    }

    public int getModel() {
        return model;
    }

    /**
     * Reapplies the current mode, so preference changes made since the last setModel take effect.
     */
    public void refreshModel() {
        setModel(model);
    }

    public void updateView(int fuction){
        // Acts only for the truth function in chat mode; other calls do nothing.
        if(fuction == FUNCTION_TRUTH && model==MODEL_CHAT && flTruth!=null){
            // Keys are suffixed with the current user id, so the flag is per user; a missing value
            // defaults to "1", which shows the icon.
            if("0".equals(SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_TRUTH_ICON_SHOW"+ MSConfig.getInstance().getObdarioUserId(), "1"))){
                flTruth.setVisibility(View.GONE);
            }else{
                flTruth.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setModel(int model) {
        this.model = model;
        switch (this.model) {
            case MODEL_CHAT:
                // Guide width differs by mode: chat_bottom_guide_line_8 in chat and
                // chat_bottom_guide_line_1 in chat room.
                lineGuide.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen.chat_bottom_guide_line_8);
                cb_danmaku.setVisibility(GONE);
                // Looked up again on each call rather than cached in init.
                findViewById(R.id.quick_message_btn).setVisibility(VISIBLE);
                flReadGift.setVisibility(GONE);
                flAirDrop.setVisibility(GONE);
                flCall.setVisibility(VISIBLE);
                viewChatInputCall.setVisibility(VISIBLE);
                view_weigth_gift_redpactet.setVisibility(GONE);
                // Same per-user truth rule as updateView.
                if("0".equals(SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_TRUTH_ICON_SHOW"+ MSConfig.getInstance().getObdarioUserId(), "1"))){
                    flTruth.setVisibility(View.GONE);
                }else{
                    flTruth.setVisibility(View.VISIBLE);
                }
                break;
            case MODEL_CHATROOM:
                lineGuide.getLayoutParams().width = (int) mContext.getResources().getDimension(R.dimen.chat_bottom_guide_line_1);
                cb_danmaku.setVisibility(VISIBLE);
                findViewById(R.id.quick_message_btn).setVisibility(GONE);
                flReadGift.setVisibility(VISIBLE); //红包按钮
                view_weigth_gift_redpactet.setVisibility(VISIBLE);
                flCall.setVisibility(GONE);
                viewChatInputCall.setVisibility(GONE);
                flTruth.setVisibility(GONE);
                // Both branches call setAirDropRedPoint; when the container is GONE, the posted
                // updateRedPoint takes the hide path and removes any dot.
                if("0".equals(SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_AIRDROP_ICON"+ MSConfig.getInstance().getObdarioUserId(), "1"))){
                    flAirDrop.setVisibility(GONE);
                    viewFlAirDrop.setVisibility(GONE); //右上角的红点
                    setAirDropRedPoint();
                }else{
                    flAirDrop.setVisibility(VISIBLE);
                    setAirDropRedPoint();
                }

                // This preference can undo the VISIBLE set above; "0" hides the red packet and its
                // weight filler.
                if("0".equals(SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_ROOM_REDBAG_ICON"+ MSConfig.getInstance().getObdarioUserId(), "1"))){
                    flReadGift.setVisibility(GONE);
                    view_weigth_gift_redpactet.setVisibility(GONE);
                }else{
                    flReadGift.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /** 显示输入栏 */
    public void showInputView(){
        // Visibility of the whole bar; isShowInputView reads it back.
        setVisibility(VISIBLE);
    }

    public void hiddenInputView(){
        setVisibility(GONE);
    }

    public boolean isShowInputView(){
        return getVisibility() == VISIBLE;
    }

    public CheckBox getCbTop() {
        return cb_danmaku;
    }

    public RelativeLayout getEditTextBox() {
        return editTextBox;
    }

    /**
     * Replaces the stored reference only; the view tree is not changed.
     */
    public void setEditTextBox(RelativeLayout editText) {
        this.editTextBox = editText;
    }

    public View getImageCallView() {
        return imageCall;
    }

    public View getImageGift(){
        return imageGift;
    }

    public void setAirDropRedPoint() {
       // Posting to the icon delays the update until after pending layout, so getLocationInWindow
       // returns a non-zero x.
       imageAirDrop.post(new Runnable() {
           @Override
           public void run() {
               updateRedPoint(FUNCTION_AIRDROP,isShowDropRedPoint());
           }
       });
    }

    public boolean isShowDropRedPoint() {
        // Both flags default to "1" and the dot shows only when both are "1"; unlike the icon
        // keys, these keys carry no user id.
        boolean isShowLocal = "1".equals(SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP", "1"));

        boolean isShowRemote = "1".equals(SharePreferenceHelper.getInstance().getStringValue("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP_REMOTE", "1"));
        return isShowLocal && isShowRemote;
    }

    /**
     * 是否拦截点击事件
     */
    public void setInterceptClick(boolean interceptClick) {
        // When true, taps on the main icons are ignored; red dots and the gift overlay still
        // respond.
        this.interceptClick = interceptClick;
    }

}
