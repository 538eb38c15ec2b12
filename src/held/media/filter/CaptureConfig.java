/*
 * Media-filter class implementing d.e.a.e.c with an empty body.
 */
package media.filter;

public class CaptureConfig implements d.e.a.e.c {
}
