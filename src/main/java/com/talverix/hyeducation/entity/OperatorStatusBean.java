package com.talverix.hyeducation.entity;

/**
 * 删除记录: data 为 int, 非 0 表示成功
 */
public class OperatorStatusBean extends BaseBean<Integer> {
}
