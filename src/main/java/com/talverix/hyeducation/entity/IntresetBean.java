package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 兴趣标签: data 为字符串列表
 */
public class IntresetBean extends BaseBean<List<String>> {
}
