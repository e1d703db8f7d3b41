package com.obdario.common.model.bean;

public class NearlistFloating {
}
