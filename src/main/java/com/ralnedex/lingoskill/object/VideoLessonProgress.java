/*
 * Holds one lesson's saved playback state, keyed by id, with a progress value and a finished flag;
 * all three are boxed types so the DAO can read and write SQL NULL.
 */
package com.ralnedex.lingoskill.object;

public class VideoLessonProgress {
    private Long id;
    /**
     * The defaults of 0 and false only stay in place with the no-argument constructor; the
     * three-argument one overwrites them, possibly with null.
     */
    private Float progress = 0f;
    private Boolean hasFinished = false;

    public VideoLessonProgress(Long id, Float progress, Boolean hasFinished) {
        this.id = id;
        this.progress = progress;
        this.hasFinished = hasFinished;
    }

    public VideoLessonProgress() {
    }

    public Boolean getHasFinished() {
        return this.hasFinished;
    }

    public Long getId() {
        return this.id;
    }

    public Float getProgress() {
        return this.progress;
    }

    public void setHasFinished(Boolean hasFinished) {
        this.hasFinished = hasFinished;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

}
