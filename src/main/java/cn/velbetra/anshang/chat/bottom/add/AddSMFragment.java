/*
 * Shows a horizontal strip of the device's images in the chat input area and lets the user tick up
 * to five of them. The hosting Context, cast to ChatBottomListener, receives the album or camera
 * choice and the final list of paths. The image list loads only the first time the fragment is
 * shown: it asks for WRITE_EXTERNAL_STORAGE, builds ImageItems on the io scheduler, and swaps them
 * into the shared list on the main thread. ImageAdapter reports taps back through SelectListener,
 * and onRefresh keeps the send button in step with selectedPaths. Both hiding the fragment and
 * sending clear the selection.
 */
package cn.velbetra.anshang.chat.bottom.add;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.bottom.ChatBottomListener;
import cn.velbetra.anshang.chat.friendinfo.BaseFriendInfoFragment;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.util.album.AlbumHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddSMFragment extends BaseFriendInfoFragment implements
		View.OnClickListener,ImageAdapter.SelectListener {
	/**
	 * Passed to listener.onAddTypeSelected: IMG for the album button, TAKE_PHOTO for the camera
	 * button.
	 */
	public enum Type {
		IMG, TAKE_PHOTO
	}

	private Button addAlbumButton;
	private Button takePhotoButton;
	private RecyclerView albumView;
	private Button sendButton;
	private ChatBottomListener listener;
	private ImageAdapter adapter;
	/**
	 * The same list instance is handed to ImageAdapter, so changes made here show in the strip
	 * after notifyDataSetChanged.
	 */
	private List<ImageItem> items = new ArrayList<>();
	/**
	 * Holds the ticked paths in tap order; onImageSelected caps it at five.
	 */
	private List<String> selectedPaths = new ArrayList<>();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The hosting Activity must implement ChatBottomListener; a failed cast is only logged and
		// leaves listener null.
		try {
			listener = (ChatBottomListener) context;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("请继承ChatBottomListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.chat_add_something_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		addAlbumButton = (Button) view.findViewById(R.id.add_album);
		takePhotoButton = (Button) view.findViewById(R.id.add_take_photo);
		albumView = (RecyclerView) view.findViewById(R.id.albumList);
		sendButton = (Button) view.findViewById(R.id.img_send);
		// Fixed size lets RecyclerView skip re-measuring itself when items change, and the
		// horizontal manager gives a single scrolling row.
		albumView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		albumView.setLayoutManager(layoutManager);
		addAlbumButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On hide, every tick is reset, the strip scrolls back and the button is reset. This runs
		// only once the adapter exists, that is, after at least one show.
		if(hidden) {
			if(adapter!=null){
				for(ImageItem item:items){
					item.selected=false;
				}
				adapter.notifyDataSetChanged();
				albumView.scrollToPosition(0);
				selectedPaths.clear();
				onRefresh();
			}
		}
		else {
			// The null check makes the adapter setup and the image load run once per fragment
			// instance.
			if(adapter==null) {
                adapter = new ImageAdapter(getActivity(), items, this);
                albumView.setAdapter(adapter);
                //获取权限
                helper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .observeOn(Schedulers.io())
                        .map(new Func1<Boolean, List<ImageItem>>() {
                            @Override
                            public List<ImageItem> call(Boolean isGranted) {
                                // A denied permission yields an empty list, so the strip stays
                                // empty instead of failing.
                                if(isGranted) {
                                    List<String> paths = AlbumHelper.getAllImages(context);
                                    List<ImageItem> result = new ArrayList<>();
                                    // Each ImageItem reads EXIF or decodes the image bounds, which
                                    // is why this map runs on the io scheduler.
                                    for (String path : paths) {
                                        result.add(new ImageItem(path));
                                    }
                                    return result;
                                }
                                else {
                                    return new ArrayList<>();
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            // A raw Action1 receives Object, hence the cast back to
                            // List<ImageItem>.
                            @Override
                            public void call(Object o) {
                                updateItems((List<ImageItem>) o);
                            }

                            public void updateItems(List<ImageItem> list) {
                                // Clearing and refilling keeps the very list the adapter holds
                                // rather than replacing it.
                                items.clear();
                                items.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        });
            }
		}
	}

	@Override
	public boolean onImageSelected(String path) {
		// A size above 4 means five are already chosen. The sixth tap gets a toast and returns
		// false, so the adapter leaves its checkbox as it was; at size 4 the add still goes
		// through to make five.
		if(selectedPaths.size()>4){
			StringUtils.showToast(getContext(),"最多一次发5张");
			return false;
		}
		selectedPaths.add(path);
		onRefresh();
		return true;
	}

	@Override
	public boolean onImageDeselected(String path) {
		// Removes the first entry equal to the path.
		selectedPaths.remove(path);
		onRefresh();
		return true;
	}

	private void onRefresh(){
		// With 3 selected, the button text is imageListSend followed by the kh string formatted
		// with "3".
		if(selectedPaths.size()>0) {
			sendButton.setEnabled(true);
			String sendText = getString(R.string.imageListSend);
			sendText = sendText + getString(R.string.kh, String.valueOf(selectedPaths.size()));
			sendButton.setText(sendText);
		}
		else {
			sendButton.setEnabled(false);
			sendButton.setText(getString(R.string.imageListSend));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.add_album:
				listener.onAddTypeSelected(Type.IMG);
				break;
			case R.id.add_take_photo:
				listener.onAddTypeSelected(Type.TAKE_PHOTO);
				break;
			// Hands the paths to the listener, then clears the selection, unticks every item and
			// resets the button; the case falls through into default, which only breaks.
			case R.id.img_send:
				listener.onImagesSelected(selectedPaths);
				selectedPaths.clear();
				for(ImageItem item:items){
					item.selected=false;
				}
				adapter.notifyDataSetChanged();
				onRefresh();
			default:
				break;
		}
	}
}
