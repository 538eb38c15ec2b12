/*
 * Builds the word list for a choice test by loading each id in wordIds through the shared
 * KoCharRepository, shuffling the list, and taking the first entry after the shuffle as
 * questionWord, so the question is a random one of the loaded words.
 */
package app.lingo.core.lang.korean.syllable.models;

import app.model.entry.CharInfo;
import app.db.version.KoCharRepository;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel4;
import com.ralnedex.lingoskill.unity.env.Env;

import app.lessonindex.contract.SyllableIndexPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CharChoiceTestModel4 extends AbsCharTestModel4<CharInfo> {
    public CharChoiceTestModel4(SyllableIndexPresenter presenter, Env env, List<Long> wordIds) {
        super(presenter, env, wordIds);
    }

    @Override
    public void loadData() {
        // The list is rebuilt on every call. A duplicate id yields a duplicate entry, and an id
        // with no row adds greenDAO's null.
        words = new ArrayList<>();
        for (Long id : wordIds) {
            // lazily create the shared repository
            if (KoCharRepository.instance == null) {
                synchronized (KoCharRepository.class) {
                    if (KoCharRepository.instance == null) {
                        KoCharRepository.instance = new KoCharRepository(LingoSkillApplication.instance);
                    }
                }
            }
            words.add(KoCharRepository.instance.getKoCharDao().load(id));
        }
        Collections.shuffle(words);
        // wordIds must not be empty, or get(0) throws IndexOutOfBoundsException.
        questionWord = words.get(0);
    }
}
