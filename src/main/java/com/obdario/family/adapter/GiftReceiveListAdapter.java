/*
 * Binds each received-gift record to a row of item_gift_receive and passes taps on the gift area
 * to an optional GiftReceiveClickCallBack. convert fills the row and stores the bound item as the
 * tag of cl_gift. onClick reads that tag back, so the callback gets the item of the row that was
 * tapped.
 */
package com.obdario.family.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.family.callback.GiftReceiveClickCallBack;
import com.obdario.family.data.bean.GiftReceiveBean;

import java.util.List;

/**
 * 送礼列表
 */
public class GiftReceiveListAdapter extends BaseQuickAdapter<GiftReceiveBean.DataBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Null until setCallBack is called; taps on the gift area do nothing while it is null.
     */
    private GiftReceiveClickCallBack callBack;

    public GiftReceiveListAdapter(List<GiftReceiveBean.DataBean> data) {
        super(R.layout.item_gift_receive, data);
    }

    public void setCallBack(GiftReceiveClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftReceiveBean.DataBean item) {
        // Rows are recycled, so the divider is set both ways on every bind. Only the row whose
        // item is found at the last index hides it; with 3 items, that is the one at index 2.
        if (getData().indexOf(item) == getData().size() - 1)
            helper.getView(R.id.iv_divider).setVisibility(View.GONE);
        else
            helper.getView(R.id.iv_divider).setVisibility(View.VISIBLE);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getAvatar(),
                (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ms_common_def_header_square);
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getNickname());
        ((TextView) helper.getView(R.id.tv_time)).setText(item.getDateline());
        ((TextView) helper.getView(R.id.tv_price)).setText(item.getGoldcoin() + "钻石");
        ((TextView) helper.getView(R.id.tv_gift_name)).setText(item.getDesc());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_gift);
        // With no gift the image is cleared with resource 0, so a recycled row does not keep the
        // picture of an earlier gift.
        if (item.getGift() != null)
            RensaVioImageLoader.getInstance().displayImage(mContext, item.getGift().getImage(),
                    imageView);
        else
            imageView.setImageResource(0);
        View clGift = helper.getView(R.id.cl_gift);
        // The tag is how onClick finds the item later; it is reset on every bind, so a recycled
        // row reports its current item.
        clGift.setTag(item);
        clGift.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Checks both the id and the tag type before casting, so a view without an item tag is
        // ignored.
        if (v.getId() == R.id.cl_gift) {
            if (v.getTag() instanceof GiftReceiveBean.DataBean) {
                if (callBack != null)
                    callBack.onClickGift((GiftReceiveBean.DataBean) v.getTag());
            }
        }
    }
}
