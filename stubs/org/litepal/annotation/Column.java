// Stand-in for LitePal (not served by any registry): column options on a model field.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** No two rows may hold the same value; saving a clashing model replaces the old row. */
    boolean unique() default false;
}
