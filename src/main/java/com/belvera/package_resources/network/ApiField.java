/*
 * Builds the path prefix "/ztc_mo_bile" that the API endpoint constants share.
 */
package com.belvera.package_resources.network;

/**
 * 接口定义
 */
public class ApiField {

    public static final String app_type = "ztc";

    public static final String platform = "/"+app_type+"_mo_bile";

}
