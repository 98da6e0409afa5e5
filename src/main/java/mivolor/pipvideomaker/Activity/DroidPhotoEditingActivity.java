/*
 * Lets the user decorate a set of prepared photos one at a time, then hands off to the
 * video-making screen. On start, a background task decodes every path in
 * DroidConstant.mFinalItems, fits each photo to the current frame and builds a blurred backdrop.
 * It fills the shared lists tmp_all_final_imgs and blur_bits in the same index order, then shows
 * the first photo. Tool buttons open panels for borders, frames, stickers and filters, or open the
 * text screen, whose returned image becomes a sticker. Each Next press captures the composed
 * square into all_final_imgs at the current index and moves on until every photo is done. When an
 * interstitial is configured, a tool click that brings the shared click counter to a multiple of
 * three shows the ad first, and closing the ad runs the stored action.
 */
package mivolor.pipvideomaker.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mivolor.pipvideomaker.Other.DroidMaskImageView;
import mivolor.pipvideomaker.PhotoView.DroidStickerView;
import mivolor.pipvideomaker.R;
import mivolor.pipvideomaker.effects.DroidImageFilters;
import mivolor.pipvideomaker.util.DroidConstant;
import mivolor.pipvideomaker.util.DroidLASPrefbs;
import mivolor.pipvideomaker.util.Droidcomman;

import java.io.File;
import java.util.ArrayList;

