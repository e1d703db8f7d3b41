// Stand-in for GeeTest OneLogin (com.geetest.onelogin): AbstractOneLoginListener, the JSON result of a pre-fetch or
// of a login request ("status" 200 with "number"/"operator" or "token"/"process_id"/"authcode", else "errorCode").
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);
}
