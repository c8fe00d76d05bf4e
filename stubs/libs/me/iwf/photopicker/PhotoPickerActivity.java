// Stand-in for PhotoPicker 0.9.x (me.iwf.photopicker:PhotoPicker), written from this project's callers: a grid of
// the device's images (and a camera tile) to pick up to the given count from; answers with the picked paths.
package me.iwf.photopicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int COLUMNS = 3;

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ArrayList<String> mSelected;
    private int mMaxCount;
    private boolean mShowCamera;
    private boolean mPreviewEnabled;
    private BaseAdapter mAdapter;
    private Button mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        mShowCamera = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        mPreviewEnabled = intent.getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, true);
        ArrayList<String> original = intent.getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        mSelected = original != null ? new ArrayList<>(original) : new ArrayList<String>();
        loadPhotos(intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false));

        // Every image goes into one flat grid, newest first. The library's picker instead groups
        // images by folder and has a chooser to switch between those folders.
        final GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here a tap on a photo always toggles its selection, and the preview opens only
                // on a long press. In the library, when preview is enabled, a tap opens the
                // full-screen photo pager, and selection goes through the photo's check mark.
                if (mShowCamera && position == 0) {
                    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (capture.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(capture, REQUEST_TAKE_PHOTO);
                    }
                } else {
                    toggle((String) mAdapter.getItem(position));
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mPreviewEnabled || (mShowCamera && position == 0)) {
                    return false;
                }
                ImageView preview = new ImageView(PhotoPickerActivity.this);
                Glide.with(PhotoPickerActivity.this).load(new File((String) mAdapter.getItem(position))).into(preview);
                new AlertDialog.Builder(PhotoPickerActivity.this).setView(preview).show();
                return true;
            }
        });
        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mSelected));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateDone();
    }

    /** The device's images, newest first; GIFs only when asked for. */
    private void loadPhotos(boolean showGif) {
        // This query runs at once on the calling thread and keeps every image type except GIF. The
        // library's picker loads through a background loader and asks only for JPEG and PNG, plus
        // GIF when that is requested.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Images.Media.DATA},
            showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?",
            showGif ? null : new String[]{"image/gif"},
            MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            mPhotos.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    /** The camera answers with a small picture only; it is saved and picked like a gallery image. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // The library hands the camera a file to write into, so it keeps the full-size photo. This
        // stub instead takes the bitmap from the result extras.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        File file = new File(getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        mPhotos.add(0, file.getAbsolutePath());
        toggle(file.getAbsolutePath());
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotos.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return mShowCamera && position == 0 ? null : mPhotos.get(mShowCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(PhotoPickerActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / COLUMNS));
            if (mShowCamera && position == 0) {
                TextView camera = new TextView(PhotoPickerActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            String path = (String) getItem(position);
            ImageView image = new ImageView(PhotoPickerActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(image);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CheckBox check = new CheckBox(PhotoPickerActivity.this);
            check.setChecked(mSelected.contains(path));
            check.setClickable(false);
            check.setFocusable(false);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return cell;
        }
    }
}
