package cn.velbetra.land.model.db.dao;

import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.Contact;

import java.util.List;

/**
 * Holds no state. getInstance returns a new object each time.
 */
public class FriendStore {

	public static FriendStore getInstance() {
		return new FriendStore();
	}

	public List<Contact> getAll() {
		return DatabaseManager.getInstance().query(Contact.class);
	}

	public int insert(List<Contact> friends) {
		return DatabaseManager.getInstance().save(friends);
	}

	public long insert(Contact friend) {
		return DatabaseManager.getInstance().save(friend);
	}

	/**
	 * Removes every Contact row, not just the rows of one user.
	 */
	public void clear() {
		DatabaseManager.getInstance().deleteAll(Contact.class);
	}
}
