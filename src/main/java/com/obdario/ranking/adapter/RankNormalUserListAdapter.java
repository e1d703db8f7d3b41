/*
 * Binds each ranking entry of a RecyclerView list to its row: rank number, avatar, name,
 * verification badge, a strip of icon-and-text remarks, noble and medal icons, and an audio-sign
 * bar whose width depends on the duration text. The medal map is parsed once in the constructor
 * and read on every bind. The row whose audio is playing is held in mPlayingPosition, which
 * setPlayingPosition changes. The change shows when a row is rebound in convert, or when it is
 * refreshed with the REFRESH_AUDIO_PLAY payload, which convertPayloads handles by toggling only
 * the play icons and animation.
 */
package com.obdario.ranking.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.user.model.RemarkWithIconEntity;

import java.util.List;
import java.util.Map;

public class RankNormalUserListAdapter extends BaseQuickAdapter<RankingUser, BaseViewHolder> {


    /**
     * Maps a medal id to the image source for the left icon and is filled once by the constructor;
     * while it is empty, no row shows a medal icon.
     */
    private Map<String, String> medal = null;
    /**
     * Payload string that convertPayloads acts on; a row refreshed with it updates only its
     * playing state instead of being fully rebound.
     */
    public static final String REFRESH_AUDIO_PLAY = "REFRESH_AUDIO_PLAY";
    /**
     * Adapter position of the row whose audio sign is playing, -1 at the start; both bind paths
     * compare it with the row's adapter position.
     */
    private int mPlayingPosition = -1;

    public RankNormalUserListAdapter(int layoutResId, List<RankingUser> data) {
        super(layoutResId, data);
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        medal = parseServerInfo.parseMedialMap();
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingUser item) {
        // The rank shown is the adapter position plus 3, so position 0 shows "3" and position 5
        // shows "8"; the same position is compared with mPlayingPosition further down.
        int pos = helper.getAdapterPosition();
        helper.setText(R.id.textNumber, String.valueOf(pos + 3));
        helper.setText(R.id.textViewDesc, item.getSigntext());
        helper.setText(R.id.textViewPoint, item.getDescription());
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView medal_img = helper.getView(R.id.medal_img);
        ImageView imageIconLeft = helper.getView(R.id.imageIconLeft);
        ImageView imageIconRight = helper.getView(R.id.imageIconRight);
        RensaVioImageLoader.getInstance().displayImage(item.getAvatar(), imageView);
        RelativeLayout rootView = helper.getView(R.id.rootView);
        // Only the row at position 1 gets the shape with rounded top corners; every other
        // position, including 0, gets the plain shape.
        if (pos == 1) {
            rootView.setBackgroundResource(R.drawable.rank_shape_corners_top_15);
        } else {
            rootView.setBackgroundResource(R.drawable.rank_shape_corners_normal);
        }
        TextView textViewName = helper.getView(R.id.textViewName);
        textViewName.setText(item.getNickname());
        if ("1".equals(item.getReal_verify())) {//真人头像标签
            medal_img.setVisibility(View.VISIBLE);
            medal_img.setBackgroundResource(R.drawable.kxq_zhenrenrenzheng);
        } else {
            medal_img.setVisibility(View.GONE);
        }

        LinearLayout info_layout = helper.getView(R.id.info_layout);
        // Rows are recycled, so the remark views added by an earlier bind are removed before this
        // item's remarks are added.
        info_layout.removeAllViews();
        if (CheckNullUtils.isNotEmpty(item.getRemark_with_icon())) {
            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity remarkWithIconEntity = item.getRemark_with_icon().get(i);
                View view = View.inflate(mContext, R.layout.kxq_rank_item_info_layout, null);
                TextView info_tv = (TextView) view.findViewById(R.id.info_tv);
                ImageView info_iv = (ImageView) view.findViewById(R.id.info_iv);
                info_tv.setText(remarkWithIconEntity.getText());
                RensaVioImageLoader.getInstance().displayImage(mContext, remarkWithIconEntity.getIcon(), info_iv);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every remark after the first gets a 6dp left margin converted to pixels, so
                // three remarks get margins of 0, 6dp and 6dp.
                if (i > 0) {
                    params.leftMargin = AppTool.dip2px(mContext, 6.0f);
                }
                info_layout.addView(view, params);
            }
        }
        String loadNobleImage = CommonUtils.getloadNobleImage(item.getNobility_level());
        if (StringUtils.isNotEmpty(loadNobleImage)) {
            imageIconRight.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(loadNobleImage, imageIconRight);
        } else {
            imageIconRight.setVisibility(View.GONE);
        }

