/*
 * Lets the user pick images from the device gallery, possibly the same image more than once, and
 * hands the picks to the photo editing screen. init reads image buckets from MediaStore,
 * initPhoneImages fills mGalleryModelList with file paths bucket by bucket, and setAdapter shows
 * those paths in the grid. Picks live in the static DroidConstant.mSelectedItems as url-plus-count
 * entries, and DroidUtils.SELECTED_MEDIA_COUNT holds the sum of the counts. fillUpSelectedImgs
 * redraws the strip of picks from that list. On confirm, fillNewArrayList expands the entries into
 * DroidConstant.mFinalItems, and at least two items are needed before the editor opens.
 */
package mivolor.pipvideomaker.Activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.CircleImageView;

import mivolor.pipvideomaker.Adapter.DroidAlbumAdapter;
import mivolor.pipvideomaker.Adapter.ImagesAdapter;
import mivolor.pipvideomaker.Gallery.DroidArraySelectedImg;
import mivolor.pipvideomaker.Gallery.DroidBucketEntry;
import mivolor.pipvideomaker.Gallery.DroidUtils;
import mivolor.pipvideomaker.R;
import mivolor.pipvideomaker.util.DroidConstant;
import mivolor.pipvideomaker.util.MDToast;

import java.io.File;
import java.util.ArrayList;

public class DroidMultiselectionActivity extends Activity implements View.OnClickListener {

    /**
     * Column positions in PROJECTION_BUCKET, read by init; they must follow the order of that
     * array.
     */
    private final int INDEX_BUCKET_ID = 0x00000000;
    private final int INDEX_BUCKET_NAME = 0x00000001;
    private final int INDEX_BUCKET_URL = 0x00000002;


    private static final String[] PROJECTION_BUCKET = {MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};
    private static final int REQUEST_GALLERY_PERMISSION = 3;

