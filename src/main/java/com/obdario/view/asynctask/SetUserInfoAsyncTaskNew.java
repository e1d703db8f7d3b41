/*
 * Uploads a map of profile fields, keyed by the Params constants, through the RensaVioAsyncTask
 * template. request builds the call, and parseResult turns the body into a SetUserInfoBean. The
 * bean gets the map's KEY value. A non-zero errno also stores the bean as the tag of the inherited
 * errorItem.
 */
package com.obdario.view.asynctask;

import com.obdario.common.asynctask.RensaVioAsyncTask;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.HashMap;

public class SetUserInfoAsyncTaskNew extends RensaVioAsyncTask<SetUserInfoBean> {
    /**
     * parseResult reads this map directly, so it relies on a non-null map.
     */
    private HashMap<String, String> map;

    public SetUserInfoAsyncTaskNew(AsyncTaskCallback<SetUserInfoBean> callbacks, HashMap<String, String> map) {
        super(callbacks);
        this.map = map;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected HttpNet.RequestCallBackInfo request() {
        // A null map yields null and no network call.
        if (map == null) {
            return null;
        }

        return HttpInterfaceUri.uploadUserBaseInfoNew(map);
    }

    @Override
    protected SetUserInfoBean parseResult(String result) {
        // Reads the body with the inherited Gson parser.
        SetUserInfoBean setUserInfoBean = mGsonParse.fromJson(result, SetUserInfoBean.class);
        if (setUserInfoBean != null) {
            // Copies the caller's KEY entry, e.g. a map holding "key" -> "k1" gives a bean whose
            // key is "k1".
            if (map.containsKey(Params.KEY)) {
                setUserInfoBean.setKey(map.get(Params.KEY));
            }

            // A bean with errno 0 leaves errorItem untouched.
            if (setUserInfoBean.getErrno() != 0) {
                errorItem.setTag(setUserInfoBean);
            }
        }

        return setUserInfoBean;
    }

    /**
     * Field names used as keys in the upload map; only KEY is read by this class itself.
     */
    public interface Params {
        String NICKNAME = "nickname";
        String GENDER = "gender";
        String BIRTHDAY = "birthday";
        String EXT_WEIGHT = "ext_weight";
        String HEIGHT = "height";
        String HOMETOWN_P = "hometown_p";
        String HOMETOWN_C = "hometown_c";
        String JOB = "job";
        String EXT_INCOME = "ext_income";
        String EXT_HOUSE = "ext_house";
        String EXT_CAR = "ext_car";
        String EXT_LIVING = "ext_living";
        String EXT_MARITAL = "ext_marital";
        String WECHAT = "wechat";
        String EDUCATION = "education";
        String EXT_UNIVERSITY = "ext_university";
        String EXT_UNIVERSITY_NAME = "ext_university_name";
        String COMEFROM = "comefrom";
        String LOVE_GOAL = "love_goal";
        String SIGNTEXT = "signtext";
        String MY_AVATAR = "my_avatar_";
        String KEY = "key";
    }
}
