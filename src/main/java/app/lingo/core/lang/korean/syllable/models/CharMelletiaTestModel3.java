/*
 * Loads a test's characters in random order from the shared KoCharRepository and builds an mp3
 * path for a given item. loadData fills words from wordIds and shuffles them. playAudio picks a
 * directory by env.keyLanguage, appends krcn-zy-<item>.mp3 and hands the result to the presenter's
 * showTitle.
 */
package app.lingo.core.lang.korean.syllable.models;

import app.db.version.KoCharRepository;
import app.lessonindex.contract.SyllableIndexPresenter;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.KOChar;
import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel3;
import com.ralnedex.lingoskill.unity.env.Env;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CharMelletiaTestModel3 extends AbsCharTestModel3<KOChar> {
    public CharMelletiaTestModel3(SyllableIndexPresenter presenter, Env env, List<Long> wordIds) {
        super(presenter, env, wordIds);
    }

    @Override
    public void loadData() {
        // The list is rebuilt on every call, with one entry per id in id order. An id with no row
        // adds the null that greenDAO's load returns.
        words = new ArrayList<>();
        for (Long wordId: wordIds) {
            // lazily create the shared repository
            if (KoCharRepository.instance == null) {
                synchronized (KoCharRepository.class) {
                    if (KoCharRepository.instance == null) {
                        KoCharRepository.instance = new KoCharRepository(LingoSkillApplication.instance);
                    }
                }
            }
            words.add(
                    KoCharRepository.instance.getKoCharDao().load(wordId)
            );
        }

        // The list is shuffled in place, so the order differs between loads; unlike the choice
        // model, no question word is picked here.
        Collections.shuffle(words);
    }


    @Override
    public void playAudio(String item) {
        SyllableIndexPresenter syllableIndexPresenter = presenter;
        StringBuilder sb = new StringBuilder();
        Env env = this.env;
        // audio directory of the current key language
        String str;
        // Codes map in pairs to one directory, for example 2 and 13 both give koMainDir, while 19
        // and 20 each map alone. Any code not listed, such as 7 or 9, falls back to env.dataDir.
        switch (env.keyLanguage) {
            case 1:
            case 12:
                str = env.jsMainDir;
                break;
            case 2:
            case 13:
                str = env.koMainDir;
                break;
            case 3:
            case 18:
                str = env.enMainDir;
                break;
            case 4:
            case 14:
                str = env.esMainDir;
                break;
            case 5:
            case 15:
                str = env.frMainDir;
                break;
            case 6:
            case 16:
                str = env.deMainDir;
                break;
            case 8:
            case 17:
                str = env.ptMainDir;
                break;
            case 19:
                str = env.jpupupMainDir;
                break;
            case 20:
                str = env.krupupMainDir;
                break;
            case 21:
            case 22:
                str = env.ruMainDir;
                break;
            case 23:
            case 24:
                str = env.itMainDir;
                break;
            case 25:
            case 26:
                str = env.arMainDir;
                break;
            default:
                str = env.dataDir;
                break;
        }
        // The name is built by string concatenation, so a null item gives krcn-zy-null.mp3. For
        // example, directory "/d/" and item "x" give "/d/krcn-zy-x.mp3".
        syllableIndexPresenter.showTitle(sb.append(str).append("krcn-zy-" + item + ".mp3").toString());
    }
}
