/*
 * Sets up a two-choice test and builds an mp3 path for its correct answer. loadData, using the
 * shared KoCharRepository, loads correctAnswer from the row with id charId and question from the
 * row whose id is the delay value, then puts both in choices in that order. onOptionClicked
 * derives the path from env.keyLanguage and correctAnswer's melletia and passes it, together with
 * mImgPlay, to the presenter's showImage.
 */
package app.lingo.core.lang.korean.syllable.models;

import app.db.version.KoCharRepository;
import app.lessonindex.contract.SyllableIndexPresenter;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.KOChar;
import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel;
import com.ralnedex.lingoskill.unity.env.Env;

import java.util.ArrayList;

public class CharTestModel extends AbsCharTestModel<KOChar> {

    /**
     * loadData later reads the inherited charId and delay fields as the ids of the two rows it
     * loads.
     */
    public CharTestModel(SyllableIndexPresenter presenter, Env env, int charId, int delay) {
        super(presenter, env, charId, delay);
    }

    @Override
    public void loadData() {
        // lazily create the shared repository
        if (KoCharRepository.instance == null) {
            synchronized (KoCharRepository.class) {
                if (KoCharRepository.instance == null) {
                    KoCharRepository.instance = new KoCharRepository(LingoSkillApplication.instance);
                }
            }
        }
        KoCharRepository appDao = KoCharRepository.instance;

        // null when charId has no row, and onOptionClicked then fails on getMelletia().
        correctAnswer = appDao.getKoCharDao().load(charId);

        // This repeats the lazy creation; the block above normally has already set the instance,
        // so only the unlocked check runs.
        if (KoCharRepository.instance == null) {
            synchronized (KoCharRepository.class) {
                if (KoCharRepository.instance == null) {
                    KoCharRepository.instance = new KoCharRepository(LingoSkillApplication.instance);
                }
            }
        }
        KoCharRepository appDao2 = KoCharRepository.instance;

        question = appDao2.getKoCharDao().load(delay);
        // A new two-entry list is made on each load, holding correctAnswer first and question
        // second, with no shuffle here. If both ids match, both entries come from the same row.
        choices = new ArrayList<>();
        choices.add(correctAnswer);
        choices.add(question);
    }

    @Override
    public void onOptionClicked() {
        SyllableIndexPresenter syllableIndexPresenter = presenter;
        StringBuilder sb = new StringBuilder();
        Env env = this.env;
        // audio directory of the current key language
        String str;
        // Codes map in pairs to one directory, for example 8 and 17 give ptMainDir, while 19 and
        // 20 each have their own. An unlisted code such as 7 falls to env.dataDir.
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
        // Only correctAnswer's melletia goes into the path, whatever option was clicked, and
        // question plays no part.
        String item = correctAnswer.getMelletia();
        // e.g. directory "/a/" and melletia "x" give "/a/krcn-zy-x.mp3", passed to showImage with
        // mImgPlay.
        syllableIndexPresenter.showImage(sb.append(str).append("krcn-zy-" + item + ".mp3").toString(), mImgPlay);
    }
}
