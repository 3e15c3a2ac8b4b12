/*
 * Annotation that marks a field with a database column name; SOURCE retention drops it at compile
 * time.
 */
package com.welnevik.logiapps.utilities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface DBField
{
    String name();
}
