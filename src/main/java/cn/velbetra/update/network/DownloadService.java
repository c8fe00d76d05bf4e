package cn.velbetra.update.network;

import okhttp3.ad;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.e_2;

public interface DownloadService {
    /**
     * 下载描述：[ 使用@Streaming 注解下载大文件]
     */
    @Streaming
    @GET
    e_2<ad> downloadFile(@Url String url);
}
