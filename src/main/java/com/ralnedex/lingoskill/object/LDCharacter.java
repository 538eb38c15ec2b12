/*
 * Holds one LDCharacter row plus an in-memory optionList, and builds a multiple-choice set for a
 * character. loadFullObject reads the row and a few random other rows through the shared
 * LDCharacterDao and attaches them as options. The DAO's bind and read methods never touch
 * optionList, so the list is not saved with the row. It stays null until setOptionList or
 * loadFullObject fills it.
 */
package com.ralnedex.lingoskill.object;

import app.achievement.DatabaseManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entity mapped to table "LDCharacter".
 */
public class LDCharacter {
    private long CharId;
    private String Character;
    private String Zhuyin;
    private String Translations;
    private String PartDirection;
    private String Luoma;
    private String Pinyin;
    private String AudioName;
    /**
     * Not a table column: a fresh or DAO-loaded object has null here.
     */
    private List<LDCharacter> optionList;

    public LDCharacter() {
    }

    public LDCharacter(long CharId, String Character, String Zhuyin, String Translations, String PartDirection, String Luoma, String Pinyin, String AudioName) {
        this.CharId = CharId;
        this.Character = Character;
        this.Zhuyin = Zhuyin;
        this.Translations = Translations;
        this.PartDirection = PartDirection;
        this.Luoma = Luoma;
        this.Pinyin = Pinyin;
        this.AudioName = AudioName;
    }

    public long getCharId() {
        return CharId;
    }

    public void setCharId(long CharId) {
        this.CharId = CharId;
    }

    public String getCharacter() {
        return Character;
    }

    public void setCharacter(String Character) {
        this.Character = Character;
    }

    public String getZhuyin() {
        return Zhuyin;
    }

    public void setZhuyin(String Zhuyin) {
        this.Zhuyin = Zhuyin;
    }

    public String getTranslations() {
        return Translations;
    }

    public void setTranslations(String Translations) {
        this.Translations = Translations;
    }

    public String getPartDirection() {
        return PartDirection;
    }

    public void setPartDirection(String PartDirection) {
        this.PartDirection = PartDirection;
    }

    public String getLuoma() {
        return Luoma;
    }

    public void setLuoma(String Luoma) {
        this.Luoma = Luoma;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String Pinyin) {
        this.Pinyin = Pinyin;
    }

    public String getAudioName() {
        return AudioName;
    }

    public void setAudioName(String AudioName) {
        this.AudioName = AudioName;
    }

    public List<LDCharacter> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<LDCharacter> optionList) {
        this.optionList = optionList;
    }


    /** The character with its options: itself and up to three other characters, shuffled. */
    public static LDCharacter loadFullObject(long charId) {
        // Gets the DAO from the app-wide DatabaseManager instance, so this reads the same database
        // as the rest of the app.
        LDCharacterDao dao = DatabaseManager.Companion.getInstance().getLDCharacterDao();
        LDCharacter character = dao.load(charId);
        // An unknown id returns null before any option query runs, so callers must check for null.
        if (character == null) return null;
        // RANDOM() orders the rows inside SQLite before limit(3), so at most three other rows come
        // back. notEq excludes the target, so it cannot appear twice. The result is copied into an
        // ArrayList so the add below works on a list this method owns.
        List<LDCharacter> options = new ArrayList<>(dao.queryBuilder()
                .where(LDCharacterDao.Properties.CharId.notEq(charId)).orderRaw("RANDOM()").limit(3).list());
        // The target is appended last, so it would always be the final option if the list were not
        // shuffled next.
        options.add(character);
        Collections.shuffle(options);
        // A table of ten rows gives four options. A table holding only this row gives a list of
        // one, the character itself.
        character.setOptionList(options);
        return character;
    }
}
