/*
 * Wraps the album server calls (unlock, price and privacy edit, praise or tread, complaints,
 * delete, list and upload) and keeps the local DB_UserAlbum store in step with their replies. Each
 * public static call sends one request through HttpInterfaceUri and decodes the reply with
 * ExplainRequestInfo.Explain and OperateJson. It updates the database where the reply allows, then
 * packs the outcome into an EventArges made of a sender flag, a main value and an other value.
 * Other helpers build local album file paths, download missing images, derive the upload size, and
 * turn XML nodes or JSON arrays into DragUserAlbumInfo rows. After storing those rows they pass
 * the ids they kept to dataSyscAlbumListToDelete.
 */
package com.obdario.model.net.entry;

import android.graphics.Bitmap;

import com.obdario.control.CallBack.EventArges;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManager.FileType;
import com.obdario.control.util.List_HashMap;
import com.obdario.control.util.OperateXml;
import com.obdario.control.util.Size;
import com.obdario.control.util.StringUtil;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.HttpNet.ExplainRequestInfo;
import com.obdario.model.net.json.OperateJson;
import com.obdario.model.net.parser.ParseUserAlbum;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.ViewConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class UserAlbumHelper {
	public int UpdateModel = 0;
	public Object m_Tag1 = null;
	
	String m_rensavioName = null;
	//付费用户相册
	
	public static EventArges unlockUserAlbumDesc(String userid,long imageId){
		// Sender is set true whenever the reply yields both errno and content, even when errno is
		// nonzero, so callers must read the errno stored as the main value to know whether
		// unlocking worked. Only errno 0 marks the image locally, with an empty price and status
		// "1". A transport failure puts the raw server text in the other value, not the main
		// value.
		EventArges event = new EventArges(false);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.unlockUserAlbumImage(userid, imageId);
		if(requestCallBackInfo.RequestStatus){
			  ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			  // An empty message skips parsing entirely, leaving sender false and both values
			  // unset.
			  if(!StringUtil.stringEmpty(explainRequestInfo.m_msg)){
				  JSONObject jsonObjectTemp = OperateJson.ReadJsonString(explainRequestInfo.m_msg,false);
				  try {
					  int errno= jsonObjectTemp.getInt("errno");
					  String content = jsonObjectTemp.getString("content");
					  if(errno==0){
						  DB_UserAlbum.SetAlbumInfoDesc(imageId, "", "1");
					  }
					  event.setEventAges(errno);
					  event.setOtherEventAges(content);
					  event.setSender(true);
				  } catch (JSONException e) {
					e.printStackTrace();
				  }
			  }
		}else{
			 event.setOtherEventAges(requestCallBackInfo.ServerCallBackInfo); 
		}
		return event;
	}
	
	
	
	
	/**
	 * 修改相册的阅读价格。
	 * @param imageId
	 * @param desc
	 * @param isPrivate
	 * @return
	 */
	public static EventArges EditUserAlbumDesc(long imageId,String desc,int isPrivate){
		// The reply is parsed only when the result value is 0, and status, price and content must
		// all be present. If any is missing, the JSONException leaves sender false and the local
		// record unchanged. On success the status string becomes the main value and content the
		// other value.
		EventArges event = new EventArges(false);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.UserAlbumImage_Edit_Desc(imageId, desc, isPrivate);
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			if(explainRequestInfo.m_resultValue==0){
				JSONObject jsonObjectTemp = OperateJson.ReadJsonString(explainRequestInfo.m_msg,false);
				try {
					String status = jsonObjectTemp.getString("status");
					
					String priceTemp = jsonObjectTemp.getString("price");
					String content = jsonObjectTemp.getString("content");
					// The local row is written before the event is filled, with the price and
					// status strings exactly as the server returned them.
					DB_UserAlbum.SetAlbumInfoDesc(imageId, priceTemp, status);
					event.setEventAges(status);
					
					event.setOtherEventAges(content);
					event.setSender(true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}else{
			// Here the failure text goes into the main value, unlike unlockUserAlbumDesc, which
			// uses the other value.
			event.setEventAges(requestCallBackInfo.ServerCallBackInfo);	
		}
		return event;	
	}
	
	/**
	 * 修改相册的人气
	 * Praise true 表示是好的,false 表示是坏的
	 */
	public static EventArges EditUserAlbumPopularity(long imageId,long count,long myCount,boolean Praise,String userid){
		// Content is read before the result code is checked, so even a rejected request returns
		// the server message as the main value. Sender becomes true only for result 0, after the
		// local counters are written. The count and myCount arguments are not sent to the server;
		// they are only the values stored locally.
		EventArges event = new EventArges(false);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.UserAlbumImage_Edit_Popularity(imageId,userid,Praise);
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			JSONObject jsonObjectTemp = OperateJson.ReadJsonString(explainRequestInfo.m_msg,false);
			try {
				String content = jsonObjectTemp.getString("content");
				event.setEventAges(content);
				
			} catch (JSONException e) {
				e.printStackTrace();
				AppLogs.PrintException(e);
			}
			if(explainRequestInfo.m_resultValue==0){
				if(Praise){
					// With praise, imageId -1 updates the picture count on the user record through
					// UserBiz, passing count as a string, instead of an album row. A tread with -1
					// still goes to AlbumItemTread.
					if(imageId==-1){
						UserBiz userBiz= new UserBiz();
						userBiz.updateUserPictrues(userid, String.valueOf(count));
					}else {
						DB_UserAlbum.AlbumItemPraiseAdd(imageId,count,myCount);
					}
					
				}else{
					DB_UserAlbum.AlbumItemTread(imageId,count,myCount);
				}
				event.setSender(true);
			}
		}else{
			event.setEventAges(requestCallBackInfo.ServerCallBackInfo);	
		}
		return event;	
	}
	
	/**
	 * 相册举报
	 */
	public static EventArges complainUserPhonos(Long imageId, String type,String content,String userid){
		// Sender depends only on result 0 and is set before content is parsed, so a success with
		// an unparsable body returns sender true but no message.
		EventArges event = new EventArges(false);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.complainUserPhonos(imageId,type,content,userid);
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			if(explainRequestInfo.m_resultValue==0){
				event.setSender(true);
			}
			try {
				JSONObject jsonObject = OperateJson.ReadJsonString(explainRequestInfo.m_msg,false);
				event.setEventAges(jsonObject.getString("content"));
			} catch (JSONException e) {
				e.printStackTrace();
				AppLogs.PrintException(e);
			}
		}else{
			event.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return event;
	}
	
	/**
	 * 日志照片举报
	 * @param type 投诉类型
	 * @param content 举报描述
	 * @param filePath 举报图片
	 */
	public static EventArges complainUserBlog(Long blogId, String type,String content,String userid,String imageUrl,String filePath){
		EventArges event = new EventArges(false);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.complainUserBlog(blogId,type,content,userid,imageUrl,filePath);
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			if(explainRequestInfo.m_resultValue==0){
				event.setSender(true);
			}
			try {
				JSONObject jsonObject = OperateJson.ReadJsonString(explainRequestInfo.m_msg,false);
				event.setEventAges(jsonObject.getString("content"));
			} catch (Exception e) {
				e.printStackTrace();
				AppLogs.PrintException(e);
			}
		}else{
			event.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return event;
	}
	//删除用户相册
	public static EventArges deleteUserAlbum(long deleteImageId) {
		// The single id is wrapped in a one-element list because the delete request takes a list.
		// The main value holds the raw message. On result 0 the local row is removed first and
		// content is parsed into the other value afterwards. Because sender turns true only after
		// content parses, a locally deleted row can still be reported with sender false.
		EventArges event = new EventArges(false);
		ArrayList<Long> imgidArraylist = new ArrayList<Long>(1);
		imgidArraylist.add(deleteImageId);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.UserAlbumImage_Delete(imgidArraylist);		
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			event.setEventAges(explainRequestInfo.m_msg);
			if(explainRequestInfo.m_resultValue==0){
				DB_UserAlbum.DeleteAlbumInfo(deleteImageId);
				try {
					JSONObject jsonObjectTemp = OperateJson.ReadJsonString(explainRequestInfo.m_msg,false);
					String content = jsonObjectTemp.getString("content");
					event.setOtherEventAges(content);
					event.setSender(true);
				} catch (JSONException e) {
					e.printStackTrace();
					AppLogs.PrintException(e);
				}
			}
		}else{
			event.setEventAges(requestCallBackInfo.ServerCallBackInfo);	
		}
		return event;
	}
	
	//通过删除接口移除该照片
	public static EventArges editUserAlbum(long deleteImageId) {
		// Sends the same delete request and removes the same local row as deleteUserAlbum. Sender
		// turns true as soon as the result is 0, without reading content, and the other value is
		// left unset.
		EventArges event = new EventArges(false);
		ArrayList<Long> imgidArraylist = new ArrayList<Long>(1);
		imgidArraylist.add(deleteImageId);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.UserAlbumImage_Delete(imgidArraylist);		
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			event.setEventAges(explainRequestInfo.m_msg);
			if(explainRequestInfo.m_resultValue==0){
				DB_UserAlbum.DeleteAlbumInfo(deleteImageId);
				event.setSender(true);
			}
		}else{
			event.setEventAges(requestCallBackInfo.ServerCallBackInfo);	
		}
		return event;
	}
	//获取用户相册列表
	public static EventArges getUserAlbumList(String friendName){
		// On success the main value is an ArrayList of DragUserAlbumInfo, parsed from the full raw
		// reply with friendName rather than from the explained message. Otherwise it is a String,
		// so callers must check sender before casting it.
		EventArges event = new EventArges(false);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getUserAlbumList(friendName);
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			if(explainRequestInfo.m_resultValue==0){
				event.setSender(true);
				ArrayList<DragUserAlbumInfo> backList = ParseUserAlbum.getUserAlbumList(requestCallBackInfo.ServerCallBackInfo,friendName);
				event.setEventAges(backList);
			}else{
				event.setEventAges(explainRequestInfo.m_msg);	
			}
		}else{
			event.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return event;
	}
	
	
	//上传相册
	public static EventArges uploadUserAlbum(String bigImagePath, String desc,boolean isUpload_me) {
		// Content is parsed, with the second flag true, before the result check, so a failure
		// message also reaches the caller. On result 0 the parsed record gets m_saveName set to
		// the local path, is saved through EditAlbumInfoByCheckDiskFile and is returned as the
		// other value. On any failure the other value carries ServerStatusCode.
		EventArges event = new EventArges(false);
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.UserAlbumImage_Upload(bigImagePath,desc,isUpload_me);		
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			try {
				JSONObject jsonObjectTemp = OperateJson.ReadJsonString(explainRequestInfo.m_msg,true);
				String content = jsonObjectTemp.getString("content");
				event.setEventAges(content);
			} catch (Exception e) {
				e.printStackTrace();
				AppLogs.PrintException(e);
			}
			if(explainRequestInfo.m_resultValue==0){
				DragUserAlbumInfo m_AlbumInfo = ParseUserAlbum.parseUserAlbumInfo(explainRequestInfo.m_msg);
				m_AlbumInfo.m_saveName = bigImagePath;//绝对真实路径
				//存储到数据库
				DB_UserAlbum.EditAlbumInfoByCheckDiskFile(m_AlbumInfo);
				event.setOtherEventAges(m_AlbumInfo);
				event.setSender(true);
			}else{
				event.setOtherEventAges(requestCallBackInfo.ServerStatusCode);
			}
		}else{
			event.setOtherEventAges(requestCallBackInfo.ServerStatusCode);
			event.setEventAges(requestCallBackInfo.ServerCallBackInfo);	
		}
		return event;
	}
	
	
	/**
	 * 修改大图照片名称，并且存储到本地
	 * @param m_AlbumInfo 相册对象
	 * @param bigImagePath 上传成功后的绝对真实路径 
	 */
	static boolean RenameBigPhotoSavePhtotToSD(DragUserAlbumInfo m_AlbumInfo,String bigImagePath){
		// Returns false when there is no thumbnail URL. Otherwise it moves the uploaded big image
		// into the user's album folder, under the thumbnail URL's base name with the true flag. It
		// then writes a thumbnail from the moved file to the path built without that flag. No
		// thumbnail is made when renameTo fails.
		String liturl = m_AlbumInfo.m_icoNetWorkUrl;
		if(liturl==null||"".equals(liturl)||liturl.trim().equals("")){
			return false;
		}
		
		//修改大图名称
		//生成小图
		String litImagePath = MediaManager.getFileNameNotExt(liturl);
		String newPath = MediaManager.CreateUserFilePath(m_AlbumInfo.m_rensavioName, FileType.Album,litImagePath, true);
		File newFile= new File(newPath);
		File file = new File(bigImagePath);
		if(file.renameTo(newFile)){
			String smallBitmapFile = MediaManager.CreateUserFilePath(m_AlbumInfo.m_rensavioName, FileType.Album,MediaManager.getFileNameNotExt(liturl));
			return SavePhotoToSD(newPath,smallBitmapFile);
		}
		return false;
	}
	
	/**
	 * 存储在sd卡
	 * @param BigImagePath 大图路径
	 * @param SmallImagePath 小图路径
	 */
	static boolean SavePhotoToSD(String BigImagePath,String SmallImagePath){
		// Thumbnails are always requested at 150 by 150, whatever the size of the source image.
		Size mSize = new Size(150, 150);
		return MediaManager.SaveImamgeToNewPath(BigImagePath, SmallImagePath,mSize, 0, 100);
	}
	
	/**
	 * 返回生活照片要上传的image大小
	 * @return
	 */
	public static int getAlbumImageSize() {
		// Takes the shorter screen side and clamps it to the range 960 to 1280. A 720x1280 screen
		// gives 720, which is raised to 960. A 1440x2560 screen gives 1440, which is capped at
		// 1280. A 1080x1920 screen gives 1080, which is kept.
		int curRightSize; //当前屏幕尺寸
		if (ViewConfig.screenWidth>ViewConfig.screenHeight) {
			curRightSize = ViewConfig.screenHeight;
		}
		else {
			curRightSize = ViewConfig.screenWidth;
		}

		if (curRightSize<=960) {
			curRightSize = 960;
		}
		else if (curRightSize>1280) {
			curRightSize = 1280;
		}
		return curRightSize;	
	}
	
	/**
	 * 检查用户是否有该图片（缩略图），没有则下载
	 * @param rensavioName
	 * @param imageId
	 * @param icoNetworkUrl
	 * @return
	 */
	public static boolean checkUserAlbum(String rensavioName,long imageId,String icoNetworkUrl){
		// Delegates with isBigImage false, so it checks the thumbnail variant and records its file
		// name in the database.
		return checkUserAlbum(rensavioName,imageId,icoNetworkUrl,false);
	}
	
	/**
	 * 检查用户是否有该图片，没有则下载
	 * @param rensavioName
	 * @param imageId
	 * @param imageUrl
	 * @param isBigImage
	 * @return
	 */
	public static boolean checkUserAlbum(String rensavioName,long imageId,String imageUrl,boolean isBigImage){
		// Returns true when the image is already on disk, or when it is downloaded and saved. It
		// returns false for an empty base name, a failed download or a failed save.
		boolean IsOk=false;
		
		String fileName = MediaManager.getFileNameNotExt(imageUrl);
		// An empty base name means no file name can be derived from the URL, so nothing is
		// searched or downloaded.
		if(fileName.equals("")||fileName==null){
			return IsOk;
		}
		// isBigImage picks which variant path is searched and written. Only thumbnails update the
		// database file name, with true after a fresh download and false when the file was already
		// present.
		if (MediaManager.UserFileSearch(rensavioName, FileType.Album, fileName, isBigImage)==null){
			FileDownloader filder = new FileDownloader();
			filder.setDownFileUrl(imageUrl);
			

			Bitmap bitmap = filder.downImage_NoThread();
			if (bitmap!=null&&!bitmap.isRecycled()) {
				String bigmapFileUrl = MediaManager.CreateUserFilePath(rensavioName,FileType.Album, fileName, isBigImage);
				if(MediaManager.SaveImage(bitmap, bigmapFileUrl, 0)){
					if(!isBigImage)
					  DB_UserAlbum.SetAlbumInfoFileName(imageId, fileName,true);
					IsOk = true;
				}
				
				// The bitmap is recycled after the save attempt whether or not saving succeeded,
				// which frees its pixel memory. A failure here is only logged.
				try {
					if(!bitmap.isRecycled())
						bitmap.recycle();
				} catch (Exception e) {
					AppLogs.PrintException(e);
				}				
			}	
		}
		else{
			IsOk = true;
			if(!isBigImage)
				DB_UserAlbum.SetAlbumInfoFileName(imageId, fileName,false);
		}
		return IsOk;
	}
	
	/**
	 * 获取相册列表
	 * @param picList
	 * @return
	 */
	static <T> void getUserAlbumListExplain(String rensavioName,Object list,List<Node> picList, Class<T> albumsClass) {
		// list must be either an ArrayList or a List_HashMap keyed by id, and any other type fails
		// at the cast. Nodes with an id at or below zero, including an unparsable id that defaults
		// to 0, are skipped but still advance pos. m_ord therefore keeps each node's index in
		// picList: ids 5, 0 and 9 get orders 0 and 2.
		Boolean isList = list.getClass().equals(ArrayList.class);
		StringBuilder sbDelete=new StringBuilder();
	    int pos=0;
		for (Node item : picList) {
			DragUserAlbumInfo info = new DragUserAlbumInfo();
			info.m_id = StringUtil.StringToLong(OperateXml.getNodeAttribute(item, "id"),(long) 0);

			if (info.m_id <= 0) {
				++pos;
				continue;
			}
			
			info.m_ord = pos;
			info.m_treadCount = StringUtil.StringToInt(OperateXml.getNodeAttribute(item, "egg"),0);
			info.m_praiseCount = StringUtil.StringToInt(OperateXml.getNodeAttribute(item, "praise"),0);
			info.m_icoNetWorkUrl = OperateXml.getNodeAttribute(item, "thumb");
			info.m_imageNetWorkUrl = OperateXml.getNodeAttribute(item, "large");
			info.m_desc = OperateXml.getNodeAttribute(item, "desc");
			info.m_rensavioName= rensavioName;
			// Only rows that EditAlbumInfoByUpdateInfo reports true are added to the output, but
			// every positive id still joins the kept-id string.
			if(DB_UserAlbum.EditAlbumInfoByUpdateInfo(info)){
				if(isList)
					((ArrayList<DragUserAlbumInfo>) list).add(info);
				else
					((List_HashMap) list).put(info.m_id, info);	   			
			}
			
			// Builds a comma-separated string such as "5,9" for dataSyscAlbumListToDelete. When no
			// positive id was seen, the call is skipped, so an empty server list leaves the local
			// rows untouched.
			if(sbDelete.length()>0){
				sbDelete.append(",");
			}
			sbDelete.append(info.m_id);
			++pos;
		}
		
		if(sbDelete.length()>0){
    	   DB_UserAlbum.dataSyscAlbumListToDelete(rensavioName, sbDelete.toString()); //删除指定项
         }
	}
	
	/**
	 * 生活照片信息转化
	 * @param list
	 * @param jsonArr
	 * @param albumsClass
	 * @throws JSONException 
	 */
	 static <T> void getUserAlbumExplain(String rensavioName,Object list,JSONArray jsonArr,Class<T> albumsClass) throws JSONException {
		 
		 // Follows the same ordering and syncing rules as the XML variant, but list must be a
		 // List_HashMap. egg and praise are read as strings and parsed with Long.parseLong, so a
		 // non-numeric value throws NumberFormatException out of this method. A missing key throws
		 // JSONException to the caller. Either exception abandons the remaining items and skips
		 // the delete sync.
		 StringBuilder sbDelete=new StringBuilder();
		 int pos = 0;
		    for (int i = 0; i < jsonArr.length(); i++) {
		    	JSONObject photoJson = (JSONObject)jsonArr.get(i);
				DragUserAlbumInfo info = new DragUserAlbumInfo();
				info.m_id=photoJson.getInt("id");
				if (info.m_id <= 0) {
					++pos;
					continue;
				}
				info.m_ord=pos;
				info.m_treadCount = Long.parseLong(photoJson.getString("egg"));
				info.m_praiseCount = Long.parseLong(photoJson.getString("praise"));
				info.m_icoNetWorkUrl = photoJson.getString("thumb");
				info.m_imageNetWorkUrl = photoJson.getString("large");
				
				info.m_desc = photoJson.getString("description");
				info.m_rensavioName= rensavioName;
				info.share = photoJson.getString("share");
				if(DB_UserAlbum.EditAlbumInfoByUpdateInfo(info)){
				   ((List_HashMap) list).put(info.m_id, info);	
				}
				if(sbDelete.length()>0){
					sbDelete.append(",");
				}
				sbDelete.append(info.m_id);
				++pos;
			}
		    if(sbDelete.length()>0){
		    	DB_UserAlbum.dataSyscAlbumListToDelete(rensavioName, sbDelete.toString()); //删除指定项
		    }
	}
	

	
	
	/**
	 * Only the two public instance fields need an instance; every other member is static.
	 */
	public UserAlbumHelper(){
	}
}
