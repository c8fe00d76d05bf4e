/*
 * Turns a WeatherNews article into a title and an HTML body and pushes them to the view. Both
 * entry points wrap an article in an Observable and share renderArticle: one loads the latest
 * stored record and the other takes one from the caller. renderArticle applies the app's
 * schedulers and formats the text. It then calls showWeather, or showEmpty when there is no
 * article.
 */
package hsx.app.ui.weather.bohai;

import com.shizhefei.mvc.data.Data2;

import cn.velbetra.api.db.dao.RecordDao;
import cn.velbetra.api.db.table.WeatherNews;

import hsx.app.rx.RxSchedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mvp.base.BasePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class BohaiPresenter extends BasePresenter<BohaiContract.View>
        implements BohaiContract.Presenter {

    /**
     * Matches one or two digits followed by 日 at the start of a sentence, such as "12日".
     */
    private Pattern dayPattern;

    public BohaiPresenter() {
        dayPattern = Pattern.compile("^\\d{1,2}日");
    }

    @Override
    public void loadArticle() {
        Observable<WeatherNews> observable = Observable.create(new Observable.OnSubscribe<WeatherNews>() {

            @Override
            public void call(Subscriber<? super WeatherNews> subscriber) {
                // Whatever findLatest returns, null included, is emitted; renderArticle maps null
                // to the empty state.
                subscriber.onNext(RecordDao.getInstance().findLatest());
                subscriber.onCompleted();
            }
        });
        renderArticle(observable);
    }

    @Override
    public void setArticle(WeatherNews article) {
        // Renders the record delivered over the bus without reading the database.
        renderArticle(Observable.just(article));
    }

    private void renderArticle(Observable<WeatherNews> observable) {
        // The map step gives an empty Data2 for a missing article, so the subscriber can tell the
        // two cases apart by the title.
        observable
                .compose(RxSchedulers.<WeatherNews>applySchedulers())
                .map(new Func1<WeatherNews, Data2<String, String>>() {
                    @Override
                    public Data2<String, String> call(WeatherNews weatherNews) {
                        Data2<String, String> data;

                        if (weatherNews == null) {
                            data = new Data2<>();
                        } else {

                            String c = weatherNews.getContent2();
                            // Splitting on the full-width stop removes the stop from every piece;
                            // "10日晴。11日雨。" gives "10日晴" and "11日雨".
                            String[] contents = c.split("。");

                            StringBuilder sb = new StringBuilder("<html><head><title></title></head><body>");

                            for (String s : contents) {
                                // a sentence starting with a day of month opens a new paragraph
                                Matcher matcher = dayPattern.matcher(s);

                                // The pattern is anchored, so only a leading date matches: "10日晴"
                                // gets an extra <br> before it, while "风力3级" does not.
                                if (matcher.find()) {
                                    sb.append("<br>");
                                }

                                // Each sentence becomes its own span, indented by a full-width
                                // space and followed by a line break.
                                sb.append("<span style='margin-bottom:10px;'>")
                                        .append("　")
                                        .append(s)
                                        .append("</span>")
                                        .append("<br>");
                            }

                            sb.append("</body></html>");

                            data = new Data2<>(weatherNews.getTitle(), sb.toString());
                        }

                        return data;
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        Data2<String, String> data = (Data2<String, String>) o;
                        // A null title, as in the no-argument Data2 built above, routes to
                        // showEmpty; an article whose own title is null does too.
                        if (data.getValue1() == null) {
                            view.showEmpty();
                        } else {
                            view.showWeather(data.getValue1(), data.getValue2());
                        }
                    }
                });
    }
}
