/*
 * Holds one bank card recognition result: the card number, the card kind as an int and the bank
 * name.
 */
package com.brirolin.pi.v2.bean.dto.pi;

/**
 * Bank card OCR result. Accessors keep the JSON keys.
 */
public class Bank {
    /**
     * The underscore field names match the answer's keys directly, with no renaming annotations.
     */
    private String bank_card_number;
    /**
     * Card kind as Baidu numbers it; 0 when not recognised.
     */
    private int bank_card_type;
    private String bank_name;

    public String getBank_card_number() {
        return bank_card_number;
    }

    public void setBank_card_number(String bank_card_number) {
        this.bank_card_number = bank_card_number;
    }

    public int getBank_card_type() {
        return bank_card_type;
    }

    public void setBank_card_type(int bank_card_type) {
        this.bank_card_type = bank_card_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
