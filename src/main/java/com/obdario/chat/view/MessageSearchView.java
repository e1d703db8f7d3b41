/*
 * Inflates a search entry for chat messages. Tapping the entry starts MessageSearchActivity from
 * the tapped view's context, without any extras.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdario.R;
import com.obdario.chat.activity.MessageSearchActivity;

public class MessageSearchView extends FrameLayout implements View.OnClickListener {
    private LinearLayout ll_message_search;
    public MessageSearchView(Context context) {
        this(context, null);
    }

    public MessageSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.message_search_view, this);
        initView();
    }

    private void initView(){
        ll_message_search = findViewById(R.id.ll_message_search);
        ll_message_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_message_search:
                // The activity is started with the context of the view that was tapped.
                Intent intent = new Intent(v.getContext(), MessageSearchActivity.class);
                v.getContext().startActivity(intent);
                break;
        }
    }
}
