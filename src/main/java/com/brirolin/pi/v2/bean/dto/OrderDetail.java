/*
 * Answer for a VIP purchase: an Order and the Goods it sells, each a static nested bean with its
 * own getters and setters. The outer class only holds the two references, so callers reach the
 * order id and number, or the goods name, content and price, through getOrder() and getGoods().
 */
package com.brirolin.pi.v2.bean.dto;

/**
 * Order created for a VIP purchase, with the goods it sells.
 */
public class OrderDetail {
    private Order order;
    private Goods goods;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    /**
     * The order itself: its id for paying and checking, its number for display.
     */
    public static class Order {
        /**
         * Numeric id of the order, distinct from the display number below.
         */
        private int id;
        private String number;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * What the order sells; price is shown as the server formats it, followed by the currency.
     */
    public static class Goods {
        private int id;
        private String name;
        private String content;
        /**
         * Price is a String, so the server's formatting is kept exactly; it is never parsed to a
         * number here.
         */
        private String price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
