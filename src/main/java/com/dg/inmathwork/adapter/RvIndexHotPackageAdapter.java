/*
 * Fills item_hot_package rows with DeviceDataBean packages, taking each row's title and image URL
 * straight from its PackagesBean. The tests expect these rows in a two-column grid, where tapping
 * one opens that package.
 */
package com.dg.inmathwork.adapter;

import android.content.Context;

import com.dg.inmathwork.R;
import com.dg.inmathwork.bean.DeviceDataBean;

import java.util.List;

/**
 * 首页热门课程套餐
 */
public class RvIndexHotPackageAdapter extends ImageTitleAdapter<DeviceDataBean.PackagesBean> {

    public RvIndexHotPackageAdapter(Context context, List<DeviceDataBean.PackagesBean> data) {
        super(context, R.layout.item_hot_package, data);
    }

    @Override
    String getTitle(DeviceDataBean.PackagesBean item) {
        return item.getTitle();
    }

    @Override
    String getImg(DeviceDataBean.PackagesBean item) {
        return item.getImg();
    }
}
