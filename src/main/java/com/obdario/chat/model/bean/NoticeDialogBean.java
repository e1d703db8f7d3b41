package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class NoticeDialogBean extends BaseBean {
}
