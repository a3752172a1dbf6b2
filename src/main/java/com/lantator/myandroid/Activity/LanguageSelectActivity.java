package com.lantator.myandroid.Activity;

public class LanguageSelectActivity extends BaseActivity {
}
