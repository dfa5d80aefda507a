/*
 * Dialog for running the chat relay server on this device. It picks a port in 60000 to 65535,
 * starts or stops the application's shared ChatServer, and lists both registered client names and
 * this device's IPv4 addresses. updateView shows start or stop only while Wi-Fi is connected;
 * otherwise it stops the server and offers a button to Wi-Fi settings. From onCreate to confirm
 * the dialog is the server's ServerListener and has a ConnectivityReceiver registered. confirm
 * unregisters that receiver, cancels pending port repeats and saves the port under network_port.
 */
package org.sytenia.studio.stack.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.studio.stack.dialog.ActivityDialog;
import org.sytenia.studio.stack.dialog.IntCallback;
import org.sytenia.studio.stack.dialog.NumberEditDialog;
import org.sytenia.studio.stack.dialog.NumberEditListener;
import org.sytenia.studio.stack.view.TitleBarHelpPopup;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

public final class ChatServerDialog extends ActivityDialog implements View.OnClickListener,View.OnTouchListener,NumberEditListener,IntCallback,ServerListener {
	/**
	 * participants mirrors the server's client names and ipAddresses holds this device's IPv4
	 * addresses; each backs one ClientListAdapter, whose notifyDataSetChanged must follow any
	 * change to its list.
	 */
	private final ArrayList participants=new ArrayList(),ipAddresses=new ArrayList();
	private BroadcastReceiver connectivityReceiver;
	private ClientListAdapter participantAdapter,ipAdapter;
	/**
	 * Default used only until onCreate reads the saved port.
	 */
	private int port=60000;
	private TitleBarHelpPopup helpDisplay;
	private final ChatServer server;
	private View titleBar,portLayout,minusButton,plusButton,startButton,stopButton,connectButton;
	private TextView messageText,portNumberText;
	private final PortRepeatHandler repeatHandler;
	/**
	 * Stops a second tap on the port number from opening another edit dialog; cleared in accept,
	 * the callback given to that dialog as its confirm listener.
	 */
	private boolean portDialogOpen;
	
	private ChatServerDialog(Activity activity,int backgroundColor) {
		super(activity,backgroundColor,false);
		// The server comes from the application object, so it is not stopped when this dialog
		// closes.
		server=((StackApplication)activity.getApplication()).getDeviceRegistry();
		repeatHandler=new PortRepeatHandler(this);
	}
	
	public static ChatServerDialog create(Activity activity,int backgroundColor) {
		return new ChatServerDialog(activity,backgroundColor);
	}
	
