/*
 * A plain holder for a character session's shared state: the presenter, env, two IntPair lists
 * that start empty, selectedIndices starting null, and indexes.
 */
package app.lingo.core.lang.korean.syllable.models;

import app.syllable.learn.card.IntPair;
import app.lessonindex.contract.SyllableIndexPresenter;
import com.ralnedex.lingoskill.unity.env.Env;

import java.util.ArrayList;
import java.util.List;

public class CharSessionState {
    public SyllableIndexPresenter controller;
    public Env env;
    public List<IntPair> items = new ArrayList<>();
    public List<IntPair> options = new ArrayList<>();
    public List<Integer> selectedIndices;
    public int[] indexes;

    public CharSessionState(SyllableIndexPresenter controller, Env env, int[] indexes){
        this.controller = controller;
        this.env = env;
        // The caller's array is stored itself, not a copy, so later changes to it show here.
        this.indexes = indexes;
    }
}