    private DroidAlbumAdapter mBucketAdapter;
    private Cursor mCursor;
    private Cursor mImageCursor;
    /**
     * File paths of the listed images, grouped by bucket and newest first within a bucket; grid
     * positions index straight into this list.
     */
    private ArrayList<String> mGalleryModelList;
    private ImagesAdapter mImageAdapter;
    GridView grid_images;
    LinearLayout ll_scroll_items;
    RelativeLayout ll_main_layout;
    TextView txt_selected_pic_count;
    int screen_width, screen_height;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_many_photos);
        mGalleryModelList = new ArrayList<String>();

        txt_selected_pic_count = (TextView) findViewById(R.id.txt_total_count);
        ll_scroll_items = (LinearLayout) findViewById(R.id.ll_scroll_view);
        grid_images = (GridView) findViewById(R.id.grid_images);
        ll_main_layout = (RelativeLayout) findViewById(R.id.ll_main_layout);

        findViewById(R.id.img_empty_selected_imgs).setOnClickListener(this);
        findViewById(R.id.img_selected_items_okay).setOnClickListener(this);
        findViewById(R.id.btn_main_back).setOnClickListener(this);

        // Passes 50 to DroidUtils as the selection limit before anything can be picked.
        DroidUtils.setSelectionLimit(50);

        init();


        ViewTreeObserver vto = ll_main_layout.getViewTreeObserver();
        // Runs after the layout has been measured, because the reveal needs the real size of
        // ll_main_layout.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                ViewTreeObserver obs = ll_main_layout.getViewTreeObserver();
                // Removed first so the reveal plays only on the first layout pass, not on every
                // later relayout.
                obs.removeGlobalOnLayoutListener(this);
                // get the center for the clipping circle
                int cx = (ll_main_layout.getLeft() + ll_main_layout.getRight()) / 2;
                int cy = (ll_main_layout.getTop() + ll_main_layout.getBottom()) / 2;
                int finalRadius = 0;
                // get the final radius for the clipping circle
                finalRadius = Math.max(ll_main_layout.getWidth(),
                        ll_main_layout.getHeight());

                Animator anim = null;
                // create the animator for this view (the start radius is zero)
                anim = ViewAnimationUtils.createCircularReveal(ll_main_layout, cx,
                        cy, 0, finalRadius);
                ll_main_layout.setVisibility(View.VISIBLE);
                anim.start();

            }
        });

    }


    @Override
    public void onBackPressed() {
        // The selection count and list are static and outlive this activity, so they are reset
        // here; otherwise the next visit would start with the old picks.
        DroidUtils.SELECTED_MEDIA_COUNT = 0;
        txt_selected_pic_count.setText("" + DroidUtils.SELECTED_MEDIA_COUNT + "/" + DroidUtils.MAX_MEDIA_LIMIT + " selected");
        DroidConstant.mSelectedItems.clear();

        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Newest images first; each row yields a bucket id, a bucket name and a file path.
        mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION_BUCKET, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        ArrayList<DroidBucketEntry> buffer = new ArrayList<>();
        try {
            while (mCursor.moveToNext()) {
                DroidBucketEntry entry = new DroidBucketEntry(mCursor.getInt(INDEX_BUCKET_ID),
                        mCursor.getString(INDEX_BUCKET_NAME), mCursor.getString(INDEX_BUCKET_URL));
                // An entry is skipped only when DroidBucketEntry equality treats it as one already
                // kept.
                if (!buffer.contains(entry)) {
                    buffer.add(entry);

                }

            }

            // Each kept bucket name then runs its own image query, so mGalleryModelList ends up
            // grouped by bucket.
            if (mCursor.getCount() > 0) {
                for (int i = 0; i < buffer.size(); i++) {
                    String name = buffer.get(i).bucketName;
                    initPhoneImages(name);
                }

                setAdapter();
            } else {
                MDToast mdToast = MDToast.makeText(this, "No media file available", 0, 2);
                mdToast.show();
            }

        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            if (!mCursor.isClosed()) {
                mCursor.close();
            }

        }

    }

    private void initPhoneImages(String bucketName) {
        try {
            String bucket = bucketName;
            String searchParams = null;
            // The bucket name goes in as a bound argument rather than being spliced into the query
            // text, so names with quotes still match.
            String bucketParams = "bucket_display_name = ?";
            searchParams = bucketParams;
            String[] searchArgs = {bucket};
            String[] columns = {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID};
            mImageCursor = getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                            searchParams, searchArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (mImageCursor.getCount() > 0) {
                for (int i = 0; i < mImageCursor.getCount(); i++) {
                    mImageCursor.moveToPosition(i);
                    int dataIndex = mImageCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    mGalleryModelList.add(mImageCursor.getString(dataIndex).toString());
                }
                mImageCursor.close();

            } else {
                MDToast mdToast = MDToast.makeText(this, "No media file available", 0, 2);
                mdToast.show();
            }
        } catch (Exception e) {
            // Any failure is only printed, and the paths gathered before it stay in the list.
            e.printStackTrace();
        }
    }

    private void setAdapter() {


        // A new adapter is built on each call; the remove button and the clear button call this
        // again so the grid is redrawn from the current selection.
        mImageAdapter = new ImagesAdapter(this, 0, mGalleryModelList);
        grid_images.setAdapter(mImageAdapter);
        grid_images.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                File file = new File(mGalleryModelList.get(position));
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                startActivity(intent);
                // Returning true consumes the long press, so the click handler does not also count
                // it as a pick.
                return true;
            }
        });
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImagesAdapter adapter = (ImagesAdapter) parent.getAdapter();
                // Picking stops only when the count equals the limit exactly; the message shows
                // the count, which at that point matches the limit.
                if (DroidUtils.MAX_MEDIA_LIMIT == DroidUtils.SELECTED_MEDIA_COUNT) {

                    if (DroidUtils.SELECTED_MEDIA_COUNT < 2) {
                        MDToast mdToast = MDToast.makeText(DroidMultiselectionActivity.this, "Sorry Max limit is " + "  " + DroidUtils.SELECTED_MEDIA_COUNT + " file", 0, 2);
                        mdToast.show();


                    } else {
                        MDToast mdToast = MDToast.makeText(DroidMultiselectionActivity.this, "Sorry Max limit is " + "  " + DroidUtils.SELECTED_MEDIA_COUNT + " files", 0, 2);
                        mdToast.show();

                    }


                } else {
                    TextView tv = (TextView) view.findViewById(R.id.txt_selected_item_num);
                    tv.setVisibility(View.VISIBLE);
                    // Tapping an image that is already picked adds another copy rather than
                    // deselecting it: the first tap on a path gives count 1, a second tap raises
                    // it to 2 and the badge shows 2.
                    int index = isURLInserted(mGalleryModelList.get(position));
                    if (index == -1) {
                        DroidArraySelectedImg selectimg = new DroidArraySelectedImg();
                        selectimg.url = mGalleryModelList.get(position);
                        selectimg.count = 1;
                        DroidConstant.mSelectedItems.add(selectimg);
                        tv.setText("" + 1);
                    } else {
                        DroidConstant.mSelectedItems.get(index).count++;
                        tv.setText("" + DroidConstant.mSelectedItems.get(index).count);
                    }

                    adapter.notifyDataSetChanged();
                    // The total counts every copy, so with A picked twice and B once it reads 3.
                    DroidUtils.SELECTED_MEDIA_COUNT++;
                    fillUpSelectedImgs();


                    txt_selected_pic_count.setText(String.valueOf(DroidUtils.SELECTED_MEDIA_COUNT) + "/ " + DroidUtils.MAX_MEDIA_LIMIT + " selected");
                }
            }

        });
    }

    private void fillUpSelectedImgs() {
        // The strip is cleared and rebuilt from scratch with one view per copy, so A with count 2
        // yields two thumbnails.
        ll_scroll_items.removeAllViews();
        for (int i = 0; i < DroidConstant.mSelectedItems.size(); i++) {
            for (int j = 0; j < DroidConstant.mSelectedItems.get(i).count; j++) {
                View lst_item_view = getLayoutInflater().inflate(R.layout.layout_scroll_selected_pics, null);
                File mediaFile = new File(DroidConstant.mSelectedItems.get(i).url);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                // Decodes at half width and half height, a quarter of the pixels; a 4000x3000
                // photo becomes 2000x1500.
                options.inSampleSize = 2;
                Bitmap myBitmap = BitmapFactory.decodeFile(mediaFile.getAbsolutePath(), options);

                CircleImageView img_image = (CircleImageView) lst_item_view.findViewById(R.id.img_scroll_selected);
                CircleImageView img_close = (CircleImageView) lst_item_view.findViewById(R.id.img_scroll_close);
                img_image.setImageBitmap(myBitmap);
                // The tag holds the entry's index in mSelectedItems, not the view's position in
                // the strip; both copies of A share the same tag.
                img_close.setTag(i);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(v.getTag().toString());

                        DroidConstant.mSelectedItems.get(position).count--;

                        if (DroidConstant.mSelectedItems.get(position).count == 0) {
                            // An entry is dropped only when its last copy goes, which shifts the
                            // indices of later entries; the rebuild below gives every view a fresh
                            // tag so the indices match again.
                            DroidConstant.mSelectedItems.remove(position);
                        }

                        DroidUtils.SELECTED_MEDIA_COUNT--;
                        txt_selected_pic_count.setText(String.valueOf(DroidUtils.SELECTED_MEDIA_COUNT) + "/" + DroidUtils.MAX_MEDIA_LIMIT + " selected");

                        setAdapter();
                        fillUpSelectedImgs();
                    }
                });

                ll_scroll_items.addView(lst_item_view);
            }
        }
    }

    /**
     * Scales so the shorter side equals the screen width and keeps the aspect ratio: on a
     * 1080-wide screen a 2000x1000 bitmap gets ratio 1080/1000 = 1.08 and becomes 2160x1080.
     */
    public Bitmap getResizeBitmap(Bitmap imgScale) {
        Bitmap img;

        // Refreshes screen_width, which the ratio below depends on.
        getScreenSize();

        int nh, nw;


        int max = screen_width;

        float mRatio = 0;


        if (imgScale.getWidth() >= imgScale.getHeight()) {

            mRatio = (float) max / (float) imgScale.getHeight();
        } else {
            mRatio = (float) max / (float) imgScale.getWidth();
        }

        nw = (int) (imgScale.getWidth() * mRatio);
        nh = (int) (imgScale.getHeight() * mRatio);

        img = Bitmap.createScaledBitmap(imgScale, nw, nh, true);
        return img;

    }

    @SuppressLint("NewApi")
    private void getScreenSize() {

        Display display;

        {
            display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screen_width = size.x;
            screen_height = size.y;

        }
    }

    /**
     * Linear search by path; returns the first matching index, or -1 when the path has not been
     * picked.
     */
    private int isURLInserted(String URL) {
        int index = -1;
        for (int i = 0; i < DroidConstant.mSelectedItems.size(); i++) {
            if (DroidConstant.mSelectedItems.get(i).url.equals(URL)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_main_back:
                // Resets the shared selection before leaving, as onBackPressed does.
                DroidUtils.SELECTED_MEDIA_COUNT = 0;
                txt_selected_pic_count.setText("" + DroidUtils.SELECTED_MEDIA_COUNT + "/" + DroidUtils.MAX_MEDIA_LIMIT + " selected");
                DroidConstant.mSelectedItems.clear();
                finish();
                break;
            case R.id.img_empty_selected_imgs:
                // Clears every pick, then redraws both the strip and the grid.
                DroidUtils.SELECTED_MEDIA_COUNT = 0;
                txt_selected_pic_count.setText("" + DroidUtils.SELECTED_MEDIA_COUNT + "/" + DroidUtils.MAX_MEDIA_LIMIT + " selected");
                DroidConstant.mSelectedItems.clear();
                fillUpSelectedImgs();
                setAdapter();
                break;
            case R.id.img_selected_items_okay:
                // get the center for the clipping circle
                int cx = (ll_main_layout.getLeft() + ll_main_layout.getRight()) / 2;
                int cy = (ll_main_layout.getTop() + ll_main_layout.getBottom()) / 2;

                // get the final radius for the clipping circle
                int finalRadius = Math.max(ll_main_layout.getWidth(), ll_main_layout.getHeight());

                // create the animator for this view (the start radius is zero)
                Animator anim = ViewAnimationUtils.createCircularReveal(ll_main_layout, cx, cy, 0, finalRadius);
                // make the view visible and start the animation
                ll_main_layout.setVisibility(View.VISIBLE);
                anim.start();


                // Builds mFinalItems from the current picks before its size is checked below.
                fillNewArrayList();


                if (DroidConstant.all_final_imgs.size() > 0) {
                    DroidConstant.all_final_imgs.clear();
                }

                // Copies are counted, not distinct images, so one image picked twice passes the
                // two-item check.
                if (DroidConstant.mFinalItems.size() == 0) {
                    MDToast mdToast = MDToast.makeText(DroidMultiselectionActivity.this, "Please select images", 0, 2);
                    mdToast.show();

                } else if (DroidConstant.mFinalItems.size() == 1) {
                    MDToast mdToast = MDToast.makeText(DroidMultiselectionActivity.this, "Please select atleast two image", 0, 2);
                    mdToast.show();
                } else {
                    intent = new Intent(DroidMultiselectionActivity.this, DroidPhotoEditingActivity.class);
                    startActivity(intent);
                    txt_selected_pic_count.setText(String.valueOf(DroidUtils.SELECTED_MEDIA_COUNT) + "/" + DroidUtils.MAX_MEDIA_LIMIT + " selected");
                }
                break;

        }
    }

    /**
     * Flattens each url-plus-count entry into repeated paths in selection order: A with count 2
     * and B with count 1 give [A, A, B]. mFinalItems is cleared first so repeated calls do not
     * pile up entries.
     */
    public void fillNewArrayList() {
        DroidConstant.mFinalItems.clear();
        for (int i = 0; i < DroidConstant.mSelectedItems.size(); i++) {
            for (int j = 0; j < DroidConstant.mSelectedItems.get(i).count; j++) {
                DroidConstant.mFinalItems.add(DroidConstant.mSelectedItems.get(i).url);
            }
        }
    }

}
