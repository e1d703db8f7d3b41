/*
 * Stores per-image album records in one table of the public database, keyed by image id and
 * grouped by an owner name column, with the meaningful fields mapped onto generic extN columns.
 * Writers that take a whole record first call GetAlbumInfoFileName as an existence test, then
 * either insert with the id or update by id. The single-field setters only update, so they change
 * nothing when the row is missing. Readers turn each cursor row into an album object through
 * fullAlbumInfoItem and order by the ord column, either in SQL or in memory via SortAlbumList.
 */
package com.obdario.model.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.List_HashMap;
import com.obdario.control.util.StringUtil;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DB_UserAlbum extends DB_Base{
	
	 /**
	  * The table uses generic ext columns, so these constants are the only mapping between album
	  * fields and storage, and every reader and writer in this class goes through them.
	  */
	 public static final String DBField_IMAGEID = "_id";//图片ID
	public static final String DBField_LoginUserName        = "ext1";		//用户名
	public static final String DBField_FILENAME             = "ext2";		//缓存文件名,
	public static final String DBField_ICOURL               = "ext3";		//小图url
	public static final String DBField_IMAGEURL             = "ext4";		//原图url
	public static final String DBField_PraiseCount          = "ext5";		//获赞数（别人赞我的）
	public static final String DBField_Ord            		= "ext6";		//排序
	public static final String DBField_Desc                 = "ext7";       //图片描述
	public static final String DBField_TreadCount           = "ext8";       //踩的次数（别人踩我的）
	public static final String DBField_MyPraiseCount        = "ext9";       //我赞了别人的图片
	public static final String DBField_MyTreadCount         = "ext10";      //我踩了别人的图片
	public static final String DBField_price                = "ext11";      //照片价格
	public static final String DBField_is_praise            = "ext12";      //是否已赞
	public static final String DBField_unlock_times         = "ext13";      //已解锁次数
	public static final String DBField_status               = "ext14";      //是否公开
	public static final String DBField_share                = "ext15";      //是否分享
	public static final String DBField_width                = "ext16";      //图片宽
	public static final String DBField_height               = "ext17";      //图片长
	public static final String TB_NAME="ext1_table_3";
	
	/**
	 * 图片信息变更后，更新对应的图片信息数据库（含宽高）
	 * @param albumInfo
	 */
	public static boolean EditAlbumInfoByUpdateInfo( final UserAlbumInfo albumInfo){
		
		boolean IsOk = false;

		ContentValues values = new ContentValues();

		values.put(DBField_Desc, albumInfo.m_desc);
		values.put(DBField_LoginUserName, albumInfo.m_rensavioName);
		values.put(DBField_Ord, albumInfo.m_ord);
		values.put(DBField_PraiseCount, albumInfo.m_praiseCount);
		values.put(DBField_TreadCount,albumInfo.m_treadCount);
		values.put(DBField_price,albumInfo.price);
		values.put(DBField_is_praise, albumInfo.is_praise);
		values.put(DBField_unlock_times, albumInfo.unlock_times);
		values.put(DBField_status, albumInfo.status);
		values.put(DBField_share, albumInfo.share);
		// The personal praise and tread counts are written only when positive, and the URLs only
		// when non-empty, so on update a zero or empty value keeps what is already stored; the
		// other fields always overwrite.
		if(albumInfo.m_myTreadCount>0){values.put(DBField_MyTreadCount, albumInfo.m_myTreadCount);}
		if(albumInfo.m_myPraiseCount>0){values.put(DBField_MyPraiseCount, albumInfo.m_myPraiseCount);}
		if( !StringUtil.StringEmpty(albumInfo.m_imageNetWorkUrl) ){values.put(DBField_IMAGEURL, albumInfo.m_imageNetWorkUrl);}
		if( !StringUtil.StringEmpty(albumInfo.m_icoNetWorkUrl) ){values.put(DBField_ICOURL, albumInfo.m_icoNetWorkUrl);}
		values.put(DBField_width, albumInfo.width);
		values.put(DBField_height, albumInfo.height);
		
		// GetAlbumInfoFileName only reports whether a row with this id exists: new rows get the id
		// column set, and existing rows are updated by id. The result is true when Insert_SQL
		// returns a positive value or at least one row is updated.
		if (!GetAlbumInfoFileName(albumInfo.m_id)) {

			values.put(DBField_IMAGEID, albumInfo.m_id);

			if (getPublicDbHelper().Insert_SQL(TB_NAME, values) > 0)
				IsOk= true;

		} else {

			if (getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(albumInfo.m_id) }) > 0)
				IsOk= true;

		}

		
		return IsOk;
	}
	
		
	
	/**
	 * 更新图片信息数据库，并清空缓存文件名
	 * @param albumInfo
	 */
	public static boolean EditAlbumInfoByCheckDiskFile( final UserAlbumInfo albumInfo){
		
		boolean IsOk = false;

		ContentValues values = new ContentValues();

		values.put(DBField_Desc, albumInfo.m_desc);
		values.put(DBField_LoginUserName, albumInfo.m_rensavioName);
		// Unlike the update-info path, the cached file name is reset to an empty string, and width
		// and height are left untouched.
		values.put(DBField_FILENAME, "");
		values.put(DBField_Ord, albumInfo.m_ord);
		values.put(DBField_PraiseCount, albumInfo.m_praiseCount);
		values.put(DBField_TreadCount,albumInfo.m_treadCount);
		values.put(DBField_price,albumInfo.price);
		values.put(DBField_is_praise, albumInfo.is_praise);
		values.put(DBField_unlock_times, albumInfo.unlock_times);
		values.put(DBField_status, albumInfo.status);
		values.put(DBField_share, albumInfo.share);
		if(albumInfo.m_myTreadCount>0){values.put(DBField_MyTreadCount, albumInfo.m_myTreadCount);}
		if(albumInfo.m_myPraiseCount>0){values.put(DBField_MyPraiseCount, albumInfo.m_myPraiseCount);}
		if( !StringUtil.StringEmpty(albumInfo.m_imageNetWorkUrl) ){values.put(DBField_IMAGEURL, albumInfo.m_imageNetWorkUrl);}
		if( !StringUtil.StringEmpty(albumInfo.m_icoNetWorkUrl) ){values.put(DBField_ICOURL, albumInfo.m_icoNetWorkUrl);}
		
		if (!GetAlbumInfoFileName(albumInfo.m_id)) {

			values.put(DBField_IMAGEID, albumInfo.m_id);

			if (getPublicDbHelper().Insert_SQL(TB_NAME, values) > 0)
				IsOk= true;

		} else {

			if (getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(albumInfo.m_id ) }) > 0)
				IsOk= true;

		}

		
		return IsOk;
	}
	
	/**
	 * Records the local cache file name for an image, inserting a row holding only the id and file
	 * name when none exists yet, otherwise updating that one column.
	 */
	public static boolean SetAlbumInfoFileName(final long imageId,final String saveFileName,boolean checkFile){
		
		boolean IsOk = false;

		ContentValues values = new ContentValues();

		values.put(DBField_FILENAME, saveFileName);
		
		if (!GetAlbumInfoFileName(imageId)) {

			values.put(DBField_IMAGEID, imageId);

			if (getPublicDbHelper().Insert_SQL(TB_NAME, values) > 0)
				IsOk= true;

		} else {

			if (getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(imageId) }) > 0)
				IsOk= true;

		}

		
		return IsOk;
	}
	
	/**
	 * 判断该图片ID的记录是否已存在
	 * @param imageID
	 */
	public static boolean GetAlbumInfoFileName(long imageID){
		// Returns true when at least one row has this id; a missing row, a null cursor or any
		// exception gives false, and the cursor is closed on every path.
		Cursor cursor = null;
		try {

			cursor = getPublicDbHelper().query(TB_NAME, null, DBField_IMAGEID + "=?",new String[] { String.valueOf(imageID) });
			if (cursor != null) {

				if (cursor.getCount() > 0 && cursor.moveToFirst()){

					closeCursor(cursor);
					return true;
				}

				
				closeCursor(cursor);
			}
		} catch (Exception e) {
			closeCursor(cursor);
		}
		return false;
	}
	
	
	/**
	 * Writes only the price and status columns, and only by update; with no row for this id
	 * nothing is written and false is returned.
	 */
	public static boolean SetAlbumInfoDesc(long imageID,String price ,String statue)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_price, price);
		values.put(DBField_status, statue);
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(imageID) }) > 0;
	}
	public static boolean SetAlbumInfoShare(long imageID,String share)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_share, share);
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(imageID) }) > 0;
	}
	/**
	 * Returns null when there is no row or the query fails, and an empty string when the row
	 * exists but the column is null, so callers can tell the two cases apart.
	 */
	public static String GetAlbumInfoDesc(long imageID){
		Cursor cursor = null;
		String str = null;
		try {

			cursor = getPublicDbHelper().query(TB_NAME, new String[] { DBField_Desc }, DBField_IMAGEID + "=?",new String[] { String.valueOf(imageID) });
			if (cursor != null) {

				if (cursor.getCount() > 0 && cursor.moveToFirst()){

					str = cursor.getString(0);

					if (str == null)
						str = "";
				}

				
				closeCursor(cursor);
			}
		} catch (Exception e) {
			closeCursor(cursor);
		}
		return str;
	}
	
	
	/**
	 * Same null-versus-empty rule as GetAlbumInfoDesc, applied to the original image URL column.
	 */
	public static String GetAlbumInfoUrl(long imageID){
		Cursor cursor = null;
		String str = null;
		try {

			cursor = getPublicDbHelper().query(TB_NAME, new String[] { DBField_IMAGEURL }, DBField_IMAGEID + "=?",new String[] { String.valueOf(imageID) });
			if (cursor != null) {

				if (cursor.getCount() > 0 && cursor.moveToFirst()){

					str = cursor.getString(0);

					if (str == null)
						str = "";
				}

				
				closeCursor(cursor);
			}
		} catch (Exception e) {
			closeCursor(cursor);
		}
		return str;
	}

	/**
	 * 数据同步中，删除返回ID列表中已经不存在的记录全部删除
	 * @param newIdList
	 */
	public static boolean dataSyscAlbumListToDelete(String rensavioName,String newIdList){
		// Deletes the owner's rows whose id is not in the new list. The list is rebuilt by
		// toNumericIdList so only parsed numbers reach the SQL text, and if none parse the
		// parentheses are empty.
		return getPublicDbHelper().Delete_SQL(TB_NAME, DBField_LoginUserName + "=? and " + DBField_IMAGEID +" not in(" + toNumericIdList(newIdList) +")" , new String[] { rensavioName }) > 0;
	}

	/**
	 * Splits on commas, trims each item, strips one matching pair of single or double quotes, and
	 * keeps only items that parse as a long, printed back in canonical form. For example " 12,
	 * '34',\"007\",ab" gives "12,34,7".
	 */
	private static String toNumericIdList(String idList){
		StringBuilder sb = new StringBuilder();
		if (idList != null) {
			for (String item : idList.split(",")) {
				String id = item.trim();
				if (id.length() >= 2 && ((id.startsWith("'") && id.endsWith("'")) || (id.startsWith("\"") && id.endsWith("\"")))) {
					id = id.substring(1, id.length() - 1).trim();
				}
				try {
					long value = Long.parseLong(id);
					if (sb.length() > 0) {
						sb.append(',');
					}
					sb.append(value);
				} catch (NumberFormatException e) {
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * 删除该图片的数据库信息
	 * @param imageID
	 */
	public static boolean DeleteAlbumInfo(long imageID){
		
		return getPublicDbHelper().Delete_SQL(TB_NAME, DBField_IMAGEID +"=?" , new String[] { String.valueOf(imageID) }) > 0;
		
	}
	
	/**
	 * 删除该图片的数据库信息
	 * @param imageID
	 */
	public static boolean DeleteAlbumSqlData(long imageID){
		// Same statement as DeleteAlbumInfo: removes the row for this id and reports whether any
		// row was deleted.
		return getPublicDbHelper().Delete_SQL(TB_NAME, DBField_IMAGEID +"=?" , new String[] { String.valueOf(imageID) }) > 0;
	}
	
	/**
	 * 删除该用户的所有图片
	 */
	public static boolean deleteUserAlbumList(String rensavioName){
		// Removes every row whose owner column equals the given name; returns false when there
		// were none.
		return getPublicDbHelper().Delete_SQL(TB_NAME,DBField_LoginUserName+"=?", new String[] {rensavioName}) > 0;
	}
	
	public static boolean SetAlbumInfoUrl( long imageID,String bitImageUrl){
		ContentValues values = new ContentValues();
		values.put(DBField_IMAGEURL, bitImageUrl);
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(imageID) }) > 0;
	}
	
	/**
	 * 设置排序顺序
	 * @param imageID
	 * @param ord
	 */
	public static boolean SetAlbumItemOrd(long imageID,int ord)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_Ord, ord);		
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(imageID) }) > 0;
	}
	
	/**
	 * 当前登录用户所有图片的排序值加1
	 */
	public static boolean SetAlbumItemOrdADD()
	{
		boolean result=true;
		String sql="";
		String userId=ApplicationBase.getUserLoginInfo().getUserid();
		if(userId!=null){
			// The user id is embedded as an SQL string literal, so each single quote is doubled;
			// for example ab'c becomes 'ab''c'.
			userId=userId.replace("'","''");
		}
		sql="update "+TB_NAME+" set "+DBField_Ord+"="+DBField_Ord+"+1 where "+DBField_LoginUserName+"= '"+userId+"'";
		// The whole shift runs as one statement, and the result is whatever Execute_SQL reports.
		result=getPublicDbHelper().Execute_SQL(sql);
		return result;
	}
	
	/**
	 * 喜欢次数增加
	 * @param imageID
	 * @param Count
	 */
	public static boolean AlbumItemPraiseAdd(long imageID,long Count,long myPraiseCount)
	{
		ContentValues values = new ContentValues();
		// The counts passed in replace the stored values rather than being added to them, and the
		// row is marked as praised with "1".
		values.put(DBField_PraiseCount, Count);
		values.put(DBField_MyPraiseCount, myPraiseCount);
		values.put(DBField_is_praise, "1");
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(imageID) }) > 0;
	}

	
	/**
	 * TREAD次数修改
	 * @param imageID
	 * @param Count
	 */
	public static boolean AlbumItemTread(long imageID,long Count,long myTreadCount)
	{
		ContentValues values = new ContentValues();
		// Stores both tread counts as given; unlike AlbumItemPraiseAdd, the praise flag is not
		// touched.
		values.put(DBField_TreadCount, Count);		
		values.put(DBField_MyTreadCount, myTreadCount);
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(imageID) }) > 0;
	}

	/**
	 * 获取当前用户的所有照片的信息数据库，准备分析和更新数据库合法信息
	 * ext1 为用户名，这里为用户的获取数据库
	 * @param convertClass
	 */
	public static <T> ArrayList<T> GetAlbumInfoList(Class<T> convertClass,String rensavioName){
		ArrayList<T> albumInfoList = null;

		Cursor cursor = null;
		try {
			//按排序字段升序查询
			cursor = getPublicDbHelper().query(TB_NAME, null,DBField_LoginUserName+"=?",new String[]{ rensavioName },DBField_Ord+" ASC");
			if (cursor != null) {

				if (cursor.getCount() > 0 && cursor.moveToFirst()) {

					albumInfoList = new ArrayList<T>();

					do {
						// Each row becomes a DragUserAlbumInfo cast to T, whatever class is passed
						// in. The result is null, not empty, when there are no rows or the query
						// throws.
						DragUserAlbumInfo albumInfoItem = new DragUserAlbumInfo();
						if( fullAlbumInfoItem( cursor, albumInfoItem) ){
							albumInfoList.add((T) albumInfoItem);
						}
					} while (cursor.moveToNext());
				}
				closeCursor(cursor);
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
			closeCursor(cursor);
		}
		
		return albumInfoList;
	}
	
	
	public static List_HashMap<Long,UserAlbumInfo> GetAlbumInfoListMap(String rensavioName){
		
		List_HashMap<Long,UserAlbumInfo> albumInfoList = null;
		ArrayList<UserAlbumInfo> listTep = new ArrayList<UserAlbumInfo>();
		Cursor cursor = null;
		try {

			// Rows come back unordered here, and they are sorted by ord in memory before being
			// added to the map in that order.
			cursor = getPublicDbHelper().query(TB_NAME, null,DBField_LoginUserName+"=?",new String[]{  rensavioName });
			if (cursor != null) {

				if (cursor.getCount() > 0 && cursor.moveToFirst()) {

					do {
						UserAlbumInfo albumInfoItem = new UserAlbumInfo();
						if( fullAlbumInfoItem( cursor, albumInfoItem) ){
							listTep.add(albumInfoItem);
						}
					} while (cursor.moveToNext());
				}
				SortAlbumList(listTep);
				// With no rows the map stays null rather than empty.
				if(listTep.size() > 0){
					albumInfoList= new List_HashMap<Long, UserAlbumInfo>();
					for(int i=0;i<listTep.size();i++) {
						UserAlbumInfo item = listTep.get(i);
						if (item != null) {
							albumInfoList.add(item.m_id,item);
						}
					}
				}
				listTep.clear();
			}
			if(cursor != null){
				closeCursor(cursor);
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
			closeCursor(cursor);
		}
		
		//这里的LIST是以图片ID为KEY的LIST
		return albumInfoList;
	}
	
	
	/**
	 * Reads every column by name, so the cursor must carry all columns, as the null projections in
	 * both list readers do. Numeric columns stored as text go through StringUtil with 0 passed as
	 * the default, while width and height are read directly as ints. It always returns true, so
	 * the callers' checks never drop a row.
	 */
	static boolean fullAlbumInfoItem(Cursor cursor ,UserAlbumInfo infoItem){
		infoItem.m_id = StringUtil.StringToLong(cursor.getString(cursor.getColumnIndex(DBField_IMAGEID)), 0L);
		infoItem.m_rensavioName = cursor.getString(cursor.getColumnIndex(DBField_LoginUserName));
		infoItem.m_icoNetWorkUrl = cursor.getString(cursor.getColumnIndex(DBField_ICOURL));
		infoItem.m_imageNetWorkUrl = cursor.getString(cursor.getColumnIndex(DBField_IMAGEURL));
		infoItem.m_desc = cursor.getString(cursor.getColumnIndex(DBField_Desc));
		infoItem.m_treadCount =StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_TreadCount)), 0);
		infoItem.m_praiseCount = StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_PraiseCount)), 0);
		infoItem.m_myPraiseCount=StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_MyPraiseCount)), 0);
		infoItem. m_myTreadCount=StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_MyTreadCount)), 0);
		infoItem.m_ord=StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_Ord)), 0);
		infoItem.price = cursor.getString(cursor.getColumnIndex(DBField_price));
		infoItem.is_praise = cursor.getString(cursor.getColumnIndex(DBField_is_praise));
		infoItem.unlock_times = cursor.getString(cursor.getColumnIndex(DBField_unlock_times));
		infoItem.status = cursor.getString(cursor.getColumnIndex(DBField_status));
		infoItem.share = cursor.getString(cursor.getColumnIndex(DBField_share));
		infoItem.width = cursor.getInt(cursor.getColumnIndex(DBField_width));
		infoItem.height= cursor.getInt(cursor.getColumnIndex(DBField_height));
		return true;
	}
	
	
	/**
	 * 排序
	 * @param AllArrayChat
	 */
	public static boolean SortAlbumList(ArrayList<UserAlbumInfo> AllArrayChat){
		// 排序
		try {

			// Sorts ascending by m_ord using subtraction. Collections.sort is stable, so items
			// with equal ord keep their cursor order; for example ords 3,1,3 sort to 1,3,3 with
			// the two 3s in their original relative order.
			Collections.sort(AllArrayChat,
					new Comparator<UserAlbumInfo>() {
						@Override
						public int compare(UserAlbumInfo arg0,
								UserAlbumInfo arg1) {
							return arg0.m_ord - arg1.m_ord;
						}

					});

			return true;

		} catch (Exception E) {
			// Any exception from sorting is logged and reported as false.
			AppLogs.PrintException(E);

		}
		return false;
	}
	
}
