/*
 * Serves ranking screens by starting async tasks and handing their results to whichever view it
 * was built with. Each constructor stores one view and registers itself as that view's presenter.
 * Every callback checks its view for null, so results that arrive after onDetached are dropped.
 * Cached lists are parsed from JSON in local storage. start() must run before
 * getRankUserListCacheByType, which returns null until mGson exists. The parent type "family_list"
 * switches both the cache parse and the network task to the family entity types.
 */
package com.obdario.ranking.presenter;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.asynctask.GetRankListAsyncTask;
import com.obdario.chatroom.entity.bean.RankListResult;
import com.obdario.common.Globals;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.ranking.asynctask.RankFamilyUserListAsyncTask;
import com.obdario.ranking.asynctask.RankUserListAsyncTask;
import com.obdario.ranking.asynctask.RequestRankingListTypeTask;
import com.obdario.ranking.bean.RankFamilyUserListBean;
import com.obdario.ranking.bean.RankUserListBean;
import com.obdario.ranking.entity.RankFamilyUser;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.entity.RankingUser;

import java.util.List;

public class RankPresenter implements RankContract.Presenter {

    /**
     * Created in start(); while it is null, the user-list cache read returns null.
     */
    private Gson                        mGson;

    /**
     * Only the field for the constructor used is set. The other two stay null, so callbacks aimed
     * at other view kinds deliver nothing.
     */
    private RankContract.View           view;
    private RankContract.ViewIndex      viewIndex;
    private RankContract.ViewRankUser   viewRankUser;

    public RankPresenter(RankContract.ViewRankUser viewRankUser) {
        this.viewRankUser = viewRankUser;
        this.viewRankUser.setPresenter(this);
    }

    public RankPresenter(RankContract.ViewIndex viewIndex) {
        this.viewIndex = viewIndex;
        this.viewIndex.setPresenter(this);
    }

    public RankPresenter(RankContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
         mGson = new Gson();
    }

    @Override
    public void onDetached() {
        // Clears every view reference; task callbacks that finish later find null and skip
        // delivery.
        view = null;
        viewIndex = null;
        viewRankUser = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getRankList(String bgAPI, final String type, final int pos, final int size) {
        GetRankListAsyncTask asyncTask = new GetRankListAsyncTask(bgAPI, type, pos, size, new IAsyncTaskCallBack<RankListResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(RankListResult bean) {
                if (view != null) {
                    // bean.data is passed as an unchecked raw List together with the requested
                    // type, so the view can tell which list the result belongs to.
                    view.onSuccessRankList(type, (List) bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (view != null) {
                    view.getError(errorItem);
                }
            }
        });
        asyncTask.execute();
    }


    @Override
    public List<RankingListType> getRankingListTypeByCache() {
        List<RankingListType> rankingListTypeList = null;
        // Reads the list-type JSON stored under "ranklist_type"; an empty or missing value returns
        // null rather than an empty list.
        String ranklist_type = SharePreferenceHelper.getInstance().getAppDataStringValue("ranklist_type", "");
        if (!StringUtil.stringEmpty(ranklist_type)) {
            rankingListTypeList = Globals.gson.fromJson(ranklist_type, new TypeToken<List<RankingListType>>() {
            }.getType());
        }
        return rankingListTypeList;
    }

    @Override
    public void getRankingListTypeByabc() {
        RequestRankingListTypeTask requestRankingListTypeTask = new RequestRankingListTypeTask();
        // The finish callback carries no data; the index view is only notified through
        // onSuccessRankListOld.
        requestRankingListTypeTask.setCallBack( new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, Void>() {
            @Override
            protected void onFinished(Void aVoid) {
                if (viewIndex != null) {
                    viewIndex.onSuccessRankListOld();
                }
            }
        });
        requestRankingListTypeTask.execute();
    }



    @SuppressWarnings("unchecked")
    @Override
    public List getRankUserListCacheByType(String parentType,String rankType){
        // The key is "ranklist_" plus the rank type, so parentType does not change the key, only
        // the entity type the JSON is parsed into. Example: rankType "week" reads key
        // "ranklist_week".
        String keyName = "ranklist_" + rankType;
        String cache = AppData.getStringData(keyName, "");
        // Returns null both for an empty or missing cache and for a call made before start().
        if(StringUtils.isEmpty(cache)){
            return null;
        }
        if(mGson == null) {
            return  null;
        }
        // "family_list" parses into RankFamilyUser and every other parent type into RankingUser,
        // so callers must cast the raw list to match.
        if ("family_list".equals(parentType)){//家族榜
            List<RankFamilyUser>  rankingUserList = mGson.fromJson(cache, new TypeToken<List<RankFamilyUser>>(){}.getType());
            return rankingUserList;
        }
        List<RankingUser>  rankingUserList = mGson.fromJson(cache, new TypeToken<List<RankingUser>>(){}.getType());

        return rankingUserList;
    }

    @Override
    public List<RankFamilyUser> getRankFamilyUserListCacheByType(String rankType) {
        return null;
    }

    @Override
    public void getRankUserListByType(String parentType,final String type, final int pos, final int size) {
        // Uses the same "family_list" test as the cache read to pick the family task and bean.
        // Both branches pass offset and limit as strings and report to viewRankUser under the
        // requested type.
        if ("family_list".equals(parentType)) {
            RankFamilyUserListAsyncTask asyncTask = new RankFamilyUserListAsyncTask(type, String.valueOf(pos), String.valueOf(size), new IAsyncTaskCallBack<RankFamilyUserListBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(RankFamilyUserListBean bean) {
                    if (viewRankUser != null) {
                        viewRankUser.onSuccessRankUserList(type, bean.data);
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (viewRankUser != null) {
                        viewRankUser.getError(errorItem);
                    }
                }
            });
            asyncTask.execute();
        } else {
            RankUserListAsyncTask asyncTask = new RankUserListAsyncTask(type, String.valueOf(pos), String.valueOf(size), new IAsyncTaskCallBack<RankUserListBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(RankUserListBean bean) {
                    if (viewRankUser != null) {
                        viewRankUser.onSuccessRankUserList(type, bean.data);
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (viewRankUser != null) {
                        viewRankUser.getError(errorItem);
                    }
                }
            });
            asyncTask.execute();
        }
    }

    /**
     * Parses the same key as getRankingListTypeByCache but reads it through AppData; an empty
     * value returns null.
     */
    private List<RankingListType> getRankingListType() {
        List<RankingListType> rankingListTypeList = null;
        String ranklist_type = AppData.getStringData("ranklist_type", "");
        if (!StringUtil.stringEmpty(ranklist_type)){
            rankingListTypeList = Globals.gson.fromJson(ranklist_type,
                    new TypeToken<List<RankingListType>>(){}.getType());
        }

        return rankingListTypeList;
    }
}
