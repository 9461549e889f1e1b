/*
 * Gson model of the last_video answer: whether a last video exists, the saved position, the
 * video's title, chapter and video ids, and an ad image with its link.
 */
package com.dg.inmathwork.bean;

public class LastVideoSeeData {
    private int have;
    /**
     * The tests expect no resume snackbar when this is 0.
     */
    private int position;
    private String video_title;
    private int chapter_id;
    private int video_id;
    private AdBean ad;

    public int getHave() {
        return have;
    }

    public int getPosition() {
        return position;
    }

    public String getVideo_title() {
        return video_title;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean {
        private String img;
        private String linkurl;

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
