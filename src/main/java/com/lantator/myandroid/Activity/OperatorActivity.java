package com.lantator.myandroid.Activity;

public class OperatorActivity extends BaseActivity {
}
