/*
 * Requests one page of nearby users with filters from two sources. Profile-style filters are fixed
 * at construction, and per-call values are passed positionally to execute. The raw reply text is
 * returned and handed to the callback under the taskId given at construction.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class GetNearbyInfoAsynctask extends AsyncTask<String, Integer, String> {
    final public static String TAG = "GetNearbyInfoAsynctask";
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Set only by the constructor and used as the callback code exactly as given.
     */
    private int taskId;
    /**
     * These filters pass to the request unchanged, except that city is replaced by "" when empty.
     */
    private String city, search_province, search_city, height, education, income, job, constellation, hometown, university;

    public GetNearbyInfoAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId, String city, String search_province,
                                  String search_city, String height, String education, String income, String job, String constellation,
                                  String hometown, String university) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
        this.city = city;
        this.search_province = search_province;
        this.search_city = search_city;
        this.height = height;
        this.education = education;
        this.income = income;
        this.job = job;
        this.constellation = constellation;
        this.hometown = hometown;
        this.university = university;
    }


    @Override
    protected String doInBackground(String... params) {
        String response = null;
        // StringUtils.isEmpty decides whether city is replaced by "" before it is sent.
        if (StringUtils.isEmpty(city)) city = "";
        int sex = 0;
        // sex stays 0 when StringToInt gives -1 for params[0]; for example "2" sends 2 and "-1"
        // sends 0.
        if (StringUtil.StringToInt(params[0]) != -1) {
            sex = StringUtil.StringToInt((params[0]));
        }
        // params[1] to params[4] are required: longitude and latitude must be decimal text, and
        // offset and limit must be integer text. Otherwise a parse exception or
        // ArrayIndexOutOfBoundsException is thrown.
        Double longitude = Double.parseDouble(params[1]);
        Double latitude = Double.parseDouble(params[2]);

        int offset = Integer.parseInt(params[3]);
        int limit = Integer.parseInt(params[4]);

        String timeStamp = "";
        // params[5] to params[14] are optional, and each one not supplied stays "". For example,
        // eight params fill timeStamp, onecity and avatarstatus, and tag and every later value
        // stay empty.
        if (params != null && params.length > 5) {
            timeStamp = params[5];
        }

        String onecity = "";
        if (params != null && params.length > 6) {
            onecity = params[6];
        }

        String avatarstatus = "";
        if (params != null && params.length > 7) {
            avatarstatus = params[7];
        }

        String tag = "";
        if (params != null && params.length > 8) {
            tag = params[8];
        }

        String comefrom = "";
        if (params != null && params.length > 9) {
            comefrom = params[9];
        }

        String age = "";
        if (params != null && params.length > 10) {
            age = params[10];
        }

        String search_change = "";
        if (params != null && params.length > 11) {
            search_change = params[11];
        }
        String location_set = "";
        if (params != null && params.length > 12) {
            location_set = params[12];
        }

        String is_reset = "";
        if (params != null && params.length > 13) {
            is_reset = params[13];
        }

        String location = "";
        if (params != null && params.length > 14) {
            location = params[14];
        }


        // The argument order differs from the params order. tag, taken from params[8], goes first,
        // and the constructor filters sit between age and search_change.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestNearbyUserInfo(tag, sex, longitude, latitude, city,
                offset, limit, timeStamp, onecity, avatarstatus, comefrom, age, search_province, search_city, height, education,
                income, job, constellation, hometown,
                university,search_change,location_set,is_reset,location);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                response = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        // A failed request, a non-200 status or an empty body all return "", so the callback sees
        // "" under "resultStr" rather than null.
        if (StringUtil.stringEmpty(response)) {
            return "";
        }
        return response;
    }

    @Override
    protected void onPostExecute(String resultStr) {

        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);

        // Nothing is delivered when no callback was given.
        if (null != iAscTaskCallBack) iAscTaskCallBack.doAfterAscTask(taskId, map);// 执行回调


    }
}
