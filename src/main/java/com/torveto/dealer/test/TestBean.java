/*
 * Empty subclass of BaseEntity that adds no fields or behaviour of its own.
 */
package com.torveto.dealer.test;

import com.torveto.dealer.bean.BaseEntity;

public class TestBean extends BaseEntity{
}
