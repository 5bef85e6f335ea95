/*
 * Sentence answer whose only payload is the nested Data holding the sentence content; callers
 * reach the text through getData().getContent().
 */
package com.brirolin.pi.v2.bean.dto.poety;

/**
 * jinrishici sentence answer.
 */
public class PoetySentence {
    /**
     * Null until set, so getData() must be checked before reading the content.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The sentence part of the answer.
     */
    public static class Data {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
