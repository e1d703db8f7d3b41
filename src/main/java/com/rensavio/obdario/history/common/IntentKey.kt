/*
 * Each key joins BASE with its own name, so every key here shares one prefix.
 */
package com.rensavio.obdario.history.common

/**
 * Editing this prefix changes the value of every key built from it.
 */
const val BASE = "LOVE_HISTORY_"

/**
 * 爱情动态初始化配置返回值
 */
const val KEY_NYAMIC_INIT_CFG = BASE + "KEY_NYAMIC_INIT_CFG"


/**
 * 爱情动态草稿
 */
const val KEY_DYNAMIC_TOPIC_TYPE = BASE+"KEY_DYNAMIC_TOPIC_TYPE"

/**
 * 爱情故事状态
 */
const val KEY_LOVE_STORY_STATUS = BASE + "KEY_LOVE_STORY_STATUS"


const val KEY_BE_LOVE_USER = BASE + "KEY_BE_LOVE_USER"
