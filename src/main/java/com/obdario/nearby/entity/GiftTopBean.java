package com.obdario.nearby.entity;

import java.io.Serializable;

public class GiftTopBean implements Serializable {
}
