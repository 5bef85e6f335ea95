/*
 * Holds the text of one recognised line; CharRet keeps a list of these.
 */
package com.brirolin.pi.v2.bean.dto.pi;

/**
 * One line of OCR words.
 */
public class Char {
    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
