/*
 * A clickable text span that draws its text in a chosen colour resource, with the default link
 * underline only when enabled, and on click passes its url and context to
 * ParseJsonData.parseWebViewTag.
 */
package com.obdario.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obdario.R;
import com.obdario.common.json.ParseJsonData;

public class TextViewContextClient extends ClickableSpan {
	Context m_context = null;
	public String url="";
	private int colorRes;
	private boolean showUnderLine = true;
	
	public TextViewContextClient(Context context, String url) {
		m_context = context;
		this.url = url;
	}

	public void setColorRes(int colorRes) {
		this.colorRes = colorRes;
	}

	public void setShowUnderLine(boolean showUnderLine) {
		this.showUnderLine = showUnderLine;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The base ClickableSpan draws the underline, so skipping this call removes it; the colour
		// is then set below in either case.
		if(showUnderLine){
			super.updateDrawState(ds);
		}
		// A colorRes of 0 means unset and falls back to the family_systmsg_blue colour.
		if(colorRes == 0){
			ds.setColor(m_context.getResources().getColor(R.color.family_systmsg_blue));
		}else {
			ds.setColor(m_context.getResources().getColor(colorRes));
		}

	}

	@Override
	public void onClick(View widget) {
		ParseJsonData.parseWebViewTag(url, m_context);
	}
}
