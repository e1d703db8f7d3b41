package com.obdario.nearby.entity;

public class OnekeyAccostInfo {
}
