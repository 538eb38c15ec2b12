/*
 * Media-filter class implementing d.e.a.e.a with no members of its own.
 */
package media.filter;

public class CaptureCallback implements d.e.a.e.a {
}
