/*
 * Manages Friends rows per owning user: reads them by userId or by userId plus phone, saves,
 * updates and deletes them, and can replace a user's whole friend list. Writes run either on the
 * caller's thread or on a per-instance single-thread executor. Replacing first deletes every row
 * for the user, then inserts the new list, then sends a friends-changed broadcast, in that order,
 * so the new rows are stored before the broadcast goes out.
 */
package cn.velbetra.land.model.db.dao;

import cn.velbetra.anshang.receiver.BroadcastSender;
import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.Friends;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 好友
 */

public class FriendDao {

	/**
	 * Single worker thread, so async tasks given to one instance run in submission order; separate
	 * instances from getInstance do not share it.
	 */
	private Executor executor = Executors.newSingleThreadExecutor();

	public static FriendDao getInstance() {
		return new FriendDao();
	}

	public List<Friends> getFriends(long userId) {
		return DatabaseManager.getInstance().query(
				new QueryBuilder(Friends.class).whereEquals("userId", userId));
	}

	/**
	 * Matches both userId and friendPhone; if several rows match, the first one returned is used,
	 * and null means no match.
	 */
	public Friends getFriend(long userId, String friendPhone) {
		List<Friends> friends = DatabaseManager
										.getInstance()
										.query(new QueryBuilder(Friends.class)
										.whereEquals("userId", userId)
										.whereAppendAnd().whereEquals("friendPhone", friendPhone));
		if (friends.size() > 0) {
			return friends.get(0);
		}

		return null;
	}

	/**
	 * 保存好友
	 * 
	 * @param friends
	 * @return
	 */
	public long insert(Friends friends) {
		return DatabaseManager.getInstance().save(friends);
	}

	/**
	 * 保存好友列表
	 * 
	 * @param friendsList
	 * @return
	 */
	public long insert(List<Friends> friendsList) {
		// Passes save a copy, not the caller's list object.
		return DatabaseManager.getInstance().save(new ArrayList<Friends>(
				friendsList));
	}

	/**
	 * 异步保存好友
	 * 
	 * @param friends
	 */
	public void insertAsync(final Friends friends) {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				DatabaseManager.getInstance().save(friends);
			}
		});
	}

	/**
	 * 异步保存列表
	 * 
	 * @param friendsList
	 */
	public void insertAsync(final List<Friends> friendsList) {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				DatabaseManager.getInstance().save(friendsList);
			}
		});
	}

	/**
	 * 更新好友
	 * 
	 * @param friends
	 */
	public int update(Friends friends) {
		return DatabaseManager.getInstance().update(friends);
	}

	/**
	 * 删除该用户的所有好友
	 * 
	 * @return
	 */
	public int deleteByUserId(long userId) {
		return DatabaseManager.getInstance().delete(
				new WhereBuilder(Friends.class).equals("userId", userId));
	}

	/**
	 * 删除好友
	 * 
	 * @param friends
	 */
	public int delete(Friends friends) {
		// Matches on the Friends.COL_ID column using the friend's getFriendId() value, so only
		// that field of the passed object matters.
		return DatabaseManager.getInstance().delete(
				new WhereBuilder(Friends.class).equals(Friends.COL_ID, friends.getFriendId()));
	}

	/**
	 * 更新好友列表
	 * 
	 * @param friends
	 */
	public int update(List<Friends> friends) {
		return DatabaseManager.getInstance().update(friends);
	}

	/**
	 * 替换所有数据
	 * 
	 * @param userId
	 * @param friends
	 */
	public void replaceAllAsync(final long userId, final List<Friends> friends) {
		// Runs delete, insert and broadcast in sequence on the executor thread, so the caller
		// returns before the replacement is done.
		executor.execute(new Runnable() {

			@Override
			public void run() {
				deleteByUserId(userId);
				insert(friends);
				BroadcastSender.sendFriendsChangeOk();
			}
		});
	}

	public void replaceAll(long userId, List<Friends> friends) {
		deleteByUserId(userId);
		insert(friends);
		BroadcastSender.sendFriendsChangeOk();
	}
}
