/*
 * Runs one of several family requests, chosen by the talksid given at construction, and returns
 * the raw response body. doInBackground maps talksid to an HttpInterfaceUri call and reads that
 * call's arguments from the execute parameters, in a layout that differs per case.
 * isNormalChatRoom is passed only to the calls that accept it. onPostExecute reports the body
 * under "resultStr" and uses talksid itself as the callback code, so the receiver can tell which
 * request finished. Unlike the list tasks beside it, a failed request yields null rather than "".
 */
package com.obdario.family.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class FamilyRelateAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Stays false with the two-argument constructor; it is passed only to the detail, info change,
     * dismiss, role set and announcement requests.
     */
    private boolean isNormalChatRoom = false;
    /**
     * Does two jobs: it selects the request in doInBackground and is the code handed to the
     * callback.
     */
    private int talksid = 0;

    public FamilyRelateAsyncTask(IAscTaskCallBack iAscTaskCallBack,int talksid){
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.talksid = talksid;

    }

    public FamilyRelateAsyncTask(IAscTaskCallBack iAscTaskCallBack,int talksid,boolean isNormalChatRoom){
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.talksid = talksid;
        this.isNormalChatRoom = isNormalChatRoom;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        // Stays null when talksid matches no case; the success check below relies on that.
        HttpNet.RequestCallBackInfo callBackInfo = null;
        // talksid selects which family request is sent
        switch(talksid){
            case 1: // family detail
                String family_id = params[0];
                String comefrom = "" ;
                // For the detail request the second parameter is optional; without it comefrom is
                // sent empty.
                if(params.length>1){
                    comefrom = params[1];
                }
                callBackInfo = HttpInterfaceUri.familyDetail(family_id,comefrom, isNormalChatRoom);
                break;
            case 2: // join
                String obj_id = params[0];
                String msg = params[1];
                // Join always sends an empty source and source description; only the object id and
                // message come from the caller.
                String source = "";
                String source_desc = "";
                callBackInfo = HttpInterfaceUri.familyJoin(obj_id,msg,source,source_desc);
                break;
            case 3: // sign in
                String family_id2 = params[0];
                callBackInfo = HttpInterfaceUri.familySignin(family_id2);
                break;
            case 4: // exit
                String room_id = params[0];
                String reason = params[1];
                callBackInfo = HttpInterfaceUri.familyExit(room_id,reason);
                break;
            case 5: // info change
            // Codes 5 and 6 fall through to the same info change request, which reads params[0] to
            // params[3]. The callback still receives the original code, so the caller can handle
            // the two apart.
            case 6: // info change (announcement)
                String room_id3 = params[0];
                String key = params[1];
                String value = params[2];
                String title = params[3];
                callBackInfo = HttpInterfaceUri.familyInfoChange(room_id3,key,value,title,isNormalChatRoom);
                break;
            case 7: // dismiss
                String room_id4 = params[0];
                String desc = params[1];
                callBackInfo = HttpInterfaceUri.familyDismiss(room_id4,desc, isNormalChatRoom);
                break;
            case 8: // liver list
                String room_id5 = params[0];
                String type = params[1];
                String offset = params[2];
                String limit = params[3];
                callBackInfo = HttpInterfaceUri.familyLiverList(room_id5,type,offset,limit);
                break;
            case 9: // role set
                String room_id6 = params[0];
                String act = params[1];
                String userID = params[2];
                String type1 = params[3];
                callBackInfo = HttpInterfaceUri.familyRoleSet(room_id6,act,userID,type1, isNormalChatRoom);
                break;
            case 82: // medal list
                String family_id7 = params[0];
                callBackInfo = HttpInterfaceUri.familyMedalList(family_id7);
                break;
            case 84: // announcement
                String room_id8 = params[0];
                callBackInfo = HttpInterfaceUri.familyAnnounce(room_id8, isNormalChatRoom);
                break;
            case 81: // invite history
                String room_id9 = params[0];
                String groupnum = params[1];
                // The third argument is fixed to "2"; the caller supplies only the room id and
                // group number.
                callBackInfo = HttpInterfaceUri.familyInviteHistroy(room_id9,groupnum,"2");
                break;
            case 85: // auto join
                String type2 = params[0];
                // Auto join always sends family id "0" and an empty confirm id; only the type
                // comes from the caller.
                String familyid = "0";
                String confirm_id = "";
                callBackInfo = HttpInterfaceUri.autoJoinFamily(type2,familyid,confirm_id);
                break;
            // An unknown code sends no request. The result stays null, and the callback still runs
            // with that code if it is not negative.
            default:
                break;
        }
        // The null check covers the default case; a failure or a non-200 status also leaves the
        // result null.
        if (callBackInfo!=null && callBackInfo.RequestStatus && callBackInfo.ServerStatusCode==200) {
            resultStr = callBackInfo.ServerCallBackInfo;
        }

        return resultStr;
    }

    @Override
    protected void onPostExecute(String result) {
        Map<String, Object> result_map = new HashMap<String, Object>();
        result_map.put("resultStr", result);
        // A negative talksid suppresses the callback entirely. Zero, or any unmatched positive
        // code, still reports a null result.
        if (iAscTaskCallBack != null && talksid>-1) {
            iAscTaskCallBack.doAfterAscTask(talksid, result_map);
        }
    }
}
