/*
 * Turns JSON text, either server responses passed in or strings cached earlier in AppData or
 * preferences, into entity objects, typed lists, maps, strings, ints or booleans. Many methods
 * share one path: skip an empty string, read it with OperateJson.ReadJsonString, require an
 * "errno" key, and read "data" or another key (mostly with Gson) only when errno is 0. Several
 * parsers also write values into preferences, AppData, AppCacheDao, ApplicationBase's user objects
 * or static maps, or post EventMsgManager events, so a call changes app state beyond its return
 * value. Most failures are caught and end in the method's default result (empty collection, null,
 * "", -1 or false), though some catch only JSONException and let Gson or cast errors reach the
 * caller.
 */
package com.obdario.nearby.parseJson;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.GiftBean;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.FollowEntity;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.InvitedEntity;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.entity.LiveConfig;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.more.entity.CallChargeSet;
import com.obdario.more.entity.Task;
import com.obdario.more.entity.VipImage;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.entity.VipRight;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.entity.HomeTopFucEntity;
import com.obdario.nearby.entity.MedalIconEntity;
import com.obdario.nearby.entity.OnekeyAccostInfo;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.TopTipsData;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.VisitorRecordActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields, so any instance behaves the same; the only state held here is the static
 * tipsMessage.
 */
public class ParseServerInfo
{
	/**
	 * Log tag, used only when Gson fails inside parseLiveListInfo.
	 */
	private static final String TAG = "ParseServerInfo";
	/**
	 * Static, so every instance shares it; parseGuardDate overwrites it from "tips_message", and
	 * it stays "" until a guard response with "watch_price" arrives.
	 */
	public static String tipsMessage = "";

	/**
	 * Returns the top-level errno, or -1 when the string is empty, cannot be read as JSON, or has
	 * no "errno" key. Because optInt is used, an errno that is present but not numeric (for
	 * example "abc") comes back as 0, whereas parErrno leaves -1 for the same input.
	 */
	public static int getErrno(String result)
	{
		// -1 keeps "no usable errno" apart from 0, which the other parsers treat as success.
		int errno = -1;
		if (!StringUtil.stringEmpty(result))
		{
			JSONObject json = OperateJson.ReadJsonString(result, false);

			if (json != null && json.has("errno"))
			{
				try
				{
					errno = json.optInt("errno");
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return errno;
	}

	/**
	 * Returns the top-level "content" string whatever errno is, and "" when the input is empty,
	 * unreadable or lacks that key.
	 */
	public static String getContent(String result)
	{
		String content = "";
		if (!StringUtil.stringEmpty(result))
		{
			JSONObject json = OperateJson.ReadJsonString(result, false);

			if (json != null && json.has("content"))
			{
				try
				{
					content = json.optString("content");
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return content;
	}

	/**
	 * Never returns null unless Gson does: a blank entity is created first and only swapped for
	 * the Gson result when errno is 0 and "data" exists. errno and content are then set on
	 * whichever object is held, so a failed call still reports its errno.
	 */
	public QuestionMessageEntity parseQuestion(String result)
	{
		QuestionMessageEntity questionMessageEntity = new QuestionMessageEntity();
		if (!StringUtil.stringEmpty(result))
		{
			JSONObject json = OperateJson.ReadJsonString(result, false);

			if (json != null && json.has("errno"))
			{
				try
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONObject messageArr = OperateJson.getJSONObject(json, "data");
							Gson gson = new Gson();
							// Maps only the "data" object; errno and content sit at the top level
							// and are copied in just after.
							questionMessageEntity = gson.fromJson(messageArr.toString(), QuestionMessageEntity.class);
						}
					}
					questionMessageEntity.setErrno(errno);
					// getString throws when "content" is missing; the catch then leaves errno set
					// but content unset.
					String content = json.getString("content");
					questionMessageEntity.setContent(content);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return questionMessageEntity;
	}

	/**
	 * Parses the nearby-user page from "data" and, on the same success path, caches several config
	 * values and posts events for the page. The start argument only matters when "toptips" is
	 * absent: with start 0 a null-payload toptips event is posted, with any other value nothing is
	 * posted. Any exception, Gson's included, is reported and ends the remaining steps, but a list
	 * that was already parsed is still returned.
	 */
	public ArrayList<UserBaseInfo> parseNearbyUsers(String result, int start)
	{

		ArrayList<UserBaseInfo> arrayList = new ArrayList<UserBaseInfo>();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);

				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							if (json.has("count"))
							{
								// The value is discarded; its only effect is that a non-integer
								// "count" throws here, which skips everything below and returns an
								// empty list.
								json.getInt("count");
							}
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							// Gson runs only on a present, non-empty array; otherwise the empty
							// list from above is returned.
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								arrayList = gson.fromJson(jsonArray.toString(),new TypeToken<ArrayList<UserBaseInfo>>(){}.getType());
							}

							// Unlike the keys below, "show_icon" is not cleared when absent, so
							// its previous stored value remains.
							if (json.has("show_icon"))
							{
								SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("show_icon", json.getString("show_icon"));
							}

							// This key and the next two are reset to "" when missing, so no value
							// from an earlier response outlives one that omits it.
							if (json.has("popup_conf"))
							{
								AppData.setStringData("popup_conf", json.getString("popup_conf"));
							} else
							{
								AppData.setStringData("popup_conf", "");
							}
							if (json.has("new_popup_conf"))
							{
								SharePreferenceHelper.getInstance().setValue("pay_KEY_PAY_RECHARGE_NORMAL_DATA", json.optString("new_popup_conf"));
							} else
							{
								SharePreferenceHelper.getInstance().setValue("pay_KEY_PAY_RECHARGE_NORMAL_DATA", "");
							}
							if (json.has("search_position"))
							{
								SharePreferenceHelper.getInstance().setValue("common_key_search_position", json.getString("search_position"));
							} else
							{
								SharePreferenceHelper.getInstance().setValue("common_key_search_position", "");
							}

							// Stored on the shared after-bean only when the key exists and is
							// non-empty; a null Gson result becomes an empty list so the bean
							// never receives null.
							if (json.has("head_tabs"))
							{
								JSONArray array = OperateJson.getJSONArray(json, "head_tabs");
								if (array != null && !StringUtil.stringEmpty(array.toString()))
								{
									List<HomeTopFucEntity> aflist= gson.fromJson(array.toString(),new TypeToken<ArrayList<HomeTopFucEntity>>(){}.getType());
									if (CheckUtils.isEmpty(aflist))
									{
										aflist = new ArrayList<>();
									}
									ApplicationBase.getAfterBean().setHead_tabs(aflist);
								}
							}

							if (json.has("toptips"))
							{
								// getJSONObject throws if "toptips" is not an object, which aborts
								// the remaining events.
								JSONObject jsonObject = json.getJSONObject("toptips");
								TopTipsData topTipsData = new GsonParse().fromJson(jsonObject.toString(),TopTipsData.class);
								EventMsgManager.getInstance().sendEvent(new MessageEvent<TopTipsData>("nearby_EVENT_CODE_001", topTipsData));
							} else if (start == 0)
							{
								EventMsgManager.getInstance().sendEvent(new MessageEvent<TopTipsData>("nearby_EVENT_CODE_001", null));
							}

							// Passed on as raw JSON text; the listener parses it.
							if (json.has("button_tabs"))
							{
								String button_tabs = json.optString("button_tabs");
								EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0129", button_tabs));
							}

							if (json.has("nearlist_default"))
							{
								String nearlist_default = json.optString("nearlist_default");
								EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0153", nearlist_default));
							}
						}
					}
				}

			}

		} catch (Exception e)
		{
			e.printStackTrace();
			// Sends a business-log report for any failure while parsing this page before returning
			// the list as it stands.
			BuglyHelper.postBusinessLogException("接口请求异常", "nearlist server data is error");
		}

