/*
 * Shows one tab of conversations, chosen by the type argument given to newInstance. The host first
 * calls setNeedUpdate(true) and then passes the full conversation list to loadData, which keeps
 * only the entries whose archived flag matches this tab. The filtered list is stored in
 * mConversations, so initView can show it when loadData ran before the view existed. Tapping an
 * item opens the chat room for that conversation.
 */
package au.com.dorromex.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.dorromex.R;
import au.com.dorromex.activities.ChatRoomActivity;
import au.com.dorromex.adapters.ConversationAdapter;
import au.com.dorromex.helper.ItemClickSupport;
import au.com.dorromex.model.ConversationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the chat screen: the active (type 0) or archived (type 1) conversations; a tap opens
 * the chat room.
 */
public class ConversationFragment extends BaseFragment {

    /**
     * This is the argument key read by loadData to decide which tab this fragment is.
     */
    private static final String TYPE_KEY = "type";
    public static final int TYPE_ACTIVE = 0;
    public static final int TYPE_ARCHIVED = 1;

    private ConversationAdapter mAdapter;
    private List<ConversationModel> mConversations = new ArrayList<>();
    private boolean mNeedUpdate = false;

    public static ConversationFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.mBaseSwipeRefreshLayout);
        // Pull-to-refresh is turned off, so the list changes only through loadData.
        swipeRefreshLayout.setEnabled(false);
        RecyclerView recyclerView = rootView.findViewById(R.id.mBaseRecyclerView);
        mAdapter = new ConversationAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // A null item at the tapped position leads to no action.
                ConversationModel conversationModel = mAdapter.getItem(position);
                if (conversationModel != null)
                    ChatRoomActivity.open(getActivity(), conversationModel);
            }
        });
        // Conversations that arrived before the view existed
        mAdapter.setItems(mConversations);
    }

    public void setNeedUpdate(boolean needUpdate) {
        mNeedUpdate = needUpdate;
    }

    /**
     * Keeps the conversations of this tab's kind and shows them when an update is due.
     */
    public void loadData(List<ConversationModel> conversations) {
        // Without a prior setNeedUpdate(true), the call is dropped. For example, after one
        // setNeedUpdate(true), the first loadData applies its list and a second loadData is
        // ignored.
        if (!mNeedUpdate || conversations == null)
            return;
        // Missing arguments, or any type other than 1, count as the active tab. For example, type
        // 0 keeps the conversations whose isArchived() is false.
        boolean archived = getArguments() != null && getArguments().getInt(TYPE_KEY) == TYPE_ARCHIVED;
        List<ConversationModel> list = new ArrayList<>();
        for (ConversationModel conversationModel : conversations) {
            if (conversationModel.isArchived() == archived)
                list.add(conversationModel);
        }
        // A new list replaces the old one; the previous list is not changed in place.
        mConversations = list;
        // The flag is reset, so the next loadData needs another setNeedUpdate(true).
        mNeedUpdate = false;
        // mAdapter is null until initView runs, and initView then shows the stored list.
        if (mAdapter != null)
            mAdapter.setItems(mConversations);
    }
}
