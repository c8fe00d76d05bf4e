/*
 * Retrofit interface for a GET of a caller-given URL, streaming the body instead of buffering it
 * in memory.
 */
package cn.velbetra.update.network;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadService {
    /**
     * 下载描述：[ 使用@Streaming 注解下载大文件]
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
