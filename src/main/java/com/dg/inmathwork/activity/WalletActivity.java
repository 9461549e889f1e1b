package com.dg.inmathwork.activity;

import android.support.v7.app.AppCompatActivity;

public class WalletActivity extends AppCompatActivity {
}