	final void updateView() {
		boolean network=NetworkUtils.isWifiConnected(getContext());
		if(network) {
			portLayout.setVisibility(View.VISIBLE);
			if(server.isRunning()) {
				messageText.setText(R.string.message_server_started);
				messageText.setVisibility(View.VISIBLE);
				startButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.VISIBLE);
			}
			else {
				messageText.setVisibility(View.GONE);
				startButton.setVisibility(View.VISIBLE);
				stopButton.setVisibility(View.GONE);
			}
			connectButton.setVisibility(View.GONE);
		}
		else {
			// Losing Wi-Fi stops the server itself, not only the buttons.
			server.stopServer();
			portLayout.setVisibility(View.GONE);
			messageText.setText(R.string.message_network_not_connected);
			messageText.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.GONE);
			connectButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void refreshClientLists() {
		ipAddresses.clear();
		// Type 1 selects IPv4; NetworkUtils.getAddresses already leaves out loopback addresses.
		ipAddresses.addAll(NetworkUtils.getAddresses(1));
		ipAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected View createView(LayoutInflater inflater,ViewGroup container) {
		return inflater.inflate(R.layout.chat_server_dialog,container,false);
	}
	
	@Override
	protected void confirm() {
		super.confirm();
		// Cancels pending plus or minus repeats so the port no longer changes once the dialog is
		// done.
		repeatHandler.removeCallbacksAndMessages(null);
		// Only the callbacks to this dialog stop; the server keeps running.
		server.setListener(null);
		Context context=getContext();
		if(connectivityReceiver!=null) {
			try {
				context.unregisterReceiver(connectivityReceiver);
			}
			catch(Exception e) {
			}
			connectivityReceiver=null;
		}
		SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt("network_port",port);
		// commit writes synchronously, so the port is stored before confirm returns.
		editor.commit();
	}
	
	// from NumberEditListener
	@Override
	public void onFloat(float value) {
		// The value is truncated and then clamped by onInt; e.g. 70000.5 becomes 70000 and then
		// 65535.
		onInt((int)value);
	}
	
	// from IntCallback
	@Override
	public void accept(int value) {
		portDialogOpen=false;
	}
	
	// from ServerListener
	@Override
	public void onClientsChanged(ArrayList clientNames) {
		// clientNames is the server's own list, so it is copied into participants rather than
		// kept.
		if(clientNames!=null) {
			participants.clear();
			participants.addAll(clientNames);
			participantAdapter.notifyDataSetChanged();
		}
	}

	// from ServerListener
	@Override
	public void onServerStarted() {
		messageText.setText(R.string.message_server_started);
		messageText.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onInt(int value) {
		// Clamps to 60000..65535, e.g. 1234 becomes 60000 and 70000 becomes 65535, then enables
		// each step button only if the port can still move that way.
		if(value<60000)
			value=60000;
		else if(value>65535)
			value=65535;
		port=value;
		portNumberText.setText(""+port);
		plusButton.setEnabled(port<65535);
		minusButton.setEnabled(port>60000);
	}

	/**
	 * Re-enables minus when leaving 60000, and returns false on reaching 65535, which ends the
	 * hold repeat in onTouch and PortRepeatHandler.
	 */
	boolean incrementPort() {
		if(port==60000) minusButton.setEnabled(true);
		port++;
		portNumberText.setText(""+port);
		if(port>=65535) {
			plusButton.setEnabled(false);
			return false;
		}
		return true;
	}

	/**
	 * Mirror of incrementPort: re-enables plus when leaving 65535 and returns false on reaching
	 * 60000.
	 */
	boolean decrementPort() {
		if(port==65535) plusButton.setEnabled(true);
		port--;
		portNumberText.setText(""+port);
		if(port<=60000) {
			minusButton.setEnabled(false);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		Context context;
		NumberEditDialog dialog;
		switch(v.getId()) {
		case R.id.button_help:
			helpDisplay.showResourceText(titleBar,R.string.message_server_help);
			break;
		case R.id.port_number:
			if(!portDialogOpen) {
				context=getContext();
				// The edit dialog shows the allowed range and the current port; the entered value
				// comes back through the NumberEditListener methods set below.
				dialog=NumberEditDialog.create(context,0,R.string.title_port_number,0,context.getString(R.string.message_range,"60000","65535",""),""+port,false,false);
				dialog.setListener(this);
				dialog.setConfirmListener(this);
				portDialogOpen=true;
				dialog.show();
			}
			break;
		case R.id.button_start:
			// Buttons switch before the server is listening; the started message appears later
			// through onServerStarted.
			messageText.setVisibility(View.GONE);
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
			connectButton.setVisibility(View.GONE);
			server.start(port);
			break;
		case R.id.button_stop:
			messageText.setVisibility(View.GONE);
			startButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.GONE);
			connectButton.setVisibility(View.GONE);
			server.stopServer();
			// The list is emptied here because stopServer removes pending notifier posts, so no
			// change callback will arrive to clear it.
			participants.clear();
			participantAdapter.notifyDataSetChanged();
			break;
		case R.id.button_connect:
			NetworkUtils.openWifiSettings(getContext());
			closeDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar=findViewById(R.id.titlebar);
		View helpButton=findViewById(R.id.button_help);
		portLayout=findViewById(R.id.port);
		minusButton=findViewById(R.id.button_minus);
		portNumberText=(TextView)findViewById(R.id.port_number);
		plusButton=findViewById(R.id.button_plus);
		startButton=findViewById(R.id.button_start);
		stopButton=findViewById(R.id.button_stop);
		connectButton=findViewById(R.id.button_connect);
		messageText=(TextView)findViewById(R.id.message);
		
		ListView participantList=(ListView)findViewById(R.id.participants);
		ListView ipList=(ListView)findViewById(R.id.ips);
		Context context=getContext();
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);
		// Port saved by confirm, falling back to 60000.
		port=preferences.getInt("network_port",60000);
		plusButton.setEnabled(port<65535);
		minusButton.setEnabled(port>60000);
		
		helpButton.setOnClickListener(this);
		portNumberText.setText(""+port);
		portNumberText.setOnClickListener(this);
		// Plus and minus use touch rather than click so holding them can repeat.
		minusButton.setOnTouchListener(this);
		plusButton.setOnTouchListener(this);
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		connectButton.setOnClickListener(this);
		helpDisplay=new TitleBarHelpPopup(context);

		participants.clear();
		// Seeds the list with clients that registered before this dialog became the server's
		// listener.
		participants.addAll(server.getClientNames());
		participantAdapter=new ClientListAdapter(this,context,participants,R.drawable.ic_chat_participant);
		ipAdapter=new ClientListAdapter(this,context,ipAddresses,R.drawable.ic_chat_ip);
		participantList.setAdapter(participantAdapter);
		ipList.setAdapter(ipAdapter);
		server.setListener(this);
		if(connectivityReceiver==null) {
			connectivityReceiver=new ConnectivityReceiver(this);
			context.registerReceiver(connectivityReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back from Wi-Fi settings refreshes the buttons and
		// addresses.
		updateView();
		refreshClientLists();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v,MotionEvent ev) {
		switch(ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			switch(v.getId()) {
			case R.id.button_minus:
				// If this step reached the range limit no repeat is scheduled.
				if(!decrementPort()) return false;
				// After a 500 ms hold PortRepeatHandler steps again every 100 ms until release or
				// a limit; what 1 is plus and 2 is minus.
				repeatHandler.sendEmptyMessageDelayed(2,500);
				break;
			case R.id.button_plus:
				if(!incrementPort()) return false;
				repeatHandler.sendEmptyMessageDelayed(1,500);
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			// Any release or cancel drops the pending repeats of both buttons.
			repeatHandler.removeCallbacksAndMessages(null);
			break;
		}
		// Returning false leaves the event to the button's own handling, such as its pressed
		// state.
		return false;
	}
}
