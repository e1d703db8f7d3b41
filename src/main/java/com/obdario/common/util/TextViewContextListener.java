package com.obdario.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.control.tools.AppLogs;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.xml.sax.XMLReader;

/**
 * 文字中识别特殊连接后直接进行关联操作的工具类
 * 除了个别TextView ,全局的 其他任何 TextView 都可以调用此工具类进行转换
 *
 */
public class TextViewContextListener {
    /**
     * Callbacks share sIndex, url and index across one parse, so spans come out right only when
     * tags arrive in order from a single Html.fromHtml call at a time.
     */
    public static class MyAppTextTag implements Html.TagHandler {
        //记录点击的开始
        private int sIndex = 0;
        //记录点击的结束
        private int eIndex = 0;
        //记录点击的url
        private String url  = "";
        /**
         * Passed to every span, which uses it for color resources and for the click handler.
         */
        private Context mContext;
        //记录出现了多少个atag标签  （<tag></tag> 的个数）
        private int index = 0;
        /**
         * Zero means no color was chosen, and the span then uses its default blue.
         */
        private int colorRes;

        private boolean showUnderLine = true;
        /**
         * 构造函数
         *
         * @param context 上下文
         */
        public MyAppTextTag(Context context ) {
            this.mContext = context;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        public void setShowUnderLine(boolean showUnderLine) {
            this.showUnderLine = showUnderLine;
        }

        /**
         * 设置链接后的动作
         * */
        TextViewContextClient setAppTagFunctionClick(TextServerOpenType _model,String _url){
            // A fresh span is built per tag and copies the current color and underline settings,
            // so a later setter call affects only tags parsed afterwards.
            TextViewContextClient tempClientClick = new TextViewContextClient(mContext, _url);
            tempClientClick.setColorRes(colorRes);
            tempClientClick.setShowUnderLine(showUnderLine);
            tempClientClick.MsgModel = _model;
            return tempClientClick;
        }

        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Lowercasing lets <TAG> and <Tag> match the lowercase enum constant tag; every other
            // tag name maps to NONE and is ignored.
            String s = tag.toLowerCase();
            TextServerOpenType textType= serverTagConvertAppTag(s);
            if(textType.equals(TextServerOpenType.NONE)) return ;

            if ("tag".equals(s)) {
                if (opening)
                {
                    // An opening tag while one is still open first closes the previous span at the
                    // current position, so index never exceeds one and spans never nest. Example:
                    // <tag url=a>x<tag url=b>y</tag>z</tag> gives span a over x and span b over y,
                    // and the final close finds index 0, so z stays plain.
                    if (index > 0) {
                        endTag(textType,s,output,xmlReader);
                        index--;
                    }
                    startTag(s, output, xmlReader);
                    index++;
                } else if (index > 0) {
                    index--;
                    if (index == 0)
                    {
                        endTag(textType,s,output,xmlReader);
                    }
                }
            }
        }

