/*
 * Runtime-retained annotation for classes that holds a SQLite table name, readable through
 * reflection.
 */
package com.melvavan.ziyouhui.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * sqlite表名注解
 *
 */
@Target({ElementType.TYPE}) 
@Retention(RetentionPolicy.RUNTIME) 
public @interface Table {
	public String name();
}
