/*
 * Screen for composing a styled text overlay. The user types into a preview EditText and picks the
 * text colour, shadow colour, font, opacity and shadow offset through toolbar tabs, three panels
 * and two seek bars. Every change writes a field and calls displayPreviewText, which re-applies
 * all of them to the preview. Done captures the preview as a bitmap, saves it, records the
 * settings in DroidConstant.mTextDetailArray under a random tag, and returns result code 2 with
 * isSave true, the image path and the tag. Back returns code 2 with isSave false.
 */
package mivolor.pipvideomaker.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import mivolor.pipvideomaker.R;
import mivolor.pipvideomaker.util.DroidConstant;
import mivolor.pipvideomaker.util.Droidcomman;

import java.io.File;
import java.util.Random;

public class DroidAddTextActivity extends Activity implements OnClickListener
{

	EditText text_preview;
	/**
	 * Shadow x and y offset in pixels, taken directly from the shadow seek bar's progress.
	 */
	float distance = 1;
	/**
	 * View alpha, set as the seek bar progress divided by 10; for example, progress 7 gives 0.7.
	 */
	float opacity = 1;
	/**
	 * Index into DroidConstant.font_list, used both for the preview typeface and for the saved
	 * style.
	 */
	int font_index = 0;
	String text = "";
	/**
	 * The last tab pressed, which is deselected when another tab is pressed; it stays null until
	 * the first tab press.
	 */
	View previous_view = null;
	InputMethodManager imm;
	/**
	 * Starts as white with alpha 0, so the preview shadow is invisible until a shadow colour is
	 * picked.
	 */
	int txt_added_shadow_color = Color.argb(0, Color.red(Color.WHITE),
			Color.green(Color.WHITE), Color.blue(Color.WHITE));
	int txt_added_color = Color.BLACK;
	SeekBar seekbar_opacity, Seekbar_shadow;
	ColorGridAdapter color_adapter;
	ShadowColorGridAdapter shadow_color_adapter;
	GridView grid_color, grid_shadow_color, text_grid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_text);
		text_preview = (EditText) findViewById(R.id.text_preview);
		// init adapters
		color_adapter = new ColorGridAdapter(this);
		shadow_color_adapter = new ShadowColorGridAdapter(this);
		// init buttons
		findViewById(R.id.text_back).setOnClickListener(this);
		findViewById(R.id.text_color).setOnClickListener(this);
		findViewById(R.id.text_done).setOnClickListener(this);
		findViewById(R.id.text_shadow).setOnClickListener(this);
		findViewById(R.id.text_keyboard).setOnClickListener(this);
		findViewById(R.id.text_keyboard).setSelected(true);
		findViewById(R.id.text_style).setOnClickListener(this);

		text_grid = (GridView) findViewById(R.id.text_grid);

		seekbar_opacity = (SeekBar) findViewById(R.id.seekbar_opacity);
		Seekbar_shadow = (SeekBar) findViewById(R.id.seekbar_shadow_distance);

		grid_color = (GridView) findViewById(R.id.grid_colors);
		grid_shadow_color = (GridView) findViewById(R.id.grid_shadow_colors);
		grid_color.setAdapter(color_adapter);
		grid_shadow_color.setAdapter(shadow_color_adapter);
		text_grid.setAdapter(new MyFontAdapter(this));

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Shows the keyboard at start to match the keyboard tab being selected above.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		seekbar_opacity
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
				{

					@Override
					public void onStopTrackingTouch(SeekBar seekBar)
					{
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar)
					{
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser)
					{
						// Dividing by 10f avoids integer division: progress 3 gives 0.3, not 0.
						opacity = progress / 10f;
						displayPreviewText();
					}
				});

		Seekbar_shadow
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
				{

					@Override
					public void onStopTrackingTouch(SeekBar seekBar)
					{
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar)
					{
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser)
					{
						// The same value is used for both the x and the y shadow offset.
						distance = progress;
						displayPreviewText();
					}
				});

	}

	/**
	 * Hardware back reports a cancelled edit with the same result code 2 as a save, so callers
	 * must read isSave.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent();
		intent.putExtra("isSave", false);
		setResult(2, intent);
		finish();
	}

	/**
	 * Captures the preview view itself, so the saved bitmap shows exactly the current colour,
	 * alpha, font and shadow.
	 */
	private void createTextImage(String fontName, String data)
	{
		Bitmap textBitmap = Droidcomman.loadBitmapFromView(text_preview);
		String path = Droidcomman.saveTextBitmap(textBitmap, "text", this);

		DroidTextDetails textDetail = new DroidTextDetails();
		textDetail.color = txt_added_color;
		textDetail.text = data;
		textDetail.shadow_color = txt_added_shadow_color;
		textDetail.opacity = opacity;
		textDetail.space = distance;
		textDetail.style = font_index;

		// The tag is "T" plus a number from 0 to 99999, for example "T4821", and it links the
		// stored details to the result sent back.
		Random random = new Random();
		int rnd = random.nextInt(100000);
		String tag = "T" + rnd;
		textDetail.tag = tag;

		// Stored in the static list on DroidConstant, so the details stay available after
		// finish().
		DroidConstant.mTextDetailArray.add(textDetail);

		String tag_passed = tag;

		Intent intent = new Intent();
		intent.putExtra("ImagePath", path);
		intent.putExtra("isSave", true);
		intent.putExtra("tag", tag_passed);
		setResult(2, intent);
		finish();
		return;
	}

	private File getPathOfImg()
	{
		String root = Environment.getExternalStorageDirectory().toString();
		String folder = getString(R.string.app_name);
		File myDir = new File(root + "/" + folder + "/.text.png");
		myDir.mkdirs();
		if (myDir.exists())
		{
		}
		return myDir;
	}

	/**
	 * Re-applies every style field. The typeface is loaded from assets on each call, and the
	 * shadow blur radius is fixed at 4.
	 */
	private void displayPreviewText()
	{
		text_preview.setTextColor(txt_added_color);
		text_preview.setAlpha(opacity);
		Typeface face = Typeface.createFromAsset(getAssets(),
				DroidConstant.font_list[font_index]);
		text_preview.setTypeface(face);
		text_preview.setShadowLayer(4, distance, distance,
				txt_added_shadow_color);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		// Closes the keyboard if a view has focus, then returns isSave false.
		case R.id.text_back:
			View view = getCurrentFocus();
			if (view != null)
			{
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			Intent intent = new Intent();
			intent.putExtra("isSave", false);
			setResult(2, intent);
			finish();
			break;

		// Keyboard tab: hides all three panels and reopens the soft keyboard.
		case R.id.text_keyboard:
			v.setSelected(true);

			// Each tab press deselects the previous tab; before any tab press, the keyboard tab
			// selected in onCreate is the one deselected.
			if (previous_view != null)
			{
				previous_view.setSelected(false);
			}
			else
			{
				findViewById(R.id.text_keyboard).setSelected(false);
			}

			findViewById(R.id.rl_text_color).setVisibility(View.GONE);
			findViewById(R.id.rl_text_shadow).setVisibility(View.GONE);
			text_grid.setVisibility(View.GONE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			previous_view = v;
			break;
		case R.id.text_done:
			View view2 = getCurrentFocus();
			if (view2 != null)
			{
				imm.hideSoftInputFromWindow(view2.getWindowToken(), 0);
			}
			// Trimmed text is required; whitespace-only input shows a toast and keeps the screen
			// open.
			String data = text_preview.getText().toString().trim();
			if (!data.equals(""))
			{
				createTextImage(DroidConstant.font_list[font_index], data);
			}
			else
			{
				Toast.makeText(this, "Please, enter the text", Toast.LENGTH_SHORT).show();
			}
			break;
		// Style tab: hides the keyboard and shows only the font grid.
		case R.id.text_style:
			v.setSelected(true);
			if (previous_view != null)
			{
				previous_view.setSelected(false);
			}
			else
			{
				findViewById(R.id.text_keyboard).setSelected(false);
			}

			View view3 = getCurrentFocus();
			if (view3 != null)
			{
				imm.hideSoftInputFromWindow(view3.getWindowToken(), 0);
			}
			findViewById(R.id.rl_text_color).setVisibility(View.GONE);
			findViewById(R.id.rl_text_shadow).setVisibility(View.GONE);
			text_grid.setVisibility(View.VISIBLE);
			previous_view = v;
			break;

		// Colour tab: shows only the text colour panel.
		case R.id.text_color:
			v.setSelected(true);
			if (previous_view != null)
			{
				previous_view.setSelected(false);
			}
			else
			{
				findViewById(R.id.text_keyboard).setSelected(false);
			}

			View view4 = getCurrentFocus();
			if (view4 != null)
			{
				imm.hideSoftInputFromWindow(view4.getWindowToken(), 0);
			}
			findViewById(R.id.rl_text_color).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_text_shadow).setVisibility(View.GONE);
			text_grid.setVisibility(View.GONE);
			previous_view = v;
			break;
		// Shadow tab: shows only the shadow panel.
		case R.id.text_shadow:
			v.setSelected(true);
			if (previous_view != null)
			{
				previous_view.setSelected(false);
			}
			else
			{
				findViewById(R.id.text_keyboard).setSelected(false);
			}

			View view5 = getCurrentFocus();
			if (view5 != null)
			{
				imm.hideSoftInputFromWindow(view5.getWindowToken(), 0);
			}
			findViewById(R.id.rl_text_color).setVisibility(View.GONE);
			findViewById(R.id.rl_text_shadow).setVisibility(View.VISIBLE);
			text_grid.setVisibility(View.GONE);
			previous_view = v;
			break;

		default:
			break;
		}

	}

	/**
	 * Grid of DroidConstant.color swatches; tapping one sets the text colour and refreshes the
	 * preview.
	 */
	public class ColorGridAdapter extends BaseAdapter
	{
		Context context;

		public ColorGridAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return DroidConstant.color.length;
		}

		@Override
		public Object getItem(int position)
		{
			return DroidConstant.color[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View grid_view = new View(context);
			grid_view = inflater.inflate(R.layout.single_color_item, null);

			ImageView img_image = (ImageView) grid_view
					.findViewById(R.id.img_color_box);
			img_image.setBackgroundColor(DroidConstant.color[position]);
			// The position is stored as the swatch's tag and parsed back on click to find the
			// colour.
			img_image.setTag(position);
			img_image.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					int position = Integer.parseInt(v.getTag().toString());
					txt_added_color = DroidConstant.color[position];
					displayPreviewText();

				}
			});
			return grid_view;
		}
	}

	/**
	 * Same swatch grid over the same colour list as ColorGridAdapter, but a tap sets the shadow
	 * colour instead.
	 */
	public class ShadowColorGridAdapter extends BaseAdapter
	{
		Context context;

		public ShadowColorGridAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return DroidConstant.color.length;
		}

		@Override
		public Object getItem(int position)
		{
			return DroidConstant.color[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View grid_view = new View(context);
			grid_view = inflater.inflate(R.layout.single_color_item, null);

			ImageView img_image = (ImageView) grid_view
					.findViewById(R.id.img_color_box);
			img_image.setBackgroundColor(DroidConstant.color[position]);
			img_image.setTag(position);
			img_image.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					int position = Integer.parseInt(v.getTag().toString());
					txt_added_shadow_color = DroidConstant.color[position];
					displayPreviewText();

				}
			});
			return grid_view;
		}
	}

	/**
	 * Grid with one "Style" sample for each entry of DroidConstant.font_list, each drawn in its
	 * own font; tapping one sets font_index.
	 */
	public class MyFontAdapter extends BaseAdapter
	{
		Context context;

		public MyFontAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return DroidConstant.font_list.length;
		}

		@Override
		public Object getItem(int position)
		{
			return DroidConstant.font_list[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View grid_view = new View(context);
			grid_view = inflater.inflate(R.layout.adapter_text_layout, null);
			TextView textView = (TextView) grid_view
					.findViewById(R.id.grid_text);
			// A Typeface is created from assets for every item view that is built.
			Typeface face = Typeface.createFromAsset(context.getAssets(),
					DroidConstant.font_list[position]);
			textView.setTypeface(face);
			textView.setText("Style");
			textView.setTag(position);

			textView.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					font_index = Integer.parseInt(v.getTag().toString());
					displayPreviewText();
				}
			});
			return grid_view;
		}
	}

}
