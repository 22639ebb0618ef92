/*
 * Advert list for the home page: adv_list holds entries with a title and a picture. Gson fills the
 * private fields, and absent keys stay null.
 */
package com.xiaobin.common.base.bean;

import java.util.List;

/**
 * 首页广告
 */
public class MainAdvsBean {
    private List<Adv> adv_list;

    public List<Adv> getAdv_list() {
        return adv_list;
    }

    public static class Adv {
        private String adv_title;
        private String adv_pic;

        public String getAdv_title() {
            return adv_title;
        }

        public String getAdv_pic() {
            return adv_pic;
        }
    }
}
