package com.obdario.find.entity;

public class FollowEntity {
}
