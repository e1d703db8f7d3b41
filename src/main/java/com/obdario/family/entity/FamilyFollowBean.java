package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class FamilyFollowBean extends BaseBean {
}
