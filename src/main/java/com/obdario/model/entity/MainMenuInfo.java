package com.obdario.model.entity;

/**
 * 主菜单
 */

public class MainMenuInfo {
}