public class DroidPhotoEditingActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for the text screen; onActivityResult only acts on results that carry this
     * code.
     */
    public static final int TEXT_FILE = 2;
    DroidImageFilters imgFilter;
    /**
     * Output of the most recent filter run, handed from the worker thread in applyEffects to the
     * UI runnable that displays it.
     */
    Bitmap thePic = null;
    DroidMaskImageView img_preview;
    ImageView img_frame;
    ImageView img_blur;
    ProgressDialog progressImgcreate;
    ProgressBar progressBar;
    LinearLayout ll_frames;
    LinearLayout ll_filters;
    LinearLayout ll_borders;
    /**
     * Layout params of fl_main, forced to a square of screen width; the same object is reused when
     * sticker views are added.
     */
    ViewGroup.LayoutParams params;
    /**
     * Current frame and mask, both scaled to a screen-width square; the frame and mask pickers
     * replace them, and SetAllImages and applyEffects read them.
     */
    Bitmap bit_frame;
    Bitmap bit_mask;
    FrameLayout fl_main;
    FrameLayout fl_stickerview;
    /**
     * A single task instance, started once from onCreate, because an AsyncTask can only be
     * executed once.
     */
    CreateAllImgTask task = new CreateAllImgTask();
    /**
     * Shared decode options: inSampleSize 2 halves each dimension, so a 4000x3000 photo decodes as
     * 2000x1500.
     */
    BitmapFactory.Options options;
    private ArrayList<DroidStickerView> mViews;
    /**
     * Static, so it holds the one sticker currently in edit mode across instances; setCurrentEdit
     * and onEdit keep at most one sticker in edit mode.
     */
    public static DroidStickerView mCurrentView;
    Button txt_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editing);

        fl_main = findViewById(R.id.fl_main);
        fl_stickerview = findViewById(R.id.fl_stickerview);
        img_preview = findViewById(R.id.img_preview);
        img_frame = findViewById(R.id.img_frame);
        img_blur = findViewById(R.id.img_blur);
        progressBar = findViewById(R.id.progressBar);
        // Makes the editing area square, with width and height both equal to the screen width, to
        // match the frame and mask bitmaps scaled below.
        params = fl_main.getLayoutParams();
        params.width = Droidcomman.GetScreenWidth(this);
        params.height = Droidcomman.GetScreenWidth(this);
        fl_main.setLayoutParams(params);
        fl_main.setOnClickListener(this);

        // The dialog is non-cancelable and stays up until CreateAllImgTask finishes, which keeps
        // the user from picking frames or filters before any photo is loaded.
        progressImgcreate = ProgressDialog.show(this, "", "Please wait...", true);
        progressImgcreate.setCancelable(false);
        progressImgcreate.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        ll_frames = findViewById(R.id.ll_frames);
        ll_filters = findViewById(R.id.ll_filters);
        ll_borders = findViewById(R.id.ll_borders);

        options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = 2;
        mViews = new ArrayList<>();
        imgFilter = new DroidImageFilters();

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_frames).setOnClickListener(this);
        findViewById(R.id.btn_stickers).setOnClickListener(this);
        findViewById(R.id.btn_texts).setOnClickListener(this);
        findViewById(R.id.btn_effects).setOnClickListener(this);
        findViewById(R.id.btn_border).setOnClickListener(this);
        findViewById(R.id.btn_border_close).setOnClickListener(this);
        findViewById(R.id.btn_sticker_close).setOnClickListener(this);
        findViewById(R.id.btn_frames_close).setOnClickListener(this);
        findViewById(R.id.btn_filters_close).setOnClickListener(this);
        txt_next = findViewById(R.id.btn_next);
        txt_next.setOnClickListener(this);
        ll_scroll_sticker_category = findViewById(R.id.ll_stickers);

        fillUpStickers();

        // The default frame and mask must be ready before task.execute(), because doInBackground
        // resizes every photo against bit_frame.
        Bitmap bm = Droidcomman.getBitmapFromAsset(this, DroidConstant.frame_path[0]);
        bit_frame = Bitmap.createScaledBitmap(bm, Droidcomman.GetScreenWidth(this), Droidcomman.GetScreenWidth(this), true);
        bm = Droidcomman.getBitmapFromAsset(this, DroidConstant.mask_path[0]);
        bit_mask = Bitmap.createScaledBitmap(bm, Droidcomman.GetScreenWidth(this), Droidcomman.GetScreenWidth(this), true);

        fillUpFrames();
        fillUpBorders();
        fillUpFilters();
        // The task dismisses this dialog in onPostExecute.
        task.setProgressBar(progressImgcreate);
        task.execute();

        loadAds();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the text screen reports isSave, the saved image is decoded at half size and placed on
        // the photo as a new sticker.
        if (requestCode == TEXT_FILE) {
            boolean isSave = data.getBooleanExtra("isSave", false);
            if (isSave == true) {
                String path = data.getStringExtra("ImagePath");
                Bitmap bitmap_text = BitmapFactory.decodeFile(path, options);
                addPhotoView(bitmap_text);
            }
        }
    }

    /**
     * Index into tmp_all_final_imgs and blur_bits of the photo being edited; it stays at -1 until
     * the first photo is shown.
     */
    int img_count = -1;
    /**
     * Shared by tool buttons, close buttons and background taps, so any of these clicks moves the
     * three-click ad cycle forward.
     */
    public int touchcnt = 0;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // The chosen action is stored in selectActivity instead of being run at once,
                // because it may only run after the ad closes. Codes: 10 border, 11 frames, 12
                // stickers, 13 filters, 14 text, 15 next photo.
                selectActivity = 15;
                touchcnt++;
                // Example: a close tap (1), another close tap (2), then Next (3) gives 3 % 3 == 0,
                // so the ad path is taken; with no ad configured, the action always runs directly.
                if (mInterstitialAd != null && touchcnt % 3 == 0) {
                    showInterstital();
                } else {
                    openNextActivity();
                }
                break;
            case R.id.fl_main:
                touchcnt++;
                // Tapping the background takes the current sticker out of edit mode.
                if (mCurrentView!=null) {
                    mCurrentView.setInEdit(false);
                }
                break;
            case R.id.btn_frames:
                selectActivity = 11;
                touchcnt++;
                if (mInterstitialAd != null && touchcnt % 3 == 0) {
                    showInterstital();
                } else {
                    openNextActivity();
                }

                break;
            case R.id.btn_stickers:
                selectActivity = 12;
                touchcnt++;
                if (mInterstitialAd != null && touchcnt % 3 == 0) {
                    showInterstital();
                } else {
                    openNextActivity();
                }
                break;
            case R.id.btn_effects:
                selectActivity = 13;
                touchcnt++;
                if (mInterstitialAd != null && touchcnt % 3 == 0) {
                    showInterstital();
                } else {
                    openNextActivity();
                }
                break;
            case R.id.btn_texts:
                selectActivity = 14;
                touchcnt++;
                if (mInterstitialAd != null && touchcnt % 3 == 0) {
                    showInterstital();
                } else {
                    openNextActivity();
                }
                break;
            case R.id.btn_border:
                selectActivity = 10;
                touchcnt++;
                if (mInterstitialAd != null && touchcnt % 3 == 0) {
                    showInterstital();
                } else {
                    openNextActivity();
                }

                break;
            case R.id.btn_sticker_close:
                touchcnt++;
                findViewById(R.id.ll_sticker_layout).setVisibility(View.GONE);
                break;
            case R.id.btn_border_close:
                touchcnt++;
                findViewById(R.id.ll_border_layout).setVisibility(View.GONE);
                break;
            case R.id.btn_filters_close:
                touchcnt++;
                findViewById(R.id.ll_filters_layout).setVisibility(View.GONE);
                break;
            case R.id.btn_frames_close:
                touchcnt++;
                findViewById(R.id.ll_frames_layout).setVisibility(View.GONE);
                break;

            default:
                break;

        }
    }


    /**
     * Captures everything drawn in fl_main as a bitmap and stores it, with the source path of
     * photo i, at position i in all_final_imgs.
     */
    private void SaveBitmaps(int i) {
        // Takes the selected sticker out of edit mode before the capture, so its edit state is not
        // drawn into the saved image.
        if (mCurrentView!=null) {
            mCurrentView.setInEdit(false);
        }
        Bitmap b = Droidcomman.loadBitmapFromView(fl_main);
        DroidBitAndPath bu = new DroidBitAndPath();
        bu.bitmap = b;
        bu.url = DroidConstant.tmp_all_final_imgs.get(i).url;
        // add(i, ...) inserts at index i and shifts later entries, so the list must already hold
        // at least i entries.
        DroidConstant.all_final_imgs.add(i, bu);

    }

    /**
     * Saves the current composition, if there is one, then shows the next photo; after the last
     * photo it opens the video-making screen. Example with 3 photos: the first call moves -1 to 0;
     * the next saves 0 and moves to 1; the next saves 1, reaches 2 and labels the button Finish;
     * the last saves 2, reaches 3 and launches the video screen.
     */
    private void SetNextImage() {
        if (img_count > -1) {
            SaveBitmaps(img_count);
        }

        img_count++;
        // With a single photo, index 0 is already the last one, so the button shows Finish
        // straight away. With no photos, neither branch below shows an image, and the video screen
        // opens at once.
        if (img_count == DroidConstant.tmp_all_final_imgs.size() - 1) {
            txt_next.setText("Finish");
        }
        if (img_count < DroidConstant.tmp_all_final_imgs.size()) {

            SetAllImages();

        } else if (img_count >= DroidConstant.tmp_all_final_imgs.size()) {
            Intent i = new Intent(this, DroidVideoMakingActivity.class);
            startActivity(i);
            finish();

        }
    }

    LinearLayout ll_scroll_sticker_category;

    /**
     * Builds one thumbnail per sticker resource; each item's tag holds its array index, which the
     * click handler reads back to decode the full sticker.
     */
    private void fillUpStickers() {
        ll_scroll_sticker_category.removeAllViews();
        for (int i = 0; i < DroidConstant.stickers.length; i++) {
            View lst_item_view = getLayoutInflater().inflate(R.layout.sticker_icon_scroll_layout, null);
            lst_item_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    Bitmap dest = BitmapFactory.decodeResource(getResources(), DroidConstant.stickers[position]);
                    addPhotoView(dest);
                }
            });
            ImageView img_image = lst_item_view.findViewById(R.id.img_scroll_sticker_icon);
            img_image.setImageResource(DroidConstant.stickers[i]);
            lst_item_view.setTag(i);
            ll_scroll_sticker_category.addView(lst_item_view);
        }
    }

    /**
     * Wraps a bitmap in a new sticker view sized like the editing square, tracks it in mViews and
     * makes it the only sticker in edit mode.
     */
    private void addPhotoView(Bitmap bitmap) {
        DroidStickerView stickerView = new DroidStickerView(this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new SticketViewOperations(stickerView));
        fl_stickerview.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Per-sticker callbacks; each instance remembers its own sticker, so delete removes exactly
     * that view from mViews and from the container.
     */
    class SticketViewOperations implements DroidStickerView.OperationListener {
        final DroidStickerView stickerView1;

        SticketViewOperations(DroidStickerView stickerView) {
            this.stickerView1 = stickerView;
        }

        @Override
        public void onDeleteClick() {
            mViews.remove(stickerView1);
            fl_stickerview.removeView(stickerView1);
        }

        @Override
        public void onEdit(DroidStickerView stickerView) {
            mCurrentView.setInEdit(false);
            mCurrentView = stickerView;
            mCurrentView.setInEdit(true);
        }

        @Override
        public void onTop(DroidStickerView stickerView) {
            int position = mViews.indexOf(stickerView);
        }
    }

    /**
     * Clears edit mode on the previous sticker, if any, before selecting the new one.
     */
    private void setCurrentEdit(DroidStickerView stickerView) {
        if (mCurrentView!=null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * The item count comes from mask_path, while frame_path and frame_thumb are indexed with the
     * same position, so the three arrays must line up by index.
     */
    private void fillUpFrames() {
        ll_frames.removeAllViews();
        for (int i = 0; i < DroidConstant.mask_path.length; i++) {
            View lst_item_view = getLayoutInflater().inflate(R.layout.adapter_frame_image, null);
            lst_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    Bitmap bm = Droidcomman.getBitmapFromAsset(DroidPhotoEditingActivity.this, DroidConstant.frame_path[position]);
                    // Loads the chosen frame and mask at screen-width size, then SetAllImages
                    // redraws the current photo with them.
                    bit_frame = Bitmap.createScaledBitmap(bm, Droidcomman.GetScreenWidth(DroidPhotoEditingActivity.this), Droidcomman.GetScreenWidth(DroidPhotoEditingActivity.this), true);
                    bm = Droidcomman.getBitmapFromAsset(DroidPhotoEditingActivity.this, DroidConstant.mask_path[position]);
                    bit_mask = Bitmap.createScaledBitmap(bm, Droidcomman.GetScreenWidth(DroidPhotoEditingActivity.this), Droidcomman.GetScreenWidth(DroidPhotoEditingActivity.this), true);
                    SetAllImages();
                }
            });
            RoundCornerImageView img_image = lst_item_view.findViewById(R.id.img_frame);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), DroidConstant.frame_thumb[i]);
            // Thumbnails are a quarter of the screen width square, for example 270x270 on a
            // 1080-pixel-wide screen.
            img_image.setImageBitmap(Bitmap.createScaledBitmap(bm, Droidcomman.GetScreenWidth(this) / 4, Droidcomman.GetScreenWidth(this) / 4, true));
            lst_item_view.setTag(i);
            ll_frames.addView(lst_item_view);
        }
    }

    /**
     * Border picker: position 0 clears the border overlay, and any other position draws
     * frames[position] stretched to the screen-width square.
     */
    private void fillUpBorders() {
        ll_borders.removeAllViews();
        for (int i = 0; i < DroidConstant.frames.length; i++) {
            View lst_item_view = getLayoutInflater().inflate(R.layout.adapter_borders, null);
            lst_item_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    if (position == 0) {
                        // A resource id of 0 removes the image from the view, so no border is
                        // shown.
                        img_frame.setImageResource(0);
                    } else {
                        Bitmap bm = BitmapFactory.decodeResource(getResources(), DroidConstant.frames[position]);
                        Bitmap frame = Bitmap.createScaledBitmap(bm, Droidcomman.GetScreenWidth(DroidPhotoEditingActivity.this), Droidcomman.GetScreenWidth(DroidPhotoEditingActivity.this), true);
                        img_frame.setImageBitmap(frame);
                    }
                }
            });
            ImageView img_image = lst_item_view.findViewById(R.id.img_border_single);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), DroidConstant.frames[i]);
            img_image.setImageBitmap(Bitmap.createScaledBitmap(bm, Droidcomman.GetScreenWidth(this) / 4, Droidcomman.GetScreenWidth(this) / 4, true));
            lst_item_view.setTag(i);
            ll_borders.addView(lst_item_view);
        }
    }

    /**
     * Decodes and prepares every selected photo off the UI thread, then shows the first one and
     * closes the wait dialog.
     */
    private class CreateAllImgTask extends AsyncTask<Void, Integer, Integer> {
        ProgressDialog progress_bar;

        public void setProgressBar(ProgressDialog bar) {
            progress_bar = bar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the shared list starts empty
            // and index i below matches mFinalItems position i.
            DroidConstant.tmp_all_final_imgs.clear();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // blur_bits is cleared here and refilled in the same order, so its index i always
            // pairs with tmp_all_final_imgs index i.
            DroidConstant.blur_bits.clear();
            for (int i = 0; i < DroidConstant.mFinalItems.size(); i++) {
                File mediaFile = new File(DroidConstant.mFinalItems.get(i));
                Bitmap myBitmap = BitmapFactory.decodeFile(mediaFile.getAbsolutePath(), options);
                myBitmap = Droidcomman.getResizeBitmapToMask(myBitmap, bit_frame);
                DroidBitAndPath bit = new DroidBitAndPath();
                bit.bitmap = myBitmap;
                bit.url = DroidConstant.mFinalItems.get(i);
                DroidConstant.tmp_all_final_imgs.add(i, bit);
                // The backdrop is a square crop of the fitted photo blurred with radius 40;
                // img_blur shows it behind the masked preview.
                DroidConstant.blur_bits.add(i, Droidcomman.fastblur(Droidcomman.SquareBitmap(myBitmap, DroidPhotoEditingActivity.this), 1f, 40));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (progress_bar != null) {
                progress_bar.dismiss();
            }
            // Back on the UI thread, showing the first photo (img_count goes from -1 to 0).
            SetNextImage();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (progress_bar != null) {
                progress_bar.setProgress(values[0]);
            }
        }
    }

    /**
     * Draws the photo at img_count through the current mask and frame, with its blurred backdrop
     * behind; img_count must already be a valid index.
     */
    private void SetAllImages() {
        img_preview.setMaskWithImageAndFrame(DroidConstant.tmp_all_final_imgs.get(img_count).bitmap, bit_mask, bit_frame, true);
        img_preview.setTransformation(true);
        img_blur.setImageBitmap(DroidConstant.blur_bits.get(img_count));
    }
    //Filter section
    private void fillUpFilters() {
        ll_filters.removeAllViews();
        for (int i = 0; i < DroidConstant.filters.length; i++) {
            View lst_item_view = getLayoutInflater().inflate(R.layout.adapter_frame_image, null);
            lst_item_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    // Filters run only once a photo is shown, and always on the unfiltered decoded
                    // bitmap, so picking a new filter replaces the old one instead of stacking on
                    // it.
                    if (img_count != -1) {
                        Bitmap bb = DroidConstant.tmp_all_final_imgs.get(img_count).bitmap;
                        applyEffects(position, bb);
                    }
                }
            });
            RoundCornerImageView img_image = lst_item_view.findViewById(R.id.img_frame);
            img_image.setImageResource(DroidConstant.filters[i]);
            lst_item_view.setTag(i);
            ll_filters.addView(lst_item_view);
        }
    }

    /**
     * Runs the chosen filter on a worker thread, showing the progress bar meanwhile, and then
     * displays the result through the current mask and frame on the UI thread.
     */
    public void applyEffects(final int index, final Bitmap bitmap) {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                // Index 0 restores the unfiltered bitmap; an index outside 0 to 25 leaves thePic
                // as it was, so the last result is shown again.
                if (index == 0) {
                    thePic = bitmap;
                } else if (index == 1) {
                    thePic = imgFilter.applyGreyscaleEffect(bitmap);
                } else if (index == 2) {
                    thePic = imgFilter.applySepiaToningEffect(bitmap, 10, 1.5, .6, .12);
                } else if (index == 3) {
                    thePic = imgFilter.applySepiaToningEffect(bitmap, 10, 0.88, 2.45, 1.43);
                } else if (index == 4) {
                    thePic = imgFilter.applySepiaToningEffect(bitmap, 10, 1.2, 0.87, 2.1);
                } else if (index == 5) {
                    thePic = imgFilter.applyContrastEffect(bitmap, 70.0);
                } else if (index == 6) {
                    thePic = imgFilter.applyBrightnessEffect(bitmap, 80);
                } else if (index == 7) {
                    thePic = imgFilter.applyGammaEffect(bitmap, 1.8, 1.8, 1.8);
                } else if (index == 8) {
                    thePic = imgFilter.applyGaussianBlurEffect(bitmap);
                } else if (index == 9) {
                    thePic = imgFilter.applyDecreaseColorDepthEffect(bitmap, 10);
                } else if (index == 10) {
                    thePic = imgFilter.applyShadingFilter(bitmap, Color.CYAN);
                } else if (index == 11) {
                    thePic = imgFilter.applyShadingFilter(bitmap, Color.YELLOW);
                } else if (index == 12) {
                    thePic = imgFilter.applyShadingFilter(bitmap, Color.GREEN);
                } else if (index == 13) {
                    thePic = imgFilter.applyTintEffect(bitmap, 100);
                } else if (index == 14) {
                    thePic = imgFilter.applyMeanRemovalEffect(bitmap);
                } else if (index == 15) {
                    thePic = imgFilter.applyvignette(bitmap);
                } else if (index == 16) {
                    thePic = imgFilter.applyQuantizeFilter(bitmap);
                } else if (index == 17) {
                    thePic = imgFilter.applyGammaEffect(bitmap, 2.0, 1.8, 3.0);
                } else if (index == 18) {
                    thePic = imgFilter.applyGammaEffect(bitmap, 2, 2.5, 1.8);
                } else if (index == 19) {
                    thePic = imgFilter.applyGammaEffect(bitmap, 3.0, 2.0, 1.8);
                } else if (index == 20) {
                    thePic = imgFilter.applyGammaEffect(bitmap, 2.8, 3.0, 3.0);
                } else if (index == 21) {
                    thePic = imgFilter.setPopArtGradientFromBitmap(bitmap);
                } else if (index == 22) {
                    thePic = imgFilter.applyGrayScale(bitmap);
                } else if (index == 23) {
                    thePic = imgFilter.applyMarbelFilter(bitmap);
                } else if (index == 24) {
                    thePic = imgFilter.applyBlackFilter(bitmap);
                } else if (index == 25) {
                    thePic = imgFilter.applyFleaEffect(bitmap);
                }
                // View updates must happen on the UI thread, so the result is posted back here to
                // be displayed.
                runOnUiThread(new Runnable() {

                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        img_preview.setMaskWithImageAndFrame(thePic, bit_mask, bit_frame, true);
                        img_preview.setTransformation(true);
                    }
                });
            }
        }.start();
    }

    InterstitialAd mInterstitialAd;

    /**
     * Starts loading the next interstitial with a default request; the ad becomes showable only
     * after the load completes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstital() {
        // If no ad has finished loading, the stored action runs at once, so the click is not lost.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            openNextActivity();
        }
    }

    /**
     * The interstitial is created only for store builds with the revenue flag set; otherwise
     * mInterstitialAd stays null and onClick never takes the ad path.
     */
    private void loadAds() {
        DroidLASPrefbs droidLASPrefbs = DroidLASPrefbs.getInstance(this);
        if (Droidcomman.isStoreVersion(this) && droidLASPrefbs.getIsRevenewAd() == true) {

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    openNextActivity();
                }
            });
            requestNewInterstitial();
        }
    }

    /**
     * Carries out the action stored in selectActivity: the panel codes show their own panel and
     * hide the other three, 14 opens the text screen for a result, and 15 advances to the next
     * photo.
     */
    private void openNextActivity() {

        if (selectActivity == 13) {
            findViewById(R.id.ll_border_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_frames_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_filters_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_sticker_layout).setVisibility(View.GONE);

        } else if (selectActivity == 14) {
            findViewById(R.id.ll_border_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_frames_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_sticker_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_filters_layout).setVisibility(View.GONE);
            Intent intent = new Intent(this, DroidAddTextActivity.class);
            startActivityForResult(intent, TEXT_FILE);
        } else if (selectActivity == 10) {
            findViewById(R.id.ll_frames_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_filters_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_sticker_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_border_layout).setVisibility(View.VISIBLE);
        } else if (selectActivity == 12) {
            findViewById(R.id.ll_border_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_frames_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_filters_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_sticker_layout).setVisibility(View.VISIBLE);

        } else if (selectActivity == 11) {
            findViewById(R.id.ll_border_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_sticker_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_filters_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_frames_layout).setVisibility(View.VISIBLE);
        } else if (selectActivity == 15) {
            SetNextImage();
        }
    }

    /**
     * Starts at 10, the border panel code, until a tool button sets it.
     */
    int selectActivity = 10;
}
