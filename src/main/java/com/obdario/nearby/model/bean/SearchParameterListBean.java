package com.obdario.nearby.model.bean;

public class SearchParameterListBean {
}
