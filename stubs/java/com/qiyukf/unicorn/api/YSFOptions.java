package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu's SDK options, handed to Unicorn.init (the app sets none of them).
 */
public class YSFOptions {
}
