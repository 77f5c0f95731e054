package com.syronix.plugin.autoprintlog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose entry and exit are to be logged automatically. The build-time log plugin
 * reads this marker from the class files, so it is kept in the bytecode but not at runtime.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface AutoPrintLog {
}
