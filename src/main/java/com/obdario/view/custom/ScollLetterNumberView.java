/*
 * Shows an A–Z plus '#' index strip along the right edge and reports the letter under a finger
 * dragged on it. Touches on the strip go through an OnTouchListener into a GestureDetector. Down
 * and scroll move a focus image to the touch Y and map Y to a letter. The letter is shown in an
 * overlay label and sent to the FastCallBack with code 0. Lift, cancel, tap, long press and fling
 * reset everything and send code -1 with null. Layout places the strip and derives the per-letter
 * height from the view height, which the Y-to-letter mapping depends on.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.view.ViewConfig;

public class ScollLetterNumberView extends FrameLayout {
	View m_v_letterShowView = null;
	View m_v_letterScrollView = null;
	ImageView m_iv_listImg;
	ImageView m_iv_foucsImg;
	TextView m_tv_showText;
	Bitmap m_bitmap;
	int m_hhegiht;
	int w;
	private int m_controlHeight = 0;
	private int m_controlWidth = 0;
	private int m_focusImageHeight = 0;
	private int m_focusImageWidth = 0;
	private int m_letterSpaceHeight = 0;

	/**
	 * When true, onLayout ignores any layout whose bottom edge is below the largest bottom seen so
	 * far, so the strip keeps its full height.
	 */
	public boolean m_checkScrollMinSize = false;
	
	Context context;
	FastCallBack m_IletterChange;

	public ScollLetterNumberView(Context _context, AttributeSet attris) {
		super(_context, attris);
		context = _context;
		init();
	}

	public ScollLetterNumberView(Context _context) {
		super(_context);
		context = _context;
		init();
	}

	public void SetLetterChange(FastCallBack fc) {
		this.m_IletterChange = fc;
	}

	/**
	 * The overlay is added first and hidden, then the strip, so the strip is drawn above it. The
	 * strip wraps its width and fills the height.
	 */
	private void init() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_v_letterShowView = layoutInflater.inflate(R.layout.control_letter_view_show, null, false);
		m_v_letterShowView.setVisibility(View.GONE);
		this.addView(m_v_letterShowView);

		m_v_letterScrollView = layoutInflater.inflate(R.layout.control_scoll_letter_view, null, false);
		if(ViewConfig.screenHeight < 800){
			m_v_letterScrollView.setPadding(0, 0, 0, 0);
		}
		this.addView(m_v_letterScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		m_tv_showText = (TextView) m_v_letterShowView.findViewById(R.id.control_letter_view_lettertext);
		m_iv_listImg = (ImageView) m_v_letterScrollView.findViewById(R.id.scollerletter_list);
		m_iv_foucsImg = (ImageView) m_v_letterScrollView.findViewById(R.id.scollerletter_focus);
		
		m_v_letterScrollView.setOnTouchListener(letterTouch);
		// SimpleOnGestureListener.onDown returns false, so the down event falls through to the
		// view's own onTouchEvent. Being long-clickable makes the view claim the gesture there,
		// and later moves keep reaching letterTouch.
		m_v_letterScrollView.setLongClickable(true);
		m_gestureDetector = new GestureDetector(new MySimpleGesture());
	}

	/**
	 * Requires the scollerletter_list_letter child to have LinearLayout params; any other type
	 * fails the cast.
	 */
	public void setLetterTopSpace(int space) {
		LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)m_v_letterScrollView.findViewById(R.id.scollerletter_list_letter).getLayoutParams();
		l.topMargin = space;
		m_v_letterScrollView.findViewById(R.id.scollerletter_list_letter).setLayoutParams(l);
	}
	
	public void SetMinitLetter() {
		m_v_letterScrollView.setBackgroundResource(R.drawable.scroll_letter_root_m_bg);
		if(ViewConfig.screenHeight < 800) {
			m_v_letterScrollView.setPadding(0, 0, 2, 0);
		}else{
			m_v_letterScrollView.setPadding(0, 0, 4, 0);
		}
	}

	int m_lastHeightButtom = 0;
	/**
	 * For example, bottoms of 1000 and then 600 skip the second layout entirely, including
	 * super.onLayout, so children keep their old positions. A later bottom of 1200 is laid out and
	 * recorded.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(m_checkScrollMinSize){
			if(m_lastHeightButtom == 0)
				m_lastHeightButtom = b;
			else if(m_lastHeightButtom < b){
				m_lastHeightButtom = b;
			}else if(m_lastHeightButtom > b){
				return;
			}
		}
		super.onLayout(changed, l, t, r, b);
		SetBaseParmes(l,t,r,b);
	}

	private boolean IsSendBaseParmes = false;

	@SuppressWarnings("deprecation")
	private void SetBaseParmes(int l,int t,int r,int b) {
		m_v_letterScrollView.layout(this.getWidth() - m_v_letterScrollView.getWidth(), 0, this.getWidth(), this.getHeight());
		if (this.getHeight() != m_controlHeight) {
			IsSendBaseParmes = false;
		}
		if (!IsSendBaseParmes) {
			IsSendBaseParmes = true;
			if(ListImageBitmap == null){
				ListImageBitmap = CreateLetterImage();
			}
			if (ListImageBitmap != null) {
				m_iv_listImg.setImageBitmap(ListImageBitmap);
			} else {
				m_iv_listImg.setImageResource(R.drawable.scroll_letter_m_img);
			}
			if (m_iv_listImg.getWidth() <= 0)
				return;
			m_controlHeight = this.getHeight();
			m_controlWidth = m_iv_listImg.getWidth();

			m_letterSpaceHeight = m_controlHeight / 28;// 26个字母 两头各空一个
			m_focusImageHeight = ViewConfig.GetScreenScaleSize(14);
			m_focusImageWidth = m_focusImageHeight;

			AbsoluteLayout.LayoutParams view_para = (AbsoluteLayout.LayoutParams) m_iv_foucsImg.getLayoutParams();
			// Centres the focus image in the strip. For a strip width of 40 and a focus size of
			// 14, (40-14)/2 = 13, then 13.9 truncates to 13.
			view_para.x = (int) ((0.9 + (m_controlWidth - m_focusImageWidth) / 2));
			m_iv_foucsImg.setLayoutParams(view_para);
		}
	}

	Bitmap ListImageBitmap = null;

	@SuppressWarnings("deprecation")
	private Bitmap CreateLetterImage() {
		if (ViewConfig.screenHeight >= 800){
			Bitmap bit = Bitmap.createBitmap(m_iv_listImg.getWidth(), ViewConfig.screenHeight, Bitmap.Config.ARGB_8888);
	
			Canvas canvas = new Canvas(bit);
			canvas.save();
			Paint paint = new Paint();
			paint.setColor(android.graphics.Color.GRAY);
			paint.setAntiAlias(true);
			paint.setTextSize(ViewConfig.GetScreenScaleSize(15));
			paint.setTypeface(Typeface.DEFAULT_BOLD); 
			
			String chatLetter;
			int keyNumber = 'A';
			float itemHeight = ViewConfig.screenHeight / 27;// 26个字母 两头各空一个
			float font_w = 0;
			float x = (bit.getWidth() - font_w) / 2;
			for(int i = 1;i<27;i++){
				chatLetter = String.valueOf((char) keyNumber);
				font_w = paint.measureText(chatLetter);
				x = (bit.getWidth() - font_w) / 2;
				canvas.drawText(chatLetter, x, i * itemHeight + 4, paint);
				keyNumber++;
			}
			paint.setTextSize(ViewConfig.GetScreenScaleSize(16));
			chatLetter = "#";
			font_w = paint.measureText(chatLetter);
			x = (bit.getWidth() - font_w) / 2;
			canvas.drawText(chatLetter, x, 27 * itemHeight + 4, paint);
			canvas.restore();
	
			return bit;
		}else
			return null;
	}

	GestureDetector m_gestureDetector;

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			m_iv_foucsImg.setVisibility(VISIBLE);
			m_iv_listImg.setBackgroundResource(R.drawable.scollletter_press);
			setFoucsImgviewLocation((int) e.getY());

			return super.onDown(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			goneChange();
			super.onLongPress(e);
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			goneChange();
			return false;
		}

		/**
		 * Drops moves within one focus-image height of the top or bottom edge, so the focus image
		 * is not moved there. It returns false either way.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (e2.getY() < m_focusImageHeight)
				return false;
			if (e2.getY() >= m_controlHeight - m_focusImageHeight)
				return false;

			setFoucsImgviewLocation((int) e2.getY());
			return false;
		}

		void setFoucsImgviewLocation(int Y) {

			AbsoluteLayout.LayoutParams view_para = (AbsoluteLayout.LayoutParams) m_iv_foucsImg.getLayoutParams();

			AbsoluteLayout.LayoutParams newParmes = new AbsoluteLayout.LayoutParams(view_para.width, view_para.height, view_para.x, Y);

			m_iv_foucsImg.setLayoutParams(newParmes);

			if (m_IletterChange == null)
				return;

			// For a height of 560, m_letterSpaceHeight is 20. Y=45 gives (45-20)/20 = 1, which is
			// 'B', and Y=545 gives 26, which is '#'. Letters are stored as their codes, 65 to 90,
			// and '#' as 26, so the two cannot collide in LastLetter. A repeat of the same value
			// sends no callback.
			int letterIndex = (Y - m_letterSpaceHeight) / m_letterSpaceHeight;
			String CallLetter;
			if (letterIndex < 0 || letterIndex > 26)
				return;
			if (letterIndex < 26) {
				letterIndex += 'A';
				if (letterIndex == LastLetter) {
					return;
				}
				LastLetter = letterIndex;
				CallLetter = String.valueOf((char) letterIndex);
			} else {
				if (LastLetter == letterIndex) {
					return;
				}
				LastLetter = letterIndex;
				CallLetter = "#";
			}
			m_tv_showText.setText(CallLetter);
			if (m_v_letterShowView.getVisibility() == View.GONE) {
				m_v_letterShowView.setVisibility(View.VISIBLE);
			}
			m_IletterChange.callback(0, CallLetter);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			goneChange();

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			goneChange();
			return false;
		}

	}

	int LastLetter = -1;
	float y = 0;
	/**
	 * UP and CANCEL are handled before the detector, so every lift resets the strip, even when the
	 * detector reports no tap or fling for it.
	 */
	OnTouchListener letterTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				goneChange();

				return true;
			}
			return m_gestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Resetting LastLetter to -1 makes the next touch report its first letter again, even when it
	 * is the same letter as before.
	 */
	private void goneChange() {
		LastLetter = -1;
		m_iv_listImg.setBackgroundResource(R.drawable.scollletter);
		m_iv_foucsImg.setVisibility(GONE);
		m_v_letterShowView.setVisibility(View.GONE);
		if (m_IletterChange != null)
			m_IletterChange.callback(-1, null);
	}
}
