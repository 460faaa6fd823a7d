package com.na517.business.standard;

import java.io.Serializable;

/**
 * 标准基础类
 */
public class BaseStandardModel implements Serializable {
}
