package com.ralnedex.lingoskill.object;

import app.achievement.DatabaseManager;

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

    public LDCharacter() {
    }

    public LDCharacter(long CharId, String Character, String Zhuyin, String Translations, String PartDirection, String Luoma, String Pinyin) {
        this.CharId = CharId;
        this.Character = Character;
        this.Zhuyin = Zhuyin;
        this.Translations = Translations;
        this.PartDirection = PartDirection;
        this.Luoma = Luoma;
        this.Pinyin = Pinyin;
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


    public static LDCharacter loadFullObject(long charId) {
        return DatabaseManager.Companion.getInstance().getLDCharacterDao().load(charId);
    }
}
