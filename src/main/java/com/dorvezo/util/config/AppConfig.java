package com.dorvezo.util.config;

/**
 * 服务器设置：系统属性 biaobai.server（形如 http://127.0.0.1:8080，替换请求地址的协议和主机）
 * 和 biaobai.server.key（Base64的RSA公钥，替换内置公钥），默认都不设置
 */
public final class AppConfig {

    public static String serverUrl() {
        return System.getProperty("biaobai.server");
    }

    public static String serverKey() {
        return System.getProperty("biaobai.server.key");
    }

    /**
     * 设置了serverUrl时，把url的协议和主机换成serverUrl（路径和参数不变），否则原样返回
     */
    public static String redirect(final String url) {
        String server = serverUrl();
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return pathStart < 0 ? server : server + url.substring(pathStart);
    }

}
