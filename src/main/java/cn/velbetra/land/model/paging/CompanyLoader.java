/*
 * Pages through the companies of one category, listing them or searching them when a keyword is
 * set. refresh resets the page number to 1 and loadMore moves it forward by one, and both go
 * through requestPage. requestPage picks the plain listing or the search request by whether the
 * trimmed keyword is empty. The shared CompanyCallback stores the size of each received page for
 * hasMore and turns each kind of failure into an exception for the ResponseSender.
 */
package cn.velbetra.land.model.paging;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.ResponseSender;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.CompanyInfo;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class CompanyLoader implements IAsyncDataSource<List<CompanyInfo>> {

    /**
     * Sent with every request, whether listing or searching.
     */
    private final int pageSize = 20;

    /**
     * 1-based page number, read by requestPage when the request is built.
     */
    private int page = 1;
    /**
     * Stays 0 until the first success, so hasMore reports false before any data has arrived.
     */
    private int lastCount = 0;

    /**
     * Starts empty, so requests list the category until setKeyword supplies text.
     */
    private String keyword = "";
    private int categoryId;

    public CompanyLoader(int categoryId){
        this.categoryId = categoryId;
    }

    @Override
    public cn.velbetra.land.api.RequestHandle refresh(@NonNull final ResponseSender<List<CompanyInfo>> callback) throws Exception {
        page = 1;
        return requestPage(callback);
    }

    @Override
    public cn.velbetra.land.api.RequestHandle loadMore(@NonNull final ResponseSender<List<CompanyInfo>> callback) throws Exception {
        // Incremented before the request is built; after refresh and two loadMore calls, page 3 is
        // requested.
        page ++;
        return requestPage(callback);
    }

    private cn.velbetra.land.api.RequestHandle requestPage(final ResponseSender<List<CompanyInfo>> callback) {
        // TextUtils.isEmpty treats null and "" alike, and setKeyword trims, so a keyword of only
        // spaces also gives the plain category listing.
        if(TextUtils.isEmpty(keyword)){
            return new RequestHandle(HsxApi.getCompanies(categoryId, page, pageSize)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new CompanyCallback(callback)));
        }else{
            return new RequestHandle(HsxApi.searchCompanies(keyword, page, pageSize, categoryId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new CompanyCallback(callback)));
        }
    }

    @Override
    public boolean hasMore() {
        // Only an empty page ends paging, so a short last page still allows one more request.
        return lastCount > 0;
    }

    private class CompanyCallback extends ResultSubscriber<List<CompanyInfo>> {

        private ResponseSender<List<CompanyInfo>> callback;

        private CompanyCallback(ResponseSender<List<CompanyInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess2(List<CompanyInfo> companyInfos) {
            // Stored before sendData, so hasMore already reflects this page while the sender
            // handles the data.
            lastCount = companyInfos.size();
            callback.sendData(companyInfos);
        }

        @Override
        public void onHsxError(int code, String msg) {
            callback.sendError(new HsxResultException(code, msg));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            // Only the HTTP message text is passed on, wrapped in a plain Exception.
            callback.sendError(new Exception(e.message()));
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            callback.sendError(new Exception(e));
        }
    }

    public void setKeyword(String keyword) {
        // trim is called on the argument directly, so a null keyword throws NullPointerException.
        this.keyword = keyword.trim();
    }
}
