/*
 * Assigns a distinct int code to each language and to its UP, SC and video variants, for use as
 * compile-time constants.
 */
package com.ralnedex.lingoskill.unity.constance;

/**
 * 语言种类
 */

public interface LANGUAGE {
    int CN = 0;
    int JP = 1;
    int KR = 2;
    int EN = 3;
    int ES = 4;
    int FR = 5;
    int DE = 6;
    int VT = 7;
    int PT = 8;
    int TCH = 9;
    /**
     * Codes jump from 9 to 12, so 10 and 11 are assigned to nothing here.
     */
    int JPUP = 12;
    int KRUP = 13;
    int ESUP = 14;
    int FRUP = 15;
    int DEUP = 16;
    int PTUP = 17;
    int ENUP = 18;
    int JPUPUP = 19;
    int KRUPUP = 20;
    int RU = 21;
    int RUUP = 22;
    int IT = 23;
    int ITUP = 24;
    int AR = 25;
    int ARUP = 26;
    int JP_SC = 27;
    int KR_SC = 28;
    int EN_SC = 29;
    int ES_SC = 30;
    int FR_SC = 31;
    int DE_SC = 32;
    int PT_SC = 33;
    int RU_SC = 34;
    int IT_SC = 35;
    int AR_SC = 36;
    int JP_VIDEO = 37;
}
