/*
 * Carries a balance and a favourable amount between components over LocalBroadcastManager.
 * sendBalance broadcasts an intent with both integers as extras. A registered receiver unpacks
 * them into a Data2 and passes it to its ResultCallback. register and unregister go through the
 * base class's registrar, filtering on ACTION_GET_BALANCE.
 */
package hsx.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import cn.velbetra.api.broadcast.LocalBCastReceiver;
import cn.velbetra.api.broadcast.contract.ResultCallback;

import com.shizhefei.mvc.data.Data2;

public class BalanceGetReceiver extends LocalBCastReceiver<Data2<Integer, Integer>> {
	public static final String ACTION_GET_BALANCE = "hsx.app.getBalance";

	public BalanceGetReceiver(Context context,
	                          ResultCallback<Data2<Integer, Integer>> resultCallback) {
		super(context, resultCallback);
	}

	@Override
	public void handle(Context context, Intent intent, @Nullable ResultCallback<Data2<Integer, Integer>> resultCallback) {
		// Nothing is delivered when there is no callback or when either extra is missing, so a
		// partial intent is dropped without notice.
		if (null != resultCallback)
			if (null != intent.getExtras()
			    && intent.getExtras().containsKey("balance")
			    && intent.getExtras().containsKey("favourable")) {
				resultCallback.accept(context, new Data2<>(intent.getExtras().getInt("balance"),
						intent.getExtras().getInt("favourable")));
			}
	}

	@Override
	public void register() {
		IntentFilter intentFilter = new IntentFilter(ACTION_GET_BALANCE);
		getRegistrar().register(this, intentFilter);
	}

	@Override
	public void unregister() {
		getRegistrar().unregister(this);
	}

	/**
	 * The extra keys set here must match the ones checked in handle.
	 */
	public static void sendBalance(Context context, int balance, int favourable) {
		Intent intent = new Intent(ACTION_GET_BALANCE);
		intent.putExtra("balance", balance);
		intent.putExtra("favourable", favourable);
		LocalBroadcastManager.getInstance(context)
				.sendBroadcast(intent);
	}
}
