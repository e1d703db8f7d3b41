/*
 * Switches the phone's preferred mobile data APN from a wap-style entry to the matching net-style
 * entry, and sorts APN names into net or wap types. All reads and writes go through the telephony
 * carriers content provider. GetApnSelectNetType reads the preferred row, addNetAPN finds or
 * inserts a net entry with the same numeric and mnc, and SetAPN writes an id back as the preferred
 * one.
 */
package com.obdario.model.net;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obdario.control.init.AppSetting;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;

public class ApnManager {
	
    /**
     * Holds all APN rows; searches and inserts go here.
     */
    public static final Uri APN_URI = Uri.parse("content://telephony/carriers");
 
    /**
     * Holds the preferred APN row; reading it gives the APN in use, and updating its apn_id
     * selects another row.
     */
    public static final Uri CURRENT_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    
    /**
     * Returns the _id of a net APN for the current operator, or -1, and makes that row preferred
     * when IsSelect is true. It goes on only when the preferred APN is a wap name (type 2), so a
     * phone already on a net APN gets -1.
     */
    public static int addNetAPN(boolean IsSelect){
    	String[] ApnType = null;
     	
    	try{
        	// Holds the preferred row's apn, numeric and mnc, in that order.
        	ApnType = GetApnSelectNetType();
    		if(ApnType == null || getCurrentApnInUse(ApnType[0]) != 2)
    			return -1;
    		Cursor cr = null;
    		String id = "";
    		try{
        		// Limits the search to rows of the same operator as the preferred APN, by matching
        		// numeric and mnc.
        		cr = AppSetting.ThisApplication.getContentResolver().query(
        				APN_URI, null, "numeric=? and mnc=?", new String[] { ApnType[1], ApnType[2] }, null);
    		}catch (Exception E) {AppLogs.PrintException(E);}
    		try{
        		if (cr != null && cr.moveToFirst()) {
        			do {
        	            String name = cr.getString(cr.getColumnIndex("apn"));
        	            // The first row whose apn is any known net name wins, and its _id is kept
        	            // as a string.
        	            if (name.equals("cmnet") || name.equals("3gnet")
        	            		|| name.equals("uninet") || name.equals("#777")
        	            		|| name.equals("ctnet") || name.equals("internet")) {
        	            	id = cr.getString(cr.getColumnIndex("_id"));
        	                break;
        	            }
        	        } while (cr.moveToNext());
        		}
        		if (cr != null)
        			cr.close();
        		
        		// An empty id means no net row was found, so the code falls through to insert one.
        		if(!id.equals("")){
        			if(IsSelect)
        				SetAPN(Integer.parseInt(id));
        			return Integer.parseInt(id);
        		}
    		}catch(Exception E){ AppLogs.PrintException(E); if (cr != null) try{cr.close();}catch(Exception e){} return -1; }
        	
        	String apnVal = "";
        	// The gate above lets through only the four wap names, so one branch always sets
        	// apnVal; for example, 3gwap becomes 3gnet and uniwap becomes uninet.
        	if(ApnType[0].equals("cmwap"))
        		apnVal = "cmnet";
        	else if(ApnType[0].equals("3gwap") || ApnType[0].equals("uniwap"))
        		apnVal = ApnType[0].equals("3gwap") ? "3gnet" : "uninet";
        	else if(ApnType[0].equals("ctwap"))
        		apnVal = "ctnet";
        	
        	if(!apnVal.equals("")){
        		ContentResolver cr1 = AppSetting.ThisApplication.getContentResolver();
            	ContentValues values = new ContentValues();
            	values.put("name", apnVal);
            	values.put("apn", apnVal);
            	// mcc is fixed, while mnc and numeric are copied from the preferred APN.
            	values.put("mcc","460");
            	values.put("mnc",ApnType[2]);
            	values.put("numeric",ApnType[1]);    		
            	Uri newRow = cr1.insert(APN_URI, values);
            	Cursor c = null;
            	int apnid = -1;
            	if (newRow != null) {
            		c = cr1.query(newRow, null, null, null, null);
            		int idIndex = c.getColumnIndex("_id");
            		c.moveToFirst();
            		// The new _id is read back by querying the returned row Uri; it stays -1 if
            		// insert returned null.
            		apnid = c.getShort(idIndex);
            	}
            	if(c != null)
            		c.close();
            	
            	if(IsSelect)
            		SetAPN(apnid);
            	
            	return apnid;
        	}
    	}catch(Exception E){ AppLogs.PrintException(E); }
    	
    	return -1;
    }
    
    /**
     * Makes row Aid the preferred APN by writing it to apn_id; a failed update is only logged.
     */
    public static void SetAPN(int Aid){
		try{
	    	ContentResolver resolver = AppSetting.ThisApplication.getContentResolver();
	        ContentValues values = new ContentValues();
	        values.put("apn_id", Aid);
	        resolver.update(CURRENT_APN_URI, values, null, null);
		}catch(Exception E){ AppLogs.PrintException(E); }
    }
    
    /**
     * Returns {apn, numeric, mnc}, or null when the query fails or finds no row; column 0 (_id) is
     * requested but skipped.
     */
    public static String[] GetApnSelectNetType(){
		Cursor cr = null;
		try{
			cr = AppSetting.ThisApplication.getContentResolver().query(
					CURRENT_APN_URI, new String[] { "_id", "apn", "numeric", "mnc" },
					null, null, null);
		}catch(Exception E){ AppLogs.PrintException(E); }
		
        String[] apnInfo = null;
        if (cr != null && cr.moveToFirst())
        	apnInfo = new String[]{cr.getString(1), cr.getString(2), cr.getString(3)};
        
        if(cr != null)
	        try{cr.close();}catch(Exception e){}
        
        return apnInfo;
    }
    
    /**
     * Gives 0 when no preferred APN can be read. 3gnet is tested first, so it yields 3, not 1, and
     * unknown names also give 3.
     */
    public static int getCurrentApnInUseToType(){
    	int nApnType = 0;//未知网络
    	String[] info = GetApnSelectNetType();
    	if(info == null){
    		return nApnType;
    	}
    	String apn = info[0];
    	if (apn.equals("3gnet") || apn.equals("internet"))
			nApnType = 3;
		else if(apn.equals("cmnet") || apn.equals("uninet") || apn.equals("#777") || apn.equals("ctnet"))
			nApnType = 1;
		else if(apn.equals("cmwap") || apn.equals("ctwap") || apn.equals("3gwap") || apn.equals("uniwap"))
			nApnType = 2;
		else 
			nApnType = 3;
		return nApnType;
    }
    
    /**
     * 根据APN名称取得网络类型：1 net，2 wap，0 未知
     */
    public static int getCurrentApnInUse(String apn) {
		// Empty names, as judged by StringUtil.StringEmpty, give 0 without any comparison.
		if (!StringUtil.StringEmpty(apn)){
    		int nApnType = 0;//未知网络
				if (apn.equals("cmnet") || apn.equals("3gnet") || apn.equals("uninet") || apn.equals("#777") || apn.equals("ctnet") || apn.equals("internet"))
					nApnType = 1;
				else if(apn.equals("cmwap") || apn.equals("ctwap") || apn.equals("3gwap") || apn.equals("uniwap"))
					nApnType = 2;
        	return nApnType;
    	}
		return 0;
	}
}
