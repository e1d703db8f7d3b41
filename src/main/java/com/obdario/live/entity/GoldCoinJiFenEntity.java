/*
 * Holds a balance-and-withdrawal response as strings: coin and points amounts, a result type,
 * deducted and credited amounts, two display slogans, a bound value and a nested Withdraw with one
 * value per channel. It is a passive serializable bean, and every getter returns exactly what its
 * setter stored.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class GoldCoinJiFenEntity implements Serializable {

    /**
     * goldcoin : 金币
     * jifen : 多少分
     * type : 0-提现失败 xxx  1-提现xxx 已到账
     * usemoney : 实际扣除陌陌币
     * minmoney : 提现到账金额
     * text : 申请
     * alipay : 支付宝
     * wx : 微信
     */

    private String goldcoin;
    private String jifen;
    /**
     * Kept as a string code, so callers must match it as text such as "0" or "1", not as a number.
     */
    private String type;
    /**
     * Amounts are strings, so any arithmetic needs a parse first, and an unset amount is null
     * rather than zero.
     */
    private String usemoney;
    private String minmoney;
    private String text;
    /**
     * Not covered by the block comment above; it is stored and returned unchanged.
     */
    private String bound;
    private String gold_slogan;
    private String jifen_slogan;
    private Withdraw withdraw;

    public String getGold_slogan() {
        return gold_slogan;
    }

    public void setGold_slogan(String gold_slogan) {
        this.gold_slogan = gold_slogan;
    }

    public String getJifen_slogan() {
        return jifen_slogan;
    }

    public void setJifen_slogan(String jifen_slogan) {
        this.jifen_slogan = jifen_slogan;
    }

    public Withdraw getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(Withdraw withdraw) {
        this.withdraw = withdraw;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsemoney() {
        return usemoney;
    }

    public void setUsemoney(String usemoney) {
        this.usemoney = usemoney;
    }

    public String getMinmoney() {
        return minmoney;
    }

    public void setMinmoney(String minmoney) {
        this.minmoney = minmoney;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBound() {
        return bound;
    }

    public void setBound(String bound) {
        this.bound = bound;
    }

    /**
     * An inner, non-static class, so each Withdraw holds a hidden reference to its enclosing
     * GoldCoinJiFenEntity. Serializing a Withdraw on its own therefore also serializes that outer
     * object.
     */
    public class Withdraw implements Serializable {
        /**
         * One string per withdrawal channel; the class gives no meaning to their contents.
         */
        private String alipay;
        private String wx;

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }
    }
}
