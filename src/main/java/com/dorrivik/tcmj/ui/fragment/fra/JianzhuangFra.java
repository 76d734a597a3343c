package com.dorrivik.tcmj.ui.fragment.fra;

/**
 * 简装套餐 (projectName "1"): the form of its sibling JichuZhuangxiuFra ("3"), with the code "1" for
 * the banner, the price and the order.
 */
public class JianzhuangFra extends JichuZhuangxiuFra {
    @Override
    public String getTitleName() {
        return "简装套餐";
    }

    @Override
    protected String code() {
        return "1";
    }
}