        // Only the first entry of the item's medal id list is used, and its image source is looked
        // up in the medal map; the icon is shown whenever both the map and the list are non-empty.
        if (CheckNullUtils.isNotEmpty(medal) && CheckNullUtils.isNotEmpty(item.getMedal_id())) {
            String res = medal.get(item.getMedal_id().get(0));
            imageIconLeft.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(res, imageIconLeft);
        } else {
            imageIconLeft.setVisibility(View.GONE);
            // Clearing the bitmap keeps a recycled row from holding the previous entry's medal
            // image.
            imageIconLeft.setImageBitmap(null);
        }

        RelativeLayout audioSignLayout = helper.getView(R.id.audioSignLayout);
        String audio_sign_duration = item.getDuration();
        if (StringUtil.stringEmpty(audio_sign_duration)) {
            audio_sign_duration = "0";
        }
        // The duration must parse as an integer. A null or empty value counts as "0" and hides the
        // audio bar, while text that is not a number makes Integer.parseInt throw.
        boolean lyMyAudioVisible = (Integer.parseInt(audio_sign_duration) != 0);
        // 音频签名
        audioSignLayout.setVisibility(lyMyAudioVisible ? View.VISIBLE : View.GONE);
        View.OnClickListener audioSignClickListener = !lyMyAudioVisible ? null : new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        };
        audioSignLayout.setOnClickListener(audioSignClickListener);
        String sst = item.getDuration();
        if (StringUtil.stringEmpty(sst)) {
            sst = "0";
        }
        // 根据语音时长调整语音条宽度
        ViewGroup.LayoutParams lp = audioSignLayout.getLayoutParams();
        // The width follows the length of the duration text: fewer than three characters, such as
        // "45", pick the small width, and "120" picks the expanded one.
        int signLayoutWidth = mContext.getResources().getDimensionPixelSize(
                sst.length() < 3 ?
                        R.dimen.list_view_sound_sign_layout_width_small
                        : R.dimen.list_view_sound_sign_layout_expand_width_small);
        lp.width = signLayoutWidth;
        audioSignLayout.setLayoutParams(lp);

        // 音频时长显示
        helper.setText(R.id.audioSignTextView, mContext.getString(R.string.format_audio_sign_text, item.getDuration()));
        // 音频播放动画
        ImageView playingImageView = helper.getView(R.id.playingImageView);
        ImageView playImageView = helper.getView(R.id.playImageView);
        // Both bind paths compare mPlayingPosition with the adapter position, so one row at most
        // shows the animation and the rest show the static play icon.
        boolean playing = mPlayingPosition == pos;
        playingImageView.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        // The playing image's background must be an AnimationDrawable, or this cast fails;
        // stopping it on rows that are not playing matters because a recycled row may still run
        // the animation from an earlier bind.
        AnimationDrawable playAnimation = (AnimationDrawable) playingImageView.getBackground();
        if (playing) {
            playAnimation.start();
            playImageView.setVisibility(View.INVISIBLE);
        } else {
            playAnimation.stop();
            playImageView.setVisibility(View.VISIBLE);
        }
        // Routes taps on the audio bar to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.audioSignLayout);
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, RankingUser item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        for (Object payload : payloads) {
            // Each payload is cast to String, so a payload of any other type throws; strings other
            // than REFRESH_AUDIO_PLAY change nothing beyond what the super call does.
            switch ((String) payload) {
                case REFRESH_AUDIO_PLAY:
                    RensaVioLog.d(TAG, "语音播放", "getAdapterPosition:" + helper.getAdapterPosition());
                    boolean playing = mPlayingPosition == helper.getAdapterPosition();
                    ImageView playingImageView = helper.getView(R.id.playingImageView);
                    ImageView playImageView = helper.getView(R.id.playImageView);
                    playingImageView.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
                    playImageView.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
                    AnimationDrawable playAnimation = (AnimationDrawable) playingImageView.getBackground();
                    RensaVioLog.d(TAG, "语音播放", "mPlayingPosition:" + mPlayingPosition + ",play:" + playing);
                    if (playing) {
                        playAnimation.start();
                    } else {
                        playAnimation.stop();
                    }
                    break;
            }
        }
    }

    /**
     * An empty value or "0" gives false, and any other value, such as "1" or "3", gives true.
     */
    private boolean isVip(String user_vip) {
        if (StringUtils.isEmpty(user_vip)) {
            return false;
        }
        return !"0".equals(user_vip);
    }

    /**
     * Only stores the position; no row changes until it is rebound or refreshed with the
     * REFRESH_AUDIO_PLAY payload.
     */
    public void setPlayingPosition(int playingPosition) {
        this.mPlayingPosition = playingPosition;
    }

    public int getPlayingPosition() {
        return mPlayingPosition;
    }
}