        public  void endTag(TextServerOpenType textType,String tag, Editable output, XMLReader xmlReader){
            //记录当url</tag>的长度/<tag> </tag>内部剩余的字数
            eIndex = output.length();
            // The span covers [sIndex, eIndex) of the text built so far; for <tag url=a>hi</tag>
            // at the start that is [0, 2) with url a. EXCLUSIVE_EXCLUSIVE keeps later insertions
            // at either edge outside the span.
            output.setSpan(setAppTagFunctionClick(textType,url), sIndex, eIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * handleTag receives no attributes, so the url is read by reflection from the reader's
         * private current-element fields; any failure is swallowed and url keeps whatever it held
         * before.
         */
        private void startTag(String tag, Editable output, XMLReader xmlReader) {
            //记录 <tag>/<tag></tag>前面的长度
            sIndex = output.length();
            try {
                Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
                elementField .setAccessible(true);
                Object element = elementField .get(xmlReader );
                Field attsField = element.getClass().getDeclaredField("theAtts");
                attsField.setAccessible(true);
                Object atts = attsField.get(element);

                Field dataField = atts.getClass().getDeclaredField("data");
                dataField.setAccessible(true);
                String[] data = (String[]) dataField.get(atts);

                Field lengthField = atts.getClass().getDeclaredField("length");
                lengthField.setAccessible(true);
                // length is the attribute count, while data holds five entries per attribute.
                int len = (int) lengthField.get(atts);
                for (int i = 0; i < len; i++) {
                    // Each attribute takes five slots: compares data[i * 5 + 1] with "url" and
                    // reads data[i * 5 + 4].
                    String tagStr = data[i * 5 + 1];
                    if ("url".equals(tagStr)) {
                        url = data[i * 5 + 4];
                        // Only the first url attribute is used.
                        return;
                    }
                }
            }catch (Exception e){

            }
        }
    }

	/**
	 * Span placed by MyAppTextTag; it carries the link type and url and acts on them when tapped.
	 */
	private static class TextViewContextClient extends ClickableSpan{
		Context m_context 	=  	null;
		public TextServerOpenType MsgModel = TextServerOpenType.NONE;
		public String m_callNumber = null;
		public String url;
        private int colorRes;

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        private boolean showUnderLine = true;

        public void setShowUnderLine(boolean showUnderLine) {
            this.showUnderLine = showUnderLine;
        }


		public TextViewContextClient(Context context,String _url) {
			m_context = context;
			url = _url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
            // ClickableSpan's own drawing adds the link color and an underline; skipping it drops
            // the underline, and the color below is set either way.
            if (showUnderLine) {
                super.updateDrawState(ds);
            }
            // A colorRes of 0 means none was set, so the default blue resource is used.
            if (this.colorRes == 0) {
                ds.setColor(m_context.getResources().getColor(R.color.family_systmsg_blue));
            } else {
                ds.setColor(m_context.getResources().getColor(this.colorRes));
            }
		}

		@Override
		public void onClick(View view) {
            // Compares the enum's name, so only spans of type tag react; spans from MyAppTextTag
            // always have that type because handleTag drops every other tag.
            if ("tag".equals(MsgModel.toString())) {
                ParseJsonData.parseWebViewTag(url, m_context);
            }
		}
	}


    /**
     * Span for callers that build their own clickable text: a tap reports the stored code and
     * object to a FastCallBack.
     */
    public static class TextClickable  extends ClickableSpan implements View.OnClickListener{

        private int iBack = 0;
        private Object mobject = null;
        //监听器
        private FastCallBack mListener;
        private int iColor = 0;

        public TextClickable(FastCallBack l,Object object,  int indexBack, int indexColor){
            mListener = l;
            mobject = object;
            iBack = indexBack;
            iColor = indexColor;
        }

        /**
         * super is not called, so this span never draws an underline and only the color changes.
         */
        public void updateDrawState(TextPaint ds) {
            // A positive iColor is looked up through Function.getResourcesColor; zero or a
            // negative value falls back to opaque red in ARGB form.
            if(iColor>0){
                ds.setColor(Function.getResourcesColor(iColor));
            }else{
                ds.setColor(0XFFFF0000);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap is ignored; iBack is passed along so one listener can tell
            // several spans apart.
            if(mListener != null){
                mListener.callback(iBack, mobject);
            }
        }
    }

	//会话的url要链哪个
	public enum TextServerOpenType {
		//默认打开方式
		NONE,
		//app标签写法
		tag
	}





	/**
	 * Copies the TextView's text into a new builder and runs the URLSpan check on the copy,
	 * leaving the view untouched. The class checks are exact, so subclasses and a
	 * SpannableStringBuilder match none of them and the method returns null. A plain String is
	 * parsed as HTML first.
	 */
	public static SpannableStringBuilder ContextAdapter(Context context, TextView tv){
        //从TextView 中拿到HTML 文本
        SpannableString clickSpanSpanned = null;
        SpannableStringBuilder spann = null;
        if(tv.getText().getClass().equals(SpannableString.class)) {
            clickSpanSpanned = (SpannableString) tv.getText();
        }else if(tv.getText().getClass().equals(SpannedString.class)) {
            clickSpanSpanned = new SpannableString(tv.getText());
        }else if(tv.getText().getClass().equals(String.class)) {
            clickSpanSpanned =  new SpannableString(Html.fromHtml(tv.getText().toString()));
        }

        if (null != clickSpanSpanned) {
            spann = new SpannableStringBuilder(clickSpanSpanned);
            URLSpan[] spans = clickSpanSpanned.getSpans(0, clickSpanSpanned.length(),
                    URLSpan.class);

            if(spans!=null && spans.length > 0){
                // The check's result is not used here; the caller gets the builder either way.
                checkDatatToConvert(context, spann, spans);
            }
        }
        return spann;
    }


    /**
     * 加载Context 事项， 如果有内容需要转换，那么返回true
     * @param context
     * @param tv
     * @return
     */
	public static boolean ContextListener(Context context,TextView tv) {

        SpannableString clickSpanSpanned = null;
        SpannableStringBuilder spann = null;
        // Any CharSequence not matched above, a String included, falls to the last branch and is
        // reparsed as HTML from toString, which drops the spans it already had.
        if(tv.getText() instanceof SpannableString) {
            clickSpanSpanned = (SpannableString) tv.getText();
        }else if(tv.getText() instanceof SpannedString) {
            clickSpanSpanned = new SpannableString(tv.getText());
        }else  if(tv.getText() instanceof SpannableStringBuilder) {
            // A SpannableStringBuilder is edited in place and set back only when the check reports
            // a change; otherwise the method returns false without touching the view.
            spann = (SpannableStringBuilder) tv.getText();
            URLSpan[] spans = spann.getSpans(0, spann.length(),
                    URLSpan.class);

            if(spans!=null && spans.length > 0){
                if(checkDatatToConvert(context, spann, spans)){
                    tv.setText(spann);
                    return true;
                }
            }
            return false;
        }else if(tv.getText() instanceof CharSequence) {
            clickSpanSpanned =  new SpannableString(Html.fromHtml(tv.getText().toString()));
        }

        if (clickSpanSpanned != null) {
            spann = new SpannableStringBuilder();
            boolean isOk= false;
            URLSpan[] spans = clickSpanSpanned.getSpans(0, clickSpanSpanned.length(),
                    URLSpan.class);

            if(spans!=null && spans.length > 0){
                // The builder is rebuilt from the spanned copy only when URLSpans exist; with
                // none, isOk stays false and the view is left alone.
                spann = new SpannableStringBuilder(clickSpanSpanned);
                isOk = checkDatatToConvert(context, spann, spans);
            }

            if(isOk){
                tv.setText(spann);
                return true;
            }
        }
        return false;
	}

    /**
     * 将其中的链接做过滤，目前不做任何转换，总是返回false
     * @param context
     * @param spann
     * @param spans
     */
    private static boolean checkDatatToConvert(Context context, SpannableStringBuilder spann, URLSpan[] spans){
        // Callers set the builder back on the TextView only when this comes back true.
        boolean isOk = false;
        if(spans!=null && spans.length > 0){
            for (URLSpan span : spans) {
            }
        }
        return isOk;
    }

    public static void UIConvertToTarget(Context context, TextServerOpenType model, String customParams){
        // These overloads fill in null for the missing title and intent, and all of them end in
        // the five-argument form.
        UIConvertToTarget(context, model, customParams, (Intent )null);
    }

    public static void UIConvertToTarget(Context context, TextServerOpenType model, String customParams,Intent otherIntent){
        UIConvertToTarget(context, model, customParams, null, otherIntent);
    }

    public static void UIConvertToTarget(Context context, TextServerOpenType model, String customParams, String title,Intent otherIntent){
        switch (model){
            case tag:


                break;
        }
    }

    /**
     * 判断是否可以关闭网页
     * @param url
     * @return
     */
    public static boolean checkWebViewCloseWindow(String url){
        if(url.startsWith("ui://close")){
            return true;
        }

        return false;
    }

    /**
     * 判断是否有Login 的链接
     * @param url
     * @return
     */
    public static boolean webViewCheckLoginAction(WebView wv, String url){

        return false;
    }

	/**
	 * 将服务器的链接转换到APP中处理
	 * 返回3 代表已处理ui://链接，返回2 代表goto://链接，其他返回0
	 */
	public static int serverTagConvertAppTagNew(Context mContext, String url, String title){
        if(url.startsWith("ui://")){
            // Exceptions from parsing or from the target call are swallowed, and the method then
            // returns 0.
            try{
                Uri parmesUri = Uri.parse(url);
                Intent mIntent = null;
                //解析出参数的值
                try{
                    Set<String> list = getQueryParameterNames(parmesUri);
                    if(list!=null && list.size() > 0){
                        mIntent = new Intent();
                        for(String item : list){
                            mIntent.putExtra(item, parmesUri.getQueryParameter(item));
                        }
                    }
                }catch (Exception e){
                    // A failure while reading parameters still lets the host be handled, just
                    // without extras.
                    mIntent = null;
                    AppLogs.PrintException(e);
                }

                TextServerOpenType textType= serverTagConvertAppTag(parmesUri.getHost());
                if(!textType.equals(TextServerOpenType.NONE)){
                    UIConvertToTarget(mContext,textType, null, title, mIntent);
                    return 3;
                }
            }catch (Exception e){

            }
        }else if(url.startsWith("goto://")){
            return 2;
        }else if(url.startsWith("webview://")){
        }

        return 0;
    }

    /**
     * 将服务器的链接转换到APP中去实现
     * @param serverTagg
     * @return
     */
	public  static TextServerOpenType serverTagConvertAppTag(String serverTagg){
		// The match is case-sensitive on the constant names: "tag" gives tag, while "Tag",
		// "close", null or empty give NONE, and "NONE" itself also maps to NONE.
		if(serverTagg==null || "".equals(serverTagg)) return TextServerOpenType.NONE;

		TextServerOpenType tttt = TextServerOpenType.NONE;
		try {
			tttt = Enum.valueOf(TextServerOpenType.class, serverTagg);
		} catch (IllegalArgumentException e) {
			return TextServerOpenType.NONE;
		}
		return tttt;
	}

    /**
     * Splits the still-encoded query on '&' and takes each name up to its first '=', or the whole
     * segment when it has none. Each name is decoded only after splitting, so an encoded '&' or
     * '=' cannot break a segment. The LinkedHashSet keeps first-seen order and collapses repeats.
     */
    public static Set<String> getQueryParameterNames(Uri rui) {
        String query = rui.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }
        Set<String> names = new LinkedHashSet<>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' found past this segment's end belongs to a later parameter, so the whole
            // segment is the name. Example a=1&b&a=2: the names are a, then b (its nearest '=' is
            // in a=2), then a again, giving {a, b}.
            if (separator > end || separator == -1) {
                separator = end;
            }
            String name = query.substring(start, separator);
            names.add(Uri.decode(name));
            // Move start past the '&' to the next parameter.
            start = end + 1;
        } while (start < query.length());
        // A trailing '&' leaves start at the length, so no empty name is added; the set is
        // read-only, and a missing query gives the shared empty set.
        return Collections.unmodifiableSet(names);
    }
}
