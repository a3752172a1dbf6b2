package com.lantator.myandroid.Activity;

public class LocationActivity extends BaseActivity {
}
