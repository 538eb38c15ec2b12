/*
 * One form field, a name and its value, in request order.
 */
package net.ellazo;

public class Param {
    public String name;
    public String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
