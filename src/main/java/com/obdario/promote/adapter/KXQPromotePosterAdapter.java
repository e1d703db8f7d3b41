/*
 * Binds a list of poster image URLs, and each poster carries the same invite code text and a QR
 * code built from the invite URL with the app icon laid over it as a logo. Call setCode before
 * rows are bound, because convert reads codeUrl and code on every bind.
 */
package com.obdario.promote.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.common.util.QRCode.QCBitmapUtil;

import java.util.List;

public class KXQPromotePosterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String codeUrl;
    private String code;

    /**
     * Only stores the values, so rows already on screen keep their old code until they are bound
     * again.
     */
    public void setCode(String codeUrl, String code) {
        this.codeUrl = codeUrl;
        this.code = code;
    }

    public KXQPromotePosterAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView promote_iv = helper.getView(R.id.promote_iv);
        RensaVioImageLoader.getInstance().displayImage(mContext, item, promote_iv);
        helper.setText(R.id.code_tv, code);

        ImageView code_url_iv = helper.getView(R.id.code_url_iv);
        // The QR bitmap and the logo are rebuilt on every bind rather than cached, so each visible
        // poster gets its own copy.
        Bitmap bitmap = QCBitmapUtil.createQRCode(mContext, codeUrl, 45);
        Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.rensavio_icon);
        Bitmap bt = QCBitmapUtil.addLogo(bitmap, logo);

        RensaVioImageLoader.getInstance().displayImage(mContext, bt, code_url_iv);
    }
}
