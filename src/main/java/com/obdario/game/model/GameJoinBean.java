/*
 * Join-match response: a base bean carrying a DialogButton payload and a list of avatar strings,
 * which GameMatchPresenter passes unchanged to the view's join-success callback.
 */
package com.obdario.game.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;

import java.util.List;

public class GameJoinBean extends BaseBean {

    private DialogButton data;
    private List<String> avatar_list;

    public DialogButton getData() {
        return data;
    }

    public void setData(DialogButton data) {
        this.data = data;
    }

    public List<String> getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(List<String> avatar_list) {
        this.avatar_list = avatar_list;
    }
}
