/*
 * Gson model of the home data, made of three lists: banner ads, course packages and hot courses.
 * Gson leaves a list null when the JSON omits it.
 */
package com.dg.inmathwork.bean;

import java.util.List;

public class DeviceDataBean {
    private List<AdBean> ad;
    private List<PackagesBean> packages;
    private List<HotsBean> hots;

    public List<AdBean> getAd() {
        return ad;
    }

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    public static class AdBean {
        private int id;
        private String type;
        private String url;
        private String img;
        /**
         * Stays -1 unless setResId changes it, because Gson runs the default constructor and
         * leaves absent fields alone.
         */
        private int resId = -1;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }

    public static class PackagesBean {
        /**
         * A string, unlike AdBean's int id; the tests expect it to be passed on unchanged as the
         * sid extra, e.g. "8" for the second package.
         */
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    public static class HotsBean {
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
