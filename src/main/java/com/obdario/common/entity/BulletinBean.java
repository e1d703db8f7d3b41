package com.obdario.common.entity;

public class BulletinBean {
}
