package com.obdario.chat.entity;

public class ChangeVoiceEntity {
    public int selctedLogoResId;
    public int logoResId;
    public int titleResId;
}
