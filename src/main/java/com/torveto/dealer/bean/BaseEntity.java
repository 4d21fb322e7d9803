package com.torveto.dealer.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 模块说明：数据layer
 */
public class BaseEntity extends DataSupport implements Serializable {
}
