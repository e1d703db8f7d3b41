/*
 * Loads the chat kit for a uid and a differ value and builds a ChatKitResult by hand with
 * org.json. errno and content are read first. When errno is 0, the kit comes from a "kits_info"
 * object if there is one, its "detail" read according to its "type"; otherwise it comes from a
 * "data" string parsed with Gson. A failed request or an empty body returns null. Top-level JSON
 * that does not parse throws JSONException out of doInBackground. Any exception after that is
 * caught and ignored, so the caller may receive a partly filled bean.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.data.bean.ChatKitResult;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChatKitAsyncTask extends BaseCommonAsyncTask<String, Integer, ChatKitResult> {

	private String	uid;
	private String	differ;
	

	public GetChatKitAsyncTask(String uid, String differ, IAsyncTaskCallBack<ChatKitResult> iAscTaskCallBack) {

		super(iAscTaskCallBack);
		this.uid = uid;
		this.differ = differ;
	}

	@Override
	protected ChatKitResult doInBackground(String... strings) throws JSONException {
		String result =  null;
		HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getChatkits(uid, differ);
		if (requestCallBackInfo.RequestStatus) {
			if (requestCallBackInfo.ServerStatusCode == 200) {
				result = (requestCallBackInfo.ServerCallBackInfo);
			}
		}
		if(StringUtils.isEmpty(result))return null;

		ChatKitResult bean = new ChatKitResult();
		// This is built outside the try, so a body that is not a JSON object throws JSONException
		// to the caller instead of producing a bean.
		JSONObject jsonObject = new JSONObject(result);
		try{
			// getInt and getString throw when the key is missing. Parsing then stops at once and
			// an empty ChatKitResult is returned.
			int errno = jsonObject.getInt("errno");
			String contentData = jsonObject.getString("content");

			bean.setErrno(errno);
			bean.setContent(contentData);
			// A nonzero errno returns the bean with only errno and content set.
			if (0 == errno) {

				// kits_info takes priority: when it is present, data is never looked at.
				if (jsonObject.has("kits_info")) {
					String tipsCloseMessage = jsonObject.optString("tips_close_message");
					bean.setTips_close_message(tipsCloseMessage);

					JSONObject kitsObj = jsonObject.getJSONObject("kits_info");
					String type = kitsObj.getString("type");

					KitsInfoEntity kitsInfoEntity = new KitsInfoEntity();
					kitsInfoEntity.setType(type);
					// detail is required for every type, including unknown ones. If it is missing,
					// parsing stops before setKits_info and no kit is stored, though
					// tips_close_message is already set.
					JSONObject detailObject = kitsObj.getJSONObject("detail");
					// Types "1" and "2" map detail onto a QuestionMessageEntity. "3" reads only
					// content. "4" adds image_id and image_md5 to the content. Any other type
					// keeps just the type string.
					if("1".equals(type) || "2".equals(type)) {
						GsonParse gson = new GsonParse();
						QuestionMessageEntity questionMessageEntity = gson.fromJson(detailObject.toString(), QuestionMessageEntity.class);
						kitsInfoEntity.setQuestionMessageEntity(questionMessageEntity);
					} else if( "3".equals(type)){
						String content = detailObject.getString("content");
						kitsInfoEntity.setContent(content);
					} else if("4".equals(type)){
						String content = detailObject.getString("content");
						String image_id = detailObject.getString("image_id");
						String image_md5 = detailObject.getString("image_md5");
						kitsInfoEntity.setContent(content);
						kitsInfoEntity.setImage_id(image_id);
						kitsInfoEntity.setImage_md5(image_md5);
					}
					bean.setKits_info(kitsInfoEntity);
				}else if(jsonObject.has("data")){
					// optString returns the field as text, so data is parsed twice: by Gson into
					// the entity, and again by org.json just to read tips_close_message from
					// inside it.
					String data = jsonObject.optString("data");
					if(StringUtils.isNotEmpty(data)){
						KitsInfoEntity kitsInfo = mGsonParse.fromJson(data,KitsInfoEntity.class);
						if(kitsInfo != null) {
							JSONObject object = new JSONObject(data);
							bean.setTips_close_message(object.optString("tips_close_message"));
							bean.setKits_info(kitsInfo);
						}
					}
				}
			}
		}catch (Exception e){
		}

		return bean;
	}
}
