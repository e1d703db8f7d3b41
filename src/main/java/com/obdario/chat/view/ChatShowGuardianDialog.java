/*
 * Shows a dialog that asks the user either to open guarding for someone or to upgrade an existing
 * guard, depending on the data it is given. The constructor inflates the layout and wires the
 * clicks once, and each call to show(DataBean) fills the same views again, so every visibility,
 * image and listener that one branch changes is set back by the other. The tapped panel hands its
 * tag (open or upgrade) to the BaseDialog callback. For high levels an SVGA animation loads
 * asynchronously, and a counter shared between show and that callback keeps a late result from
 * overwriting a newer showing.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.SvgaManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class ChatShowGuardianDialog extends BaseDialog {

    /**
     * Values stored as the tag of dialogGuardianLayout and passed to callback.onConfirm when the
     * panel is tapped, so the receiver can tell an open request (1) from an upgrade request (2).
     */
    public final static int ASCENSION_GUARDIAN_TYPE = 2;
    public final static int OPEN_GUARDIAN_TYPE = 1;
    private Context mContext;
    private ImageView avatarIv;
    private ImageView leveLogoIv;
    private TextView leveTextTv;
    private TextView guardianTimeTv;
    private TextView guardianHintTv;
    private ImageView guardianBuyHintIv;
    private TextView guardianBtTv;
    private TextView guardianGoldTv;
    private ImageView guardianAscensionIv;
    private LinearLayout dialogGuardianLayout;
    private ImageView guardianPersonIv;
    private SVGAImageView svgaImage;
    /**
     * Captured from the layout before any image loading, so the open branch can put the
     * placeholder back after an upgrade showing replaced it with a loaded avatar.
     */
    private Drawable defaultPersonDrawable;
    /**
     * Raised by one on every show(DataBean); an SVGA completion only applies its result while this
     * still equals the value it captured.
     */
    private int showSeq;

    public ChatShowGuardianDialog(Context context) {
        this(context, R.style.commonMyDialog);
    }

    public ChatShowGuardianDialog(Context context, int style) {
        super(context, style);
        mContext = context;
        initView();
    }

    private void initView() {
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        //外部点压无响应
        this.setCanceledOnTouchOutside(false);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_chat_buy_guardian, null);
        this.setContentView(mView, new ViewGroup.LayoutParams(getScreenScaleSize(
                300), ViewGroup.LayoutParams.WRAP_CONTENT));
        avatarIv = mView.findViewById(R.id.avatar_iv);
        leveLogoIv = mView.findViewById(R.id.leve_logo_iv);
        leveTextTv = mView.findViewById(R.id.leve_text_tv);
        guardianTimeTv = mView.findViewById(R.id.guardian_time_tv);
        guardianHintTv = mView.findViewById(R.id.guardian_hint_tv);
        guardianBuyHintIv = mView.findViewById(R.id.guardian_buy_hint_iv);
        guardianBtTv = mView.findViewById(R.id.guardian_bt_tv);
        guardianGoldTv = mView.findViewById(R.id.guardian_gold_tv);
        guardianAscensionIv = mView.findViewById(R.id.guardian_ascension_iv);
        dialogGuardianLayout = mView.findViewById(R.id.dialog_guardian_layout);
        guardianPersonIv = mView.findViewById(R.id.guardian_person_iv);
        // Must run before show ever loads a guardian avatar into guardianPersonIv, or the saved
        // default would be that avatar.
        defaultPersonDrawable = guardianPersonIv.getDrawable();
        svgaImage = mView.findViewById(R.id.svga_image);

        mView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialogGuardianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The first argument is always 0; the meaning travels in the tag that show set
                    // on this layout.
                    callback.onConfirm(0,dialogGuardianLayout.getTag());
                }
            }
        });
    }

    public void show(GuardianInfoResult.DataBean dataBean) {
        // Captured as final so the anonymous SVGA callback below can compare it with the live
        // field. Two quick calls give seq 1 and 2, and a completion for 1 that arrives after the
        // second call is dropped.
        final int seq = ++showSeq;
        if (avatarIv != null) {
            RensaVioImageLoader.getInstance().displayImage(mContext, dataBean.getAvatar(), avatarIv);
        }
        if (leveTextTv != null) {
            leveTextTv.setText(dataBean.getWatch_honor());
        }
        // An empty watch avatar is taken to mean nobody guards yet, so the open layout is shown;
        // otherwise the upgrade layout with the guardian's avatar, days and level.
        if (TextUtils.isEmpty(dataBean.getWatch_avatar())){
            //开通守护

            leveLogoIv.setVisibility(View.VISIBLE);
            svgaImage.setVisibility(View.GONE);
            leveLogoIv.setImageResource(R.drawable.popup_guard_level0_icon);

            guardianTimeTv.setVisibility(View.GONE);
            guardianHintTv.setText(dataBean.getDesc());
            guardianBuyHintIv.setVisibility(View.VISIBLE);
            guardianBtTv.setText(dataBean.getButton_desc());
            guardianGoldTv.setText(dataBean.getButton_subtitle());
            guardianGoldTv.setVisibility(View.VISIBLE);
            guardianAscensionIv.setVisibility(View.GONE);
            dialogGuardianLayout.setTag(OPEN_GUARDIAN_TYPE);
            // Restores the placeholder, because an earlier upgrade showing may have loaded a
            // guardian's avatar into this view.
            guardianPersonIv.setImageDrawable(defaultPersonDrawable);
            // While nobody guards, tapping the placeholder figure only shows a toast; the upgrade
            // branch removes this listener again.
            guardianPersonIv.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    ToastHelper.showRensaVioToast("暂无守护天使，快来守护TA吧~");
                }
            });
        } else {
            //升级守护
            guardianBuyHintIv.setVisibility(View.GONE);
            guardianAscensionIv.setVisibility(View.VISIBLE);
            guardianTimeTv.setVisibility(View.VISIBLE);
            guardianTimeTv.setText(dataBean.getWatch_days());
            RensaVioImageLoader.getInstance().displayImage(mContext, dataBean.getWatch_avatar(), guardianPersonIv);
            guardianHintTv.setText(dataBean.getDesc());
            guardianBtTv.setText(dataBean.getButton_desc());
            guardianGoldTv.setVisibility(View.GONE);
            dialogGuardianLayout.setTag(ASCENSION_GUARDIAN_TYPE);

            // Picks the badge by level. For example 5 gives level0, 9 gives level1, exactly 10
            // gives level2 with no animation, and 12 shows level2 first and then swaps to the
            // animation once it has loaded.
            int leve = StringUtil.cInt(dataBean.getWatch_honor_level());
            if (leve < 8){
                leveLogoIv.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                leveLogoIv.setImageResource(R.drawable.popup_guard_level0_icon);
            }else if (leve < 10){
                leveLogoIv.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                leveLogoIv.setImageResource(R.drawable.popup_guard_level1_icon);
            }else {
                leveLogoIv.setVisibility(View.VISIBLE);
                svgaImage.setVisibility(View.GONE);
                leveLogoIv.setImageResource(R.drawable.popup_guard_level2_icon);
                // Only above 10 is the animated badge requested; the static level2 icon set just
                // before stays visible until the load completes, and it also remains if the load
                // fails.
                if (leve > 10){
                    SvgaManager.getInstance().loadSvga(mContext, "angel_label_level", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            // A newer show call has started since this load began, so its layout
                            // must not be changed.
                            if (seq != showSeq) {
                                return;
                            }
                            leveLogoIv.setVisibility(View.GONE);
                            svgaImage.setVisibility(View.VISIBLE);
                            svgaImage.setVideoItem(videoItem);
                            // Shows the first frame and starts playback.
                            svgaImage.stepToFrame(0, true);
                        }
                    });
                }
            }
            // Removes the toast listener that an earlier open showing may have left on the reused
            // view.
            guardianPersonIv.setOnClickListener(null);
        }

        show();
    }

    @Override
    public void show() {
        super.show();
    }
}
