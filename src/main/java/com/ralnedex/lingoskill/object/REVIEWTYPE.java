/*
 * Integer codes for kinds of review items; GRAMMAR_TYPE is 100, apart from the consecutive -1 to 3
 * codes.
 */
package com.ralnedex.lingoskill.object;

public class REVIEWTYPE {
    public final static int GROUP_TYPE = -1;
    public final static int WORD_TYPE = 0;
    public final static int SENTENCE_TYPE = 1;
    public final static int CHARACTER_TYPE = 2;
    public final static int SCITEM_TYPE = 3;
    public final static int GRAMMAR_TYPE = 100;
}
