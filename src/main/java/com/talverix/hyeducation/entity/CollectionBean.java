package com.talverix.hyeducation.entity;

/**
 * data 为 int, 1 表示成功
 */
public class CollectionBean extends BaseBean<Integer> {
}
