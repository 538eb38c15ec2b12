/*
 * Mutable holder for two int values, both zero until set.
 */
package app.syllable.learn.card;

public class IntPair {

    public int first;
    public int second;

    public IntPair() {
    }
}
