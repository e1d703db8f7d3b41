/*
 * Binds DialogsMenuItemInfo entries to menu rows with a main text, an optional second text and an
 * optional icon. An item whose CountDownTimer is positive is shown disabled, with its remaining
 * seconds added to the text, and binding it starts the one shared AdapterTimer, which ticks every
 * second. Each tick copies the remaining time into every disabled item and redraws. The finish
 * zeroes and re-enables all items. SetItems swaps in a new list and refreshes; reSet cancels the
 * timer and drops the list.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.dialogs.DialogsMenuItemInfo;

import java.util.ArrayList;

public class DialogsMenuListListAdapter extends BaseAdapter
{ 
	private ArrayList<DialogsMenuItemInfo> adapterArrayList;
	private int m_resource;
	/**
	 * Shared holder slot, reassigned on every getView call rather than kept per row.
	 */
	private ViewHolder viewholder;
	private LayoutInflater layoutInflater;
	/**
	 * At most one countdown runs at a time; the field is null when none is running.
	 */
	private AdapterTimer m_adaperTimer;
	private Context context;
	/**
	 * Applied to every row as it is bound, so setItemBackground affects only rows drawn after it,
	 * since it does not trigger a refresh.
	 */
	private int m_itembgid = R.drawable.setting_bg_2center_selector;
	
	public void setItemBackground(int id)
	{
		m_itembgid = id;
	}
	
	public void SetItems(ArrayList<DialogsMenuItemInfo> group)
	{
		adapterArrayList = group;
		notifyDataSetChanged();
	}
	
	class AdapterTimer extends CountDownTimer
	{
		public AdapterTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// Clears the field only if it still points to this timer, so a newer timer started
			// after reSet keeps its reference.
			if (m_adaperTimer == this)
				m_adaperTimer = null;
			if (adapterArrayList != null && adapterArrayList.size() > 0)
			{
				for (DialogsMenuItemInfo info : adapterArrayList)
				{
					// Resets every item, not only the disabled ones, so all rows come back
					// enabled.
					info.CountDownTimer = 0L;
					info.Enabled = true;
				}

				notifyDataSetChanged();
			}
		}
		
		@Override
		public void onTick(long millisUntilFinished)
		{
			if (adapterArrayList != null && adapterArrayList.size() > 0)
			{
				for (DialogsMenuItemInfo info : adapterArrayList)
				{
					// Only disabled items take the remaining time. For example, 4500 ms left is
					// shown by getView as "(4秒)" because of integer division by 1000.
					if (info.Enabled == false)
						info.CountDownTimer = millisUntilFinished;
				}
				notifyDataSetChanged();
			}
		}
	}
	
	public DialogsMenuListListAdapter(Context con, ArrayList<DialogsMenuItemInfo> group)
	{
		context = con;
		adapterArrayList = group;
		m_resource = R.layout.cust_dialogmenu_item;
	}
	
	@Override
	public int getCount()
	{
		if(adapterArrayList == null)
			return 0;
		
		return adapterArrayList.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		if (adapterArrayList == null || position < 0 || position >= adapterArrayList.size())
			return null;
		
		return adapterArrayList.get(position);
	}	
	
	/**
	 * Typed wrapper over getItem that returns null for positions that are out of range or when
	 * there is no list.
	 */
	public DialogsMenuItemInfo getItemMyOldCall(int position)
	{
		DialogsMenuItemInfo myoldcallinto=null;
		
		Object obj = getItem(position);
		if(obj!=null)
			myoldcallinto = (DialogsMenuItemInfo)obj;
		
		return myoldcallinto;
	}  
	
	public void UpdateShowTwoTextStatus(boolean ShowStatus)
	{
		// With a null or empty list, nothing changes and no refresh is sent.
		if(adapterArrayList != null && adapterArrayList.size() > 0)
		{
			for(DialogsMenuItemInfo itemInfo : adapterArrayList)
			{
				itemInfo.ShowTwoText = ShowStatus;
			}
		
			notifyDataSetChanged();
		}
	}
	
	public void reSet()
	{
		if(m_adaperTimer!=null)
		{
			m_adaperTimer.cancel();
			m_adaperTimer=null;
		}
		
		// After this, getCount returns 0 until SetItems supplies a new list.
		adapterArrayList = null;
	}
	
	private void startTimer(long time)
	{
		// Only the first call creates a timer. Later calls with other durations are ignored until
		// reSet or the timer's finish clears it.
		if(m_adaperTimer==null)
		{
			// The countdown length comes from the first item that triggers it, and it ticks once
			// per second.
			m_adaperTimer = new AdapterTimer(time, 1000);
			m_adaperTimer.start();
		}
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{        
		DialogsMenuItemInfo myoldcallinfo = getItemMyOldCall(position);
		
		// For a position without an item, the given convertView is returned unchanged, possibly
		// null.
		if(myoldcallinfo==null)
			return convertView;
		
	    if(null == convertView)
	    {
	    	layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // Inflated with no parent, so layout attributes that depend on the parent are not
	        // applied to the row.
	        convertView = layoutInflater.inflate(m_resource, null,false);

	        viewholder = new ViewHolder();
	        viewholder.OneText = (TextView) convertView.findViewById(R.id.dialogmenu_item_one_text);
	        viewholder.TwoText =  (TextView) convertView.findViewById(R.id.dialogmenu_item_two_text);
	        viewholder.Ico = (ImageView) convertView.findViewById(R.id.dialogmenu_item_ico);
	        viewholder.NewTipIco = (ImageView) convertView.findViewById(R.id.dialogmenu_item_newtip);
	        convertView.setTag(viewholder);
	    }
	    else
	    {
	     	viewholder = (ViewHolder)convertView.getTag();
	    }
		
	    convertView.setBackgroundResource(m_itembgid);
		
	    // Enabled is recomputed from the remaining time on every bind. For example, CountDownTimer
	    // 30000 gives "Text(30秒)", marks the item disabled and starts a 30000 ms timer if none is
	    // running.
	    if(myoldcallinfo.CountDownTimer>0)
	    {
	    	myoldcallinfo.Enabled=false;
	    	viewholder.OneText.setText( myoldcallinfo.MenuOneText+"("+(myoldcallinfo.CountDownTimer/1000)+"秒)");
	    	startTimer(myoldcallinfo.CountDownTimer);
	    }
	    else
	    {
	    	myoldcallinfo.Enabled=true;
	    	viewholder.OneText.setText( myoldcallinfo.MenuOneText);
	    }
	    
	    	
		// The second text is shown only when it is non-null and ShowTwoText is set; otherwise it
		// is hidden.
		if(null!=myoldcallinfo.MenuTwoText&&myoldcallinfo.ShowTwoText)
		{	
		  	viewholder.TwoText.setText(myoldcallinfo.MenuTwoText);
		  	viewholder.TwoText.setVisibility(View.VISIBLE);
	    }else
	    {
	    	viewholder.TwoText.setVisibility(View.GONE);
	    }
		
		// The icon is shown only for a positive resource id.
		if(myoldcallinfo.DialIcoResId>0)
	    {
		  	viewholder.Ico.setImageResource(myoldcallinfo.DialIcoResId);
		  	viewholder.Ico.setVisibility(View.VISIBLE);
	    }else
	    {
	    	viewholder.Ico.setVisibility(View.GONE);
	    }
	   
		return convertView;
	}  
	
	private class ViewHolder
	{
	    public TextView	OneText;
	    public TextView TwoText;
	    public ImageView Ico;
	    public ImageView NewTipIco;
	}
}
