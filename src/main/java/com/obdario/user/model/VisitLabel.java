package com.obdario.user.model;

import java.io.Serializable;

/**
 * 访客标签
 */
public class VisitLabel implements Serializable {
}
