/*
 * Holds one quiz question and its expected answer, both as display strings. MathActivity compares
 * the typed input to the answer using exact string equality.
 */
package com.belnotix.rakibearningtwo;

public class MathQuestionModel {
    String QuestionString;
    String Answer;

    public MathQuestionModel(String questionString, String answer) {
        this.QuestionString = questionString;
        this.Answer = answer;
    }

    public String getQuestionString() {
        return QuestionString;
    }

    public void setQuestionString(String questionString) {
        QuestionString = questionString;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}
