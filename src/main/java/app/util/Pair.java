/*
 * Mutable holder for two values of independent types, with public fields and no equals or
 * hashCode.
 */
package app.util;

public class Pair<E, V> {
	public E first;
	public V second;

	public Pair(E first, V second) {
		this.first = first;
		this.second = second;
	}
}
