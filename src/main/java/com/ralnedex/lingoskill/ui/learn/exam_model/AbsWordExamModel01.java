/*
 * Runs a single-word exam item on top of the sentence exam base class: it loads one Word from the
 * database by itemId and presents it as a one-word sentence. loadSentence must succeed first,
 * since the title, download, prompt, answer and translation methods all read the word field.
 * getTitle and initTranslationViews resolve the same per-language data directory from
 * env.keyLanguage, the former for the word's audio file and the latter for its image, which Glide
 * shows in mIvPic. getItems lists the audio and image files to fetch, plus extra per-word audio
 * for some key languages.
 */
package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.widget.ImageView;

import butterknife.BindView;

import cn.quavovia.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.object.WordDao;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;

import app.achievement.DatabaseManager;
import app.download.queue.DownloadItem;
import app.learn.presenter.exam.StudyView;
import app.sentence.util.SentenceTextKt;
import app.util.AudioPathKt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class AbsWordExamModel01 extends AbsSentenceExamModel01 {
    @BindView(R.id.iv_pic)
    public ImageView mIvPic;
    /**
     * Set in this class only by loadSentence, and it becomes null when that load fails.
     */
    public Word word;

    public AbsWordExamModel01(StudyView view, long itemId) {
        super(view, itemId, R.layout.abs_word_exam_model_01);
    }

    @Override
    public String getTitle() {
        StringBuilder builder = new StringBuilder();
        // Main data directory of the current key language
        String mainDir;
        // Maps env.keyLanguage to a data directory, with paired codes sharing one. For example, 12
        // falls through to case 1 and yields env.jsMainDir, and any unlisted code uses
        // env.dataDir.
        switch (env.keyLanguage) {
            case 1:
            case 12:
                mainDir = env.jsMainDir;
                break;
            case 2:
            case 13:
                mainDir = env.koMainDir;
                break;
            case 3:
            case 18:
                mainDir = env.enMainDir;
                break;
            case 4:
            case 14:
                mainDir = env.esMainDir;
                break;
            case 5:
            case 15:
                mainDir = env.frMainDir;
                break;
            case 6:
            case 16:
                mainDir = env.deMainDir;
                break;
            case 8:
            case 17:
                mainDir = env.ptMainDir;
                break;
            case 19:
                mainDir = env.jpupupMainDir;
                break;
            case 20:
                mainDir = env.krupupMainDir;
                break;
            case 21:
            case 22:
                mainDir = env.ruMainDir;
                break;
            case 23:
            case 24:
                mainDir = env.itMainDir;
                break;
            case 25:
            case 26:
                mainDir = env.arMainDir;
                break;
            default:
                mainDir = env.dataDir;
                break;
        }
        // The directory and the word's audio file name are appended directly, with no separator
        // inserted between them.
        return builder.append(mainDir).append(AudioPathKt.wordAudioFileName(word.getWordId())).toString();
    }

    @Override
    public String getSubtitle() {
        // Built as "0;", then the item id, then ";1", so itemId 42 gives "0;42;1".
        return "0;" + itemId + ";1";
    }

    @Override
    public List<DownloadItem> getItems() {
        List<DownloadItem> audios = new ArrayList<>();
        // The word's audio comes first and its image second, each pairing the URL helper's result
        // with the matching file-name helper's result.
        audios.add(new DownloadItem(AudioPathKt.wordAudioUrl(word.getWordId()), env, AudioPathKt.wordAudioFileName(word.getWordId())));
        audios.add(new DownloadItem(AudioPathKt.wordImageUrl(word), env, AudioPathKt.wordImageFileName(word)));
        // This check reads the app settings' keyLanguage, not env.keyLanguage as the directory
        // switches do. Only codes 0, 1, 2, 12, 13, 19 and 20 add per-word entries.
        if (LingoSkillApplication.Companion.getSettings().keyLanguage == 0
                || LingoSkillApplication.Companion.getSettings().keyLanguage == 1
                || LingoSkillApplication.Companion.getSettings().keyLanguage == 2
                || LingoSkillApplication.Companion.getSettings().keyLanguage == 13
                || LingoSkillApplication.Companion.getSettings().keyLanguage == 12
                || LingoSkillApplication.Companion.getSettings().keyLanguage == 19
                || LingoSkillApplication.Companion.getSettings().keyLanguage == 20) {
            // Romanization audio for each word, skipping punctuation and sokuon/long-vowel marks
            for (Word w : sentenceWords) {
                if (w.getWordType() != 1 && !w.getWord().equals("っ") && !w.getWord().equals("ー") && !w.getWord().equals("ッ")) {
                    // Both the URL and the file name derive from getLuoma, so two words with the
                    // same value add two items for the same source.
                    audios.add(new DownloadItem(AudioPathKt.melletiaAudioUrl(w.getLuoma()), env, AudioPathKt.melletiaAudioFileName(w.getLuoma())));
                }
            }
        }
        return audios;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public String getPromptText() {
        // Wraps the word as a one-word Sentence whose text is the word itself, so the sentence
        // formatter can render a single word.
        ArrayList<Word> words = new ArrayList<>();
        words.add(word);
        Sentence sentence = new Sentence();
        sentence.setSentence(word.getWord());
        sentence.setSentWords(words);
        return SentenceTextKt.sentenceText(sentence);
    }

    @Override
    public String getTranslations() {
        return word.getTranslations();
    }

    @Override
    public String getWordText(Word word) {
        // Every listed case falls through to default, so every key language returns the raw word
        // text.
        switch (LingoSkillApplication.Companion.getSettings().keyLanguage) {
            case 1:
            case 19:
            case 2:
            case 20:
            case 12:
            case 13:
            default:
                return word.getWord();
        }
    }

    @Override
    public boolean shouldCapitalize() {
        return false;
    }

    @Override
    public List<Word> getAnswerWords() {
        // Unlike getPromptText, this Sentence gets only its word list, not sentence text, before
        // splitWordsWithRomanization runs on it.
        ArrayList<Word> words = new ArrayList<>();
        words.add(word);
        Sentence sentence = new Sentence();
        sentence.setSentWords(words);
        return SentenceTextKt.splitWordsWithRomanization(sentence);
    }

    @Override
    public List<Word> getSentenceWords() {
        // The result comes from shuffledWordCharacters applied to a Sentence holding just this
        // word.
        ArrayList<Word> words = new ArrayList<>();
        words.add(word);
        Sentence sentence = new Sentence();
        sentence.setSentWords(words);
        return SentenceTextKt.shuffledWordCharacters(sentence);
    }

    @Override
    public void loadSentence() throws NoSuchElemException {
        Word loaded = null;
        try {
            // Creates the shared DatabaseManager on first use. The second null check inside the
            // lock stops two threads from both creating one.
            if (DatabaseManager.instance == null) {
                synchronized (DatabaseManager.class) {
                    if (DatabaseManager.instance == null) {
                        DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.application, null);
                    }
                }
            }
            AbstractDao wordDao = DatabaseManager.instance.daoSession.getWordDao();
            QueryBuilder queryBuilder = wordDao.queryBuilder();
            queryBuilder.where(WordDao.Properties.WordId.eq(itemId));
            queryBuilder.limit(1);
            // If no row matches, get(0) throws, and the catch leaves loaded null, which leads to
            // the exception below. For example, an itemId with no Word row gives
            // NoSuchElemException.
            loaded = (Word) queryBuilder.list().get(0);
        } catch (Exception e) {
        }
        // word is assigned before the check, so a failed load also clears any word left from an
        // earlier call.
        word = loaded;
        if (loaded == null)
            throw new NoSuchElemException(AbsWordExamModel01.class, (int) itemId);
    }

    @Override
    public void initTranslationViews() {
        RequestManager manager = Glide.with(context);
        StringBuilder builder = new StringBuilder();
        // Main data directory of the current key language
        String mainDir;
        switch (env.keyLanguage) {
            case 1:
            case 12:
                mainDir = env.jsMainDir;
                break;
            case 2:
            case 13:
                mainDir = env.koMainDir;
                break;
            case 3:
            case 18:
                mainDir = env.enMainDir;
                break;
            case 4:
            case 14:
                mainDir = env.esMainDir;
                break;
            case 5:
            case 15:
                mainDir = env.frMainDir;
                break;
            case 6:
            case 16:
                mainDir = env.deMainDir;
                break;
            case 8:
            case 17:
                mainDir = env.ptMainDir;
                break;
            case 19:
                mainDir = env.jpupupMainDir;
                break;
            case 20:
                mainDir = env.krupupMainDir;
                break;
            case 21:
            case 22:
                mainDir = env.ruMainDir;
                break;
            case 23:
            case 24:
                mainDir = env.itMainDir;
                break;
            case 25:
            case 26:
                mainDir = env.arMainDir;
                break;
            default:
                mainDir = env.dataDir;
                break;
        }
        // Uses the same directory choice as getTitle but joins it with the image file name, and
        // Glide loads that path into mIvPic.
        manager.load(builder.append(mainDir).append(AudioPathKt.wordImageFileName(word)).toString()).into(mIvPic);
        // The input hint is the s_how_to_say string formatted with the word's translations.
        mEditContent.setHint(context.getString(R.string.s_how_to_say, word.getTranslations()));
    }
}
