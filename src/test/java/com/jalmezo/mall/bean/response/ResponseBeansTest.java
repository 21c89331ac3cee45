/*
 * Builds two response beans by hand, with no server. It checks that NetCheckStandOrder gives its
 * delivery's jian as the checkout bean's store offset, and that NetOrderDetailPayment reads a
 * payment_return that arrives as JSON with escaped quotes.
 */
package com.jalmezo.mall.bean.response;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** What the checkout and order screens take from the server's fields. */
public class ResponseBeansTest {

    @Test
    public void checkoutOffsetIsTheStoreDiscountOfTheDeliveryData() {
        NetCheckStandDeliveryDetail delivery = new NetCheckStandDeliveryDetail();
        delivery.setJian(5);
        NetCheckStandOrder order = new NetCheckStandOrder();
        order.setDelivery(delivery);
        assertEquals(5.0, order.getCheckStandBean().getStoreOffset(), 0.001);
    }

    @Test
    public void paymentReturnSentAsEscapedJsonIsRead() {
        NetOrderDetailPayment payment = new NetOrderDetailPayment();
        // The Java literal yields JSON whose quotes are each preceded by a backslash, which
        // getPaymentReturnObj must still parse.
        payment.setPayment_return("{\\\"trade_no\\\":\\\"2024060100001\\\"}");
        assertNotNull(payment.getPaymentReturnObj());
    }
}
