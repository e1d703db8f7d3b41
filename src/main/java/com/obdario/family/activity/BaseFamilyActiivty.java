package com.obdario.family.activity;

import com.obdario.view.BaseObdaRioActivity;

/**
 * 家族相关页面（家族广场、家族列表、申请列表、入族条件、家族设置）的基类
 */
public class BaseFamilyActiivty extends BaseObdaRioActivity {
}
