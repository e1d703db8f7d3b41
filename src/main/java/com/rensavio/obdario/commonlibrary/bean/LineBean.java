package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 列表中的分隔线条目（由CommonLineBinder显示）
 */
public class LineBean implements Serializable {
}
