/*
 * Subclasses AbstractApi and adds one public static field typed as itself.
 */
package app.global;

import net.ellazo.AbstractApi;

public class GlobalConfig extends AbstractApi {
    public static GlobalConfig instance;
}
