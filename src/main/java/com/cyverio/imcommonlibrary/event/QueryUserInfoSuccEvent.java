package com.cyverio.imcommonlibrary.event;

/**
 * 查询用户信息成功
 */

public class QueryUserInfoSuccEvent {
}
