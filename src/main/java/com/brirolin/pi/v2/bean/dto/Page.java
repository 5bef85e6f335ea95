/*
 * Generic page of a paged list answer: the items of type T plus flags that tell whether this page
 * is the first and whether it is the last.
 */
package com.brirolin.pi.v2.bean.dto;

import java.util.List;

/**
 * One page of a paged list answer.
 */
public class Page<T> {
    private List<T> list;
    /**
     * The boolean accessors follow bean style, isFirstPage()/setFirstPage() and
     * isLastPage()/setLastPage(), for fields whose names already begin with "is".
     */
    private boolean isFirstPage;
    private boolean isLastPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public void setFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }
}
