package com.lantator.myandroid.Activity;

public class DeviceIpActivity extends BaseActivity {
}
