package com.lantator.myandroid.Activity;

public class QrCodeActivity extends BaseActivity {
}
