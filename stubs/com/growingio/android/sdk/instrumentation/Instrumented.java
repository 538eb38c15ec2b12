// Stand-in for GrowingIO 2.x @Instrumented marker annotation (added by its bytecode plugin); carries no behaviour.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
