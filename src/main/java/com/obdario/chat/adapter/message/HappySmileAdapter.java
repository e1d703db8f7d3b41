/*
 * Renders a kit message as a title, a content text and an icon. The icon URL is the prefix stored
 * under "common_key_kits_icon_url_prefix" followed by the entity's icon_title. Messages that are
 * not kit happy messages, or whose KitsInfoEntity is empty, leave the row unbound.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.HappySmileViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

/**
 * @Description 开心一笑
 */
public class HappySmileAdapter extends ChatViewAdapter<HappySmileViewHolder> {

    /**
     * Read once in the constructor, so a prefix stored later is not picked up by this adapter
     * instance.
     */
    private String imageUrl;

    public HappySmileAdapter(ILayoutCallback callback) {
        super(callback);
        imageUrl = SharePreferenceHelper.getInstance().getStringValue("common_key_kits_icon_url_prefix");
    }


    @Override
    public HappySmileViewHolder onCreateViewHolder(View layout, boolean isRight) {
        return new HappySmileViewHolder(layout, isRight, isRight ? R.layout.item_chat_happy_smile_right : R.layout.item_chat_happy_smile_left);
    }

    @Override
    public void onBindView(HappySmileViewHolder viewHolder, ChatMessage message, final int position) {
        if (!ChatHelper.isKitHappyMessage(message)) return;
        KitsInfoEntity kitsInfoEntity = ChatHelper.getKitsInfoEntityForMessage(message);
        // An empty entity stops binding here, so the row keeps whatever text and image it showed
        // before.
        if(CheckNullUtils.isEmpty(kitsInfoEntity)) return;
        viewHolder.tv_happy_smile_title.setText(StringUtils.getNotNullString(kitsInfoEntity.getTitle()));
        // Plain concatenation with no separator added: a prefix "P/" and an icon_title "a.png"
        // give "P/a.png".
        RensaVioImageLoader.getInstance().displayImage(viewHolder.tv_happy_smile_title.getContext(), new StringBuilder(imageUrl).append(kitsInfoEntity.getIcon_title()).toString(), viewHolder.iv_happy_smile_icon);
        viewHolder.tv_happy_smile_content.setText(StringUtils.getNotNullString(kitsInfoEntity.getContent()));

    }
}
