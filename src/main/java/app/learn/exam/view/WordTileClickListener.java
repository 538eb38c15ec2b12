/*
 * Moves a tapped word tile into the answer being built in mEditContent. The tile is hidden and
 * made unclickable, added to selectedCards, and its text inserted at a spot chosen from the
 * cursor; then the keyboard rows are updated. For some keyLanguage values, with the char audio
 * switch and audio mode on, an audio path for the word is built and sent to host.showMessage.
 * refreshHint runs last.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01;
import com.ralnedex.lingoskill.unity.env.Env;

import app.learn.presenter.exam.StudyView;
import app.util.AudioPathKt;

public final class WordTileClickListener implements View.OnClickListener {
    public final AbsSentenceExamModel01 examModel;
    public final Word word;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // INVISIBLE keeps the tile's space in its layout, and setClickable(false) stops a second
        // tap from adding it again.
        view.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
        view.setClickable(false);
        // The inserted text comes from the view's tag, while the audio path below uses the word
        // given to the constructor.
        String wordText = this.examModel.getWordText((Word) view.getTag());
        int selectionStart = this.examModel.mEditContent.getSelectionStart();
        // At cursor 0 the tile goes to the front of selectedCards and its text to offset 0;
        // otherwise the loop finds the card holding the cursor.
        if (selectionStart != 0) {
            // Insert after the card that holds the cursor
            int textStart = 0;
            // textStart is the offset where card i's text starts. A cursor inside or at the end of a card
            // puts the tile after that card; e.g. cards "ab" and "cd" with the cursor at 3 put the
            // tile at index 2 and its text at 4.
            for (int i = 0; i < this.examModel.selectedCards.size(); i++) {
                String cardText = this.examModel.getWordText((Word) this.examModel.selectedCards.get(i).getTag());
                // The strict lower bound gives a cursor at a card boundary to the earlier card;
                // e.g. cards "ab" and "cd" with the cursor at 2 match card 0, so the tile goes at
                // index 1 and its text at 2.
                if (selectionStart > textStart && selectionStart <= cardText.length() + textStart) {
                    this.examModel.selectedCards.add(i + 1, (FrameLayout) view);
                    // The cursor moves to the end of the matched card before the text is inserted
                    // there.
                    this.examModel.mEditContent.setSelection(cardText.length() + textStart);
                    this.examModel.insertCharAt(cardText.length() + textStart, wordText);
                    break;
                }
                textStart += cardText.length();
            }
        } else {
            this.examModel.selectedCards.add(selectionStart, (FrameLayout) view);
            this.examModel.insertCharAt(selectionStart, wordText);
        }
        this.examModel.updateKeyboardRows();
        // Audio is limited to keyLanguage 0, 1, 2, 12, 13, 19 and 20; other languages go straight
        // to refreshHint.
        if (LingoSkillApplication.Companion.getEnv().keyLanguage == 0 || LingoSkillApplication.Companion.getEnv().keyLanguage == 1
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 2 || LingoSkillApplication.Companion.getEnv().keyLanguage == 13
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 12 || LingoSkillApplication.Companion.getEnv().keyLanguage == 19
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 20) {
            Env env = this.examModel.env;
            // examCharAudioSwitch and isAudioModel come from the model's env, while keyLanguage
            // and the directories come from the application env; a word that is a single space
            // gets no audio.
            if (env.examCharAudioSwitch && env.isAudioModel && !this.word.getWord().equals(" ")) {
                StudyView studyView = this.examModel.host;
                StringBuilder builder = new StringBuilder();
                Env appEnv = LingoSkillApplication.getEnv();
                String mainDir;
                // With the check above, 1 and 12 use jsMainDir, 2 and 13 koMainDir, 19
                // jpupupMainDir, 20 krupupMainDir, and 0 falls to default and uses dataDir.
                switch (appEnv.keyLanguage) {
                    case 1:
                    case 12:
                        mainDir = appEnv.jsMainDir;
                        break;
                    case 2:
                    case 13:
                        mainDir = appEnv.koMainDir;
                        break;
                    case 3:
                    case 18:
                        mainDir = appEnv.enMainDir;
                        break;
                    case 4:
                    case 14:
                        mainDir = appEnv.esMainDir;
                        break;
                    case 5:
                    case 15:
                        mainDir = appEnv.frMainDir;
                        break;
                    case 6:
                    case 16:
                        mainDir = appEnv.deMainDir;
                        break;
                    case 8:
                    case 17:
                        mainDir = appEnv.ptMainDir;
                        break;
                    case 19:
                        mainDir = appEnv.jpupupMainDir;
                        break;
                    case 20:
                        mainDir = appEnv.krupupMainDir;
                        break;
                    case 21:
                    case 22:
                        mainDir = appEnv.ruMainDir;
                        break;
                    case 23:
                    case 24:
                        mainDir = appEnv.itMainDir;
                        break;
                    case 25:
                    case 26:
                        mainDir = appEnv.arMainDir;
                        break;
                    default:
                        mainDir = appEnv.dataDir;
                        break;
                }
                // The message is mainDir followed by the file name that melletiaAudioFileName
                // builds from the word's luoma.
                studyView.showMessage(builder.append(mainDir).append(AudioPathKt.melletiaAudioFileName(this.word.getLuoma())).toString());
            }
        }
        this.examModel.refreshHint();
    }

    public WordTileClickListener(AbsSentenceExamModel01 absSentenceExamModel01, Word word) {
        this.examModel = absSentenceExamModel01;
        this.word = word;
    }
}
