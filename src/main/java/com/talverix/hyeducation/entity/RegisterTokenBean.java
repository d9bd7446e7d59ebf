package com.talverix.hyeducation.entity;

/**
 * 注册结果, 只读 status 和 msg
 */
public class RegisterTokenBean extends BaseBean<Object> {
}
