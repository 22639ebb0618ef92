/*
 * Holds the WeChat app id and mini program id as string constants.
 */
package com.belvera.package_resources.wechat;

/**
 * 各种微信配置数据
 */
public class WeChatDatas {
    public static final String vx_app_id = "YOUR_WECHAT_APP_ID";

    public static final String miniProgramId = "YOUR_MINI_PROGRAM_ID";
}
