/*
 * Database file names for each course language, collected as constants so callers share one
 * spelling. The first group holds the working names, such as "EnSkill.db". The second group holds
 * the matching bundled names, most with a "zip_" prefix and many with a numeric suffix, such as
 * "zip_EnSkill_75.db". Entries pair up by prefix, with EN_DB_NAME matching EN_DB_ASSERT_NAME. A
 * change to either side of a pair leaves the two names out of step.
 */
package com.ralnedex.lingoskill.unity.constance;

/**
 * Interface fields are implicitly public static final, so each name here is a compile-time
 * constant inlined wherever it is used.
 */
public interface DATABASE_NAME {
    String JP_DB_NAME = "JpSkill.db";
    String KR_DB_NAME = "KrSkill.db";
    String EN_DB_NAME = "EnSkill.db";
    String EN_SC_DB_NAME = "en_sc.db";
    String DE_DB_NAME = "DeSkill.db";
    String DE_SC_DB_NAME = "de_sc.db";
    String FR_SC_DB_NAME = "fr_sc.db";
    String IT_SC_DB_NAME = "it_sc.db";
    String AR_DB_NAME = "ArSkill.db";
    String AR_CHAR_DB_NAME = "ar_hand_write.db";
    String AR_SC_DB_NAME = "ar_sc.db";
    String RU_SC_DB_NAME = "ru_sc.db";
    String PT_SC_DB_NAME = "pt_sc.db";
    String KR_CHAR_DB_NAME = "KoChar.db";
    String JP_CHAR_DB_NAME = "JpChar.db";
    /**
     * The Russian database does not follow the XxSkill pattern; its bundled counterpart is
     * "zip_ObdeTix_36.db".
     */
    String RU_DB_NAME = "ObdeTix.db";
    String FR_DB_NAME = "FrSkill.db";
    String PT_DB_NAME = "PtSkill.db";
    String ES_DB_NAME = "EsSkill.db";
    String ES_SC_DB_NAME = "es_sc.db";
    String IT_DB_NAME = "ItSkill.db";
    String VT_DB_NAME = "VtSkill.db";
    String VT_SC_DB_NAME = "vt_sc.db";
    /**
     * These two upgrade names carry the "zip_" prefix in their working form, and JPUP_DB_NAME is
     * the same string as JP_DB_ASSERT_NAME.
     */
    String JPUP_DB_NAME = "zip_JpSkill_75.db";
    String KRUP_DB_NAME = "zip_KrSkill_75.db";
    String KO_SC_DB_NAME = "kr_sc.db";
    String JP_SC_DB_NAME = "jp_sc.db";
    String JP_HAND_WRITE_DB_NAME = "JPHandWrite.db";


    /**
     * Bundled names, paired with the working names above by prefix.
     */
    String DE_DB_ASSERT_NAME = "zip_DeSkill_75.db";
    String EN_DB_ASSERT_NAME = "zip_EnSkill_75.db";
    String EN_SC_DB_ASSERT_NAME = "zip_en_sc_5.db";
    String DE_SC_DB_ASSERT_NAME = "zip_de_sc_7.db";
    String FR_SC_DB_ASSERT_NAME = "zip_fr_sc_4.db";
    String IT_SC_DB_ASSERT_NAME = "zip_it_sc_3.db";
    String AR_DB_ASSERT_NAME = "zip_ArSkill_9.db";
    String AR_CHAR_DB_ASSERT_NAME = "zip_ar_hand_write.db";
    String AR_SC_DB_ASSERT_NAME = "zip_ar_sc.db";
    String RU_SC_DB_ASSERT_NAME = "zip_ru_sc_4.db";
    String PT_SC_DB_ASSERT_NAME = "zip_pt_sc.db";
    String RU_DB_ASSERT_NAME = "zip_ObdeTix_36.db";
    String FR_DB_ASSERT_NAME = "zip_FrSkill_75.db";
    String PT_DB_ASSERT_NAME = "zip_PtSkill_75.db";
    String ES_DB_ASSERT_NAME = "zip_EsSkill_75.db";
    String ES_SC_DB_ASSERT_NAME = "zip_es_sc_5.db";
    String IT_DB_ASSERT_NAME = "zip_ItSkill_31.db";
    String VT_DB_ASSERT_NAME = "zip_VtSkill.db";
    String VT_SC_DB_ASSERT_NAME = "zip_vt_sc.db";
    String JPUP_DB_ASSERT_NAME = "zip_JpupSkill_75.db";
    String KRUP_DB_ASSERT_NAME = "zip_KrupSkill_75.db";
    String KO_SC_DB_ASSERT_NAME = "zip_kr_sc_7.db";
    String JP_SC_DB_ASSERT_NAME = "zip_jp_sc_10.db";
    String JP_DB_ASSERT_NAME = "zip_JpSkill_75.db";
    String KR_DB_ASSERT_NAME = "zip_KrSkill_75.db";
    /**
     * This bundled name is identical to KR_CHAR_DB_NAME, with no "zip_" prefix.
     */
    String KR_CHAR_DB_ASSERT_NAME = "KoChar.db";
    /**
     * Unlike most bundled names, this one has no "zip_" prefix and ends in "_1".
     */
    String JP_CHAR_DB_ASSERT_NAME = "JpChar_1.db";
    String JP_HAND_WRITE_DB_ASSERT_NAME = "zip_JPHandWrite.db";
}
