/*
 * Plain holder for one Model_Sentence_QA row: a key, the sentence id it belongs to, and question
 * and answer text; Model_Sentence_QADao builds it with the four-argument constructor or refills it
 * through the setters.
 */
package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "Model_Sentence_QA".
 */
public class Model_Sentence_QA {
    private long Id;
    private long SentenceId;
    private String Question;
    private String Answer;

    public Model_Sentence_QA() {
    }

    /**
     * The parameter order matches the column order 0 to 3, which Model_Sentence_QADao.readEntity
     * relies on when it passes cursor values positionally.
     */
    public Model_Sentence_QA(long Id, long SentenceId, String Question, String Answer) {
        this.Id = Id;
        this.SentenceId = SentenceId;
        this.Question = Question;
        this.Answer = Answer;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public long getSentenceId() {
        return SentenceId;
    }

    public void setSentenceId(long SentenceId) {
        this.SentenceId = SentenceId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String Question) {
        this.Question = Question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

}
