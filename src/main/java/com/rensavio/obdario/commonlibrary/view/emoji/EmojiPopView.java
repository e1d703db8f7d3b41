/*
 * Popup that previews one emoji. The constructor inflates common_emoji_pop with a fully
 * transparent background. setRensaVioEmoji fills the name label and converts the emoji's hex code
 * point into text for the emoji view.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;

public class EmojiPopView extends PopupWindow {

    private View rootView;
    private TextView textView;
    private RensaVioEmojiTextView rensaVioEmojiTextView;

    public EmojiPopView(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.common_emoji_pop, null);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(rootView);
        textView = (TextView) rootView.findViewById(R.id.textViewName);
        rensaVioEmojiTextView = (RensaVioEmojiTextView) rootView.findViewById(R.id.textViewEmoji);
    }


    @Override
    public void showAsDropDown(View anchor) {

        super.showAsDropDown(anchor);

    }

    public void setRensaVioEmoji(RensaVioEmojiData rensaVioEmoji){
        String name = rensaVioEmoji.getName();

        // An empty name leaves the label's previous text in place.
        if (StringUtils.isNotEmpty(name)){
            // Example: "[smile]" becomes "smile". replace removes every bracket, not just the
            // outer ones.
            if (name.contains("[")){
                name = name.replace("[", "");
            }
            if (name.contains("]")){
                name = name.replace("]", "");
            }
            textView.setText(name);
        }

        //十六进制码点转成字符
        String text = String.valueOf(Character.toChars(Integer.parseInt(StringUtil.getNotNullString(rensaVioEmoji.getContent()), 16)));
        rensaVioEmojiTextView.setRensaVioText(text);

    }

    public View getRootView() {
        return rootView;
    }
}
