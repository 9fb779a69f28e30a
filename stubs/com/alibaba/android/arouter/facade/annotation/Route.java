/* Stand-in for ARouter's @Route annotation: the served one is kept only in class files (its annotation
   processor reads it at build time), while this app's ARouter stand-in and ActivityStack look it up at run
   time, so this one is kept at run time. */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {

    String path();
}
