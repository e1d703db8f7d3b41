package com.rensavio.android.data.db;

import java.io.Serializable;

/**
 * 数据库实体基类
 */
public class DBEntity implements Serializable {
}
