package com.obdario.find.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;

import host.AppTestBase;

/** The live room's chat rows. */
public class LiveMessageAdapterTest extends AppTestBase {

    @Test
    public void aGiftWithADecimalPriceShowsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMessage gift = new ChatMessage();
        gift.setCommType(6);
        gift.setShowName("小明");
        gift.setBody("{\"gift\":{\"name\":\"棒棒糖\",\"image\":\"\",\"price\":\"0.5\"},\"giftNum\":\"3\"}");
        ArrayList<ChatMessage> messages = new ArrayList<>();
        messages.add(gift);
        LiveMessageAdapter adapter = new LiveMessageAdapter(activity, messages, null);
        TextView row = adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.tv_message);
        assertTrue(row.getText().toString().contains("送了3个棒棒糖"));
    }
}
