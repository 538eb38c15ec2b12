/*
 * Declares a marker annotation for classes that stays visible to reflection at runtime.
 */
package e2

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class b
