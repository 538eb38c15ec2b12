/*
 * loadData must run before loadNext. It sets model from the character row for charId and fills
 * syllableList and answerList from that character's part rows. loadNext then reads model to build
 * an mp3 path in a directory chosen by env.keyLanguage and passes it to the presenter's showTitle.
 * Both lookups go through the same lazily created KoCharRepository.instance.
 */
package app.lingo.core.lang.korean.syllable.models;

import app.syllable.learn.card2.SyllableCardLearnModel;
import app.db.version.KoCharRepository;
import app.lessonindex.contract.SyllableIndexPresenter;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.KOChar;
import com.ralnedex.lingoskill.object.KOCharPart;
import com.ralnedex.lingoskill.object.KOCharPartDao;
import com.ralnedex.lingoskill.unity.env.Env;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Card model for one character: loads the row for charId and its parts, and builds the audio path
 * from the row's melletia.
 */
public class CharPartsAudioModel extends SyllableCardLearnModel<KOChar> {
    public CharPartsAudioModel(SyllableIndexPresenter presenter, Env env, int i) {
        super(presenter, env, i);
    }

    @Override
    public void loadData() {
        // lazily create the shared repository
        if (KoCharRepository.instance == null) {
            // The outer null test skips the lock once the instance exists. The inner test, run
            // under the class lock, keeps two threads that pass the outer test together from each
            // creating a repository.
            synchronized (KoCharRepository.class) {
                if (KoCharRepository.instance == null) {
                    KoCharRepository.instance = new KoCharRepository(LingoSkillApplication.instance);
                }
            }
        }
        KoCharRepository repository = KoCharRepository.instance;
        // greenDAO's load returns null when no row has this id, and loadNext then fails on
        // model.getMelletia().
        model = repository.getKoCharDao().load(charId);

        // This repeats the lazy creation above; usually the instance is already set here, so only
        // the unlocked check runs.
        if (KoCharRepository.instance == null) {
            synchronized (KoCharRepository.class) {
                if (KoCharRepository.instance == null) {
                    KoCharRepository.instance = new KoCharRepository(LingoSkillApplication.instance);
                }
            }
        }
        KoCharRepository koCharRepository = KoCharRepository.instance;
        // Part rows are filtered by charId and sorted ascending by PartIndex, so entry k of
        // syllableList and entry k of answerList come from the same part, in part order.
        QueryBuilder<KOCharPart> queryBuilder = koCharRepository.getKoCharPartDao().queryBuilder();
        queryBuilder.orderAsc(KOCharPartDao.Properties.PartIndex);
        queryBuilder.where(KOCharPartDao.Properties.CharId.eq(charId));
        // Entries are appended to the inherited lists without clearing them, and a character with
        // no part rows leaves both lists unchanged.
        for (KOCharPart e: queryBuilder.list()) {
            syllableList.add(e.getPartDirection());
            answerList.add(e.getPartPath());
        }
    }

    @Override
    public void loadNext() {
        SyllableIndexPresenter syllableIndexPresenter = presenter;
        StringBuilder sb = new StringBuilder();
        Env env = this.env;
        // audio directory of the current key language
        String str;
        // Each pair of codes maps to one directory, for example 5 and 15 to frMainDir, while 19
        // and 20 map alone. Any other code, such as 0 or 7, uses env.dataDir.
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
        // A null melletia is concatenated as the text null, giving krcn-zy-null.mp3.
        String melletia = model.getMelletia();
        // The directory is joined without a separator, so it must end with one; e.g. "/a/" and
        // melletia "x" give "/a/krcn-zy-x.mp3".
        syllableIndexPresenter.showTitle(sb.append(str).append("krcn-zy-" + melletia + ".mp3").toString());
    }
}
