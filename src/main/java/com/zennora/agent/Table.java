/*
 * Runtime-retained annotation that gives an entity class its table name, which SchemaManager trims
 * and lowercases.
 */
package com.zennora.agent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
