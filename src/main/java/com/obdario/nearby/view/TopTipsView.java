/*
 * Shows a tappable banner with a message, an optional action label and an icon taken from a
 * TopTipsData. setInfo fills the views and stores the data, and a click listener on the inflated
 * root reads that stored data. On a click it records an event, then, if the stored data has a
 * non-empty tag, passes the tag with the view's context to ParseJsonData.parseWebViewTag and saves
 * the tag or the current time in shared preferences under a key that ends with the user id. Taps
 * before setInfo has been given data only record the event.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.control.tools.YouMengTools;
import com.obdario.nearby.model.TopTipsData;

public class TopTipsView extends RelativeLayout {

    /**
     * Kept so the click listener can pass this context to parseWebViewTag.
     */
    private Context mContext;
    private RensaVioEmojiTextView textViewMsg;
    private RensaVioEmojiTextView textViewAction;
    private ImageView ivNearbyTopTipsIcon;
    /**
     * Last non-null data given to setInfo; stays null until then, and the click listener returns
     * early while it is null.
     */
    private TopTipsData tagMsg;

    public TopTipsView(Context context) {
        this(context, (AttributeSet)null);
    }

    public TopTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so init runs whichever constructor creates the
     * view.
     */
    public TopTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // With this view as the root, inflate attaches the layout to this view and returns it, so
        // the click listener below covers the whole banner.
        View view = inflate(context, com.obdario.R.layout.nearby_top_tips_view, this);
        this.textViewAction = (RensaVioEmojiTextView)view.findViewById(com.obdario.R.id.textViewAction);
        this.textViewMsg = (RensaVioEmojiTextView)view.findViewById(com.obdario.R.id.textViewMsg);
        this.ivNearbyTopTipsIcon = (ImageView)view.findViewById(com.obdario.R.id.ivNearbyTopTipsIcon);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                YouMengTools.onEvent(YouMengTools.INFORMATION_SUSPENSION);
                if (TopTipsView.this.tagMsg == null) {
                    return;
                }

                if (!StringUtils.isEmpty(TopTipsView.this.tagMsg.getTag())) {
                    ParseJsonData.parseWebViewTag(TopTipsView.this.tagMsg.getTag(), TopTipsView.this.mContext);
                    TopTipsView.this.checkTag(TopTipsView.this.tagMsg.getTag());
                }
            }
        });
    }

    private void checkTag(String tag) {
        if (tag.startsWith("obdario://setinfo")) {
            SharePreferenceHelper.getInstance().setValue("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + MSConfig.getInstance().getObdarioUserId(), tag);
        } else if (tag.startsWith("obdario://setjob")) {
            SharePreferenceHelper.getInstance().setValue("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + MSConfig.getInstance().getObdarioUserId(), tag);
        } else if (tag.startsWith("obdario://text_signature")) {
            SharePreferenceHelper.getInstance().setValue("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + MSConfig.getInstance().getObdarioUserId(), tag);
        } else if (tag.startsWith("obdario://avatar_verify")) {
            SharePreferenceHelper.getInstance().setValue("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + MSConfig.getInstance().getObdarioUserId(), tag);
        } else if (tag.startsWith("obdario://userverify")) {
            SharePreferenceHelper.getInstance().setValue("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + MSConfig.getInstance().getObdarioUserId(), tag);
        } else if (tag.startsWith("obdario://setuniversity")) {
            SharePreferenceHelper.getInstance().setValue("nearby_KEY_SET_INFO_CLICK_LAST_TAG" + MSConfig.getInstance().getObdarioUserId(), tag);
        } else {
            SharePreferenceHelper.getInstance().setValue("nearby_KEY_SET_INFO_CLICK_LAST_TIME" + MSConfig.getInstance().getObdarioUserId(), System.currentTimeMillis());
        }

    }

    public void setInfo(TopTipsData msg) {
        // A null argument is ignored, and the earlier text, icon and tagMsg stay as they were.
        if (msg == null) {
            return;
        }
        tagMsg = msg;
        this.textViewMsg.setRensaVioText(msg.getDesc());
        // An empty button label hides the action view with GONE, so it takes up no layout space.
        if (StringUtils.isNotEmpty(msg.getButton_desc())) {
            this.textViewAction.setVisibility(VISIBLE);
            this.textViewAction.setRensaVioText(msg.getButton_desc());
        } else {
            this.textViewAction.setVisibility(GONE);
        }

        RensaVioImageLoader.getInstance().displayImage(this.getContext(), msg.getPic(), this.ivNearbyTopTipsIcon);
    }
}
