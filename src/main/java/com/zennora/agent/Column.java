/*
 * Runtime annotation on model fields giving the column name plus flags for key, constraint,
 * classify, backup-marker and ignore roles that other classes read through SchemaManager.
 */
package com.zennora.agent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    boolean primaryKey() default false;

    boolean autoIncrement() default false;

    boolean notNull() default false;

    boolean unique() default false;

    boolean classifyKey() default false;

    boolean backupKey() default false;

    boolean ignored() default false;
}
