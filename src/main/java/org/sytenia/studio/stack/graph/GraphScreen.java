package org.sytenia.studio.stack.graph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.api.Sequence;
import org.sytenia.studio.stack.dialog.ActivityDialog;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.util.BitmapSaver;
import org.sytenia.studio.stack.util.SaveListener;
import org.sytenia.studio.stack.util.StorageDirs;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.activity.ResultListener;

/**
 * Shows the current robot's graph model live, one chart group at a time, and the pictures saved
 * from it. While open it is the coding screen's listener: each robot-link tick samples the current
 * robot into its model, and a new robot list rebinds the model.
 */
public final class GraphScreen extends ActivityDialog implements View.OnClickListener, DrawingDataProvider, GraphLoadListener, SaveListener, ResultListener {
	/**
	 * Sampling period per GraphView time row: row 0 stores every tick, and each later row averages
	 * as many ticks as its labels are longer than row 0's (5 s / 0.5 s = 10, ..., 20 min = 2400).
	 */
	private static final int[] periods = { -1, 10, 20, 40, 80, 200, 400, 800, 2400 };

	private GraphModel model;
	private final GraphLoader loader = new GraphLoader();
	private final BitmapSaver saver = new BitmapSaver();
	private final ArrayList items = new ArrayList();
	private GraphItemAdapter adapter;
	private GraphView graphView;
	ListView listView;
	View emptyView;
	private ViewGroup groupButtons;
	private View minusButton, plusButton, pauseButton, resumeButton, saveButton, listButton, graphButton;
	private int groupIndex;
	private int timeIndex;
	private boolean listShown;

	private GraphScreen(Activity activity, int dialogId) {
		super(activity, dialogId, false);
	}

