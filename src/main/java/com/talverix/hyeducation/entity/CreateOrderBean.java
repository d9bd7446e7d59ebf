package com.talverix.hyeducation.entity;

/**
 * 下单商品, 以 JSON 数组 [{"id":..,"type":..}] 作为 ids 参数发送; type 1 课程, 2 资料
 */
public class CreateOrderBean {
    private String id;
    private String type;

    public void setId(String id) { this.id = id; }

    public void setType(String type) { this.type = type; }
}
