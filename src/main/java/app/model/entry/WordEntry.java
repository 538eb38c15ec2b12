/*
 * Word subtype whose type code depends on whether the trimmed word is punctuation.
 */
package app.model.entry;

import com.ralnedex.lingoskill.object.Word;

import java.util.regex.Pattern;

public abstract class WordEntry extends Word {

  @Override public int getWordType() {
    String trimmed = getWord().trim();
    // matches needs the whole string, so only a single ASCII punctuation character gives 1; empty
    // text gives 2.
    if (Pattern.matches("\\p{Punct}", trimmed)) {
      return 1;
    } else {
      return 2;
    }
  }

  public abstract String getBegin();

}
