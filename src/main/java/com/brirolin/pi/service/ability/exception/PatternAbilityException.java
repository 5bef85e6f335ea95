/*
 * Checked exception that carries an optional message and an optional integer code. getmCode
 * returns that code. Constructors that take no code leave it at the int default of 0, so 0 cannot
 * be told apart from "no code given".
 */
package com.brirolin.pi.service.ability.exception;

public class PatternAbilityException extends Exception {

    private int mCode;

    public PatternAbilityException() {
    }

    public PatternAbilityException(String msg) {
        super(msg);
    }

    public PatternAbilityException(String msg, int code) {
        super(msg);
        this.mCode = code;
    }

    public PatternAbilityException(int code) {
        this.mCode = code;
    }

    public int getmCode() {
        return mCode;
    }
}
