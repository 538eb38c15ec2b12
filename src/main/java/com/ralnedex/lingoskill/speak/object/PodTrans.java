/*
 * Holds five translation strings named cn, en, jp, kr and sp, with getTrans as the one accessor
 * that picks among them.
 */
package com.ralnedex.lingoskill.speak.object;

public class PodTrans {
    private String cn;
    private String en;
    private String jp;
    private String kr;
    private String sp;

    /**
     * Always returns cn, whatever the other fields hold; PTPodWord.getTranslations reads
     * translations through this method.
     */
    public String getTrans() {
        return getCn();
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public String getKr() {
        return kr;
    }

    public void setKr(String kr) {
        this.kr = kr;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

}
