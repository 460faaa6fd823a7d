/*
 * Marks model fields for Creator's table building: a keyId field becomes the PRIMARY KEY column,
 * and an ignore field is left out of the columns.
 */
package com.tools.cache.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表字段注解：keyId 为主键，ignore 的字段不存库
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Row {

    boolean keyId() default false;

    boolean ignore() default false;
}
