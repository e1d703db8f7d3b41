/*
 * Debug screen for the custom emoji text and edit views. initContentView supplies the layout,
 * initViews binds the views and makes the send button copy the edit field's content into the
 * second text view, and initDatas seeds the first text view with a bracketed tag string rendered
 * in software. A self-rescheduling Handler can keep invalidating that view.
 */
package com.rensavio.obdario.commonlibrary.debug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiEditText;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

public class DebugEmojiActivity extends BaseCommonActivity {
    public RensaVioEmojiTextView textView;
    public RensaVioEmojiTextView textView2;
    public RensaVioEmojiEditText editext;
    private RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_debug_emoji;
    }

    @Override
    protected void initViews() {
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        textView = (RensaVioEmojiTextView) findViewById(R.id.textView);
        textView2 = (RensaVioEmojiTextView) findViewById(R.id.textView2);
        editext = (RensaVioEmojiEditText) findViewById(R.id.editext);
        // Copying getText() rather than a converted String passes the editable's content,
        // including any spans, straight to textView2.
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView2.setText(editext.getText());
            }
        });
    }

    @Override
    protected void initDatas() {
        // The bracketed token is passed through setRensaVioText rather than setText, so the custom
        // view handles the tag.
        textView.setRensaVioText("[哈哈]wq你");

        // Software layer rendering is forced on textView; hardware acceleration is bypassed for
        // its drawing.
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imageView = (ImageView) findViewById(R.id.imageView);
        FitCenter fitCenter=new FitCenter();
    }

    /**
     * Once any message arrives, each handling invalidates textView, logs, and queues another
     * message with what=1 after 100 ms, so the loop repeats every 100 ms until messages are
     * removed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            textView.invalidateDrawable(null);
            RensaVioLog.d("RensaVio", "===");
            handler.sendEmptyMessageDelayed(1, 100);
        }
    };

    ImageView imageView;

    /**
     * Builds a String from a Unicode code point: a code point in the Basic Multilingual Plane
     * (charCount 1, e.g. 0x4F60) becomes a single char, while a supplementary one (charCount 2,
     * e.g. 0x1F600) becomes a two-char surrogate pair via toChars.
     */
    public static final String newString(int codePoint) {
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }


}
