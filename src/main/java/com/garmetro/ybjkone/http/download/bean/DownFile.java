package com.garmetro.ybjkone.http.download.bean;

/**
 * 下载文件信息
 */
public class DownFile {
    private String id;
    private String name;
    private String path;
    private String url;

    public DownFile(String id, String name, String path, String url) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
