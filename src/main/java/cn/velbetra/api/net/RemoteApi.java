/*
 * Wraps RxVolley GET and POST calls for three server families: a local device server reached
 * through buildLocalUrl, and registration and order services reached through buildWebUrl and
 * buildAppUrl. Most device calls first ask NetworkState.requestAddress for connectivity. When it
 * is connected they issue the request with the caller's listener as the HTTP callback; otherwise
 * they only call the listener's onStart. Sending and login paths add a signal check through
 * fetchSignalDetails wrapped in a SignalCheckHandler, and only continue from its onReady. Login
 * adds a queue-status or wait-time check before the login request is posted.
 */
package cn.velbetra.api.net;

import android.content.Context;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.codec.DefaultCodec;
import cn.velbetra.api.codec.callback.CompressLogger;
import cn.velbetra.api.crypto.TripleDesCipher;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.net.handler.BodyHandler;
import cn.velbetra.api.net.handler.DeprecatedArrayHandler;
import cn.velbetra.api.net.handler.JsonArrayHandler;
import cn.velbetra.api.net.handler.ListSyncHandler;
import cn.velbetra.api.net.handler.LoginHandler;
import cn.velbetra.api.net.handler.LogoutHandler;
import cn.velbetra.api.net.handler.PairHandler;
import cn.velbetra.api.net.handler.PublishHandler;
import cn.velbetra.api.net.handler.SignalCheckHandler;
import cn.velbetra.api.net.handler.SmsBatchSendHandler;
import cn.velbetra.api.net.handler.SmsReceiveHandler;
import cn.velbetra.api.net.handler.SmsSendHandler;
import cn.velbetra.api.net.handler.StatusHandler;
import cn.velbetra.api.net.handler.TableListHandler;
import cn.velbetra.api.net.response.BaseResponseListener;
import cn.velbetra.api.net.response.IntOrStringListener;
import cn.velbetra.api.net.response.JsonResponseListener;
import cn.velbetra.api.net.response.ResultCodeListener;
import cn.velbetra.api.net.response.TextResponseListener;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.StringUtils;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.rx.Result;
import com.kymjs.rxvolley.http.RetryPolicy;

