package com.synorio.shops.activity;

/**
 * 申请提现
 */
public class ApplyTixianActivity  {
}
