/*
 * Holds one learner progress record per language, keyed by lan, that AchievementDao saves and
 * loads field by field. Most fields are plain strings and numbers passed through unchanged.
 * getMedals, getCurrentEnteredUnitId and getFlashCardFocusUnit instead turn a null field into "",
 * 1 and "-1", so callers and the DAO see those defaults even for rows whose column is NULL.
 * hasInvited and hasShared are derived from the medals string.
 */
package com.ralnedex.lingoskill.object;

import android.text.TextUtils;

public class Achievement {
    /**
     * Primary key of the row; AchievementDao.hasKey reports no key while it is null, and getKey
     * and updateKeyAfterInsert return it unchanged.
     */
    private String lan;
    /**
     * These initial values hold only for the no-argument constructor; the full constructor
     * overwrites every field, so a NULL column read by AchievementDao.readEntity leaves main null
     * rather than "1:1:1".
     */
    private String main = "1:1:1";
    private String main_tt;
    private String exam;
    private String score_kaohe;
    private String stars;
    private String daily;
    private int learningseconds = 0;
    private String medals;
    private String continuedays = "";
    private int pron = 1;
    private boolean isStartDownload = false;
    private Long currentEnteredUnitId = 1L;
    private String flashCardFocusUnit = "-1";
    private boolean flashCardIsLearnChar = true;
    private boolean flashCardIsLearnWord = true;
    private boolean flashCardIsLearnSent = true;
    /**
     * Argument order follows the column ordinals 0 to 16 in AchievementDao.Properties, and
     * readEntity passes values by position, so reordering parameters here silently swaps columns.
     */
    public Achievement(String lan, String main, String main_tt,
            String exam, String score_kaohe, String stars, String daily,
            int learningseconds, String medals, String continuedays, int pron,
            boolean isStartDownload, Long currentEnteredUnitId,
            String flashCardFocusUnit, boolean flashCardIsLearnChar,
            boolean flashCardIsLearnWord, boolean flashCardIsLearnSent) {
        this.lan = lan;
        this.main = main;
        this.main_tt = main_tt;
        this.exam = exam;
        this.score_kaohe = score_kaohe;
        this.stars = stars;
        this.daily = daily;
        this.learningseconds = learningseconds;
        this.medals = medals;
        this.continuedays = continuedays;
        this.pron = pron;
        this.isStartDownload = isStartDownload;
        this.currentEnteredUnitId = currentEnteredUnitId;
        this.flashCardFocusUnit = flashCardFocusUnit;
        this.flashCardIsLearnChar = flashCardIsLearnChar;
        this.flashCardIsLearnWord = flashCardIsLearnWord;
        this.flashCardIsLearnSent = flashCardIsLearnSent;
    }
    public Achievement() {
    }
    public String getLan() {
        return this.lan;
    }
    public void setLan(String lan) {
        this.lan = lan;
    }
    public String getMain() {
        return this.main;
    }
    public void setMain(String main) {
        this.main = main;
    }
    public String getMain_tt() {
        return this.main_tt;
    }
    public void setMain_tt(String main_tt) {
        this.main_tt = main_tt;
    }
    public String getExam() {
        return this.exam;
    }
    public void setExam(String exam) {
        this.exam = exam;
    }
    public String getScore_kaohe() {
        return this.score_kaohe;
    }
    public void setScore_kaohe(String score_kaohe) {
        this.score_kaohe = score_kaohe;
    }
    public String getStars() {
        return this.stars;
    }
    public void setStars(String stars) {
        this.stars = stars;
    }
    public String getDaily() {
        return this.daily;
    }
    public void setDaily(String daily) {
        this.daily = daily;
    }
    public int getLearningseconds() {
        return this.learningseconds;
    }
    public void setLearningseconds(int learningseconds) {
        this.learningseconds = learningseconds;
    }
    /**
     * Never returns null: a null field reads as "", so a row with NULL medals is written back as
     * an empty string on the next save.
     */
    public String getMedals() {
        return this.medals == null?"":medals;
    }
    public void setMedals(String medals) {
        this.medals = medals;
    }
    public int getPron() {
        return this.pron;
    }
    public void setPron(int pron) {
        this.pron = pron;
    }
    public String getContinuedays() {
        return this.continuedays;
    }
    public void setContinuedays(String continuedays) {
        this.continuedays = continuedays;
    }
    /**
     * Plain substring test on the medals string, so a value such as "invite,share" makes both this
     * and hasShared return true.
     */
    public boolean hasInvited() {
        return !TextUtils.isEmpty(getMedals()) && getMedals().contains("invite");
    }
    public boolean hasShared() {
        return !TextUtils.isEmpty(getMedals()) && getMedals().contains("share");
    }
    /**
     * getIsStartDownload and isStartDownload read the same field, and setIsStartDownload and
     * setStartDownload both write it; AchievementDao uses the get/set pair.
     */
    public boolean getIsStartDownload() {
        return this.isStartDownload;
    }
    public void setIsStartDownload(boolean isStartDownload) {
        this.isStartDownload = isStartDownload;
    }
    public boolean isStartDownload() {
        return isStartDownload;
    }
    public void setStartDownload(boolean startDownload) {
        isStartDownload = startDownload;
    }
    /**
     * Returns a primitive and maps a null field to 1, so callers that box the result, as
     * AchievementDao.bindValues does, never get null.
     */
    public long getCurrentEnteredUnitId() {
        return currentEnteredUnitId == null ? 1 : currentEnteredUnitId;
    }
    /**
     * readEntity passes a Long that is null for a NULL column; the one setter takes Long so Kotlin
     * callers can assign the property.
     */
    public void setCurrentEnteredUnitId(Long currentEnteredUnitId) {
        this.currentEnteredUnitId = currentEnteredUnitId;
    }
    /**
     * A null field reads as "-1", the same value as the field initialiser.
     */
    public String getFlashCardFocusUnit() {
        return flashCardFocusUnit == null ? "-1" : flashCardFocusUnit;
    }
    public void setFlashCardFocusUnit(String flashCardFocusUnit) {
        this.flashCardFocusUnit = flashCardFocusUnit;
    }
    /**
     * Each flash-card flag has an is- and a get-style getter returning the same field.
     */
    public boolean isFlashCardIsLearnChar() {
        return flashCardIsLearnChar;
    }
    public boolean getFlashCardIsLearnChar() {
        return flashCardIsLearnChar;
    }
    public void setFlashCardIsLearnChar(boolean flashCardIsLearnChar) {
        this.flashCardIsLearnChar = flashCardIsLearnChar;
    }
    public boolean isFlashCardIsLearnWord() {
        return flashCardIsLearnWord;
    }
    public boolean getFlashCardIsLearnWord() {
        return flashCardIsLearnWord;
    }
    public void setFlashCardIsLearnWord(boolean flashCardIsLearnWord) {
        this.flashCardIsLearnWord = flashCardIsLearnWord;
    }
    public boolean isFlashCardIsLearnSent() {
        return flashCardIsLearnSent;
    }
    public boolean getFlashCardIsLearnSent() {
        return flashCardIsLearnSent;
    }
    public void setFlashCardIsLearnSent(boolean flashCardIsLearnSent) {
        this.flashCardIsLearnSent = flashCardIsLearnSent;
    }
}
