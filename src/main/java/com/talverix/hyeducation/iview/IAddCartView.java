/*
 * Supplies the product id, token and item type for an add-to-cart request.
 */
package com.talverix.hyeducation.iview;

public interface IAddCartView {
    String getPrductId();
    String getToken();
    String getType();
}
