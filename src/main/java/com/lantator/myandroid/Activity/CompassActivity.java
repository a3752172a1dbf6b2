package com.lantator.myandroid.Activity;

public class CompassActivity extends BaseActivity {
}
