package com.obdario.nearby.entity;

public class AccostActionBean {
}
