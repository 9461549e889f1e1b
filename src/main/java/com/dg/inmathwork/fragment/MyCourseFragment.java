package com.dg.inmathwork.fragment;

import android.support.v7.app.AppCompatActivity;

public class MyCourseFragment extends AppCompatActivity {
}
