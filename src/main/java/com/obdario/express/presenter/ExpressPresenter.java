/*
 * Connects the expression UI to the server. Each operation builds a request and runs it on an
 * async task. Its success callback mirrors the server's answer into the local ExpressionDBDao
 * table before notifying listeners. Results go to an optional IDataCall and to the attached view:
 * fetch and removal notify both, while add prefers the IDataCall. The static conver methods
 * translate between ExpressionImageInfo and the stored ExpressionEntity, keeping the md5 inside
 * the entity's ext JSON. In both fetch and sort, the local insertion order is the reverse of the
 * order the server sends or receives.
 */
package com.obdario.express.presenter;

import com.rensavio.android.data.db.table.dao.ExpressionDBDao;
import com.rensavio.android.data.db.table.entity.ExpressionEntity;
import com.rensavio.android.data.impl.IDataCall;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.express.asynctask.AddExpressAsyncTask;
import com.obdario.express.asynctask.DeleteExpressAsyncTask;
import com.obdario.express.asynctask.GetExpressListAsyncTask;
import com.obdario.express.asynctask.SortExpressAsyncTask;
import com.obdario.express.data.bean.ExpressBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressPresenter implements ExpressContract.Presenter {
	private static final String				TAG				= "ExpressPresenter";

	/** 表情类型，1图库，2自定义 */
	public static final String				ADD_TYPE_GALLERY	= "1";
	public static final String				ADD_TYPE_USER		= "2";

	/**
	 * Null when built with the no-arg constructor or after onDetached; every callback checks it,
	 * so results then reach only the IDataCall.
	 */
	private ExpressContract.View			view;

	/**
	 * Leaves view null, so only the overloads taking an IDataCall deliver results.
	 */
	public ExpressPresenter() {
	}

	public ExpressPresenter(ExpressContract.View view) {
		this.view = view;
		// Registers this presenter on the view straight away so the view can call back into it.
		this.view.setPresenter(this);
	}

	@Override
	public void getExpressList(int type, int currentPage, int pageSize) {
		getExpressList(type, currentPage, pageSize, null);
	}

	/**
	 * @param type 表情类型
	 */
	public void getExpressList(final int type, int currentPage, int pageSize, IDataCall<List<ExpressionImageInfo>> dataCall) {
		// Page values are sent as strings; type is not sent and only chooses which local rows are
		// replaced.
		new GetExpressListAsyncTask(String.valueOf(currentPage), String.valueOf(pageSize), new IAsyncTaskCallBack<ExpressBean>() {
			@Override
			public void dobeforeAscTask() {
			}

			@Override
			public void doAfterAscTaskSuccess(ExpressBean expressBean) {
				// The flag is cleared on every success, before the data check, even when the list
				// is empty.
				SharePreferenceHelper.getInstance().setValue("express_SP_KEY_REQUEST_LIST", false);
				// Local rows of this type are replaced only when the server returns items; an
				// empty answer leaves the cache as it was but is still passed on.
				if (CheckNullUtils.isNotEmpty(expressBean.data)) {
					ExpressionDBDao.getInstance().removeByType(type);// 先清空数据
					List<ExpressionEntity> entityList = conver(expressBean.data);
					// For example, a server list A,B,C is inserted as C,B,A.
					Collections.reverse(entityList);// 倒序存入
					ExpressionDBDao.getInstance().addAll(entityList);
				}
				if (dataCall != null) {
					dataCall.onSuccess(expressBean.data);
				}

				if (view != null) {
					view.onSuccessList(expressBean.data);
				}
			}

			// A failed fetch is reported to dataCall and the view.
			@Override
			public void doAfterAscTaskError(ErrorItem errorItem) {
				if (dataCall != null) {
					dataCall.onfailure(errorItem);
				}
				if (view != null) {
					view.getError(errorItem);
				}
			}
		}).execute();
	}

	@Override
	public void addExpress(String addType, ExpressionImageInfo expressionImageInfo) {
		addExpress(addType, expressionImageInfo, null);
	}

	/**
	 * 新增表情
	 *
	 * @param fileName 表情路径
	 * @param faceId   表情id
	 * @param md5      表情md5
	 */
	public void addExpress(String fileName, String faceId, String md5, IDataCall<ExpressionImageInfo> dataCall) {
		// An empty path ends the call without any callback to dataCall.
		if (StringUtils.isEmpty(fileName)) return;

		ExpressionImageInfo expressionImageInfo = new ExpressionImageInfo();
		// For a full URL, only the part from the first "expression" onward is kept, so a URL
		// ending in /static/expression/a.png becomes expression/a.png; without that segment the
		// URL stays whole.
		if (fileName.startsWith("http")) {
			int index = fileName.indexOf("expression");
			RensaVioLog.e(TAG, "index:" + index);
			if (index >= 0) {
				RensaVioLog.e(TAG, "之后:" + fileName.substring(index));
				fileName = fileName.substring(index);
			}
		}
		expressionImageInfo.fileName = fileName;
		expressionImageInfo.faceId = faceId;
		expressionImageInfo.fileMd5 = md5;

		// Always submitted as a user-defined expression.
		addExpress(ADD_TYPE_USER, expressionImageInfo, dataCall);
	}

	/**
	 * 表情列表对象
	 */
	public static List<ExpressionEntity> conver(List<ExpressionImageInfo> list) {
		// Null or empty input yields null rather than an empty list; null items are dropped.
		if (CheckNullUtils.isEmpty(list)) return null;
		List<ExpressionEntity> newList = new ArrayList<ExpressionEntity>();
		for (ExpressionImageInfo bean : list) {
			ExpressionEntity expressionEntity = conver(bean);
			if (expressionEntity != null) {
				newList.add(expressionEntity);
			}
		}
		return newList;
	}

	/**
	 * 表情对象
	 */
	public static ExpressionImageInfo conver(ExpressionEntity entity) {
		if (entity == null) return null;
		ExpressionImageInfo expressionImageInfo = new ExpressionImageInfo();
		expressionImageInfo._id = entity.get_id();
		expressionImageInfo.faceUrl = entity.getImageUrl();
		expressionImageInfo.faceThumbUrl = entity.getImageThumb();
		expressionImageInfo.time = String.valueOf(entity.getTime());
		expressionImageInfo.faceId = entity.getExpressId();
		expressionImageInfo.expressType = entity.getExpressType();
		expressionImageInfo.fileName = entity.getFileName();
		// The md5 is read from the ext JSON under "md5"; if that JSON fails to parse, both fileMd5
		// and extJson stay unset.
		if (StringUtils.isNotEmpty(entity.getExtJson())) {
			try {
				JSONObject jsonObject = new JSONObject(entity.getExtJson());
				expressionImageInfo.fileMd5 = jsonObject.optString("md5");
				expressionImageInfo.extJson = entity.getExtJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return expressionImageInfo;
	}

	/**
	 * Creation and update times are both set to the current time on every conversion, so
	 * reinserting a converted item refreshes them.
	 */
	public static ExpressionEntity conver(ExpressionImageInfo bean) {
		if (bean == null) return null;
		ExpressionEntity result = new ExpressionEntity();
		if (bean._id != null) {
			result.set_id(bean._id);
		}
		result.setImageUrl(bean.faceUrl);
		result.setImageThumb(bean.faceThumbUrl);
		if (StringUtils.isNotEmpty(bean.time)) {
			// time must be numeric text, or Long.parseLong throws NumberFormatException.
			result.setTime(Long.parseLong(bean.time));
		}
		result.setExpressId(bean.faceId);
		result.setExpressType(bean.expressType);
		result.setCreateTime(System.currentTimeMillis());
		result.setUpdateTime(System.currentTimeMillis());
		result.setFileName(bean.fileName);
		if (StringUtils.isNotEmpty(bean.extJson)) {
			result.setExtJson(bean.extJson);
		}
		// The existing ext JSON is parsed so the md5 can be merged in; absent or unparsable JSON
		// is replaced by a new object, so the result's extJson is never null and is at least "{}".
		JSONObject jsonObject = null;
		if (result.getExtJson() == null) {
			jsonObject = new JSONObject();
		} else {
			try {
				jsonObject = new JSONObject(result.getExtJson());
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (null == jsonObject) {
					jsonObject = new JSONObject();
				}
			}
		}
		try {
			// An empty md5 leaves any "md5" value already in the ext JSON in place.
			if (StringUtils.isNotEmpty(bean.fileMd5)) {
				jsonObject.put("md5", bean.fileMd5);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		result.setExtJson(jsonObject.toString());
		return result;
	}

	/**
	 * 表情对象列表
	 *
	 * @param entityList 表情列表
	 */
	public static List<ExpressionImageInfo> converEntityList(List<ExpressionEntity> entityList) {
		// Unlike the list overload of conver, null entries are kept as null elements.
		if (CheckNullUtils.isEmpty(entityList)) return null;
		List<ExpressionImageInfo> newList = new ArrayList<ExpressionImageInfo>();
		for (ExpressionEntity entity : entityList) {
			newList.add(conver(entity));
		}
		return newList;
	}

	/**
	 * 新增表情
	 *
	 * @param addType         表情类型，1图库，2自定义
	 * @param expressionImageInfo 表情
	 */
	public void addExpress(String addType, final ExpressionImageInfo expressionImageInfo, final IDataCall<ExpressionImageInfo> dataCall) {
		// urls only records whether an item was built; with an empty fileName the call returns
		// before any request or callback.
		LinkedList<String> urls = new LinkedList<>();
		JSONArray json = new JSONArray();
		if (StringUtils.isNotEmpty(expressionImageInfo.fileName)) {
			urls.add("/" + expressionImageInfo.fileName);
			JSONObject jsonItem = new JSONObject();
			try {
				// Paths get a leading slash; the array holds at most one item.
				jsonItem.put("src_url", "/" + expressionImageInfo.fileName);
				jsonItem.put("file_md5", expressionImageInfo.fileMd5);
				jsonItem.put("e_id", expressionImageInfo.faceId);
				json.put(jsonItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (CheckNullUtils.isEmpty(urls)) return;

		new AddExpressAsyncTask(addType, json.toString(), new IAsyncTaskCallBack<ExpressBean>() {
			@Override
			public void dobeforeAscTask() {

			}

			@Override
			public void doAfterAscTaskSuccess(ExpressBean expressBean) {
				// An empty result ends with no callback to dataCall or the view.
				if (CheckNullUtils.isEmpty(expressBean.data)) return;

				ExpressionDBDao.getInstance().addAll(conver(expressBean.data));
				// The first returned item is read back by faceId after storing, so the delivered
				// object carries the stored row's _id.
				final ExpressionEntity entity = ExpressionDBDao.getInstance().findOnByExpressionId(expressBean.data.get(0).faceId);
				final ExpressionImageInfo expressionImageInfo1 = conver(entity);
				// dataCall takes precedence here: the view hears of the result only when no
				// dataCall was given, unlike the fetch and remove paths, which notify both.
				if (dataCall != null) {
					if (expressionImageInfo1 == null) {
						dataCall.onfailure(null);
					} else {
						dataCall.onSuccess(expressionImageInfo1);
					}
				} else if (view != null) {
					if (expressionImageInfo1 == null) {
						view.getError(null);
					} else {
						view.onSuccessAdd(expressionImageInfo1);
					}
				}
			}

			@Override
			public void doAfterAscTaskError(ErrorItem errorItem) {
				if (dataCall != null) {
					dataCall.onfailure(errorItem);
				} else if (view != null) {
					view.getError(errorItem);
				}
			}
		}).execute();
	}


	/**
	 * Every faceId is sent to the server, and local rows are deleted only after the server reports
	 * success.
	 */
	public void removeExpress(final List<ExpressionImageInfo> list, final IDataCall<List<ExpressionImageInfo>> dataCall) {
		LinkedList<String> expressIds = new LinkedList<>();
		final List<Long> ids = new ArrayList<>();
		for (ExpressionImageInfo info : list) {
			expressIds.add(info.faceId);
			if (info._id != null) {
				ids.add(info._id);
			}
		}
		new DeleteExpressAsyncTask(expressIds, new IAsyncTaskCallBack<ExpressBean>() {
			@Override
			public void dobeforeAscTask() {

			}

			@Override
			public void doAfterAscTaskSuccess(ExpressBean expressBean) {
				// Rows are deleted by local _id when at least one item has one; otherwise they are
				// matched by expression id through converted entities.
				if (CheckNullUtils.isNotEmpty(ids)) {
					ExpressionDBDao.getInstance().removeById(ids);
				} else {
					ExpressionDBDao.getInstance().removeByExpressionId(conver(list));
				}

				// The view is notified before dataCall, and both are called.
				if (view != null) {
					view.onSuccessDel();
				}

				if (dataCall != null) {
					dataCall.onSuccess(list);
				}
			}

			@Override
			public void doAfterAscTaskError(ErrorItem errorItem) {
				if (dataCall != null) {
					dataCall.onfailure(errorItem);
				}
				if (view != null) {
					view.getError(errorItem);
				}
			}
		}).execute();
	}

	@Override
	public void removeExpress(final List<ExpressionImageInfo> list) {
		removeExpress(list, null);
	}

	@Override
	public void sortExpress(final List<ExpressionImageInfo> list) {
		LinkedList<String> expressIds = new LinkedList<>();
		final List<Long> ids = new ArrayList<>();
		// Each item's _id is cleared before the request; if it fails, the items get their _id back.
		for (ExpressionImageInfo info : list) {
			expressIds.add(info.faceId);
			ids.add(info._id);
			// With _id null, conver produces entities without an id, so the reinserts below create
			// new rows.
			info._id = null;
		}

		// For example, list A,B,C is sent as C,B,A, while the local table receives A,B,C below.
		Collections.reverse(expressIds);// 倒序提交
		new SortExpressAsyncTask(expressIds, new IAsyncTaskCallBack<ExpressBean>() {
			@Override
			public void dobeforeAscTask() {

			}

			@Override
			public void doAfterAscTaskSuccess(ExpressBean expressBean) {
				// The old rows are deleted first; each item is then reinserted in list order and
				// takes the new id returned by insert.
				ExpressionDBDao.getInstance().removeById(ids);

				if (CheckNullUtils.isNotEmpty(list)) {
					for (ExpressionImageInfo subBean : list) {
						Long id = ExpressionDBDao.getInstance().insert(conver(subBean));
						RensaVioLog.d(TAG, ",url:" + subBean.faceUrl);
						subBean._id = id;
					}
				}
				if (view != null) {
					view.onSuccessSort(list);
				}
			}

			@Override
			public void doAfterAscTaskError(ErrorItem errorItem) {
				// Ids are restored by index, which relies on list keeping the same size and order
				// since the request was made.
				for (int i = 0; i < list.size(); i++) {
					list.get(i)._id = ids.get(i);
				}
				if (view != null) {
					view.getError(errorItem);
				}
			}
		}).execute();
	}

    @Override
    public void start() {

    }

    @Override
    public void onDetached() {
        // Tasks already running may still finish; with view null, their callbacks skip the UI.
        this.view = null;
    }

}
