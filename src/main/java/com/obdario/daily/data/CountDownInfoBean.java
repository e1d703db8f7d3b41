package com.obdario.daily.data;

public class CountDownInfoBean {
}
