/*
 * OCR answer: an error code, a count of recognised lines and the lines themselves as Char items.
 */
package com.brirolin.pi.v2.bean.dto.pi.base;

import com.brirolin.pi.v2.bean.dto.pi.Char;

import java.util.List;

/**
 * Baidu OCR answer.
 */
public class CharRet {
    private int error_code;
    /**
     * Count as the answer reports it; it is stored separately, and nothing here keeps it equal to
     * words_result.size().
     */
    private int words_result_num;
    private List<Char> words_result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    public List<Char> getWords_result() {
        return words_result;
    }

    public void setWords_result(List<Char> words_result) {
        this.words_result = words_result;
    }
}
