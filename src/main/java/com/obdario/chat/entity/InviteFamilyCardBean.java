package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class InviteFamilyCardBean extends BaseBean {
}
