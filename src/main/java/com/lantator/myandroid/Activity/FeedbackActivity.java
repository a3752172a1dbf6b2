package com.lantator.myandroid.Activity;

public class FeedbackActivity extends BaseActivity {

    public static class FeedbackInfoActivity extends BaseActivity {
    }
}