		return arrayList;

	}
	
	
	
	
	/**
	 * 获取用户的关注列表
	 */
	public ArrayList<UserBaseInfo> parseFocusList(String result)
	{
		ArrayList<UserBaseInfo> arrayList = new ArrayList<UserBaseInfo>();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);

				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							if (json.has("count"))
							{
								json.getInt("count");
							}
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								arrayList = gson.fromJson(jsonArray.toString(), 
										new TypeToken<ArrayList<UserBaseInfo>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return arrayList;

	}
	
	/**
	 * Unlike most parsers here, reads the text with new JSONObject, so invalid JSON throws
	 * JSONException and an empty list is returned.
	 */
	public ArrayList<CallChargeSet> parseCallChargeList(String result)
	{
		ArrayList<CallChargeSet> arraylist = new ArrayList<CallChargeSet>();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = new JSONObject(result);
				if (json.has("errno"))
				{
					// Saves the raw response as soon as it has an errno, even a failing one, and
					// before data is read; commit writes synchronously.
					ApplicationBase.settings.edit().putString("CallChargeList", result).commit();
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONArray jsonArray = json.getJSONArray("data");
							Gson gson = new Gson();
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								arraylist = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CallChargeSet>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return arraylist;
	}
	
	/**
	 * Collects the "content" string of each object in "data", in order. Elements without "content"
	 * are skipped. A non-object element throws and stops the loop, returning the topics gathered
	 * before it.
	 */
	public ArrayList<String> parseHotTopics(String result)
	{
		ArrayList<String> arraylist = new ArrayList<String>();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = new JSONObject(result);
				if (json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONArray jsonarray = json.getJSONArray("data");
							for (int i = 0; i < jsonarray.length(); i++)
							{
								JSONObject obj = jsonarray.getJSONObject(i);
								if (obj != null && obj.has("content"))
									arraylist.add(obj.getString("content"));
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return arraylist;
	}

	/**
	 * 通过等级读取贵族配置，贵族icon
	 */
	public String parseOutNobleIcon(String level)
	{
		String info = AppData.getStringData("nobility_icon", "");
		try
		{
			if (!StringUtil.stringEmpty(info))
			{
				JSONObject json = new JSONObject(info);
				if (json.has("nobility_icon"))
				{
					// Logs the filled URL; the next line builds the same string again for the
					// return.
					AppLogs.PrintLog("noble_dev", "贵族图标地址:" + ((String) json.get("nobility_icon")).replace("{n}", level));
					return ((String) json.get("nobility_icon")).replace("{n}", level);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 通过等级读取贵族配置，列表中的贵族图标
	 */
	public String parseOutNobleList(String level)
	{
		String info = AppData.getStringData("nobility_icon", "");
		try
		{
			if (!StringUtil.stringEmpty(info))
			{
				JSONObject json = new JSONObject(info);
				if (json.has("nobility_list"))
				{
					return ((String) json.get("nobility_list")).replace("{n}", level);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 通过等级读取贵族配置，贵族icon(小)
	 */
	public String parseOutNobleSimpleIcon(String level)
	{
		String info = AppData.getStringData("nobility_icon", "");
		try
		{
			if (!StringUtil.stringEmpty(info))
			{
				JSONObject json = new JSONObject(info);
				if (json.has("nobility_simple_icon"))
				{
					return ((String) json.get("nobility_simple_icon")).replace("{n}", level);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 通过等级读取贵族配置，贵族特权聊天
	 */
	public String parseOutNobleChatMessageIcon(String level)
	{
		String info = AppData.getStringData("nobility_icon", "");
		try
		{
			if (!StringUtil.stringEmpty(info))
			{
				JSONObject json = new JSONObject(info);
				if (json.has("nobility_back_icon"))
				{
					return ((String) json.get("nobility_back_icon")).replace("{n}", level);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 通过等级读取贵族配置，贵族特权聊天
	 * 聊天内容头像贵族框
	 */
	public String parseOutNobleChatMessageIcon2(String level)
	{
		String info = AppData.getStringData("nobility_icon", "");
		try
		{
			if (!StringUtil.stringEmpty(info))
			{
				JSONObject json = new JSONObject(info);
				if (json.has("nobility_head_icon"))
				{
					return ((String) json.get("nobility_head_icon")).replace("{n}", level);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 直播间 聊天背景
	 */
	public String parseOutNobleLiveChatBg(String level)
	{
		String info = AppData.getStringData("nobility_icon", "");
		try
		{
			if (!StringUtil.stringEmpty(info))
			{
				JSONObject json = new JSONObject(info);
				if (json.has("nobility_chat_bg_live"))
				{
					return ((String) json.get("nobility_chat_bg_live")).replace("{n}", level);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 聊天室 聊天背景
	 */
	public String parseOutNobleChatRoomBg(String level)
	{
		String info = AppData.getStringData("nobility_icon", "");
		try
		{
			if (!StringUtil.stringEmpty(info))
			{
				JSONObject json = new JSONObject(info);
				if (json.has("nobility_chat_bg_chatroom"))
				{
					return ((String) json.get("nobility_chat_bg_chatroom")).replace("{n}", level);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return "";
	}
	
	@SuppressWarnings("rawtypes")
	public List parseDailyAndNewbieList(String result)
	{
		List newbieTask = new ArrayList();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = new JSONObject(result);
				if (json.has("errno"))
				{
					// Caches the raw response under "TaskInfo" whenever errno exists, failing or
					// not, before anything else is read.
					ApplicationBase.settings.edit().putString("TaskInfo", result).commit();
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							// getJSONObject throws if "data" is not an object, leaving the result
							// empty.
							JSONObject obj = json.getJSONObject("data");
							if (obj != null)
							{
								if (obj.has("daily"))
								{
									JSONArray jsonArray = obj.getJSONArray("daily");
									Gson gson = new Gson();
									if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
									{
										ArrayList<Task> arrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Task>>(){}.getType());
										newbieTask.add(arrayList);
									}
								}
								if (obj.has("newbie"))
								{
									JSONArray jsonArray = obj.getJSONArray("newbie");
									Gson gson = new Gson();
									if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
									{
										ArrayList<Task> arrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<Task>>(){}.getType());
										newbieTask.add(arrayList);
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return newbieTask;
	}
	
	
	
	
	/**
	 * 获取用户的粉丝列表
	 */
	public ArrayList<UserBaseInfo> parseFansList(String result)
	{
		ArrayList<UserBaseInfo> arrayList = new ArrayList<UserBaseInfo>();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);

				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							if (json.has("count"))
							{
								ApplicationBase.getUserInfo().setFollowers(json.getInt("count") + "");
							}
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								arrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UserBaseInfo>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return arrayList;
	}



	/**
	 * 附近列表时间戳
	 */
	public String ParseNearbyTimestamp(String result)
	{
		String timestamp = "";
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);

				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("timestamp"))
						{
							timestamp = json.getString("timestamp");
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return timestamp;
	}

	/**
	 * 解析金币和积分
	 */
	public JSONObject ParseCoinAndScores(String result)
	{
		JSONObject js = new JSONObject();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = new JSONObject(result);

				if (json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							js = json.getJSONObject("data");
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return js;
	}
	
	
	/**
	 * 获取黑名单列表
	 */
	public ArrayList<UserBaseInfo> parseBlackList(String result)
	{
		ArrayList<UserBaseInfo> arrayList = new ArrayList<UserBaseInfo>();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								arrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UserBaseInfo>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return arrayList;
	}


	/**
	 * 搭讪送的礼物
	 */
	public Gift parseRecommendListGift(String result)
	{   Gift gift=null;
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);
				if (json != null && json.has("errno"))
				{	
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("gift_info") && !StringUtil.stringEmpty(json.getString("gift_info")) && !json.getString("gift_info").equals("{}"))
						{
							
							String gift_info = json.getString("gift_info");
							Gson gson = new Gson();
							gift=gson.fromJson(gift_info, Gift.class);
							
						}
						
					}
					
					
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return gift;
		
		
	}
	
	/**
	 * 解析一键搭讪列表
	 */
	public RecommendList parseRecommendList(String result)
	{
		RecommendList backBean = null;
		ArrayList<RecommendEntity> arrayList = new ArrayList<RecommendEntity>();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						backBean = new RecommendList();
						backBean.setErrno(errno);
						if (json.has("custom_msg"))
						{
							String custom_msg = json.getString("custom_msg");
							backBean.setCustom_msg(custom_msg);
						}
						if (json.has("description"))
						{
							String description = json.getString("description");
							backBean.setDescription(description);
						}
						if (json.has("type"))
						{
							String type = json.getString("type");
							backBean.setType(type);
						}
						if (json.has("button_text"))
						{
							String button_text = json.optString("button_text");
							backBean.setButton_text(button_text);
						}
						if (json.has("goldcoin"))
						{
							String goldcoin = json.optString("goldcoin");
							backBean.setGoldcoin(goldcoin);
							// Also pushes the balance to the app-wide gold coin value, using "0"
							// when the field is empty.
							CommonUtils.updateGoldCoin(StringUtils.isNotEmpty(goldcoin) ? goldcoin : "0");
						}

						if (json.has("send_type"))
						{
							String send_type = json.optString("send_type");
							backBean.setSend_type(send_type);
						}
						if (json.has("data"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								arrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<RecommendEntity>>(){}.getType());
							}
							// When "data" is present but empty, an empty list is set rather than
							// null.
							backBean.setRecommendEntities(arrayList);
						}
					} else if(errno == 619){
						backBean = new RecommendList();
						backBean.setErrno(errno);
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return backBean;

	}
	
	
	
	/**
	 * 获取 谁看过我 或者我看过谁
	 */
	public List<VisitorEntity> parseVisitorlList(String result, String type){
		List<VisitorEntity> arrayList = null;
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						// A null type throws NullPointerException here, which is not caught.
						if (type.equals("visitme"))
						{
							VisitorRecordActivity.visitorMeNum = json.getString("total");
						}else{
							VisitorRecordActivity.myVisitorNum = json.getString("total");
						}
						arrayList = new ArrayList<VisitorEntity>();
						if (json.has("data"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								arrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<VisitorEntity>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return arrayList;
	}

	
	
	
	
	/**
	 * 获取 谁看过我 或者我看过谁 或者我关注的人或者关注我的人
	 * @param from 0 表示关注我的列表，其他表示我关注的列表
	 */
	public ArrayList<WatchEntity> parseWatchList(int from, String result){
		ArrayList<WatchEntity> arrayList = new ArrayList<WatchEntity>();
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);
				if (json != null)
				{
					Gson gson = new Gson();
					if(json.has("errno")){
						int errno = json.getInt("errno");
						if(errno == 0){
							if (json.has("data"))
							{
								JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
								
								if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
								{
									if(from == 0){
										// Caching happens before the Gson parse, so the stored
										// array is kept even if that parse then throws.
										SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("WatchMeList"+ApplicationBase.getUserLoginInfo().getUserid(), jsonArray.toString());
									}else{
									  SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("MyWatchList"+ApplicationBase.getUserLoginInfo().getUserid(), jsonArray.toString());
									}
									arrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<WatchEntity>>(){}.getType());
								}
							}
							if(json.has("type")){
								JSONArray jsonArray = OperateJson.getJSONArray(json, "type");
								// Each element must be an object with string "key" and "name"; a
								// different type throws ClassCastException, which is not caught.
								for(int i = 0; i < jsonArray.length(); i++){
									JSONObject obj = (JSONObject)jsonArray.get(i);
									// Entries are only added or overwritten, never removed, so
									// keys from earlier responses stay in the static map and in
									// the saved JSON.
									UserConstants.userWatchName.put((String) obj.get("key"), (String) obj.get("name"));
								}
								GsonObject gsonObject = new GsonObject();
								gsonObject.setObject(UserConstants.userWatchName);
								SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("watchTitle", gson.toJson(gsonObject));
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return arrayList;
	}

	

	/**
	 * 解析返回数据
	 * 
	 */
	public boolean parseToBoolean(String result)
	{
		boolean flag = false;
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);
				if (json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						flag = true;
					} else
					{
						flag = false;
					}
				}

			}
		} catch (Exception e)
		{
		}

		return flag;
	}
	
	
	/**
	 * 获取个人详情信息
	 */
	public UserInfo parseUserInfoDetail(String jsonStr)
	{
		UserInfo userInfo = null;
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						// This instance is replaced on the next line, so the result is whatever
						// Gson returns.
						userInfo = new UserInfo();
						Gson gson = new Gson();
						userInfo = gson.fromJson(json.toString(), UserInfo.class);

					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return userInfo;
	}
	
	
	/**
	 * 获取访问次数
	 */
	public String parseVisitorNum(String result){
		String num = null;
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						num = json.getString("count");

					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return num;
	}
	
	/**
	 * Records errno on a fresh AdInfo, but on success that object is replaced by the Gson result
	 * of "data", so the returned errno then only reflects a field inside "data". Never null unless
	 * Gson returns null.
	 */
	public AdInfo parseAdInfo(String jsonStr){
		AdInfo adInfo = new AdInfo();
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					adInfo.setErrno(errno);
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONObject obj = json.getJSONObject("data");
							if (obj != null)
							{
								Gson gson = new Gson();
								adInfo = gson.fromJson(obj.toString(), AdInfo.class);
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return adInfo;
	}
	
	/**
	 * Returns null in every case except success with a non-empty "data" array; all exceptions are
	 * swallowed.
	 */
	public List<AdInfo> parseAdListInfo(String jsonStr){
		List<AdInfo> adInfoList = null;
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONArray array = json.getJSONArray("data");
							if (array != null)
							{
								Gson gson = new Gson();
								if (array != null && !StringUtil.stringEmpty(array.toString()))
								{
									adInfoList = gson.fromJson(array.toString(),new TypeToken<ArrayList<AdInfo>>(){}.getType());
								}
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
		}
		return adInfoList;
	}
	 
	
	/**
	 * 缓存亲密度文案
	 */
	public List<QinmiduViewConfig> parseQinmiduViewConfigList(){
		List<QinmiduViewConfig> viewConfigList = new ArrayList<QinmiduViewConfig>();
		String result = AppData.getStringData("qinmiduViewConfig", "");
		try
		{
			if (!StringUtil.stringEmpty(result))
			{
				JSONObject json = OperateJson.ReadJsonString(result, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						// 配置视频或者语音功能是否需要达到亲密度
						if (json.has("button_data"))
						{
							// Both button keys must exist: a missing one throws JSONException,
							// which is swallowed and also skips the "data" parse, returning an
							// empty list. A "button_data" value that is not an object gives null
							// here and a NullPointerException that is not caught.
							JSONObject jsonObject=json.optJSONObject("button_data");
							String key_intimacy_video=jsonObject.getString("video_button");
							String key_intimacy_voice=jsonObject.getString("voice_button");
							// These two flags go to a different SharePreferenceHelper class from
							// the one imported at the top.
							com.rensavio.android.data.sp.SharePreferenceHelper.getInstance().setValue("key_intimacy_video", key_intimacy_video);
							com.rensavio.android.data.sp.SharePreferenceHelper.getInstance().setValue("key_intimacy_voice", key_intimacy_voice);
						}
						if (json.has("data"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								viewConfigList = gson.fromJson(jsonArray.toString(),new TypeToken<ArrayList<QinmiduViewConfig>>(){}.getType());
							}
						}
					}
				}

			}
		} catch (JSONException e)
		{
		}
		return viewConfigList;
	}
    
    /**
     * Reads the same cached "qinmiduViewConfig" string as parseQinmiduViewConfigList but returns
     * the "match_friendly_stage" array, or an empty list.
     */
    public List<QinmiduViewConfig> parseQinmiduViewMatchMsgConfigList(){
        List<QinmiduViewConfig> viewConfigList = new ArrayList<QinmiduViewConfig>();
        String result = AppData.getStringData("qinmiduViewConfig", "");
        try
        {
            if (!StringUtil.stringEmpty(result))
            {
                JSONObject json = OperateJson.ReadJsonString(result, false);
                if (json != null && json.has("errno"))
                {
                    int errno = json.getInt("errno");
                    if (errno == 0)
                    {
                        if (json.has("match_friendly_stage"))
                        {
                            JSONArray jsonArray = OperateJson.getJSONArray(json, "match_friendly_stage");
                            Gson gson = new Gson();
                            if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
                            {
                                viewConfigList = gson.fromJson(jsonArray.toString(),new TypeToken<ArrayList<QinmiduViewConfig>>(){}.getType());
                            }
                        }
                    }
                }
                
            }
        } catch (JSONException e)
        {
        }
        return viewConfigList;
    }
	
	
	/**
	 * 获取聊天室列表名称
	 */
	public String parseChatRoomListName(String jsonStr){
		String errormsg = "聊天室";
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("list_name"))
						{
							errormsg = json.getString("list_name");
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return errormsg;
	}

	
	
	/**
	 * 获取聊天室列表
	 */
	public ArrayList<ChatRoomEntity> parseChatRoomList(String jsonStr)
	{
		ArrayList<ChatRoomEntity> arrayList = new ArrayList<ChatRoomEntity>();
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								arrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<ChatRoomEntity>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return arrayList;
	}
	
	
	
	/**
	 * 获取聊天室列表
	 */
	public RoomListBean parseRoomList(String jsonStr)
	{
		RoomListBean roomListBean = null;
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						Gson gson = new Gson();
						roomListBean = gson.fromJson(json.toString(), RoomListBean.class);
					}
				}
			}
		} catch (Exception e)
		{
			AppLogs.PrintLog("live_dev", "error==" + e.getLocalizedMessage());
		}
		return roomListBean;
	}

	
	
	/**
	 * 获取聊天室禁言状态
	 */
	public SendBean parserChatRoomStatus(String jsonStr, ChatBottomInputView view)
	{
		SendBean sendBean = null;
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONObject obj = OperateJson.getJSONObject(json, "data");
							Gson gson = new Gson();
							if (obj != null && !StringUtil.stringEmpty(obj.toString()))
							{
								sendBean = gson.fromJson(obj.toString(), SendBean.class);
								if (obj.has("init")) {
									JSONObject jsonObject1 = OperateJson.getJSONObject(obj, "init");
									// A car is built only from the fields present; absent fields
									// stay unset on the new LiveCar before it replaces the user's
									// car.
									if (jsonObject1.optJSONObject("mycar") != null) {
										JSONObject carObject = jsonObject1.optJSONObject("mycar");
										LiveCar liveCar = new LiveCar();
										if (carObject.has("gifttype")) {
											liveCar.setGifttype(carObject.optString("gifttype"));
										}
										if (carObject.has("id")) {
											liveCar.setId(carObject.optString("id"));
										}
										if (carObject.has("carname")) {
											liveCar.setCarname(carObject.optString("carname"));
										}
										ApplicationBase.getUserInfo().setCar(liveCar);
									}
								}
								// 礼物小图标
								if (obj.has("gift_subicon")){
									String chat_bottom_gift=obj.optString("gift_subicon");
										// Keyed by the current user id, so each account keeps its
										// own gift icon.
										SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_GIFT_ICON"+ MSConfig.getInstance().getObdarioUserId(), chat_bottom_gift);
								}
								// 空投(小红点角标)
								if (obj.has("show_airdrop_redpoint")){
									String isShowAirDropRemote=obj.optString("show_airdrop_redpoint");
									// Unlike the other keys here, this one has no user id suffix,
									// so all accounts share it.
									SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP_REMOTE", isShowAirDropRemote);
								}
								// 空投和红包(小图标)，有变化时刷新底部输入栏
								boolean isNew = false;
								if (obj.has("show_airdrop_icon")){
									String airdrop=obj.optString("show_airdrop_icon");
									String key= "chat_KEY_CHAT_BOTTOM_AIRDROP_ICON"+MSConfig.getInstance().getObdarioUserId();
									if (!airdrop.equals(SharePreferenceHelper.getInstance().getStringValue(key))) {
										SharePreferenceHelper.getInstance().setValue(key, airdrop);
										isNew = true;
									}
								}
								if (obj.has("show_redbag_icon")){
									String airdrop=obj.optString("show_redbag_icon");
									String key= "chat_KEY_CHAT_ROOM_REDBAG_ICON"+MSConfig.getInstance().getObdarioUserId();
									if (!airdrop.equals(SharePreferenceHelper.getInstance().getStringValue(key))) {
										SharePreferenceHelper.getInstance().setValue(key, airdrop);
										isNew = true;
									}
								}
								// A null view is allowed; the new values are still stored.
								if (isNew && view != null) {
									view.refreshModel();
								}
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return sendBean;
	
	}
	
	/**
	 * 获取当前用户守护列表
	 */
	public ArrayList<UserGuardInfo> parseGuardDate(String userid,String jsonStr)
	{
		ArrayList<UserGuardInfo> arrayList = new ArrayList<UserGuardInfo>();
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if(json.has("watch_price")){
						  String watch_price = json.getString("watch_price");
						  // "tips_message" must exist when "watch_price" does; if it is missing,
						  // getString throws before the price is put in the map, and the rest of
						  // the method is skipped.
						  tipsMessage = json.getString("tips_message");
						  UserConstants.userGuradGoldmap.put(userid, watch_price);
					}
					if(json.has("message")){
						  String message = json.getString("message");
						  UserConstants.userGuradTipsmap.put(userid, message);
					}
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								AppLogs.PrintLog("live_dev_","data=="+jsonArray.toString());
								arrayList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UserGuardInfo>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
		}
		// Logs the list size, or "00" if Gson returned null.
		AppLogs.PrintLog("live_dev", "list=="+(arrayList == null? "00" : arrayList.size()));
		return arrayList;
	}
	
	
	/**
	 * 获取当前用户的vip等级
	 */
	public String parseMyVipLevel(){
		String level = "0";
		try{
			if(!StringUtil.stringEmpty(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
					"VIP_INFOS", ""))){
				JSONObject json = OperateJson.ReadJsonString(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
						"VIP_INFOS", ""), false);
				if(json != null && json.has("vip")){
					JSONObject vip = json.getJSONObject("vip");
					level = vip.getString("level");
				}
			}
		}catch(Exception e){}
		return level;
	}
	
	/**
	 * 获取当前用户的vip到期时间
	 */
	public String parseMyVipLimitTime(){
		String level = "";
		try{
			if(!StringUtil.stringEmpty(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
					"VIP_INFOS", ""))){
				JSONObject json = OperateJson.ReadJsonString(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
						"VIP_INFOS", ""), false);
				if(json != null && json.has("vip")){
					JSONObject vip = json.getJSONObject("vip");
					level = vip.getString("expired");
				}
			}
		}catch(Exception e){}
		return level;
	}
	
	/**
	 * 获取vip数据
	 */
	public List<VipInfo> parseVIPInfos(){
		List<VipInfo> infos = new ArrayList<VipInfo>();
		try{
			if(!StringUtil.stringEmpty(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
					"VIP_INFOS", ""))){
				JSONObject json = OperateJson.ReadJsonString(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
						"VIP_INFOS", ""), false);
				if (json != null && json.has("info"))
				{
					JSONArray jsonArray = (JSONArray) json.getJSONArray("info");
					for (int i=0;i<jsonArray.length();i++) 
					{
					   JSONObject job = (JSONObject) jsonArray.get(i);
					   VipInfo info = new VipInfo();
					   info.setDescription(job.getString("description"));
					   info.setGoldcoin(job.getString("goldcoin"));
					   info.setIcon(job.getString("icon"));
					   info.setPay_modes(job.getString("pay_modes"));
					   info.setLevel(job.getString("level"));
					   info.setName(job.getString("name"));
					   info.setPrice_text(job.getString("price_text"));
					   info.setProduct_id(job.getString("product_id"));
					   infos.add(info);
					}
				}
			}
		}catch(Exception e){}
		return infos;
	}
	
	/**
	 * 获取vip权益数据
	 */
	public List<VipRight> parseVIPRights(){
		List<VipRight> infos = new ArrayList<VipRight>();
		try{
			if(!StringUtil.stringEmpty(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
					"VIP_INFOS", ""))){
				JSONObject json = OperateJson.ReadJsonString(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
						"VIP_INFOS", ""), false);
				if (json != null && json.has("rights"))
				{
					JSONArray jsonArray = (JSONArray) json.getJSONArray("rights");
					for (int i=0;i<jsonArray.length();i++) 
					{
					   JSONObject job = (JSONObject) jsonArray.get(i);
					   VipRight info = new VipRight();
					   info.setName(job.getString("name"));
					   info.setImg_url(job.getString("img_url"));
					   info.setDescription(job.getString("description"));
					   infos.add(info);
					}
				}
			}
		}catch(Exception e){}
		return infos;
	}
	
	
	
	/**
	 * 获取vip图片数据
	 */
	public Map<String, VipImage> parseVipImageMap(){
		Map<String, VipImage> infos = new HashMap<String, VipImage>();
		try{
			if(!StringUtil.stringEmpty(AppData.getStringData("vip_img", ""))){
				JSONObject json = OperateJson.ReadJsonString(AppData.getStringData("vip_img", ""), false);
				if (json != null)
				{
					Iterator<String> it = json.keys();
					while(it.hasNext()){
						String key = it.next();
						VipImage info = new VipImage();
						JSONObject value = json.getJSONObject(key);
						info.setImg_info(value.getString("img_info"));
						info.setImg_list(value.getString("img_list"));
						info.setImg_url(value.getString("img_url"));
						infos.put(key, info);
					}
				}
			}
		}catch(Exception e){}
		return infos;
	}
	
	/**
	 * 获取vip免费特权图片数据
	 */
	public Map<String, Map<String, VipImage>> parsePrivilegeImageMap(){
		Map<String, Map<String, VipImage>> infos = new HashMap<String, Map<String, VipImage>>();
		try{
			if(!StringUtil.stringEmpty(AppData.getStringData("priv_img", ""))){
				JSONObject json = OperateJson.ReadJsonString(AppData.getStringData("priv_img", ""), false);
				if (json != null)
				{
					Iterator<String> it = json.keys();
					while(it.hasNext()){
						Map<String, VipImage> vipImageMap = new HashMap<String, VipImage>();
						String key = it.next();
						JSONObject value = json.getJSONObject(key);
						Iterator<String> itt = value.keys();
						while(itt.hasNext()){
							String keyy = itt.next();
							VipImage info = new VipImage();
							JSONObject valuee = value.getJSONObject(keyy);
							info.setImg_info(valuee.getString("img_info"));
							info.setImg_list(valuee.getString("img_list"));
							info.setImg_url(valuee.getString("img_url"));
							vipImageMap.put(keyy, info);
						}
						infos.put(key, vipImageMap);
					}
				}
			}
		}catch(Exception e){}
		return infos;
	}
	
	/**
	 * Maps each medal_id to its medal_img from the cached "medal_img" JSON array. A repeated id
	 * keeps the last image. Any failure, including a null Gson result, is swallowed and gives the
	 * entries added so far or an empty map.
	 */
	public Map<String, String> parseMedialMap(){
		Map<String, String> infos = new HashMap<String, String>();
		try{
			String result = AppData.getStringData("medal_img", "");
			if(!StringUtil.stringEmpty(result)){
				Gson gson = new Gson();
				ArrayList<MedalIconEntity> medalIcons = gson.fromJson(result,new TypeToken<ArrayList<MedalIconEntity>>(){}.getType());
				if(medalIcons.size() > 0){
					for(int i = 0; i < medalIcons.size(); i++){
						infos.put(medalIcons.get(i).getMedal_id(), medalIcons.get(i).getMedal_img());
					}
				}
			}
		}catch(Exception e){}
		return infos;
	}
	
	
	
	/**
	 * 解析直播间信息
	 */
	public LiveRoomEntity parseLiveRoomInfo(String jsonStr){
		LiveRoomEntity liveRoomEntity = null;
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONObject messageArr = OperateJson.getJSONObject(json, "data");
							Gson gson = new Gson();
							liveRoomEntity = gson.fromJson(messageArr.toString(), LiveRoomEntity.class);
						}
					}
				}
			}
		} catch (Exception e)
		{
			AppLogs.PrintLog("live_dev", "error:"+e.getLocalizedMessage());
		}
		return liveRoomEntity;
	}
	
	/**
	 * 解析直播间列表信息
	 */
	public ArrayList<LiveListEntity> parseLiveListInfo(String jsonStr){
		ArrayList<LiveListEntity> list = null;
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
                                // Catches Gson failures here so they end as a logged null result
                                // instead of propagating; the outer catch handles only
                                // JSONException.
                                try
                                {
                                    list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<LiveListEntity>>() {}.getType());
                                }catch (Exception e)
								{
									AppLogs.PrintLog(TAG,"error--"+e.getLocalizedMessage());
									list = null;
									e.printStackTrace();
								}
                                // The replacement runs once per parse; running it again on the
                                // same entities would apply serverCrptyDecryp twice.
                                if (list != null && list.size() > 0) {
									for (int i = 0; i < list.size(); i++) {
										LiveListEntity info = list.get(i);
										info.setPlayurl(AppTool.serverCrptyDecryp(info.getPlayurl()));
										info.setRoomid(AppTool.serverCrptyDecryp(info.getRoomid()));
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
			
		}
		return list;
	}
	
	/**
	 * 解析直播间配置
	 */
	public LiveConfig parseLiveConfig(String jsonStr)
	{
		LiveConfig config = null;
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0 && json.has("plms"))
					{
						Gson gson = new Gson();
						config = gson.fromJson(json.getString("plms"), LiveConfig.class);
					}
				}
			}
		}catch (Exception e)
		{
		}
		return config;
	}
	
	
	/**
	 * 解析直播间关注列表信息
	 */
	public ArrayList<FollowEntity> parseLiveFollowInfo(String jsonStr){
		ArrayList<FollowEntity> followList = new ArrayList<FollowEntity>();
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has("follows"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "follows");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								followList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<FollowEntity>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (JSONException e)
		{
		}
		return followList;
	}

	/**
	 * 直播间礼物列表解析
	 */
	public GiftBean parseLiveGiftInfo(String jsonStr, List<Gift> giftList) {
		if (!StringUtils.stringEmpty(jsonStr)) {
			GiftBean giftBean = new GsonParse().fromJson(jsonStr,GiftBean.class);
			if (giftList != null) {
				giftList.clear();
				if (giftBean != null && CheckNullUtils.isNotEmpty(giftBean.getData())) {
					giftList.addAll(giftBean.getData());
				}
			}
			return giftBean;
		} else {
			return null;
		}
	}
	
	/**
	 * 直播间上麦观众信息
	 */
	public LinkedList<LiveUsersEntity> perseLiveUsers(String jsonStr){
		LinkedList<LiveUsersEntity> list = new LinkedList<LiveUsersEntity>();
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.optInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								list = gson.fromJson(jsonArray.toString(), new TypeToken<LinkedList<LiveUsersEntity>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
			AppLogs.PrintLog("live_dev","jsonError--"+e.getLocalizedMessage());
		}
		return list;
	}
	/**
	 * 直播间PK礼物列表
	 */
	public LinkedList<PKGiftEntity> parsePKGiftList(String jsonStr){
		LinkedList<PKGiftEntity> list = null;
		try
		{
			if (!StringUtil.stringEmpty(jsonStr))
			{
				JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
				if (json != null && json.has("errno"))
				{
					int errno = json.optInt("errno");
					if (errno == 0)
					{
						if (json.has("data"))
						{
							JSONArray jsonArray = OperateJson.getJSONArray(json, "data");
							Gson gson = new Gson();
							
							if (jsonArray != null && !StringUtil.stringEmpty(jsonArray.toString()))
							{
								list = gson.fromJson(jsonArray.toString(), new TypeToken<LinkedList<PKGiftEntity>>(){}.getType());
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
		}
		return list;
	}
	/**
	 * 解析主播信息
	 */
	public Micinguser parserMicinguserInfo(String jsonStr){
		Micinguser entity = null;
		if (!StringUtil.stringEmpty(jsonStr)) {
			Gson gson = new Gson();
			entity = gson.fromJson(jsonStr, Micinguser.class);
		}
		return entity;
	}
	
	/**
	 * 解析PK信息
	 */
	public PKDataEntity parserPKDataInfo(String jsonStr){
		PKDataEntity entity = null;
		if (!StringUtil.stringEmpty(jsonStr)) {
			Gson gson = new Gson();
			entity = gson.fromJson(jsonStr, PKDataEntity.class);
		}
		return entity;
	}
	
	
	/**
	 * Maps "data" onto LiveRoomInfo when errno is 0; returns null otherwise. Only JSONException is
	 * caught, so Gson errors propagate.
	 */
	public LiveRoomInfo parserLiveRoomInfo(String jsonStr){ 
		LiveRoomInfo entity = null;
		if (!StringUtil.stringEmpty(jsonStr)) {
			JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
			if (json != null && json.has("errno"))
			{
				try{
				int errno = json.getInt("errno");
				if (errno == 0)
				{
					if (json.has("data"))
					{
						JSONObject messageArr = OperateJson.getJSONObject(json, "data");
						Gson gson = new Gson();
						entity = gson.fromJson(messageArr.toString(), LiveRoomInfo.class);
					}
				}
				}catch(JSONException e){
				}
			}
		}
		return entity;
	}
	
	
	/**
	 * 解析errno
	 */
	public int parErrno(String jsonStr){
		int errno = -1;
		if (!StringUtil.stringEmpty(jsonStr)) {
			JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
			if (json != null && json.has("errno"))
			{
				try{
					errno = json.getInt("errno");
				}catch(JSONException e){ }
			}
		}
		return errno;
	}
	
	
	/**
	 * 解析金币和积分
	 */
	public GoldCoinJiFenEntity parserGoldCoinJifenInfo(String jsonStr){
		GoldCoinJiFenEntity entity = new GoldCoinJiFenEntity();
		if (!StringUtil.stringEmpty(jsonStr)) {
			JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
			if (json != null && json.has("errno"))
			{
				try{
				int errno = json.getInt("errno");
				if (errno == 0)
				{
					if (json.has("data"))
					{
						JSONObject messageArr = OperateJson.getJSONObject(json, "data");
						Gson gson = new Gson();
						entity = gson.fromJson(messageArr.toString(), GoldCoinJiFenEntity.class);
					}
				}
				}catch(JSONException e){
				}
			}
		}
		return entity;
	}
	
	
	/**
	 * 解析邀请信息
	 */
	public InvitedEntity parseInvitedList(String jsonStr){
		InvitedEntity entity = null;
		if (!StringUtil.stringEmpty(jsonStr)) {
			JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
			if (json != null && json.has("errno"))
			{
				try{
				int errno = json.getInt("errno");
				if (errno == 0)
				{
					if (json.has("data"))
					{
						Gson gson = new Gson();
						entity = gson.fromJson(json.toString(), InvitedEntity.class);
					}
				}
				}catch(JSONException e){
				}
			}
		}
		return entity;
	}

	/**
	 * 解析缓存的一键搭讪内容
	 */
	public OnekeyAccostInfo parserOnekeyAccostInfoForMan(String type, String gender){
		OnekeyAccostInfo onekeyAccostInfo = null;
		String result = AppData.getStringData("oneKeyAccostParameters", "");
		if (!StringUtil.stringEmpty(result)) {
			JSONObject json = OperateJson.ReadJsonString(result, false);
			if (json != null && json.has("errno"))
			{
				try{
					int errno = json.getInt("errno");
					if (errno == 0)
					{
						if (json.has(type))
						{
							JSONObject messageArr = OperateJson.getJSONObject(json, type);
							JSONObject jobet = messageArr.getJSONObject(gender);
							Gson gson = new Gson();
							onekeyAccostInfo = gson.fromJson(jobet.toString(), new TypeToken<OnekeyAccostInfo>(){}.getType());
						}
					}
				}catch(JSONException e){
				}
			}
		}
		return onekeyAccostInfo;
	}
	
	/**
	 * 解析直播间动画信息
	 */
	public List<LiveAnimBean> parserLiveAnimInfo(String jsonStr){
		List<LiveAnimBean> resultList = null;
		if (!StringUtil.stringEmpty(jsonStr)) {
			JSONObject json = OperateJson.ReadJsonString(jsonStr, false);
			if (json != null && json.has("errno"))
			{
				try{
				int errno = json.getInt("errno");
				if (errno == 0)
				{
					if (json.has("data"))
					{
						JSONArray  jsonArray = OperateJson.getJSONArray(json, "data");
						Gson gson = new Gson();
						if (jsonArray != null)
						{
							// Unlike the other list parsers, runs Gson even on an empty array,
							// giving an empty list rather than null.
							resultList = gson.fromJson(jsonArray.toString(), new TypeToken<LinkedList<LiveAnimBean>>(){}.getType());
						}
					}
					if (json.has("accost_gift")) {
						AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).put("KEY_ACCOST_GIFT", json.optString("accost_gift"));
					}
					if (json.has("time")) {
                        AppData.setStringData("anim_list_time", json.getString("time"));
                    }

				}
				}catch(JSONException e){
				}
			}
		}
		return resultList;
	}
	
}
