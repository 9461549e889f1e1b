/*
 * Fills item_module_course rows with DeviceDataBean hot courses, taking each row's title and image
 * URL straight from its HotsBean. The tests expect two such rows from the sample home data.
 */
package com.dg.inmathwork.adapter;

import android.content.Context;

import com.dg.inmathwork.R;
import com.dg.inmathwork.bean.DeviceDataBean;

import java.util.List;

/**
 * 首页热门课程
 */
public class RvModuleCourseAdapter extends ImageTitleAdapter<DeviceDataBean.HotsBean> {

    public RvModuleCourseAdapter(Context context, List<DeviceDataBean.HotsBean> data) {
        super(context, R.layout.item_module_course, data);
    }

    @Override
    String getTitle(DeviceDataBean.HotsBean item) {
        return item.getTitle();
    }

    @Override
    String getImg(DeviceDataBean.HotsBean item) {
        return item.getImg();
    }
}
