/*
 * Exercises RxJava zip on a log screen. Each of the two button handlers spreads sleeping tasks
 * over background schedulers and uses zip to gather the results into one list, ordered as the
 * observables were built, which is then logged. onCreate must run first so that appendLog has a
 * list and an adapter. The first handler builds fifty observables up front; the second produces
 * number strings from a stream, drops multiples of ten and zips only after that stream completes.
 */
package hsx.app.activity.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import hsx.app.R;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class TestRxActivity extends AppCompatActivity {
    /**
     * Backing list of the adapter; appendLog only appends to it.
     */
    private List<String> messages;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.o_activity_test_rx);

        messages = new ArrayList<>();
        this.listView = (ListView) findViewById(R.id.o_listView);
        adapter = new ArrayAdapter<>(this, R.layout.o_layout_test_tv, messages);
        this.listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void appendLog(String str) {
        // Uses the same "<time>:->text" format as TestNetActivity.appendLog.
        messages.add(DateUtils.formatTimeMillis(System.currentTimeMillis()) + ":->" + str);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(listView.getBottom());
    }

    public void testRxShunXu(View view) {
        // Captured before any work starts, so the elapsed time logged in onCompleted includes
        // every sleep and the wait for the slowest task.
        final long startTime = System.currentTimeMillis();
        List<Observable<Integer>> observables = new ArrayList<>();

        // Builds the observables for 0 to 49. They are cold, so no sleeping starts until zip
        // subscribes to them.
        for (int i = 0; i < 50; i++) {
            Observable<Integer> observable = delayedTask(i);
            observables.add(observable);
        }
        // zip waits for one item from each source and emits a single list in list order, so the
        // log shows 0 to 49 in sequence whatever order the sleeps finish in.
        Observable.zip(observables, new FuncN() {
            @Override
            public List<Integer> call(Object[] args) {
                return collect(args);
            }

            public List<Integer> collect(Object... args) {
                List<Integer> results = new ArrayList<>();
                for (Object arg : args) {
                    // args arrive in the same order as the observables list, and each element is
                    // an Integer emitted by delayedTask.
                    results.add((Integer) arg);
                }
                return results;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                appendLog("onCompleted");
                appendLog("耗时：" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onError(Throwable e) {
                appendLog(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                appendAll((List<Integer>) o);
            }

            public void appendAll(List<Integer> list) {
                for (Integer integer : list) {
                    appendLog(integer + "");
                }
            }
        });
    }

    private Observable<Integer> delayedTask(Integer integer) {
        // observeOn(computation) runs the map, and with it the sleep, on a computation thread, so
        // several tasks can sleep at the same time instead of one after another on the subscribing
        // thread.
        return Observable.just(integer).observeOn(Schedulers.computation()).map(new Func1<Integer, Integer>() {
            @Override
            public Integer call(Integer integer) {
                return sleepAndReturn(integer);
            }
        });
    }

    private Integer sleepAndReturn(Integer integer) {
        // nextLong may be negative, so the remainder is between -999 and 999 and Math.abs gives a
        // sleep of 0 to 999 ms. For example, -1234567 % 1000 is -567, so the task sleeps 567 ms
        // while the log shows -567.
        long sleepSeconds = new Random().nextLong() % 1000;
        try {
            Thread.sleep(Math.abs(sleepSeconds));
        } catch (InterruptedException e) {
            appendLog(e.getMessage());
            e.printStackTrace();
        }
        Log.d("TestRxActivity", Thread.currentThread().getName() + "sleep:" + sleepSeconds);
        Log.d("TestRxActivity", integer + "");
        return integer;
    }

    public void testRxShunXuMoni(View view) {
        // just("") only triggers the chain. flatMapIterable turns it into the strings "0" to "49"
        // on a new thread.
        Observable.just("").observeOn(Schedulers.newThread()).flatMapIterable(new Func1<String, Iterable<String>>() {
            @Override
            public Iterable<String> call(String s) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < 50; i++) {
                    list.add(String.valueOf(i));
                }
                return list;
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                int i = Integer.valueOf(s);
                // Drops 0, 10, 20, 30 and 40, leaving 45 strings; "15" passes because 15 % 10 is
                // 5.
                return i % 10 != 0;
            }
        }).subscribe(new Subscriber() {
            // Filled by onNext and read only in onCompleted, after every onNext has run, so zip
            // receives all 45 observables.
            List<Observable<String>> observables = new ArrayList<>();

            @Override
            public void onCompleted() {

                // zip subscribes on an io thread, each source then moves to a computation thread
                // to sleep, and the list comes back in filter order ("1" to "9", then "11" and so
                // on) for logging on the main thread.
                Observable.zip(observables, new FuncN() {
                    @Override
                    public List<String> call(Object[] args) {
                        return collect(args);
                    }

                    public List<String> collect(Object... args) {
                        List<String> results = new ArrayList<>();
                        for (Object arg : args) {
                            results.add((String) arg);
                        }
                        return results;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        appendAll((List<String>) o);
                    }

                    public void appendAll(List<String> list) {
                        for (String s : list) {
                            appendLog(s + "");
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                addObservable((String) o);
            }

            public void addObservable(String o) {

                // Only builds a cold observable; the sleep for this value runs when zip
                // subscribes, not when the item arrives here.
                Observable<String> observable = Observable.just(o).observeOn(Schedulers.computation()).map(new Func1<String, String>() {
                    @Override
                    public String call(String integer) {
                        // Converts the string to an Integer for sleepAndReturn and the returned
                        // value back to a String, so the zipped list holds Strings.
                        return String.valueOf(sleepAndReturn(Integer.valueOf(integer)));
                    }
                });
                observables.add(observable);
            }
        });
    }

}