	public static GraphScreen create(Activity activity, int dialogId) {
		return new GraphScreen(activity, dialogId);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.graph_screen, container, false);
	}

	@Override
	protected void confirm() {
		super.confirm();
		((CodingActivity) getActivity()).setListener(null);
		// A scan finishing after close delivers nothing. A save in progress still completes.
		loader.cancel();
	}

	// from ResultListener: one robot-link tick
	@Override
	public void onCancel() {
		HardwareItem hardware = HardwareManager.getCurrent();
		// onReset adds one sample per channel to the item's graph and advances it.
		if (hardware != null) hardware.onReset();
	}

	// from ResultListener: the robot list was reloaded, and the current robot may have changed
	@Override
	public void onResult(Sequence sequence) {
		bindModel();
	}

	/**
	 * Takes the current robot's graph model with one button per chart group, and the time row
	 * that matches the model's period, which it keeps while the screen is closed.
	 */
	private void bindModel() {
		HardwareItem hardware = HardwareManager.getCurrent();
		// Without a robot there is no model, and the graph stays empty.
		model = hardware == null ? null : hardware.getGraph();
		groupButtons.removeAllViews();
		int index = 0;
		if (model != null) {
			int[] groupIds = model.getGroupIds();
			for (int i = 0; i < groupIds.length; i++) {
				TextView button = new TextView(getContext());
				button.setText(groupIds[i]);
				button.setTag(i);
				button.setPadding(ScreenScaler.scalePixels(8), 0, ScreenScaler.scalePixels(8), 0);
				button.setOnClickListener(this);
				groupButtons.addView(button);
			}
			for (int i = 0; i < periods.length; i++) {
				if (periods[i] == model.getPeriod()) index = i;
			}
		}
		selectGroup(0);
		setTimeIndex(index);
	}

	// from DrawingDataProvider: called by GraphView on every unpaused frame
	@Override
	public ChartData getDrawingData(ChartData data) {
		GraphModel model = this.model;
		ChartGroup group = model == null ? null : model.getGroup(groupIndex);
		if (group == null) {
			data.setAxis(null, null);
			data.setSamples(0, 0);
			data.setSeriesCount(0);
			return data;
		}
		data.setAxis(group.getAxisValues(), group.getAxisLabels());
		ArrayList series = group.getSeries();
		ChartSeries[] chartSeries = data.setSeriesCount(series.size());
		Context context = getContext();
		for (int i = 0; i < series.size(); i++) {
			GraphSeries item = (GraphSeries) series.get(i);
			chartSeries[i].set(context.getString(item.getNameResId()), item, model.getChannel(item.getChannel()));
		}
		data.setSamples(model.getFilledCount(), model.getWriteIndex());
		return data;
	}

	// from GraphLoadListener
	@Override
	public void onLoaded(ArrayList loaded) {
		items.clear();
		if (loaded != null) {
			items.addAll(loaded);
		}
		adapter.notifyDataSetChanged();
		if (listShown) {
			showListOrEmpty();
		}
	}

	// from SaveListener: a saved picture joins the list
	@Override
	public void onComplete(boolean result) {
		if (result) {
			loader.load(getContext(), this);
		}
	}

	private void showListOrEmpty() {
		boolean empty = adapter.getCount() <= 0;
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	private void showList(boolean show) {
		listShown = show;
		int live = show ? View.GONE : View.VISIBLE;
		graphView.setVisibility(live);
		groupButtons.setVisibility(live);
		minusButton.setVisibility(live);
		plusButton.setVisibility(live);
		pauseButton.setVisibility(show || graphView.isPaused() ? View.GONE : View.VISIBLE);
		resumeButton.setVisibility(show || !graphView.isPaused() ? View.GONE : View.VISIBLE);
		saveButton.setVisibility(live);
		listButton.setVisibility(live);
		graphButton.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			showListOrEmpty();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}

	private void selectGroup(int index) {
		groupIndex = index;
		for (int i = 0, n = groupButtons.getChildCount(); i < n; i++) {
			View button = groupButtons.getChildAt(i);
			button.setSelected(i == index);
			button.setBackgroundColor(i == index ? 0xffdcdcdc : 0);
		}
	}

	private void setTimeIndex(int index) {
		timeIndex = index;
		graphView.setTime(index);
		// A new period clears the model, so the graph restarts at the left edge.
		if (model != null) {
			model.setPeriod(periods[index]);
		}
		minusButton.setEnabled(index > 0);
		plusButton.setEnabled(index < periods.length - 1);
	}

	/**
	 * Saves the graph as it is drawn now to a PNG named after the time, so the newest sorts first.
	 */
	private void capture() {
		Context context = getContext();
		File dir = StorageDirs.getGraphsDir(context);
		if (dir != null) {
			String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
			Bitmap bitmap = graphView.captureBitmap();
			saver.save(context, bitmap, new File(dir, name + ".png"), this);
		}
	}

	/**
	 * Offers a saved picture to other apps through the app's FileProvider, with read permission.
	 */
	void shareFile(File file) {
		try {
			Context context = getContext();
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.title_share_graph)));
		} catch (Exception e) {
			Toast.makeText(getContext(), R.string.message_share_graph_failed, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_minus:
			if (timeIndex > 0) setTimeIndex(timeIndex - 1);
			break;
		case R.id.button_plus:
			if (timeIndex < periods.length - 1) setTimeIndex(timeIndex + 1);
			break;
		case R.id.button_pause:
			graphView.setPaused(true);
			pauseButton.setVisibility(View.GONE);
			resumeButton.setVisibility(View.VISIBLE);
			break;
		case R.id.button_resume:
			graphView.setPaused(false);
			resumeButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			break;
		case R.id.button_save:
			capture();
			break;
		case R.id.button_list:
			showList(true);
			break;
		case R.id.button_graph:
			showList(false);
			break;
		default:
			// a chart group button carries its index
			if (v.getTag() instanceof Integer) selectGroup((Integer) v.getTag());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		graphView = (GraphView) findViewById(R.id.graph);
		listView = (ListView) findViewById(R.id.items);
		emptyView = findViewById(R.id.message);
		groupButtons = (ViewGroup) findViewById(R.id.groups);
		minusButton = findViewById(R.id.button_minus);
		plusButton = findViewById(R.id.button_plus);
		pauseButton = findViewById(R.id.button_pause);
		resumeButton = findViewById(R.id.button_resume);
		saveButton = findViewById(R.id.button_save);
		listButton = findViewById(R.id.button_list);
		graphButton = findViewById(R.id.button_graph);
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		resumeButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		graphButton.setOnClickListener(this);

		bindModel();
		graphView.setDrawingDataProvider(this);
		((CodingActivity) getActivity()).setListener(this);

		adapter = new GraphItemAdapter(this, context, items);
		listView.setAdapter(adapter);
		loader.load(context, this);
	}
}
