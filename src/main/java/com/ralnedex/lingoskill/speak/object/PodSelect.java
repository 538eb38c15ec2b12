/*
 * One question: a title word, a list of option words and the correct answer held as text.
 */
package com.ralnedex.lingoskill.speak.object;

import app.model.entry.WordInfo;

import java.util.List;

public class PodSelect<T extends WordInfo> {

    /**
     * Text of a 1-based position in options; QuestionModel parses it and stores the matching
     * option in answerWord.
     */
    private String answer;
    private T title;
    /**
     * Stays null until a caller such as QuestionModel sets it from options.
     */
    private T answerWord;
    private List<T> options;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public T getTitle() {
        return title;
    }

    public void setTitle(T title) {
        this.title = title;
    }

    public T getAnswerWord() {
        return answerWord;
    }

    public void setAnswerWord(T answerWord) {
        this.answerWord = answerWord;
    }

    public List<T> getOptions() {
        return options;
    }

    public void setOptions(List<T> options) {
        this.options = options;
    }
}
