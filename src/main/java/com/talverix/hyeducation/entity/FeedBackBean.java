package com.talverix.hyeducation.entity;

/**
 * data 为 int, 1 表示成功
 */
public class FeedBackBean extends BaseBean<Integer> {
}
