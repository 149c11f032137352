/*
 * Declares a class with no fields, methods or behavior.
 */
package com.synorio.shops.activity;

public class BindWxpayActivity {
}
