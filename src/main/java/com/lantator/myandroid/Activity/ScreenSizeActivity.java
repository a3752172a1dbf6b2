package com.lantator.myandroid.Activity;

public class ScreenSizeActivity extends BaseActivity {
}