import app.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RemoteApi {

	/**
	 * Marks whether the HTTPS flag has been read from AppPreferences yet; only isEnabled sets it,
	 * so the preference is read at most once per process.
	 */
	private static boolean settingsLoaded = false;
	/**
	 * Cached HTTPS flag; it is meaningful only after settingsLoaded is true or after setEnabled
	 * has run.
	 */
	private static boolean enabled = false;

	/**
	 * Every request gets a new policy built with a 5000 ms initial timeout, zero retries and a
	 * backoff multiplier of 1.0, so a failed request is reported at once and never resent.
	 */
	private static RetryPolicy defaultConfig() {
		return new com.kymjs.rxvolley.http.DefaultRetryPolicy(5000, 0, 1.0f);
	}

	/**
	 * Updates both the in-memory flag and the stored preference, but leaves settingsLoaded
	 * untouched, so the first isEnabled call afterwards still reads the value back from
	 * AppPreferences.
	 */
	public static void setEnabled(boolean enable) {
		enabled = enable;
		AppPreferences.getInstance(HsxApi.getApplication()).setHttpsEnabled(enable);
	}

	/**
	 * Lazily loads the flag from preferences on the first call; later calls return the cached
	 * field, even if the preference changes elsewhere.
	 */
	public static boolean isEnabled() {
		if (!settingsLoaded) {
			settingsLoaded = true;
			enabled = AppPreferences.getInstance(HsxApi.getApplication())
				.isHttpsEnabled();
		}
		return enabled;
	}

	/**
	 * The "app.server" system property, when set, replaces the default base. The endpoint keeps
	 * its leading slash after the "bds" prefix, e.g. "/auth/checkAuthResponse" becomes base +
	 * "bds/auth/checkAuthResponse".
	 */
	private static String buildLocalUrl(String endpoint) {
		return System.getProperty("app.server", "http://192.168.5.1:8080/") + "bds" + endpoint;
	}

	/**
	 * Drops the endpoint's first character so its leading slash is not doubled after the base. For
	 * example, "/regservice/reg/regUser" becomes base + "regservice/reg/regUser". An empty
	 * endpoint throws from substring.
	 */
	private static String buildWebUrl(String endpoint) {
		return System.getProperty("app.server", "http://www.vendor.example:8088/") + endpoint.substring(1);
	}

	/**
	 * Same slash-stripping as buildWebUrl, but with its own default base; all three builders share
	 * the single "app.server" property, so setting it points them at one host.
	 */
	private static String buildAppUrl(String endpoint) {
		return System.getProperty("app.server", "http://app.vendor.example:8080/") + endpoint.substring(1);
	}

	/**
	 * Method code 0 is RxVolley's GET. Caching is disabled so repeated status polls always reach
	 * the server.
	 */
	private static void get(String url, HttpCallback httpCallBack) {
		new com.kymjs.rxvolley.RxVolley.Builder()
				.retryPolicy(defaultConfig())
				.httpMethod(0)
				.url(url)
				.shouldCache(false)
				.callback(httpCallBack)
				.doTask();
	}

	/**
	 * The int argument is passed to the builder's timeout, not to the retry policy, which still
	 * allows zero retries.
	 */
	private static void getWithRetry(String url, int retryCount, HttpCallback httpCallBack){
		new com.kymjs.rxvolley.RxVolley.Builder()
				.retryPolicy(defaultConfig())
				.httpMethod(0)
				.url(url)
				.timeout(retryCount)
				.shouldCache(false)
				.callback(httpCallBack)
				.doTask();
	}

	private static void getWithParams(String url, HttpParams params, HttpCallback httpCallBack){
		new com.kymjs.rxvolley.RxVolley.Builder()
				.retryPolicy(defaultConfig())
				.httpMethod(0)
				.url(url)
				.shouldCache(false)
				.params(params)
				.callback(httpCallBack)
			    .doTask();
	}

	/**
	 * POST variants do not call shouldCache, leaving caching at the builder default.
	 */
	static void post(String url, HttpCallback httpCallBack){
		new com.kymjs.rxvolley.RxVolley.Builder()
				.retryPolicy(defaultConfig())
				.httpMethod(1)
				.url(url)
				.callback(httpCallBack)
				.doTask();
	}

	/**
	 * Like getWithRetry, the count is passed to timeout while the retry policy stays at zero
	 * retries.
	 */
	private static void postWithRetry(String url, int retryCount, HttpCallback httpCallBack){
		new com.kymjs.rxvolley.RxVolley.Builder()
				.retryPolicy(defaultConfig())
				.httpMethod(1)
				.timeout(retryCount)
				.url(url)
				.callback(httpCallBack)
				.doTask();
	}

	private static void postWithParams(String url, HttpParams params, HttpCallback httpCallBack){
		new com.kymjs.rxvolley.RxVolley.Builder()
				.retryPolicy(defaultConfig())
				.httpMethod(1)
				.url(url)
				.params(params)
				.callback(httpCallBack)
				.doTask();
	}

	private static void postWithParamsRetry(String url, int retryCount, HttpParams params, HttpCallback httpCallBack){
		new com.kymjs.rxvolley.RxVolley.Builder()
				.retryPolicy(defaultConfig())
				.httpMethod(1)
				.timeout(retryCount)
				.url(url)
				.params(params)
				.callback(httpCallBack)
				.doTask();
	}

	/**
	 * Delegates with null params so the GET carries only what is already in the URL.
	 */
	private static Observable<Result> getObservable(String url){
		return getObservable(url, null);
	}

	/**
	 * Returns RxVolley's Result stream from getResult instead of using a callback, so the request
	 * is driven by whoever subscribes.
	 */
	private static Observable<Result> getObservable(String url, HttpParams params){
		return new com.kymjs.rxvolley.RxVolley.Builder()
				.retryPolicy(defaultConfig())
				.httpMethod(0)
				.url(url)
				.shouldCache(false)
				.params(params)
				.getResult();
	}

	private static Observable<Result> postObservable(String url){
		return postObservable(url, null);
	}

	/**
	 * POST counterpart of getObservable; the no-params overload passes null.
	 */
	private static Observable<Result> postObservable(String url, HttpParams params){
		return new com.kymjs.rxvolley.RxVolley.Builder()
				.retryPolicy(defaultConfig())
				.httpMethod(1)
				.url(url)
				.params(params)
				.getResult();
	}

	/**
	 * Also serves as the signal gate for other calls: they pass a SignalCheckHandler here and
	 * continue only when its onReady runs.
	 */
	public static void fetchSignalDetails(Context context, final BaseResponseListener listener) {
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					get(buildLocalUrl("/beidouinfo/getSignalDetails"), listener);
				}else {
					// Without a connection no request is made, and onStart is the only callback
					// the listener receives.
					listener.onStart();
				}
			}
		});
	}

	public static void fetchWaitTime(Context context, final BaseResponseListener listener){
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					get(buildLocalUrl("/beidouinfo/getWaitTime"), listener);
				}else {
					listener.onStart();
				}
			}
		});
	}

	/**
	 * Connectivity check, signal check and queue-status POST run in that order, each started from
	 * the previous step's callback.
	 */
	public static void loginWithStatusCheck(final Context context,
											final String username,
											final String password,
											final boolean clearData,
											final BodyHandler authListener) {
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					fetchSignalDetails(context, new SignalCheckHandler(authListener) {

						@Override
						public void onReady() {
							// The status reply is expected as two comma-separated "name:value"
							// pairs; only the value of the second pair decides whether the
							// wait-time check is skipped.
							post(buildLocalUrl("/beidouinfo/getSendQueueStatus"), new TextResponseListener() {

								@Override
								public void onResponseText(String resp) {
									Logger.infoTagged("HttpHelp", resp);
									// A blank reply, a reply with other than two fields or pairs,
									// a non-numeric value, or any exception while parsing all drop
									// to loginFallback below.
									if (!StringUtils.isBlank(resp)) {
										try {
											String[] fields = resp.split(",");
											if (fields.length == 2) {
												String[] cmdCountField = fields[0].split(":");
												String[] cmdMaxCountField = fields[1]
														.split(":");
												if (cmdCountField.length == 2
														&& cmdMaxCountField.length == 2) {
													Integer.valueOf(cmdCountField[1]);
													int cmdMaxCount = Integer
															.valueOf(cmdMaxCountField[1]);

													// Example: a reply such as "a:1,b:2" gives
													// cmdMaxCount 2, which is below 3, so the login is
													// posted at once. A reply with b:3 falls through to
													// loginFallback.
													if (cmdMaxCount < 3) {
														Logger.debugTagged("HttpHelp",
																"跳过等待时间");
														postWithParams(
																RemoteApi
																	.buildLocalUrl("/auth/sendLoginRequest"),
																RequestParamsFactory.buildLoginParams(context, username,
																		password,
																		clearData),
																authListener);
														// Returning here keeps the fallback login from also
														// running after the direct login request has been
														// sent.
														return;
													}
												}
											}
										} catch (Exception e) {
										}
									}
									Logger.warnTagged("HttpHelp", "老的登录");
									loginFallback(context, username, password, clearData,
											authListener);
								}

								@Override
								public void onError(int code, String reason) {
									Logger.warnTagged("HttpHelp", "老的登录");
									loginFallback(context, username, password, clearData,
											authListener);
								}

								// Lifecycle callbacks are forwarded so authListener sees the
								// status request's start, code and finish as its own.
								@Override
								public void onCode(int code) {
									authListener.onCode(code);
								}

								@Override
								public void onStart() {
									authListener.onStart();
								}

								@Override
								public void onFinish2() {
									authListener.onFinish2();
								}
							});

						}
					});
				}else {
					authListener.onStart();
				}
			}
		});

	}

	/**
	 * Repeats the connectivity and signal checks on its own, because it is reached from inside the
	 * status request's callback, not at the start of a flow.
	 */
	static void loginFallback(final Context context,
							  final String username,
							  final String password,
							  final boolean clearData,
							  final BodyHandler authListener) {
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					fetchSignalDetails(context, new SignalCheckHandler(authListener) {
						@Override
						public void onReady() {
							fetchWaitTime(context, new TextResponseListener() {

								@Override
								public void onResponseText(String resp) {
									// The reply must be a plain integer; for example "0" posts the
									// login, while "4" reports onError(4) and sends no login
									// request.
									int count = Integer.valueOf(resp);
									if (count == 0) {
										postWithParams(
												RemoteApi
													.buildLocalUrl("/auth/sendLoginRequest"),
												RequestParamsFactory.buildLoginParams(context, username,
														password,
														clearData), authListener);
									} else {
										authListener.onError(count);
									}

								}

								@Override
								public void onError(int code, String reason) {
									authListener.onError(code, reason);
								}

								@Override
								public void onCode(int code) {
									authListener.onCode(code);
								}

								@Override
								public void onStart() {
									authListener.onStart();
								}

								@Override
								public void onFinish2() {
									authListener.onFinish2();
								}
							});
						}
					});
				}else{
					authListener.onStart();
				}
			}
		});
	}

	/**
	 * The address string that NetworkState returns is handed to loginCallback through setToken
	 * before the GET, so the handler has it when the auth response arrives.
	 */
	public static void fetchAuthResponse(final Context context,
										 final String username,
										 final LoginHandler loginCallback) {
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {

			@Override
			public void onResult(boolean connected, String address) {

				if(connected){
					loginCallback.setToken(address);
					getWithParams(
							RemoteApi
								.buildLocalUrl("/auth/getAuthResponse"),
							RequestParamsFactory.buildUsernameParams(context, username),
							loginCallback);
				}else {
					loginCallback.onStart();
				}
			}
		});

	}

	/**
	 * Makes no request; it calls onResponseText with an empty string synchronously on the caller's
	 * thread.
	 */
	public static void reportEmpty(Context context, LogoutHandler logoutHandler) {
		logoutHandler.onResponseText("");
	}

	// 同步
	public static void sendMessage(final Context context, final TextResponseListener listener) {
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			// Whenever NetworkState queries isSkippable, this reports onFinish2 to the listener as
			// a side effect and answers true.
			@Override
			public boolean isSkippable() {
				listener.onFinish2();
				return true;
			}

			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					fetchSignalDetails(context, new SignalCheckHandler(listener) {
						@Override
						public void onReady() {
							postWithParams(
									RemoteApi
											.buildLocalUrl("/messages/sendMessage"),
									RequestParamsFactory.buildSyncParams(context), listener);
						}
					});
					// Returns after scheduling the signal check so that onStart is reached only
					// when there is no connection.
					return;
				}
				listener.onStart();
			}
		});
		
	}

	public static void fetchMessage(final Context context, final PairHandler messageListener){
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public boolean isSkippable() {
				messageListener.onFinish2();
				return true;
			}

			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					// Uses the same getMessage endpoint as fetchMessages; the two differ only in
					// the parameter set, built by buildMsgType5Params here and buildMsgType3Params
					// there.
					getWithParams(
							RemoteApi
								.buildLocalUrl("/messages/getMessage"), 
							RequestParamsFactory.buildMsgType5Params(context), 
							messageListener);
				}else{
					messageListener.onStart();
				}
			}
		});
	}
	
	// 检查登录
	public static void checkAuthResponse(final Context context, final StatusHandler statusListener){
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public boolean isSkippable() {
				statusListener.onFinish2();
				return true;
			}

			@Override
			public void onResult(boolean connected, String address) {
				
				if(connected){
					getWithParams(
							RemoteApi
								.buildLocalUrl("/auth/checkAuthResponse"), 
							RequestParamsFactory.buildBaseParams(context), 
							statusListener);
				}else{
					statusListener.onStart();
				}
			}
		});
	}

	/**
	 * Same request pattern as fetchMessage, but with buildMsgType3Params and a SmsReceiveHandler
	 * receiving the reply.
	 */
	public static void fetchMessages(final Context context, final SmsReceiveHandler messageListener){
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public boolean isSkippable() {
				messageListener.onFinish2();
				return true;
			}

			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					getWithParams(
							RemoteApi
									.buildLocalUrl("/messages/getMessage"),
							RequestParamsFactory.buildMsgType3Params(context),
							messageListener);
				}else{
					messageListener.onStart();
				}
			}
		});
	}
	
	// 发消息
	public static void sendMessageAndSave(final Context context, 
										  final String username,
										  final String text, 
										  final SmsSendHandler listener) {
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public boolean isSkippable() {
				listener.onFinish2();
				return true;
			}

			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					// The outgoing Sms record is built locally with direct 0 and unread false; the
					// user id falls back to 0 when no user is logged in.
					final Sms sms = new Sms();
					sms.setUnread(false);
					if(LoginManager.getInstance().getCurrentUser() != null){
						sms.setUserId(LoginManager.getInstance().getUserId());
					}else {
						sms.setUserId(0);
					}
					sms.setUsername(username);
					sms.setTime(System.currentTimeMillis());
					sms.setDirect(0);
					sms.setContent(text);

					// onSending receives the record before the signal check, so the listener has
					// it even if the signal check or encoding never reaches the POST.
					listener.onSending(sms);

					fetchSignalDetails(context, new SignalCheckHandler(listener) {
						@Override
						public void onReady() {
							// The text is encoded asynchronously, and the request is sent from the
							// codec's callback with the encoded bytes, not the original text.
							DefaultCodec.getInstance().encodeWithLog(text, new CompressLogger(){
								@Override
								public void onAsyncCompress(byte[] out) {
									// Encoded output longer than 67 bytes is not posted; the
									// listener gets onPending. For example, 68 bytes goes to
									// onPending, while 67 bytes is posted.
									if (out.length > 67) {
										listener.onPending();
									} else {
										postWithParams(buildLocalUrl("/messages/sendMessage"),
												RequestParamsFactory.buildChatParams(context, username, out), listener);
									}
								}});
						}
					});
				}else {
					listener.onStart();
				}
			}
		});

	}
	
	/**
	 * Builds one Sms per recipient and reports them together through onSendingBatch; then, after
	 * the signal check, it encodes the text once for all recipients.
	 */
	public static void sendMessagesAndSave(final Context context, 
										   final List<String> usernames,
			  							   final String text, 
			                               final SmsBatchSendHandler listener) {
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public boolean isSkippable() {
				listener.onFinish2();
				return true;
			}

			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					List<cn.velbetra.api.db.table.Sms> smses = new ArrayList<cn.velbetra.api.db.table.Sms>();
					for (String username : usernames) {
						cn.velbetra.api.db.table.Sms sms = new cn.velbetra.api.db.table.Sms();
						sms.setUnread(false);
						// Unlike the single send, the user id is read from getUserId here without
						// checking for a current user.
						sms.setUserId(LoginManager.getInstance().getUserId());
						sms.setUsername(username);
						// Each record reads the clock separately, so timestamps within one batch
						// may differ by a few milliseconds.
						sms.setTime(System.currentTimeMillis());
						sms.setDirect(0);
						sms.setContent(text);
						smses.add(sms);
					}
					listener.onSendingBatch(smses);

					fetchSignalDetails(context, new SignalCheckHandler(listener) {
						@Override
						public void onReady() {
							DefaultCodec.getInstance().encodeWithLog(text, new CompressLogger() {
								@Override
								public void onAsyncCompress(byte[] out) {
									// The listener is passed into the parameter builder, and a
									// null result means no request is posted for this batch.
									HttpParams params = RequestParamsFactory
											.buildBatchChatParams(
													context,
													usernames,
													out,
													listener);

									if(params != null)
										postWithParams(buildLocalUrl("/messages/sendMessage"), params, listener);
								}
							});
						}
					});
				}else {
					listener.onStart();
				}
			}
		});

	}
	
	/**
	 * The three fetchNews overloads send the identical GET; the compile-time type of the listener
	 * picks which overload, and so which handler parses the reply.
	 */
	@Deprecated
	public static void fetchNews(final Context context, 
								 final String type,
								 final DeprecatedArrayHandler listener){
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					getWithParams(
							RemoteApi
								.buildLocalUrl("/info/getNews"), 
							RequestParamsFactory.buildIdParams(context, type), listener);
				}else{
					listener.onStart();
				}
			}
		});
	}

	public static void fetchNews(final Context context,
								 final String type,
								 final JsonArrayHandler listener){
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					getWithParams(
							RemoteApi
									.buildLocalUrl("/info/getNews"),
							RequestParamsFactory.buildIdParams(context, type), listener);
				}else{
					listener.onStart();
				}
			}
		});
	}

	public static void fetchNews(final Context context,
								 final String type,
								 final ListSyncHandler listener){
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					getWithParams(
							RemoteApi
									.buildLocalUrl("/info/getNews"),
							RequestParamsFactory.buildIdParams(context, type), listener);
				}else{
					listener.onStart();
				}
			}
		});
	}
	
	/**
	 * The request body comes from the listener's own getPublishForm, read only after the signal
	 * check succeeds, so the form must be ready by then.
	 */
	public static void sendQueuedMessage(final Context context,
										 final PublishHandler listener){
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public boolean isSkippable() {
				listener.onFinish2();
				return true;
			}

			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					fetchSignalDetails(context, new SignalCheckHandler(listener) {
						@Override
						public void onReady() {
							postWithParams(
									RemoteApi
											.buildLocalUrl("/messages/sendMessage"),
									RequestParamsFactory.buildOrderParams(context, listener.getPublishForm()), listener);
						}
					});
				}else {
					listener.onStart();
				}
			}
		});
		
	}
	
	/**
	 * Same pattern as fetchNews, with buildIdOnlyParams in place of buildIdParams.
	 */
	public static void fetchDemands(final Context context, final String type, final TableListHandler listener){
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					getWithParams(
							RemoteApi
								.buildLocalUrl("/info/getDemands"), 
							RequestParamsFactory.buildIdOnlyParams(context, type), listener);
				}else{
					listener.onStart();
				}
			}
		});
		
	}

	public static void fetchGps(Context context, final BaseResponseListener listener) {
		NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
			@Override
			public void onResult(boolean connected, String address) {
				if(connected){
					get(buildLocalUrl("/beidouinfo/getGPS"), listener);
				}else {
					listener.onStart();
				}
			}
		});
	}

	/**
	 * Skips the NetworkState check and goes straight to the local server, passing 1000 as the
	 * timeout value.
	 */
	public static void fetchAddress(BaseResponseListener listener) {
		getWithRetry(buildLocalUrl("/beidouinfo/getAddress"), 1000, listener);
	}
	
	/**
	 * Sent directly to the web service without any connectivity or signal check, as are all the
	 * calls from here down.
	 */
	public static void registerUser(String phone, String password, String smsCode,
			String username, TextResponseListener listener){
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("smsCode", smsCode);
		params.put("username", username);
		postWithParams(buildWebUrl("/regservice/reg/regUser"), params, listener);
	}
	
	/**
	 * The four sendRegister captcha methods differ only in the voice flag (0 or 1) and the type
	 * value (1 or 2) sent to the same endpoint.
	 */
	public static void sendRegisterCaptcha(String phone, String imgCode, ResultCodeListener listener){
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		params.put("voice", 0);
		params.put("type", 1);
		params.put("imgCode", imgCode);
		getWithParams(buildWebUrl("/regservice/reg/sendSmsCaptcha"), params, listener);
	}

	public static void sendRegisterVoiceCaptcha(String phone, String imgCode, ResultCodeListener listener){
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		params.put("voice", 1);
		params.put("type", 1);
		params.put("imgCode", imgCode);
		getWithParams(buildWebUrl("/regservice/reg/sendSmsCaptcha"), params, listener);
	}

	public static void sendRegisterCaptchaType2(String phone, String imgCode, ResultCodeListener listener){
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		params.put("voice", 0);
		params.put("type", 2);
		params.put("imgCode", imgCode);
		getWithParams(buildWebUrl("/regservice/reg/sendSmsCaptcha"), params, listener);
	}

	public static void sendRegisterVoiceCaptchaType2(String phone, String imgCode, ResultCodeListener listener){
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		params.put("voice", 1);
		params.put("type", 2);
		params.put("imgCode", imgCode);
		getWithParams(buildWebUrl("/regservice/reg/sendSmsCaptcha"), params, listener);
	}

	/**
	 * Sends voice 1 with no type or imgCode parameter, unlike the sendRegister variants.
	 */
	@Deprecated
	public static void sendCaptchaCode(String phone, IntOrStringListener listener){
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		params.put("voice", 1);
		getWithParams(buildWebUrl("/regservice/users/sendCaptchaCode"), params, listener);
	}

	@Deprecated
	public static void sendPasswordVoiceCaptcha(String phone, IntOrStringListener listener) {
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		params.put("voice", 1);
		getWithParams(buildWebUrl("/regservice/users/sendPwCaptchaCode"), params, listener);

	}

	/**
	 * Same endpoint as sendPasswordVoiceCaptcha but without the voice parameter.
	 */
	@Deprecated
	public static void sendPasswordCaptcha(String phone, IntOrStringListener listener){
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		getWithParams(buildWebUrl("/regservice/users/sendPwCaptchaCode"), params, listener);
	}
	
	/**
	 * Phone, password and code are sent as GET parameters to the users service.
	 */
	@Deprecated
	public static void changePassword(String phone, String password, String code, TextResponseListener listener){
		HttpParams params = new HttpParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("code", code);
		getWithParams(buildWebUrl("/regservice/users/changePw"), params, listener);
	}

	/**
	 * Same GET style as changePassword, but against the reg service and with an smsCode parameter.
	 */
	public static void updatePassword(String phone,String password,String smsCode,TextResponseListener listener){
		HttpParams params = new HttpParams();
		params.put("phone",phone);
		params.put("password",password);
		params.put("smsCode",smsCode);
		getWithParams(buildWebUrl("/regservice/reg/updatePassword"),params,listener);
	}

	/**
	 * The timestamp is sent as a string and pageSize as an int; only userId is encrypted before
	 * sending.
	 */
	public static void fetchOceanList(long timestamp, int pageSize, int userId, JsonResponseListener listener) {
		HttpParams params = new HttpParams();
		params.put("timestamp", String.valueOf(timestamp));
		params.put("pageSize", pageSize);
		// If encryption throws, the exception is swallowed and the request is still sent without a
		// userId parameter.
		try {
			params.put("userId", TripleDesCipher.encrypt(String.valueOf(userId)));
		} catch (Exception e) {

		}
		getWithParams(buildAppUrl("/orders/getOceanList"), params, listener);
	}

	// 检查更新
    public static void checkUpdate(BaseResponseListener listener) {
        get(System.getProperty("app.server", "http://portal.vendor.example/") + "mobileapp/index/check_update", listener);
    }

	//发送字符串
	public static void sendOceanData(String source,BaseResponseListener listener){
		// Posts the source string unchanged as the single "oceanData" parameter; its default base
		// differs from the others but is still overridden by "app.server".
		HttpParams params = new HttpParams();
		params.put("oceanData",source);
		postWithParams(System.getProperty("app.server", "http://www.vendor.example:50001/") + "appbd/info/sendData",params,listener);
	}
}
