package com.talverix.hyeducation.impl;

/** The number of search results, for the search screen's header. */
public interface OnSearchNumListener {
    void setOnSearchNumListener(String searchtotal);
}
