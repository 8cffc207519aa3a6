// Stand-in for AndroidEventBus's Subscriber annotation (the library is not served here); the tag is not used.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    String tag() default "";

    ThreadMode mode() default ThreadMode.MAIN;
}
