/*
 * Serializable Gson model of the user profile, so it can be stored with PreferenceStore.putObject
 * and passed as an intent extra. task holds the sign-in streak count and credits, both as strings.
 */
package com.dg.inmathwork.bean;

import java.io.Serializable;

public class PersonalBean implements Serializable {
    private String nick;
    private String uid;
    private String phone;
    private String avatar;
    /**
     * Has no getter; Gson sets fields directly, so it is still filled from the JSON.
     */
    private int unread;
    private TaskBean task;

    public String getNick() {
        return nick;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public TaskBean getTask() {
        return task;
    }

    public static class TaskBean implements Serializable {
        private String count;
        private String credits;

        public String getCount() {
            return count;
        }

        public String getCredits() {
            return credits;
        }
    }
}
