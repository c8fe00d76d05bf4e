/*
 * Backs a two-page pager with a conversation list at index 0 and a contacts list at index 1. Both
 * are built once with the adapter and kept, and the host can ask either page to reload.
 */
package cn.velbetra.anshang.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.velbetra.anshang.chat.conversation.ContactsFragment;
import cn.velbetra.anshang.chat.conversation.ConversationListFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatPagerAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments = new ArrayList<>();
    private ConversationListFragment chatFragment = new ConversationListFragment();
    private ContactsFragment contactsFragment = new ContactsFragment();

    public ChatPagerAdapter(FragmentManager fm)
    {
        super(fm);
        fragments.add(chatFragment);
        fragments.add(contactsFragment);
    }

    @Override
    public Fragment getItem(int i)
    {
        return fragments.get(i);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    public void refreshChat()
    {
        if (chatFragment != null)
        {
            chatFragment.onRefresh();
        }
    }

    public void refreshContacts()
    {
        // The contacts list is refreshed only while its host is attached; otherwise the call does
        // nothing.
        if (contactsFragment != null && contactsFragment.isHostAttached())
        {
            contactsFragment.refreshList();
        }
    }

}
