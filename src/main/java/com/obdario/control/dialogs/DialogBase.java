/*
 * A Dialog that keeps its constructing context and its window from construction time, plus two
 * free-form tag slots whose setters return this for chaining. setProperty applies layout
 * parameters to that stored window.
 */
package com.obdario.control.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.obdario.R;

public class DialogBase extends Dialog
{
	protected Window m_window = null;
	protected Object m_Tag = null;
	protected Object m_Tag2 ;
	protected Context m_context_s;

	public DialogBase(Context context)
	{
		// The one-argument form always uses the mydialog theme.
		super(context, R.style.mydialog);
		m_context_s = context;
		m_window = getWindow();
	}
	public DialogBase(Context context, int theme)
	{
		super(context, theme);
		m_context_s = context;
		m_window = getWindow();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	public Object getTag()
	{
		return m_Tag;
	}
	public Object getTag2()
	{
		return m_Tag2;
	}
	public DialogBase setTag(Object obj)
	{
		m_Tag = obj;
		return this;
	}
	public DialogBase setTag2(Object obj)
	{
		m_Tag2 = obj;
		return this;
	}
	public Context getSuperContext()
	{
		return m_context_s;
	}
	/**
	 * Writes to the window read in the constructor, not to a freshly fetched one.
	 */
	public void setProperty(WindowManager.LayoutParams wl)
	{
		m_window.setAttributes(wl);
	}
}
