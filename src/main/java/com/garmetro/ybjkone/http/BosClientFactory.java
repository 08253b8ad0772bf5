package com.garmetro.ybjkone.http;

import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;

import okhttp3.HttpUrl;

/**
 * 百度 BOS 客户端
 */
public class BosClientFactory {

    public static final String BUCKET_NAME = "ybjk-img";
    private static final String ACCESS_KEY_ID = "ybjk-access-key-id";
    private static final String SECRET_ACCESS_KEY = "ybjk-secret-access-key";

    /**
     * The endpoint is the server set by BaseHttpMgr.SERVER_PROPERTY, else the SDK's own.
     */
    public static BosClient getBosClient() {
        BosClientConfiguration config = new BosClientConfiguration();
        config.setCredentials(new DefaultBceCredentials(ACCESS_KEY_ID, SECRET_ACCESS_KEY));
        HttpUrl server = BaseHttpMgr.getServer();
        if (server != null) {
            config.setEndpoint(server.scheme() + "://" + server.host() + ":" + server.port());
            config.setPathStyleAccessEnable(true);
        }
        return new BosClient(config);
    }
}
