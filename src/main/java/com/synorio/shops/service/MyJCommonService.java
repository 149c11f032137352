/*
 * Empty JCommonService subclass that inherits all behaviour unchanged.
 */
package com.synorio.shops.service;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
