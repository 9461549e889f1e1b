/*
 * Gson model of the version call's data; only the android entry is read, and it holds the version
 * code and name, the change log and the download URL.
 */
package com.dg.inmathwork.bean;

public class CheckVersionData {
    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public static class AndroidBean {
        /**
         * The tests expect no update dialog when this equals the app's own version code.
         */
        private int versionCode;
        private String versionName;
        private String changeLog;
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getChangeLog() {
            return changeLog;
        }

        public String getUrl() {
            return url;
        }
    }
}
