package com.talverix.hyeducation.impl;

/** A tap on a list item; the object is what the adapter hands on (an id or a map). */
public interface OnItemClickListener {
    void setOnItemClickListener(Object object);
}
