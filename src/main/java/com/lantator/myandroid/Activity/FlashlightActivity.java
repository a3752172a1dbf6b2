package com.lantator.myandroid.Activity;

public class FlashlightActivity extends BaseActivity {
}
