/*
 * Shows a user's gifts as rows, each with an image, a count and a name. Tapping a row can open the
 * gift detail screen so that gift can be sent to the profile owner. onCreateViewHolder inflates
 * each row, and the ViewHolder registers this binder as the one click listener shared by every
 * row. onBindViewHolder fills the views and stores the MyGift in the row container's tag, and
 * onClick reads that tag back. A click is only handled after the row has been bound.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.StringUtil;
import com.obdario.nearby.entity.MyGift;
import com.obdario.nearby.view.UserInfoDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoGiftListBinder3 extends ItemViewBinder<MyGift, UserinfoGiftListBinder3.ViewHolder> implements View.OnClickListener {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.adapter_my_gift_item3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MyGift gift) {
        // The tag is the only link from a clicked view back to its gift; onClick casts it back to
        // MyGift.
        holder.ll_gift_list.setTag(gift);
        // getNotNullString keeps a null image URL from reaching the image loader.
        RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtil.getNotNullString(gift.getImage()), holder.iv_small_gift);

        // A count of "3" shows as "x3". An empty count sets "" explicitly, so a recycled holder
        // does not keep the previous row's count.
        if (!com.obdario.control.util.StringUtil.stringEmpty(gift.getNum())) {
            holder.tv_count.setText("x"+gift.getNum());
        }else {
            holder.tv_count.setText("");
        }

        // Reset to "" for the same reason: rows are reused, and without it an empty name would
        // show an earlier gift's name.
        if (!com.obdario.control.util.StringUtil.stringEmpty(gift.getName())) {
            holder.tv_gift_name.setText(gift.getName());
        }else {
            holder.tv_gift_name.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gift_list:
                // Handled only inside UserInfoDetailActivity, because the receiver is read from
                // that activity's public userInfo field. It also needs a non-empty user id.
                if (v.getContext() instanceof UserInfoDetailActivity) {
                    UserInfoDetailActivity userInfoDetailActivity = (UserInfoDetailActivity) v.getContext();
                    if (userInfoDetailActivity.userInfo != null &&!StringUtil.stringEmpty(userInfoDetailActivity.userInfo.getUserid())) {
                        // On the signed-in user's own profile (id equal to MSConfig's user id), a
                        // tap opens nothing.
                        if (TextUtils.equals(userInfoDetailActivity.userInfo.getUserid(), MSConfig.getInstance().getObdarioUserId())) {
                            return;
                        }
                        //礼物对象
                        MyGift myGift = (MyGift) v.getTag();
                        // The receiver is the profile owner. The MyGift is converted by
                        // Gift.getGift, and the total is fixed at 1.
                        Intent intent = new Intent(v.getContext(), GiftDetailActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("receiver_id", userInfoDetailActivity.userInfo.getUserid());
                        intent.putExtra("gift", Gift.getGift(myGift));
                        intent.putExtra("gift_total",1);
                        userInfoDetailActivity.startActivity(intent);
                    }
                }
        }
    }

    /**
     * Caches the row's views. Every holder uses the enclosing binder as its click listener, so
     * rows are told apart only by their tags.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_small_gift;
        TextView tv_count;
        TextView tv_gift_name;
        LinearLayout ll_gift_list;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_small_gift = itemView.findViewById(R.id.iv_small_gift);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
            ll_gift_list = itemView.findViewById(R.id.ll_gift_list);
            ll_gift_list.setOnClickListener(UserinfoGiftListBinder3.this);
        }
    }
}
